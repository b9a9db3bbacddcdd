/*
 * Static fields shared by the AI hugging screens and WelriLinViewmodel to pass the request and its
 * result.
 */
package welrilin;

/**
 * The AI hugging request in progress: the two photos (file path, content:// or http URL) that
 * whoever starts ProcessingWelriLinActivity sets first, and the result URL once the request
 * succeeded (null before, and after a failure).
 */
public final class WelriLinData {
    public static String urlImage1;
    public static String urlImage2;
    public static String urlResult;

    private WelriLinData() {
    }
}
