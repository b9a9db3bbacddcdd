/*
 * Sends a photo to a remote image service and publishes the outcome as LiveData. processImage and
 * findFaceMask build multipart requests from local or remote uris and run them one at a time on a
 * single daemon worker thread, which posts results back with postValue. A generation counter ties
 * each result to the request that asked for it, so cancel or a newer request makes an older one
 * post nothing. The service's base url and key are read on every call, so a request made while
 * they are unset fails.
 */
package cartoon;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.imagegen.network.AiphotoApi;
import app.imagegen.network.ImageApiClient;
import mobi.miveza.dalnotro.model.AiphotoResponse;
import mobi.miveza.dalnotro.model.CartoonAI;
import mobi.miveza.dalnotro.model.ImageResponse;
import mobi.miveza.dalnotro.model.MaskRemoveResponse;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The AI style generation of the cartoon, AI avatar and hairstyle screens: the photo (with its
 * face mask and the gender) goes to the style server's "generate" endpoint, at the base url and
 * key of the remote value cartoon_api ({@link ImageApiClient}). The result is posted to
 * {@link #getImageResponse()} (null when it failed), the outcome to {@link #getErrorCode()}: 0 ok,
 * 98 server busy, 99 failed. {@link #findFaceMask} asks the server's "get_mask" for the face area first.
 */
public class CartoonViewModel extends AndroidViewModel {
    /**
     * Values posted on getErrorCode; SERVER_BUSY is also matched against the code in the response
     * body.
     */
    public static final int OK = 0, SERVER_BUSY = 98, FAILED = 99;

    private static final MediaType TEXT = MediaType.parse("text/plain");
    private static final MediaType IMAGE = MediaType.parse("image/*");
    /**
     * One client, built lazily by client() and shared by every instance, with long timeouts for
     * all requests.
     */
    private static OkHttpClient httpClient;

    private final MutableLiveData<ImageResponse> imageResponse = new MutableLiveData<>();
    private final MutableLiveData<Integer> errorCode = new MutableLiveData<>();
    private final MutableLiveData<String> maskUri = new MutableLiveData<>();
    /** True while a request runs. */
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>(false);
    /** Posted true when a request starts: a free user's screen shows its rewarded ad meanwhile. */
    public final MutableLiveData<Boolean> showRewardAd = new MutableLiveData<>();

    /**
     * With a single thread, a mask lookup queued behind a generation waits for it to finish. The
     * thread is a daemon, so it doesn't keep the process alive.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "cartoon-generate");
        t.setDaemon(true);
        return t;
    });
    /** Each request's number; a request whose number is no longer current posts nothing. */
    private final AtomicInteger generation = new AtomicInteger();
    private FirebaseAnalytics analytics;

    public CartoonViewModel(@NonNull Application application) {
        super(application);
    }

    public void setAnalytics(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    public LiveData<ImageResponse> getImageResponse() {
        return imageResponse;
    }

    public LiveData<Integer> getErrorCode() {
        return errorCode;
    }

    /** The face mask found by {@link #findFaceMask}: its url, or null when the photo shows none. */
    public LiveData<String> getMaskUri() {
        return maskUri;
    }

    /** Asks the server's get_mask for the face (subject) area of the photo. */
    public void findFaceMask(String imageUri) {
        worker.execute(() -> {
            String found = null;
            try {
                MaskRemoveResponse response = service().getMask(imagePart(imageUri, "file"),
                        text(isRemote(imageUri) ? imageUri : ""), authorization()).execute().body();
                // A mask counts only with code 0 and at least one mask; the first mask's url is
                // used.
                if (response != null && response.code == 0 && response.masks != null && !response.masks.isEmpty()) {
                    found = response.masks.get(0).maskUrl;
                }
            } catch (Exception e) {
                // Any failure, including an unset base url, posts null, the same as a photo with
                // no face.
                found = null;
            }
            maskUri.postValue(found);
        });
    }

    /**
     * Restyles the photo with the style (its name and prompt), inside the mask when one is given.
     * scale is kept for the callers (1 = the photo's size); gender may be null.
     */
    public void processImage(String imageUri, String maskUri, CartoonAI style, double scale, String gender) {
        // Taken before the request is queued; a later processImage or cancel raises the counter,
        // and this request then posts nothing.
        int current = generation.incrementAndGet();
        // setValue means processImage must be called on the main thread, while the worker uses
        // postValue.
        errorCode.setValue(null);
        loadingState.setValue(true);
        // showRewardAd is only ever set to true in this class; nothing here resets it.
        showRewardAd.setValue(true);
        worker.execute(() -> {
            int code = FAILED;
            ImageResponse result = null;
            try {
                // A remote photo is sent as its url in a text part, because imagePart returns null
                // for it. A local photo is sent as file bytes with an empty url.
                retrofit2.Response<AiphotoResponse> response = service().generateImage(authorization(),
                        imagePart(imageUri, "file"), text(isRemote(imageUri) ? imageUri : ""),
                        maskUri == null ? null : imagePart(maskUri, "mask"),
                        text(style == null ? "" : style.getName()), text(style == null ? "" : style.getPrompt()),
                        text(""), text(String.valueOf(scale)), text(gender == null ? "" : gender)).execute();
                AiphotoResponse body = response.body();
                // Busy wins over success: HTTP 429 or 503, or a body code of 98. Example: HTTP 200
                // with body code 0 and a first image with a url gives OK, but with code 0 and no
                // image url the code stays FAILED.
                if (response.code() == 429 || response.code() == 503 || (body != null && body.getCode() != null && body.getCode() == SERVER_BUSY)) {
                    code = SERVER_BUSY;
                } else if (body != null && body.getCode() != null && body.getCode() == 0
                        && !body.getImages().isEmpty() && body.getImages().get(0).getUrl() != null) {
                    result = body.getImages().get(0);
                    // The image keeps its own size when it has one, otherwise it takes the
                    // response's size; urlBefore is always the uri that was sent.
                    if (result.getSize() == null) result.setSize(body.getSize());
                    result.setUrlBefore(imageUri);
                    code = OK;
                }
            } catch (Exception e) {
                code = FAILED;
            }
            // Example: request 3 is running when request 4 starts. Request 3 finishes, sees 4 and
            // returns, leaving loadingState true until request 4 posts.
            if (current != generation.get()) return;
            imageResponse.postValue(result);
            errorCode.postValue(code);
            loadingState.postValue(false);
            // Events are logged only once setAnalytics has set an instance; a busy server, for
            // example, logs Cartoon_Generate_Failed_98.
            log(code == OK ? "Cartoon_Generate_Success" : "Cartoon_Generate_Failed_" + code);
        });
    }

    /** Drops the running request: nothing is posted for it any more. */
    public void cancel() {
        // The worker isn't interrupted; the running call completes, but its result is dropped by
        // the generation check.
        generation.incrementAndGet();
        // Set at once so observers stop waiting; the dropped request won't set it back.
        loadingState.setValue(false);
    }

    @Override
    protected void onCleared() {
        cancel();
        // shutdownNow interrupts the worker and drops queued mask lookups; a generation result
        // still arriving is dropped because cancel moved the counter.
        worker.shutdownNow();
    }

    private void log(String event) {
        if (analytics != null) analytics.logEvent(event, new Bundle());
    }

    private static boolean isRemote(String uri) {
        return uri != null && (uri.startsWith("http://") || uri.startsWith("https://"));
    }

    private static RequestBody text(String value) {
        return RequestBody.create(TEXT, value);
    }

    private static String authorization() {
        String key = ImageApiClient.Companion.getApiKey();
        // Returns null when no key is set, otherwise the key in Bearer form.
        return key == null || key.isEmpty() ? null : "Bearer " + key;
    }

    /** The picture as a file part: a local file, content:// or file:// uri, or a downloaded url. */
    private MultipartBody.Part imagePart(String uri, String name) throws IOException {
        byte[] data;
        if (isRemote(uri)) {
            // A remote photo isn't downloaded: null comes back, and the url goes in a text part
            // instead. Only a remote mask is fetched, and a failed download throws, which makes
            // the request fail.
            if (!"mask".equals(name)) return null;
            try (Response response = client().newCall(new Request.Builder().url(uri).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) throw new IOException("mask " + response.code());
                data = response.body().bytes();
            }
        } else {
            try (InputStream in = open(uri)) {
                data = readAll(in);
            }
        }
        // Every part's file name is the part name plus .jpg whatever the source format, e.g.
        // mask.jpg for the mask.
        return MultipartBody.Part.createFormData(name, name + ".jpg", RequestBody.create(IMAGE, data));
    }

    private InputStream open(String uri) throws IOException {
        // These uri schemes go through the content resolver; any other string is taken as a plain
        // file path.
        if (uri.startsWith("content://") || uri.startsWith("file://") || uri.startsWith("android.resource://")) {
            InputStream in = getApplication().getContentResolver().openInputStream(Uri.parse(uri));
            if (in == null) throw new IOException("can't open " + uri);
            return in;
        }
        return new FileInputStream(new File(uri));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        // Copies in 16 KB chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /**
     * synchronized so two threads can't build two clients.
     */
    private static synchronized OkHttpClient client() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    /** The style server's api, at cartoon_api's base url. */
    private static AiphotoApi service() {
        // Built anew on every call, so the current base url from ImageApiClient is always used.
        String base = ImageApiClient.Companion.getBaseUrl();
        // Thrown before any request is sent; the callers' catch turns it into FAILED or a null
        // mask.
        if (base == null || base.isEmpty()) throw new IllegalStateException("cartoon_api not fetched");
        return new Retrofit.Builder()
                .baseUrl(base.endsWith("/") ? base : base + "/")
                .client(client())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AiphotoApi.class);
    }
}
