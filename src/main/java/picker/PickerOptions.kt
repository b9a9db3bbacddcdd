/*
 * Each constant keeps its MIME types as a vararg array; get copies them into a new set on every
 * call.
 */
package picker

/**
 * The kinds of media a gallery pick lists, as sets of MIME types.
 */
enum class PickerOptions(private vararg val mimeTypes: String) {
    /** Photos: JPEG, PNG, GIF, BMP and WebP. */
    DEFAULT("image/jpeg", "image/png", "image/gif", "image/bmp", "image/x-ms-bmp", "image/webp");

    fun get(): Set<String> = mimeTypes.toSet()
}
