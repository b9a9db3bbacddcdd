/*
 * Uploads a batch of photos to a remote enhance or descratch server and reports the outcome
 * through three LiveData streams: finished responses pile up in one list, the response that
 * completes the batch goes to the single-result stream, and failures or other server codes go to
 * the status stream. startEnhance picks the server address in the shared static ApiClient.baseUrl:
 * a random VIP url for premium users, otherwise the least busy health-checked api. It then calls
 * uploadImage once per image index. A server reply either carries the result at once (code 0) or
 * starts a PhotoPollTask that re-asks every two seconds while the server answers code 2. Per-image
 * state sits in five-slot arrays indexed by the image's position. setContext must come before a
 * run that holds content uris, and cancel only sets a flag that the callbacks check.
 */
package app.enhance;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.media.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import mobi.miveza.dalnotro.model.AiphotoResponse;
import mobi.miveza.dalnotro.model.EnhanceApi;
import mobi.miveza.dalnotro.model.GetImageRequest;
import mobi.miveza.dalnotro.model.HealthResponse;
import mobi.miveza.dalnotro.model.ImageResponse;
import mobi.miveza.dalnotro.model.SizeImage;
import mobi.miveza.dalnotro.ui.library.v2.model.ImageModel;

import session.SessionManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.imagegen.network.AiphotoApi;
import app.imagegen.network.ApiClient;

public class PhotoEnhanceViewModel extends ViewModel {

    Logger logger = Logger.getLogger(PhotoEnhanceViewModel.class.getName());

    /**
     * Used only to turn a uri without a scheme into a File in uploadImage.
     */
    private Context context;

    /**
     * Optional; while null the slow-enhance event is simply not logged.
     */
    FirebaseAnalytics analytics;

    /**
     * Latest response body per image index, overwritten by both the upload callback and each poll
     * reply.
     */
    AiphotoResponse[] responses = new AiphotoResponse[]{null, null, null, null, null};

    /**
     * One Handler per image index, each bound to the Looper of the thread that builds the
     * ViewModel; image j's polls are posted and removed only on handlers[j].
     */
    Handler[] handlers = new Handler[]{new Handler(), new Handler(), new Handler(), new Handler(), new Handler()};

    /**
     * Current poll task per index, replaced by schedulePoll; the poll callback reposts or removes
     * exactly this object.
     */
    Runnable[] pollTasks = new Runnable[]{null, null, null, null, null};

    /**
     * Set by cancel and cleared by startEnhance; the response callbacks and the delayed runnables
     * in this class return early while it is set, so a cancelled run stops publishing.
     */
    boolean cancelled = false;

    /** How many images the running job uploads; getSingleResult is set once that many are in. */
    int jobSize;

    /**
     * Cleared to null at the start of a real run; later set to the response that brings the list
     * up to jobSize, or to the demo response.
     */
    private MutableLiveData<AiphotoResponse> singleResult = new MutableLiveData<>();
    /**
     * Null at the start of a run, 0 when an upload returns its result at once, 99 on any failure,
     * or another code passed through from the server.
     */
    MutableLiveData<Integer> statusCode = new MutableLiveData<>();

    /**
     * The same list instance is cleared and appended to across runs; re-setting it after each add
     * makes observers see the change.
     */
    MutableLiveData<List<AiphotoResponse>> responseList = new MutableLiveData<>();

    /**
     * Seeds an empty list so responseList.getValue() in the callbacks and in startEnhance is never
     * null.
     */
    public PhotoEnhanceViewModel() {
        List<AiphotoResponse> responseList1 = new ArrayList<>();
        responseList.setValue(responseList1);
    }



    /**
     * Removes no posted task and cancels no in-flight call; pending work just finds the flag and
     * drops its result.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Chooses the enhance or descratch api list by type and health-checks each api of type
     * "miveza". Each checked api's process count is filled in asynchronously, while every other
     * api is marked 999 right away. A one-second poll then waits for all counts and sends the
     * whole batch to the api with the smallest count.
     */
    private void checkApisThenUpload(List<ImageModel> images, String type, Integer localtime){
        List<EnhanceApi> apiList;

        if(type.equals("enhance")){
            apiList = ApiClient.enhanceApis;
        }else{
            apiList = ApiClient.descratchApis;
        }

        for(EnhanceApi enhanceApi : apiList){
            // A checked api starts each run unknown (null); one that can't be checked counts as busy.
            enhanceApi.setProcess("miveza".equals(enhanceApi.getType()) ? null : 999);
            if(enhanceApi.getType().equals("miveza")){
                //check api health
                ApiClient.baseUrl = enhanceApi.getApi();
                try{
                    ApiClient.getService(type).checkHealth("Bearer " + enhanceApi.getToken()).enqueue(new Callback<HealthResponse>() {
                        @Override
                        public void onResponse(Call<HealthResponse> call, Response<HealthResponse> response) {
                            HealthResponse healthResponse = response.body();
                            // Only a reply with code 0 carries a usable load; anything else marks
                            // the api as busy (999) so the wait below can finish.
                            if (healthResponse != null && healthResponse.getCode() == 0) {
                                healthResponse.getProcess();
                                enhanceApi.setProcess(healthResponse.getProcess());
                            } else {
                                enhanceApi.setProcess(999);
                            }
                        }

                        @Override
                        public void onFailure(Call<HealthResponse> call, Throwable t) {
                            logger.info("3 set Error code 99");
                            enhanceApi.setProcess(999);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                    enhanceApi.setProcess(999);
                }
            }
        }

        //wait until every api has reported its load, then upload to the least busy one
        Handler handler = new Handler();
        // Polls once a second until every api in the list has a non-null process count (apis that
        // can't be health-checked were set to 999 above).
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (cancelled) return;
                //get min api from api list
                int minProcess = 999;
                EnhanceApi minApi = null;

                // Any api still null means a health reply is outstanding, so this pass gives up
                // and reposts itself.
                boolean finish = true;
                for(EnhanceApi enhanceApi : apiList){
                    Integer p = enhanceApi.getProcess();
                    if(p == null){
                        finish = false;
                        break;
                    }else{
                        // Because of >=, ties go to the later api, and a list that is all 999
                        // still picks its last entry; for loads 3, 1, 1 the third api wins.
                        if(minProcess>=p){
                            minProcess = p;
                            minApi = enhanceApi;
                        }
                    }
                }
                if(finish){
                    logger.info("api process: "+minProcess);
                    logger.info("api MinProcess: "+minApi);
                    // minApi stays null only for an empty list, in which case baseUrl keeps its
                    // earlier value.
                    if(minApi!=null)
                        ApiClient.baseUrl = minApi.getApi();

                    // The whole batch goes to the single chosen server.
                    for(int j=0;j<images.size(); j++){
                        uploadImage(images.get(j).getUri(), type, localtime, j);
                    }

                    //remove task
                    handler.removeCallbacks(this);
                }else{
                    //loop
                    handler.postDelayed(this, 1000);
                }
            }
        };
        // The first check runs one second later, even if every count was already known.
        handler.postDelayed(runnable, 1000);
    }

    public LiveData<AiphotoResponse> getSingleResult(){
        return singleResult;
    }

    public LiveData<List<AiphotoResponse>> getResponses(){
        return responseList;
    }

    public LiveData<Integer> getStatus(){
        return statusCode;
    }

    public void setAnalytics(FirebaseAnalytics analytics){
        this.analytics = analytics;
    }

    public void setContext(Context context){
        this.context = context;
    }

    /**
     * Math.random() is below 1, so the index stays in range; with three urls a draw of 0.7 gives
     * 2.1, truncated to index 2. An empty list leaves baseUrl unchanged.
     */
    public void pickRandomApi(){
        if(ApiClient.vipApis.size()>0){
            Integer index = (int) (Math.random()*ApiClient.vipApis.size());
            ApiClient.baseUrl = ApiClient.vipApis.get(index);

        }
    }

    /**
     * An empty or null batch only sets status 99, without resetting the earlier results.
     */
    public void startEnhance(List<ImageModel> images, String type, Integer localtime) {
        cancelled = false;


        if(images ==null || images.isEmpty()){
            statusCode.setValue(99);
            return;
        } else if (images.get(0).getUriDemoAfter()!=null){
            logger.info("Image demo: "+ images.get(0));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (cancelled) return;
                    List<AiphotoResponse> responses1 = new ArrayList<>();
                    AiphotoResponse aiphotoResponse = new AiphotoResponse();

                    List<ImageResponse> imageResponses1 = new ArrayList<>();
                    ImageResponse image = new ImageResponse();
                    SizeImage size = new SizeImage(images.get(0).getWidth(), images.get(0).getHeight());
                    image.setUrlBefore(images.get(0).getPhotoUri());
                    image.setUrl(images.get(0).getUriDemoAfter());
                    image.setSize(size);
                    imageResponses1.add(image);
                    aiphotoResponse.setCode(0);
                    aiphotoResponse.setImages(imageResponses1);
                    responses1.add(aiphotoResponse);
                    responseList.setValue(responses1);
                    singleResult.setValue(aiphotoResponse);
                }
            }, 5000);
            return;
        }

        // The reset comes before any upload, so replies left over from an earlier run can't count
        // toward this jobSize.
        responseList.getValue().clear();
        statusCode.setValue(null);
        singleResult.setValue(null);
        jobSize = images.size();

        if(SessionManager.getInstance().getPremium()==null) {
            // Without a premium user every image goes to the enhance server (the least busy one
            // when several can be health-checked); with one, to a randomly picked VIP url.
            if(ApiClient.enhanceApis.size()>1 && (type.equals("enhance") || type.equals("descratch"))){
                checkApisThenUpload(images, type, localtime);
            }else{
                // With exactly one api it is used directly; with none, or with several apis and
                // another type, baseUrl keeps whatever it already held.
                if(ApiClient.enhanceApis.size()==1)
                    ApiClient.baseUrl = ApiClient.enhanceApis.get(0).getApi();
                for (int j=0;j<images.size(); j++) uploadImage(images.get(j).getUri(), type, localtime, j);
            }
        } else{
            pickRandomApi();
            for (int j=0;j<images.size(); j++){
                uploadImage(images.get(j).getUri(), type, localtime, j);
            }
        }
    }

    /**
     * Polls the server for one image index; the callback reposts the same task every two seconds
     * while the server keeps answering code 2.
     */
    class PhotoPollTask implements Runnable {
        final PhotoEnhanceViewModel viewModel;
        /**
         * One-element array shared by every run of this image's poll, so the count survives
         * reposts; schedulePoll starts it at 0.
         */
        final Integer[] counter;
        final String type;

        final GetImageRequest request;
        final int index;
        final String url;

        PhotoPollTask(PhotoEnhanceViewModel viewModel, Integer[] counter, String type, GetImageRequest request, int index, String url) {
            this.viewModel = viewModel;
            this.counter = counter;
            this.type = type;
            this.request = request;
            this.index = index;
            this.url = url;
        }

        @Override
        public void run() {
            counter[0] += 1;
            logger.info("getPhoto: " + counter[0]);
            // Fires only on the 30th run, and 30 runs two seconds apart span about a minute.
            if (counter[0] == 30 && type.equals("enhance") && analytics != null) {
                Bundle bundle = new Bundle();
                analytics.logEvent("Enhance_More_Than_1_Minute", bundle);
            }
            try{

                // If building the call throws, nothing reposts and no status is set, so this
                // image's polling ends there.
                ApiClient.getService(type).getImages(request).enqueue(new PhotoPollCallback(this));

            }catch (Exception e){
                e.printStackTrace();
            }


        }

        class PhotoPollCallback implements Callback<AiphotoResponse>{

            final PhotoPollTask task;

            PhotoPollCallback(PhotoPollTask task){
                this.task = task;
            }

            @Override
            public void onResponse(Call<AiphotoResponse> call, Response<AiphotoResponse> finalResponse) {
                if (task.viewModel.cancelled) return;
                task.viewModel.responses[task.index] = finalResponse.body();
                logger.info("finalLoop aiphotoResponse: " + task.viewModel.responses[task.index]);
                // A null body or any code other than 0 is handled here; code 0 falls through to
                // the success branch.
                if (task.viewModel.responses[task.index] == null || !(task.viewModel.responses[task.index].getCode() == 0)) {
                    // Reposting continues only for code 2 while the count is at most 60; the 61st
                    // run's code-2 reply fails with 99.
                    if (task.counter[0] <= 60 && task.viewModel.responses[task.index] != null && task.viewModel.responses[task.index].getCode() == 2 && !task.viewModel.cancelled) {

                        task.viewModel.handlers[task.index].postDelayed(task.viewModel.pollTasks[task.index], 2000);
                    } else {
                        task.viewModel.handlers[task.index].removeCallbacks(task.viewModel.pollTasks[task.index]);
                        logger.info("4 set Error code 99");
                        task.viewModel.statusCode.setValue(99);
                    }
                }else{
                    // A code-0 reply counts as a result only if its first image has a non-empty
                    // url; otherwise it reports 99.
                    if (task.viewModel.responses[task.index].getImages().size() > 0 &&
                            task.viewModel.responses[task.index].getImages().get(0).getUrl() != null &&
                            !task.viewModel.responses[task.index].getImages().get(0).getUrl().isEmpty()
                    ) {
                        List<AiphotoResponse> responses1 = task.viewModel.responseList.getValue();

                        // Records the source the image was uploaded from, so the result carries
                        // both before and after.
                        task.viewModel.responses[task.index].getImages().get(0).setUrlBefore(task.url);
                        responses1.add(task.viewModel.responses[task.index]);

                        task.viewModel.responseList.setValue(responses1);
                        // With jobSize 3, the third finished response, whichever index it belongs
                        // to, is published as the single result.
                        if (responses1.size() == jobSize) singleResult.setValue(task.viewModel.responses[task.index]);

                    }else{
                        task.viewModel.statusCode.setValue(99);
                    }
                    //success
                    task.viewModel.handlers[task.index].removeCallbacks(task.viewModel.pollTasks[task.index]);
                }
            }

            @Override
            public void onFailure(Call<AiphotoResponse> call, Throwable t) {
                // One transport failure ends this image's polling, since nothing reposts the task.
                if (task.viewModel.cancelled) return;
                logger.info("3 set Error code 99");
                task.viewModel.statusCode.setValue(99);
            }
        }
    }

    /**
     * Each image gets a fresh counter, and a delay of 0 queues the first request at once on that
     * index's handler.
     */
    private void schedulePoll(GetImageRequest request, String type, String url, int index) {
        Integer[] counter = {0};
        pollTasks[index] = new PhotoPollTask(this, counter, type, request, index, url);
        handlers[index].postDelayed(pollTasks[index], 0);
    }



    private void uploadImage(String url, String type, Integer localtime, int index) {

        if(url==null){
            statusCode.setValue(99);
            return;
        }
        File imageFile = null;
        MultipartBody.Part sourceImage = null;
        RequestBody photoUrl = null;
        if(url.contains("http://")||url.contains("https://")){
            photoUrl = RequestBody.create(MediaType.parse("text/plain"), url);
        }else{
            if(url.contains("file://")){
                imageFile = new File(url.replace("file://", ""));
            }else {
                imageFile = AppUtils.getFileFromUri(context, url);
            }
            // An unreadable content uri gives no file: that is a failed upload.
            if (imageFile == null) { statusCode.setValue(99); return; }
            sourceImage = MultipartBody.Part.createFormData("file", imageFile.getName(),
                    RequestBody.create(MediaType.parse("image/*"), imageFile));
        }

        RequestBody ot = RequestBody.create(MediaType.parse("text/plain"), type);
        // Always 2 for photo uploads.
        Integer frameRate = 2;

        // With no server address yet (remote config not fetched) the upload fails like an unreachable server.
        AiphotoApi service;
        try { service = ApiClient.getService(type); } catch (IllegalStateException e) { statusCode.setValue(99); return; }
        service.processImageNoAuth(sourceImage, photoUrl, null, null, ot, null, frameRate, localtime).enqueue(new Callback<AiphotoResponse>() {
            @Override
            public void onResponse(Call<AiphotoResponse> call, Response<AiphotoResponse> response) {
                if (cancelled) return;
                responses[index] = response.body();
                // A missing body or a null code is treated as failure 99.
                if (responses[index] != null && responses[index].getCode() != null) {
                    int code = responses[index].getCode();
                    // Unlike the poll path, an empty url string still counts as a ready result
                    // here.
                    if (code == 0 && responses[index].getImages().size() > 0 && responses[index].getImages().get(0).getUrl() != null) {
                        //result is ready, no need to poll api
                        logger.info("aiphotoResponse.getImages().get(0).getUrl(): "+responses[index].getImages().get(0).getUrl());
                        List<AiphotoResponse> responses1 = responseList.getValue();


                        responses[index].getImages().get(0).setUrlBefore(url);
                        responses1.add(responses[index]);

                        responseList.setValue(responses1);
                        if (responses1.size() == jobSize) singleResult.setValue(responses[index]);

                        statusCode.setValue(0);
                    } else if (code == 2 && responses[index].getImages().size() > 0) {
                        GetImageRequest request1 = new GetImageRequest();
                        request1.setImages(responses[index].getImages());
                        schedulePoll(request1, type, url, index);
                    }else{
                        // Any other server code is passed through as the status; a success with
                        // no result url is a failure (99), as in the poll.
                        statusCode.setValue(code == 0 ? 99 : code);
                    }
                } else {
                    logger.info("set Error code 99");
                    statusCode.setValue(99);
                }


            }

            @Override
            public void onFailure(Call<AiphotoResponse> call, Throwable t) {
                // Cancelled uploads report nothing, even on a transport failure.
                if (cancelled) return;
                logger.info("call: " + call);
                t.printStackTrace();
                logger.info("2 set Error code 99");
                statusCode.setValue(99);
            }
        });
    }
}
