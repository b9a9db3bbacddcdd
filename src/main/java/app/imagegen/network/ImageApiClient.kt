package app.imagegen.network

/**
 * Where the AI style server (cartoon, AI avatar, hairstyle, hugging: the "generate" calls) is:
 * its base url and bearer token, from the remote value "cartoon_api" (AlarmViewRefresher).
 */
class ImageApiClient {
    companion object {
        @Volatile
        var baseUrl: String? = null

        @Volatile
        var apiKey: String? = null
    }
}
