/*
 * Turns the answer to one video-status call into events on that poll's emitter. A reply with code
 * 0 completes the stream with the video's name and URL. Code 2 raises RetryException, which
 * VideoManager's retry answers by waiting a second and resubmitting; any other reply fails the
 * poll. After an answered reply, the call's cancellable is disposed and removed from the manager's
 * shared CompositeDisposable, and lastResponseTime is stamped.
 */
package video2;

import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import mobi.miveza.dalnotro.model.AiphotoResponse;
import mobi.miveza.dalnotro.model.GetVideoRequest;
import mobi.miveza.dalnotro.model.VideoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class VideoRequestCallback implements Callback<AiphotoResponse> {
    final Disposable disposable;
    final ObservableEmitter<VideoResponse> emitter;
    final GetVideoRequest request;
    final VideoManager videoManager;

    VideoRequestCallback(VideoManager manager, GetVideoRequest request, ObservableEmitter<VideoResponse> emitter, Disposable disposable) {
        this.videoManager = manager;
        this.request = request;
        this.emitter = emitter;
        this.disposable = disposable;
    }

    @Override
    public void onFailure(Call<AiphotoResponse> call, Throwable t) {
        ObservableEmitter<VideoResponse> e = this.emitter;
        // The error is skipped once the poll was cancelled or its subscriber is gone, since
        // onError on a disposed emitter would go to RxJava's global error handler instead.
        if (e != null && !this.disposable.isDisposed() && !this.emitter.isDisposed()) {
            e.onError(t);
            System.out.println("checkProcessingStatus" + t.getMessage());
        }
    }

    @Override
    public void onResponse(Call<AiphotoResponse> call, Response<AiphotoResponse> response) {
        // A reply to a poll that was cancelled meanwhile is dropped, as transport failures are.
        if (this.disposable.isDisposed() || this.emitter.isDisposed()) {
            return;
        }
        AiphotoResponse apiResponse = response.body();
        // A missing code counts as a failure.
        Integer code = apiResponse == null ? null : apiResponse.getCode();
        if (code == null || code != 0) {
            if (code == null || code != 2) {
                this.emitter.onError(new Throwable("API call failed"));
            } else {
                this.emitter.onError(new VideoManager.RetryException("Retry condition met" + this.request.id));
            }
        } else {
            VideoResponse videoResponse = new VideoResponse();
            // The name is taken from the request, not the reply, so finalizeVideo can match it to
            // the stored entry.
            videoResponse.videoName = this.request.video_name;
            videoResponse.videoUrl = apiResponse.video_url;
            this.emitter.onNext(videoResponse);
            this.emitter.onComplete();
            System.out.println("CreationsManage:Create->" + new Gson().toJson(apiResponse));
        }
        // delete removes the finished cancellable without disposing it again, which keeps the
        // composite from growing with every poll round.
        if (this.videoManager.disposables != null) {
            Disposable finished = this.disposable;
            finished.dispose();
            this.videoManager.disposables.delete(finished);
        }
        this.videoManager.lastResponseTime = System.currentTimeMillis();
    }
}
