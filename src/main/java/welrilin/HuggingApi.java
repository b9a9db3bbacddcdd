/*
 * Declares the two-photo "process" call for AI hugging as a Retrofit interface. create() builds it
 * with its own OkHttp client and a Gson converter.
 */
package welrilin;

import java.util.concurrent.TimeUnit;

import mobi.miveza.dalnotro.model.AiphotoResponse;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The AI hugging call, which app.imagegen.network.AiphotoApi lacks: the server's "process" with
 * two photos, the first as "file" or "url", the second as "file2" or "url2" (the file parts carry
 * their own names), and type "ai_hugging". The job is then polled through AiphotoApi.getImages.
 */
interface HuggingApi {

    /**
     * Each photo's file part and url part are both declared; a null part is omitted by Retrofit,
     * so a caller sends whichever one the photo has.
     */
    @Multipart
    @POST("process")
    Call<AiphotoResponse> processHugging(
            @Header("Authorization") String authToken,
            @Part MultipartBody.Part image,
            @Part("url") RequestBody url,
            @Part MultipartBody.Part image2,
            @Part("url2") RequestBody url2,
            @Part("type") RequestBody type,
            @Part("version") Integer version,
            @Part("f_version") Integer fversion
    );

    /** The call at base (ending with "/"), with ApiClient's timeouts. */
    static HuggingApi create(String base) {
        // Long read and write timeouts leave room for uploading two photos and for a slow reply.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder().baseUrl(base).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(HuggingApi.class);
    }
}
