package video2;

import cd.d_2;

import com.google.gson.Gson;

import dd.b_2;

import mobi.miveza.dalnotro.model.AiphotoResponse;
import mobi.miveza.dalnotro.model.GetVideoRequest;
import mobi.miveza.dalnotro.model.VideoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns one status reply into emitter events: code 0 delivers the video, code 2 requests a retry,
 * and anything else fails.
 */
class VideoRequestCallback implements Callback<AiphotoResponse> {
    final b_2 disposable;
    final d_2<VideoResponse> emitter;
    final GetVideoRequest request;
    final VideoManager videoManager;

    VideoRequestCallback(VideoManager manager, GetVideoRequest request, d_2<VideoResponse> emitter, b_2 disposable) {
        this.videoManager = manager;
        this.request = request;
        this.emitter = emitter;
        this.disposable = disposable;
    }

    @Override
    public void onFailure(Call<AiphotoResponse> call, Throwable t) {
        d_2<VideoResponse> e = this.emitter;
        // Transport failures are forwarded only while both the emitter and this request's
        // disposable are still live.
        if (e != null && !this.disposable.isDisposed() && !this.emitter.isDisposed()) {
            e.onError(t);
            System.out.println("checkProcessingStatus" + t.getMessage());
        }
    }

    @Override
    public void onResponse(Call<AiphotoResponse> call, Response<AiphotoResponse> response) {
        AiphotoResponse apiResponse = response.body();
        if (apiResponse == null || apiResponse.getCode().intValue() != 0) {
            if (apiResponse == null || apiResponse.getCode().intValue() != 2) {
                this.emitter.onError(new Throwable("API call failed"));
            } else {
                // retryDelay recognises this exception type; the request id goes into the message.
                this.emitter.onError(new VideoManager.RetryException("Retry condition met" + this.request.id));
            }
        } else {
            VideoResponse videoResponse = new VideoResponse();
            videoResponse.videoName = this.request.video_name;
            videoResponse.videoUrl = apiResponse.video_url;
            this.emitter.onNext(videoResponse);
            this.emitter.onComplete();
            System.out.println("CreationsManage:Create->" + new Gson().toJson(apiResponse));
        }
        // Whatever the outcome, the finished request's disposable is disposed before being passed
        // back to the manager, and the reply time is recorded.
        if (this.videoManager.disposables != null) {
            b_2 finished = this.disposable;
            finished.dispose();
            this.videoManager.disposables.d(finished);
        }
        this.videoManager.lastResponseTime = System.currentTimeMillis();
    }
}
