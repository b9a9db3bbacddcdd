/*
 * Declares the Retrofit endpoints of the image service, and each method returns a Call that the
 * caller runs with execute or enqueue. The multipart methods send pictures and masks as ready-made
 * file parts and text fields as RequestBody parts. getImages posts a body serialized by the
 * Retrofit converter, and getVideo passes the video name in the query string. Most calls carry the
 * token in an Authorization header, but processImageNoAuth and getImages send none.
 */
package app.imagegen.network;

import mobi.miveza.dalnotro.model.AiphotoResponse;
import mobi.miveza.dalnotro.model.GetImageRequest;
import mobi.miveza.dalnotro.model.HealthResponse;
import mobi.miveza.dalnotro.model.MaskRemoveResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface AiphotoApi {

    /**
     * The image and mask parameters have no name in their annotation, so each MultipartBody.Part
     * must already carry its own form-data name. Retrofit leaves out any part whose argument is
     * null, so a call can send an image file or a url without the other.
     */
    @Multipart
    @POST("process")
    Call<AiphotoResponse> processImage(
            @Header("Authorization") String authToken,
            @Part MultipartBody.Part image,
            @Part("url") RequestBody url,
            @Part MultipartBody.Part mask,
            @Part("masks") RequestBody masks,
            @Part("sign") RequestBody sign,
            @Part("type") RequestBody type,
            @Part("sub_type") RequestBody subtype,
            @Part("version") Integer version,
            @Part("f_version") Integer fversion
    );

    @Multipart
    @POST("video2video")
    Call<AiphotoResponse> processVideo(
            @Header("Authorization") String authToken,
            @Part("push_token") RequestBody push_token,
            @Part MultipartBody.Part image,
            @Part("style") RequestBody style,
            @Part("prompt") RequestBody prompt,
            @Part("model") RequestBody model,
            @Part("app_name") RequestBody app_name
    );

    /**
     * Parameter order does not matter to Retrofit: the token is last here but still goes out as
     * the Authorization header.
     */
    @Multipart
    @POST("get_mask")
    Call<MaskRemoveResponse> getMask(
            @Part MultipartBody.Part image,
            @Part("url") RequestBody url,
            @Header("Authorization") String authToken
    );

    @Multipart
    @POST("generate")
    Call<AiphotoResponse> generateImage(
            @Header("Authorization") String authToken,
            @Part MultipartBody.Part image,
            @Part("url") RequestBody url,
            @Part MultipartBody.Part mask,
            @Part("style") RequestBody style,
            @Part("prompt") RequestBody prompt,
            @Part("n_prompt") RequestBody n_prompt,
            @Part("strength") RequestBody strength,
            @Part("gender") RequestBody gender
    );

    /**
     * Hits the same process endpoint as processImage, but sends no Authorization header and no
     * masks field.
     */
    @Multipart
    @POST("process")
    Call<AiphotoResponse> processImageNoAuth(
            @Part MultipartBody.Part image,
            @Part("url") RequestBody url,
            @Part MultipartBody.Part mask,
            @Part("sign") RequestBody sign,
            @Part("type") RequestBody type,
            @Part("sub_type") RequestBody subtype,
            @Part("version") Integer version,
            @Part("f_version") Integer fversion
    );

    @GET("health")
    Call<HealthResponse> checkHealth(@Header("Authorization") String authToken);

    @POST("get_images")
    Call<AiphotoResponse> getImages(@Body GetImageRequest request);

    @GET("get_video")
    Call<AiphotoResponse> getVideo(@Header("Authorization") String authToken, @Query("video_name") String video_name);
}
