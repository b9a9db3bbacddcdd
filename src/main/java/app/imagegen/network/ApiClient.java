/*
 * Holds the AI server addresses as static lists that remote config fills, and hands out one
 * Retrofit service per base url. getService uses baseUrl if it is set; otherwise it falls back
 * through the feature's list, then the enhance list, then the VIP urls. It then makes the url end
 * in "/" and returns the cached service, creating it on first use. All services share one OkHttp
 * client and deliver callbacks on the main thread.
 */
package app.imagegen.network;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import android.os.Handler;
import android.os.Looper;

import mobi.miveza.dalnotro.model.EnhanceApi;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Where the AI image server is and the Retrofit client that calls it. The addresses come from
 * remote config (AlarmViewRefresher): the enhance, descratch and remove-object server lists and
 * the VIP (premium) base urls. baseUrl is the server the next call goes to; the processing code
 * picks it from those lists.
 */
public class ApiClient {
    /** The server the next call goes to; ends with "/". */
    public static volatile String baseUrl;
    /**
     * Copy-on-write lists, so remote config can replace entries on one thread while calls read
     * them on another, and no reader sees a half-done change.
     */
    public static List<EnhanceApi> enhanceApis = new CopyOnWriteArrayList<>();
    public static List<EnhanceApi> descratchApis = new CopyOnWriteArrayList<>();
    public static List<EnhanceApi> removeObjectApis = new CopyOnWriteArrayList<>();
    /** The base urls premium users' jobs go to (remote "vip_api"). */
    public static List<String> vipApis = new CopyOnWriteArrayList<>();

    /**
     * One service per normalised base url; ConcurrentHashMap.computeIfAbsent builds each at most
     * once, even with concurrent callers.
     */
    private static final Map<String, AiphotoApi> services = new ConcurrentHashMap<>();
    /**
     * Created lazily inside create, under its lock, and shared by every service.
     */
    private static OkHttpClient httpClient;

    /**
     * The server api at baseUrl; before one is chosen, the first server of the feature's list
     * (enhance, descratch, removeobj), else the first VIP url.
     *
     * @throws IllegalStateException when remote config has named no server yet
     */
    public static AiphotoApi getService(String type) {
        // Read into a local once, so a concurrent change to the volatile field can't split the two
        // checks.
        String url = baseUrl;
        if (url == null || url.isEmpty()) url = firstApi(type);
        if (url == null || url.isEmpty()) {
            throw new IllegalStateException("No AI server address for " + type + " (remote config not fetched)");
        }
        // Retrofit rejects a base url whose path doesn't end in "/", so a url ending in /api
        // becomes /api/ before the cache lookup, and both forms share one service.
        String base = url.endsWith("/") ? url : url + "/";
        return services.computeIfAbsent(base, ApiClient::create);
    }

    private static String firstApi(String type) {
        // Any type other than descratch or removeobj, null included, uses the enhance list.
        List<EnhanceApi> apis = "descratch".equals(type) ? descratchApis
                : "removeobj".equals(type) ? removeObjectApis : enhanceApis;
        if (!apis.isEmpty()) return apis.get(0).getApi();
        // Example: removeobj with an empty remove-object list and a non-empty enhance list gives
        // the first enhance server.
        if (!enhanceApis.isEmpty()) return enhanceApis.get(0).getApi();
        return vipApis.isEmpty() ? null : String.valueOf(vipApis.get(0));
    }

    /**
     * synchronized guards the lazily built httpClient; computeIfAbsent already calls this at most
     * once per key.
     */
    private static synchronized AiphotoApi create(String base) {
        if (httpClient == null) {
            // Reads and writes may take four times the 30-second connect limit.
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .build();
        }
        return new Retrofit.Builder()
                .baseUrl(base)
                .client(httpClient)
                // Callbacks on the main thread, as Retrofit does on Android (on a JVM host it
                // would run them on OkHttp's threads)
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AiphotoApi.class);
    }
}
