/*
 * Runs AI hugging requests one at a time on a single background thread. process() takes both photo
 * uris from WelriLinData when it is called, numbers the request, and hands the work to the
 * executor. A request counter decides whether a result is still wanted: cancel(), or a newer
 * process(), raises it, which stops the old job's polling and keeps its outcome from being
 * published. send() picks a server, builds the parts through ServerRequests, and returns the
 * result url or null.
 */
package welrilin;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.imagegen.network.AiphotoApi;
import app.imagegen.network.ApiClient;
import app.imagegen.network.ImageApiClient;
import event.ResultEventBus;
import events.ProcessingResultEvent;
import mobi.miveza.dalnotro.model.AiphotoResponse;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import viewmodel.ServerRequests;

/**
 * The AI hugging request: the two photos of WelriLinData go to the server's "process" as type
 * ai_hugging (the second as file2 / url2); once the job is done its URL lands in
 * WelriLinData.urlResult and getResult(), and the outcome is published on event.ResultEventBus
 * as a ProcessingResultEvent, which ProcessingWelriLinActivity waits for.
 */
public class WelriLinViewmodel extends ViewModel {
    private static final String TAG = "WelriLinViewmodel";
    private static final String TYPE = "ai_hugging";

    /**
     * A single thread means a new request waits until the previous send() returns. The raised
     * counter makes that send() stop at its next poll. As a daemon thread it does not keep the
     * process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ai-hugging");
        thread.setDaemon(true);
        return thread;
    });
    private final MutableLiveData<String> result = new MutableLiveData<>();
    /**
     * Holds the number of the newest request. Volatile, so the worker thread sees a raise made on
     * the caller's thread.
     */
    private volatile int request;

    /** The result URL of the last request that succeeded. */
    public LiveData<String> getResult() {
        return result;
    }

    /** Starts a request (a running one is dropped); isFromResult is carried into the event. */
    public void process(Context context, boolean isFromResult) {
        Context app = context.getApplicationContext();
        String first = WelriLinData.urlImage1;
        String second = WelriLinData.urlImage2;
        // Each job keeps its own number. Once a later call changes request, mine != request stays
        // true for the old job.
        int mine = ++request;
        // Cleared at once on the calling thread, so a result from an earlier run is not read while
        // this one runs.
        WelriLinData.urlResult = null;
        executor.execute(() -> {
            String url = null;
            try {
                url = send(app, first, second, mine);
            } catch (Exception e) {
                Log.w(TAG, "ai_hugging failed", e);
            }
            // A dropped job returns here, after a failure as well as after a success, so only the
            // newest request ever writes the result or publishes.
            if (mine != request) return;
            WelriLinData.urlResult = url;
            if (url != null) result.postValue(url);
            ResultEventBus.getInstance().publish(new ProcessingResultEvent(url != null, false, isFromResult));
        });
    }

    /** Drops the running request: it publishes nothing. */
    public void cancel() {
        request++;
    }

    @Override
    protected void onCleared() {
        cancel();
        // shutdownNow interrupts the worker's Thread.sleep. The InterruptedException is logged by
        // the catch, and the worker then stops at the check on request.
        executor.shutdownNow();
    }

    private String send(Context context, String first, String second, int mine) throws Exception {
        if (first == null || second == null) return null;
        String base = serverUrl();
        if (base == null) return null;
        // ApiClient.baseUrl is written before the service is asked for. Since serverUrl() falls
        // back to that same field, later runs reuse this server when the first source is empty.
        ApiClient.baseUrl = base;
        AiphotoApi api = ApiClient.getService(TYPE);
        MultipartBody.Part file = ServerRequests.filePart(context, first, "file");
        MultipartBody.Part file2 = ServerRequests.filePart(context, second, "file2");
        RequestBody url = ServerRequests.urlPart(first);
        RequestBody url2 = ServerRequests.urlPart(second);
        // && binds tighter than ||, so each photo needs either a file part or a url part. For
        // example, a readable local first photo and an unreadable local second photo return null.
        if (file == null && url == null || file2 == null && url2 == null) return null;
        // Passing mine != request as the cancel check means a later process() or cancel() ends the
        // wait at the next poll.
        AiphotoResponse done = ServerRequests.await(api, HuggingApi.create(base).processHugging(
                ServerRequests.bearer(ImageApiClient.Companion.getApiKey()), file, url, file2, url2,
                ServerRequests.text(TYPE), 2, 1), () -> mine != request);
        // A non-null done has passed isDone, so the first image exists and its url is not empty.
        return done == null ? null : done.getImages().get(0).getUrl();
    }

    /** The style server (remote cartoon_api), else the image server ApiClient knows; null if none. */
    private static String serverUrl() {
        String base = ImageApiClient.Companion.getBaseUrl();
        if (base == null || base.isEmpty()) base = ApiClient.baseUrl;
        if (base == null || base.isEmpty()) base = ApiClient.enhanceApis.isEmpty() ? null : ApiClient.enhanceApis.get(0).getApi();
        if (base == null || base.isEmpty()) base = ApiClient.vipApis.isEmpty() ? null : ApiClient.vipApis.get(0);
        return base == null || base.isEmpty() ? null : base.endsWith("/") ? base : base + "/";
    }
}
