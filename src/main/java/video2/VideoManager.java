package video2;

import android.annotation.SuppressLint;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import app.media.StringUtils;

import app.imagegen.network.ApiClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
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
     * Holds the polls and the cancellables of their in-flight status calls; resumePending clears
     * it (cancelling them) before polling again.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    /** The ids of the requests whose upload has not been answered yet. */
    private final Set<Long> uploading = ConcurrentHashMap.newKeySet();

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
    public Observable<VideoResponse> checkProcessingStatus(GetVideoRequest request) {
        System.out.println("checkProcessingStatus" + request.video_name);
        return Observable.<VideoResponse>create(emitter -> submitStatusRequest(request, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retryWhen(upstream -> retryOnFailure(upstream));
    }

    private void submitStatusRequest(GetVideoRequest request, ObservableEmitter<VideoResponse> emitter) throws Exception {
        // Status is looked up by video_name, so the request must already carry the name returned
        // by the upload reply.
        Call<AiphotoResponse> call = ApiClient.getService("ai_video").getVideo("Bearer " + request.token, request.video_name);
        // The cancellable is built before enqueue so the callback can dispose of it when the reply
        // arrives.
        Disposable disposable = createCancellable(call, emitter);
        disposables.add(disposable);
        call.enqueue(new VideoRequestCallback(this, request, emitter, disposable));
    }

    private Disposable createCancellable(Call<AiphotoResponse> call, ObservableEmitter<VideoResponse> emitter) {
        return Disposables.fromAction(() -> cancelCall(call));
    }

    /**
     * Cancels the call unless it is cancelled already; the callback then hears nothing more of it.
     */
    private static void cancelCall(Call call) {
        if (!call.isCanceled()) {
            call.cancel();
            System.out.println("RetryExceptioncancel");
        }
    }

    private static ObservableSource<Long> retryOnFailure(Observable<Throwable> upstream) throws Exception {
        return upstream.flatMap(VideoManager::retryDelay);
    }

    /**
     * Only RetryException, raised by a code 2 reply, gets the one-second timer (a retry); every
     * other throwable ends the poll unchanged.
     */
    private static ObservableSource<Long> retryDelay(Throwable throwable) throws Exception {
        if (throwable instanceof VideoManager.RetryException) {
            return Observable.timer(1L, TimeUnit.SECONDS);
        }
        return Observable.error(throwable);
    }

    public void pollVideos(List<GetVideoRequest> requests) {
        disposables.add(pollRequests(requests).subscribe(this::onVideoReady, VideoManager::logError));
    }

    public Observable<VideoResponse> pollRequests(List<GetVideoRequest> requests) {
        // Each request that emitPending lets through is handed to checkProcessingStatus; one
        // request's failure does not end the others' polls.
        return Observable.<GetVideoRequest>create(emitter -> emitPending(requests, emitter)).flatMap(request -> checkProcessingStatus(request).onErrorResumeNext((Throwable t) -> onPollError(request, t)));
    }

    /**
     * A transport failure only ends this poll (Home2Activity's timer polls again after 10 s
     * without a reply); an error answer of the server marks the request failed.
     */
    private Observable<VideoResponse> onPollError(GetVideoRequest request, Throwable throwable) {
        System.err.println("Error: " + throwable.getMessage());
        if (!(throwable instanceof IOException)) {
            markFailed(request.id);
        }
        return Observable.empty();
    }

    private void onVideoReady(VideoResponse videoResponse) throws Exception {
        System.out.println("RetryException Image response: " + videoResponse);
        finalizeVideo(videoResponse);
    }

    private static void logError(Throwable throwable) throws Exception {
        System.err.println("Error: " + throwable.getMessage());
    }

    /**
     * Skips requests already marked isCreated; an empty list completes at once.
     */
    private static void emitPending(List<GetVideoRequest> requests, ObservableEmitter<GetVideoRequest> emitter) throws Exception {
        for (GetVideoRequest request : requests) {
            if (!request.isCreated) {
                emitter.onNext(request);
            }
        }
        emitter.onComplete();
    }

    /**
     * Rebuilds the stored list from copies, marks as created the entry whose video_name matches
     * the finished video ignoring case (it gets the video's url), saves the result and publishes
     * that entry.
     */
    private static void updateCreations(VideoResponse videoResponse, ObservableEmitter<List<GetVideoRequest>> emitter) throws Exception {
        List<GetVideoRequest> newPendingList = new ArrayList<>();
        List<GetVideoRequest> pendingList = SessionManager.getInstance().getVideoRequests();
        for (GetVideoRequest request : pendingList) {
            GetVideoRequest newRequest = new GetVideoRequest();
            newRequest.id = request.id;
            newRequest.token = request.token;
            newRequest.video_name = request.video_name;
            newRequest.videoUrl = request.videoUrl;
            newRequest.pathVideoLocal = request.pathVideoLocal;
            newRequest.isCreated = request.isCreated;
            if (videoResponse.videoName.equalsIgnoreCase(request.video_name)) {
                newRequest.isCreated = true;
                newRequest.videoUrl = videoResponse.videoUrl;
                ResultEventBus.getInstance().publish(newRequest);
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
    private static ObservableSource<List<GetVideoRequest>> loadPendingList(List<GetVideoRequest> pendingList) throws Exception {
        return Observable.fromCallable(() -> passThrough(pendingList)).onErrorResumeNext((Throwable tt) -> fallbackToList(pendingList, tt));
    }

    private static List<GetVideoRequest> passThrough(List<GetVideoRequest> target) throws Exception {
        return target;
    }

    private static ObservableSource<List<GetVideoRequest>> fallbackToList(List<GetVideoRequest> target, Throwable throwable) throws Exception {
        return Observable.just(target);
    }

    /** Sends the video to be restyled; answers its stored request, which the bus reports on. */
    public GetVideoRequest uploadVideo(VideoAI videoAI, String inputPath) {
        File imageFile = new File(inputPath.replace("file://", ""));
        System.out.println("DKMMMMM" + imageFile.exists());
        RequestBody requestBody = RequestBody.create(MediaType.parse("video/*"), imageFile);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", imageFile.getName(), requestBody);
        // The entry is stored before the upload starts and keeps an empty video_name until the
        // server replies; while the upload runs, isUploading tells it from a failed one.
        GetVideoRequest newRequest = addPendingRequest(videoAI, imageFile.getAbsolutePath());

        RequestBody styleBody = text(videoAI.getStyle());
        RequestBody tokenBody = text(videoAI.getToken());
        RequestBody promptBody = text(videoAI.getPrompt());
        RequestBody modelBody = text(videoAI.getModel());
        RequestBody typeBody = text("aiphoto");

        Call<AiphotoResponse> call;
        try {
            call = ApiClient.getService("ai_video").processVideo("Bearer " + videoAI.getToken(), tokenBody, filePart, styleBody, promptBody, modelBody, typeBody);
        } catch (IllegalStateException e) {
            // No server known yet: the request stays nameless, that is failed.
            endUpload(newRequest);
            return newRequest;
        }
        call.enqueue(new Callback<AiphotoResponse>() {
            @Override
            public void onResponse(Call<AiphotoResponse> call, Response<AiphotoResponse> response) {
                AiphotoResponse responseBody = response.body();
                System.out.println("DKMMMMM" + response.code());
                if (responseBody != null) {
                    System.out.println("DKMMMMM" + responseBody.video_name);
                    List<GetVideoRequest> currentCreations = SessionManager.getInstance().getVideoRequests();

                    // The entry is found by its id: other uploads may have put theirs before it.
                    GetVideoRequest pendingRequest = newRequest;
                    int index = indexOf(currentCreations, newRequest.id);
                    if (index >= 0) {
                        pendingRequest = currentCreations.get(index);
                    }
                    pendingRequest.video_name = responseBody.video_name;

                    // Notify listener about the video name change
                    if (listener != null) {
                        listener.onVideoNameSet(pendingRequest.video_name);
                    }

                    if (index >= 0) {
                        currentCreations.set(index, pendingRequest);
                    } else {
                        currentCreations.add(0, pendingRequest);
                    }
                    uploading.remove(newRequest.id);
                    SessionManager.getInstance().saveVideoRequests(currentCreations);

                    ResultEventBus.getInstance().publish(pendingRequest);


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
                } else {
                    endUpload(newRequest);
                }
            }

            @Override
            public void onFailure(Call<AiphotoResponse> call, Throwable t) {
                if (t != null) {
                    System.out.println("DKMMMMM" + t.getMessage());
                    t.printStackTrace();
                }
                endUpload(newRequest);
            }
        });
        return newRequest;
    }

    /** A text part; null (left out of the request) for a null value. */
    private static RequestBody text(String value) {
        return value == null ? null : RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private static int indexOf(List<GetVideoRequest> requests, long id) {
        for (int i = 0; i < requests.size(); i++) {
            if (requests.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }

    /** The upload got no name: the request shows as failed from now on. */
    private void endUpload(GetVideoRequest request) {
        uploading.remove(request.id);
        ResultEventBus.getInstance().publish(request);
    }

    /** Whether the request's upload is still waiting for the server's answer. */
    public boolean isUploading(GetVideoRequest request) {
        return uploading.contains(request.id);
    }

    /**
     * The server failed the request: its stored entry loses its name, the state the lists show as
     * failed (and no poll picks it up again).
     */
    private void markFailed(long id) {
        List<GetVideoRequest> currentCreations = SessionManager.getInstance().getVideoRequests();
        int index = indexOf(currentCreations, id);
        if (index < 0 || currentCreations.get(index).isCreated) {
            return;
        }
        GetVideoRequest failed = currentCreations.get(index);
        failed.video_name = "";
        SessionManager.getInstance().saveVideoRequests(currentCreations);
        ResultEventBus.getInstance().publish(failed);
        notifyListener(currentCreations);
    }

    public void setListener(VideoTaskListener listener) {
        this.listener = listener;
    }

    @SuppressLint("CheckResult")
    public void finalizeVideo(VideoResponse videoResponse) {

        // Updates and saves the list, then passes it through loadPendingList before notifyListener
        // reports it.
        Observable.<List<GetVideoRequest>>create(emitter -> updateCreations(videoResponse, emitter)).observeOn(Schedulers.io()).flatMap(VideoManager::loadPendingList).observeOn(AndroidSchedulers.mainThread()).subscribe(this::notifyListener, Throwable::printStackTrace);
    }


    private void notifyListener(List<GetVideoRequest> creations) {
        if (listener != null) {
            listener.onVideosReady(creations);
        }
    }

    private GetVideoRequest addPendingRequest(VideoAI videoAI, String pathVideoLocal) {
        GetVideoRequest newRequest = new GetVideoRequest();
        // The id is the current time in milliseconds.
        newRequest.id = System.currentTimeMillis();
        // Empty until the upload reply supplies the server name; polling and resumePending skip
        // entries without one.
        newRequest.video_name = "";
        newRequest.token = videoAI.getToken();
        newRequest.pathVideoLocal = pathVideoLocal;
        uploading.add(newRequest.id);

        // Notify listener immediately
        if (listener != null) {
            listener.onVideoNameSet(newRequest.video_name);
        }

        List<GetVideoRequest> currentCreations = SessionManager.getInstance().getVideoRequests();
        currentCreations.add(0, newRequest);

        SessionManager.getInstance().saveVideoRequests(currentCreations);

        ResultEventBus.getInstance().publish(newRequest);
        return newRequest;
    }

    /**
     * Drops stored entries that never got a server name (and are not uploading now), cancels the
     * running polls and polls every named request not yet created again: after a restart, the
     * requests the server still works on resume.
     */
    public void resumePending() {
        List<GetVideoRequest> currentCreations = SessionManager.getInstance().getVideoRequests();
        List<GetVideoRequest> pendingRequests = new ArrayList<>();
        if (StringUtils.isNotEmpty(currentCreations)) {
            System.out.println("checkProcessingStatus" + currentCreations.size());
            List<GetVideoRequest> pendingCreations = new ArrayList<>();

            // Entries without video_name have no status to query and are left out of the saved
            // list.
            for (GetVideoRequest cr : currentCreations) {
                if (StringUtils.isNotEmpty(cr.video_name) || isUploading(cr)) {
                    pendingCreations.add(cr);
                }
                if (StringUtils.isNotEmpty(cr.video_name) && !cr.isCreated) {
                    pendingRequests.add(cr);
                }
            }
            SessionManager.getInstance().saveVideoRequests(pendingCreations);

        }
        disposables.clear();
        if (StringUtils.isNotEmpty(pendingRequests)) {
            pollVideos(pendingRequests);
        }
    }
}
