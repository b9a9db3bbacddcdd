/*
 * Builds the multipart pieces for the AI image server's "process" call and waits for its result. A
 * photo goes as a file part when its uri is local and readable, or as a text url part when it
 * starts with http(s). bearer() builds the token header. await() sends the call, then polls
 * get_images while the server answers code 2, and hands back only a reply that isDone() accepts.
 */
package viewmodel;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.imagegen.network.AiphotoApi;
import app.media.AppUtils;
import mobi.miveza.dalnotro.model.AiphotoResponse;
import mobi.miveza.dalnotro.model.GetImageRequest;
import mobi.miveza.dalnotro.model.ImageResponse;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * What the remove-object and AI hugging view models share when they send a photo to the AI image
 * server: the photo as a file part (a local picture) or a url part (an http(s) one), and the wait
 * for a queued job (get_images every 2 s, at most 60 times, as the enhance flow polls). The calls
 * block: run them off the main thread.
 */
public final class ServerRequests {
    /**
     * Pause before each get_images poll. With MAX_POLLS this allows about 60 × 2 s = 120 s of
     * waiting, plus the time the calls themselves take.
     */
    static final long POLL_MS = 2000;
    static final int MAX_POLLS = 60;

    private ServerRequests() {
    }

    /**
     * The uri must not be null, since startsWith is called on it directly; filePart and urlPart
     * check for null before they call this.
     */
    public static boolean isRemote(String uri) {
        return uri.startsWith("http://") || uri.startsWith("https://");
    }

    /** The photo as the multipart file part name, or null when it is remote or unreadable. */
    public static MultipartBody.Part filePart(Context context, String uri, String name) {
        // A remote uri gives null here, and urlPart gives the part instead, so each photo is sent
        // in exactly one of the two forms.
        if (uri == null || isRemote(uri)) return null;
        File file = AppUtils.getFileFromUri(context, uri);
        if (file == null || !file.canRead()) return null;
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
    }

    /** The photo's URL as a text part, or null when it is local. */
    public static RequestBody urlPart(String uri) {
        return uri != null && isRemote(uri) ? text(uri) : null;
    }

    public static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /** The Authorization header for a token; null (no header) without one. */
    public static String bearer(String token) {
        // An empty token is treated like a missing one, so Retrofit leaves the header off.
        return token == null || token.isEmpty() ? null : "Bearer " + token;
    }

    public static boolean isDone(AiphotoResponse response) {
        // Only code 0 counts as finished; the first image must also carry a non-empty url, and
        // callers rely on that when they read images.get(0).getUrl().
        if (response == null || response.getCode() == null || response.getCode() != 0) return false;
        List<ImageResponse> images = response.getImages();
        return images != null && !images.isEmpty() && images.get(0).getUrl() != null && !images.get(0).getUrl().isEmpty();
    }

    /**
     * Sends a process call and waits for its result: the finished reply, or null when the server
     * failed, the job took too long or cancelled turned true.
     */
    public static AiphotoResponse await(AiphotoApi api, Call<AiphotoResponse> process, BooleanSupplier cancelled) throws IOException, InterruptedException {
        // A failed HTTP reply has a null body, so the loop is skipped and isDone(null) makes the
        // result null.
        AiphotoResponse response = process.execute().body();
        // The loop goes on only while the reply says code 2 and names images to poll, which are
        // the images get_images is asked about.
        for (int polls = 0; response != null && response.getCode() != null && response.getCode() == 2
                && response.getImages() != null && !response.getImages().isEmpty(); polls++) {
            // This runs before each sleep, so a cancel is noticed within one poll interval. When
            // polls reaches 60, after 60 get_images calls, the wait gives up with null.
            if (polls >= MAX_POLLS || cancelled.getAsBoolean()) return null;
            Thread.sleep(POLL_MS);
            GetImageRequest request = new GetImageRequest();
            request.setImages(response.getImages());
            AiphotoResponse next = api.getImages(request).execute().body();
            if (next == null) return null;
            // A code 2 answer keeps the earlier response, and with it the same image list for the
            // next poll.
            if (next.getCode() != null && next.getCode() == 2) continue;
            // Any other code ends the loop, because the condition needs code 2; isDone then
            // decides between success and null.
            response = next;
        }
        // A cancel that comes during the last call still gives null, even when the job finished.
        return isDone(response) && !cancelled.getAsBoolean() ? response : null;
    }
}
