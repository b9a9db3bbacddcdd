package video2;

import android.annotation.SuppressLint;

import cd.c_2;
import cd.d_2;
import cd.f;

import dd.a_2;
import dd.b_2;

import app.media.StringUtils;

import app.imagegen.network.ApiClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mobi.miveza.dalnotro.model.AiphotoResponse;
import mobi.miveza.dalnotro.model.GetVideoRequest;
import mobi.miveza.dalnotro.model.VideoAI;
import mobi.miveza.dalnotro.model.VideoResponse;

import session.SessionManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import event.ResultEventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Singleton coordinating video upload, status polling and the request list persisted through
 * SessionManager.
 */
public class VideoManager {
    private static volatile VideoManager instance;

    /**
     * Holds the cancellables of in-flight status calls; resumePending calls f on it.
     */
    a_2 disposables = new a_2();

    private VideoTaskListener listener;
    /**
     * Updated after every status reply, successful or not.
     */
    public long lastResponseTime;

    /**
     * Signals a status reply with code 2; retryDelay treats only this type differently from other
     * errors.
     */
    public static class RetryException extends Exception {
        public RetryException(String message) {
            super(message);
            System.out.println("RetryException" + message);
        }
    }

    /**
     * Double-checked locking; because instance is volatile, other threads never see a half-built
     * manager.
     */
    public static VideoManager getInstance() {
        if (instance == null) {
            synchronized (VideoManager.class) {
                if (instance == null) {
                    instance = new VideoManager();
                }
            }
        }
        return instance;
    }

    /**
     * One status check for one request, with every error passed through retryOnFailure.
     */
    public c_2<VideoResponse> checkProcessingStatus(GetVideoRequest request) {
        System.out.println("checkProcessingStatus" + request.video_name);
        return c_2.<VideoResponse>d(emitter -> submitStatusRequest(request, emitter)).w(od.a_2.b()).p(bd.b_2.e()).s(upstream -> retryOnFailure(upstream));
    }

    private void submitStatusRequest(GetVideoRequest request, d_2<VideoResponse> emitter) throws Throwable {
        // Status is looked up by video_name, so the request must already carry the name returned
        // by the upload reply.
        Call<AiphotoResponse> call = ApiClient.getService("ai_video").getVideoStatus("Bearer " + request.token, request.video_name);
        // The cancellable is built before enqueue so the callback can dispose of it when the reply
        // arrives.
        b_2 disposable = createCancellable(call, emitter);
        call.enqueue(new VideoRequestCallback(this, request, emitter, disposable));
        if (StringUtils.isEmpty(disposable)) {
            disposables = new a_2();
        }
        disposables.c(disposable);
    }

    private b_2 createCancellable(Call<AiphotoResponse> call, d_2<VideoResponse> emitter) {
        return b_2.e(() -> cancelCall(call));
    }

    /**
     * Acts only on a call not yet executed or cancelled; Retrofit counts an enqueued call as
     * executed.
     */
    private static void cancelCall(Call call) {
        if (!call.isExecuted() && !call.isCanceled()) {
            call.cancel();
            System.out.println("RetryExceptioncancel");
        }
    }

    private static f retryOnFailure(c_2 upstream) throws Throwable {
        return upstream.h((fd.d_2<Throwable, f>) VideoManager::retryDelay);
    }

    /**
     * Only RetryException, raised by a code 2 reply, gets the one-second value; every other
     * throwable goes to c_2.g unchanged.
     */
    private static f retryDelay(Throwable throwable) throws Throwable {
        if (throwable instanceof VideoManager.RetryException) {
            return c_2.x(1L, TimeUnit.SECONDS);
        }
        return c_2.g(throwable);
    }

    @SuppressLint("CheckResult")
    public void pollVideos(List<GetVideoRequest> requests) {
        pollRequests(requests).t(this::onVideoReady, VideoManager::logError);
    }

    public c_2<VideoResponse> pollRequests(List<GetVideoRequest> requests) {
        // Each request that emitPending lets through is handed to checkProcessingStatus.
        return c_2.<GetVideoRequest>d(emitter -> emitPending(requests, emitter)).h(this::checkProcessingStatus);
    }

    private void onVideoReady(VideoResponse videoResponse) throws Throwable {
        System.out.println("RetryException Image response: " + videoResponse);
        finalizeVideo(videoResponse);
    }

    private static void logError(Throwable throwable) throws Throwable {
        System.err.println("Error: " + throwable.getMessage());
    }

    /**
     * Skips requests already marked isCreated; an empty list completes at once.
     */
    private static void emitPending(List<GetVideoRequest> requests, d_2<GetVideoRequest> emitter) throws Throwable {
        for (GetVideoRequest request : requests) {
            if (!request.isCreated) {
                emitter.onNext(request);
            }
        }
        emitter.onComplete();
    }

    /**
     * Rebuilds the stored list from copies, marks as created the entry whose video_name matches
     * the finished video ignoring case, and saves the result.
     */
    private static void updateCreations(VideoResponse videoResponse, d_2<List<GetVideoRequest>> emitter) throws Throwable {
        List<GetVideoRequest> newPendingList = new ArrayList<>();
        List<GetVideoRequest> pendingList = SessionManager.getInstance().getVideoRequests();
        for (GetVideoRequest request : pendingList) {
            GetVideoRequest newRequest = new GetVideoRequest();
            newRequest.id = request.id;
            newRequest.token = request.token;
            newRequest.video_name = request.video_name;
            newRequest.videoUrl = videoResponse.videoUrl;
            newRequest.pathVideoLocal = request.pathVideoLocal;
            newRequest.isCreated = request.isCreated;
            if (request.video_name.equalsIgnoreCase(videoResponse.videoName)) {
                newRequest.isCreated = true;
            }
            newPendingList.add(newRequest);
        }
        System.out.println("CreationsManage_New" + newPendingList.size());
        SessionManager.getInstance().saveVideoRequests(newPendingList);
        emitter.onNext(newPendingList);
        emitter.onComplete();
    }

    /**
     * The list is passed through, and if that step throws, the same list is used as the fallback.
     */
    private static f<List<GetVideoRequest>> loadPendingList(List<GetVideoRequest> pendingList) throws Throwable {
        return c_2.l(() -> passThrough(pendingList)).r(tt -> fallbackToList(pendingList, tt));
    }

    private static List<GetVideoRequest> passThrough(List<GetVideoRequest> target) throws Exception {
        return target;
    }

    private static f<List<GetVideoRequest>> fallbackToList(List<GetVideoRequest> target, Throwable throwable) throws Throwable {
        return c_2.o(target);
    }

    public void uploadVideo(VideoAI videoAI, String inputPath) {
        File imageFile = new File(inputPath.replace("file://", ""));
        System.out.println("DKMMMMM" + imageFile.exists());
        RequestBody requestBody = RequestBody.create(MediaType.parse("video/*"), imageFile);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", imageFile.getName(), requestBody);
        // The entry is stored before the upload starts and keeps an empty video_name until the
        // server replies.
        addPendingRequest(videoAI, imageFile.getAbsolutePath());

        RequestBody styleBody = RequestBody.create(MediaType.parse("text/plain"), videoAI.getStyle());
        RequestBody tokenBody = RequestBody.create(MediaType.parse("text/plain"), videoAI.getToken());
        RequestBody promptBody = RequestBody.create(MediaType.parse("text/plain"), videoAI.getPrompt());
        RequestBody modelBody = RequestBody.create(MediaType.parse("text/plain"), videoAI.getModel());
        RequestBody typeBody = RequestBody.create(MediaType.parse("text/plain"), "aiphoto");

        Call<AiphotoResponse> call = ApiClient.getService("ai_video").uploadVideo("Bearer " + videoAI.getToken(), tokenBody, filePart, styleBody, promptBody, modelBody, typeBody);
        call.enqueue(new Callback<AiphotoResponse>() {
            @Override
            public void onResponse(Call<AiphotoResponse> call, Response<AiphotoResponse> response) {
                AiphotoResponse responseBody = response.body();
                System.out.println("DKMMMMM" + response.code());
                if (responseBody != null) {
                    System.out.println("DKMMMMM" + responseBody.video_name);
                    List<GetVideoRequest> currentCreations = SessionManager.getInstance().getVideoRequests();

                    // Expects the newest entry at index 0, where addPendingRequest inserted it.
                    GetVideoRequest pendingRequest = currentCreations.get(0);
                    pendingRequest.video_name = responseBody.video_name;

                    // Notify listener about the video name change
                    if (listener != null) {
                        listener.onVideoNameSet(pendingRequest.video_name);
                    }

                    // Removing and re-adding keeps the updated entry at the head of the saved
                    // list.
                    currentCreations.remove(0);

                    currentCreations.add(0, pendingRequest);
                    SessionManager.getInstance().saveVideoRequests(currentCreations);

                    ResultEventBus.getInstance().post(pendingRequest);


                    // Only entries that have a server name and are not yet created get polled;
                    // entries still awaiting their upload reply are left out.
                    List<GetVideoRequest> pendingRequests = new ArrayList<>();
                    for (GetVideoRequest cr : currentCreations) {
                        if (!cr.isCreated && StringUtils.isNotEmpty(cr.video_name)) {
                            pendingRequests.add(cr);
                        }
                    }

                    if (StringUtils.isNotEmpty(pendingRequests)) {
                        pollVideos(pendingRequests);
                    }
                }
            }

            @Override
            public void onFailure(Call<AiphotoResponse> call, Throwable t) {
                if (t != null) {
                    System.out.println("DKMMMMM" + t.getMessage());
                }
                t.printStackTrace();

            }
        });
    }

    public void setListener(VideoTaskListener listener) {
        this.listener = listener;
    }

    @SuppressLint("CheckResult")
    public void finalizeVideo(VideoResponse videoResponse) {

        // Updates and saves the list, then passes it through loadPendingList before notifyListener
        // reports it.
        c_2.<List<GetVideoRequest>>d(emitter -> updateCreations(videoResponse, emitter)).p(od.a_2.b()).h(VideoManager::loadPendingList).p(bd.b_2.e()).t(this::notifyListener, Throwable::printStackTrace);
    }


    private void notifyListener(List<GetVideoRequest> creations) throws Throwable {
        if (listener != null) {
            listener.onVideosReady(creations);
        }
    }

    private void addPendingRequest(VideoAI videoAI, String pathVideoLocal) {
        GetVideoRequest newRequest = new GetVideoRequest();
        // The id is the current time in milliseconds.
        newRequest.id = System.currentTimeMillis();
        // Empty until the upload reply supplies the server name; polling and resumePending skip
        // entries without one.
        newRequest.video_name = "";
        newRequest.token = videoAI.getToken();
        newRequest.pathVideoLocal = pathVideoLocal;


        // Notify listener immediately
        if (listener != null) {
            listener.onVideoNameSet(newRequest.video_name);
        }

        List<GetVideoRequest> currentCreations = SessionManager.getInstance().getVideoRequests();
        currentCreations.add(0, newRequest);

        SessionManager.getInstance().saveVideoRequests(currentCreations);

        ResultEventBus.getInstance().post(newRequest);
    }

    /**
     * Drops stored entries that never got a server name, then calls f on the held disposables.
     */
    public void resumePending() {
        List<GetVideoRequest> currentCreations = SessionManager.getInstance().getVideoRequests();
        if (StringUtils.isNotEmpty(currentCreations)) {
            System.out.println("checkProcessingStatus" + currentCreations.size());
            List<GetVideoRequest> pendingCreations = new ArrayList<>();

            // Entries without video_name have no status to query and are left out of the saved
            // list.
            for (GetVideoRequest cr : currentCreations) {
                if (StringUtils.isNotEmpty(cr.video_name)) {
                    pendingCreations.add(cr);
                }
            }
            SessionManager.getInstance().saveVideoRequests(pendingCreations);

        }
        if (disposables != null) {
            disposables.f();
        }
    }
}
