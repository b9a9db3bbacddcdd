/*
 * Both calls run in order on one daemon thread. findObjects posts the objects it found. remove
 * builds a mask file with writeMask, sends it with the photo through ServerRequests.await, and
 * posts the result and a status. useServer runs first in each job and sets ApiClient.baseUrl, a
 * static shared with other ApiClient users, to the first remove-object server. cancel only raises
 * a flag, which the await check and the final posting read.
 */
package viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.imagegen.network.AiphotoApi;
import app.imagegen.network.ApiClient;
import mobi.miveza.dalnotro.model.AiphotoResponse;
import mobi.miveza.dalnotro.model.EnhanceApi;
import mobi.miveza.dalnotro.model.MaskRemove;
import mobi.miveza.dalnotro.model.MaskRemoveResponse;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * RemoveObjActivity's work on the remove-object server (remote "removeobj_api"): get_mask finds
 * the objects of the photo; remove sends the photo and a mask (white = the area to remove: the
 * painted strokes and the picked objects' masks) as a "removeobj" job and waits for its result.
 * The calls run on a background thread; the LiveData are posted.
 */
public class RemoveObjViewModel extends ViewModel {
    private static final String TAG = "RemoveObjViewModel";
    private static final String TYPE = "removeobj";

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "remove-object");
        thread.setDaemon(true);
        return thread;
    });
    private final MutableLiveData<List<MaskRemove>> masks = new MutableLiveData<>();
    private final MutableLiveData<AiphotoResponse> result = new MutableLiveData<>();
    private final MutableLiveData<Integer> status = new MutableLiveData<>();
    /**
     * volatile because cancel and remove write it on the caller's thread while the worker thread
     * reads it.
     */
    private volatile boolean cancelled;

    /** The objects get_mask found (empty when none or on failure), each with its index as id. */
    public LiveData<List<MaskRemove>> getMasks() {
        return masks;
    }

    /** The finished removal: images[0].url is the photo without the masked area. */
    public LiveData<AiphotoResponse> getResult() {
        return result;
    }

    /** null while a removal runs, 0 when it finished, 99 when it failed. */
    public LiveData<Integer> getStatus() {
        return status;
    }

    public void findObjects(Context context, String uri) {
        Context app = context.getApplicationContext();
        executor.execute(() -> {
            List<MaskRemove> found = new ArrayList<>();
            try {
                String token = useServer();
                MaskRemoveResponse response = ApiClient.getService(TYPE).getMask(
                        ServerRequests.filePart(app, uri, "file"), ServerRequests.urlPart(uri), ServerRequests.bearer(token)).execute().body();
                // Only a response with code 0 and a mask list is used. Any other answer, or an
                // exception, leaves found empty, and the empty list is still posted, so the value
                // is never null.
                if (response != null && response.code == 0 && response.masks != null) {
                    for (int i = 0; i < response.masks.size(); i++) {
                        MaskRemove mask = response.masks.get(i);
                        // The id is overwritten with the list index, so ids run 0, 1, 2 in the
                        // server's order.
                        mask.id = i;
                        found.add(mask);
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "get_mask failed", e);
            }
            masks.postValue(found);
        });
    }

    /**
     * Removes from the photo what mask marks (white on black, any size of the photo's shape; may
     * be null) together with the picked objects' masks.
     */
    public void remove(Context context, String uri, Bitmap mask, List<MaskRemove> picked) {
        Context app = context.getApplicationContext();
        // Reset for each new job, so a cancel made before this call does not stop it.
        cancelled = false;
        // Uses setValue, so status reads null at once on the calling thread, which must be the
        // main thread.
        status.setValue(null);
        executor.execute(() -> {
            AiphotoResponse done = null;
            try {
                String token = useServer();
                AiphotoApi api = ApiClient.getService(TYPE);
                // With no strokes and no picked objects there is no mask file, and the request
                // carries a null mask part.
                File maskFile = writeMask(app, mask, picked);
                MultipartBody.Part maskPart = maskFile == null ? null : MultipartBody.Part.createFormData(
                        "mask", maskFile.getName(), RequestBody.create(MediaType.parse("image/png"), maskFile));
                done = ServerRequests.await(api, api.processImage(ServerRequests.bearer(token),
                        ServerRequests.filePart(app, uri, "file"), ServerRequests.urlPart(uri), maskPart, null, null,
                        ServerRequests.text(TYPE), null, 2, 1), () -> cancelled);
            } catch (Exception e) {
                Log.w(TAG, "removeobj failed", e);
            }
            // A cancelled job posts nothing, so status stays null.
            if (cancelled) return;
            if (done != null) result.postValue(done);
            status.postValue(done != null ? 0 : 99);
        });
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    protected void onCleared() {
        cancel();
        // shutdownNow interrupts a running job as well as raising the cancel flag.
        executor.shutdownNow();
    }

    /** Points ApiClient at the remove-object server, when remote config named one; its token. */
    private static String useServer() {
        // With no server configured, baseUrl stays as it was and the token is null.
        if (ApiClient.removeObjectApis.isEmpty()) return null;
        EnhanceApi api = ApiClient.removeObjectApis.get(0);
        ApiClient.baseUrl = api.getApi();
        return api.getToken();
    }

    /** One PNG mask: the strokes with the picked objects' masks drawn over them; null if empty. */
    private static File writeMask(Context context, Bitmap strokes, List<MaskRemove> picked) throws Exception {
        List<Bitmap> objects = new ArrayList<>();
        if (picked != null) {
            OkHttpClient client = new OkHttpClient();
            for (MaskRemove object : picked) {
                // Each picked mask is downloaded in turn on the worker thread. A body that does
                // not decode is skipped, while a network error throws and fails the whole removal
                // with status 99.
                try (Response response = client.newCall(new Request.Builder().url(object.maskUrl).build()).execute();
                     InputStream in = response.body().byteStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) objects.add(bitmap);
                }
            }
        }
        if (strokes == null && objects.isEmpty()) return null;
        // The canvas takes the size of the strokes, or of the first object mask when there are no
        // strokes; every other layer is stretched to that size.
        Bitmap size = strokes != null ? strokes : objects.get(0);
        Bitmap mask = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        canvas.drawColor(Color.BLACK);
        Rect all = new Rect(0, 0, mask.getWidth(), mask.getHeight());
        if (strokes != null) canvas.drawBitmap(strokes, null, all, null);
        Paint union = new Paint();
        // SCREEN gives 1 - (1 - a)(1 - b) per channel, which is a union of the white areas. A
        // pixel at 0 in one layer and 255 in another ends at 255, and only a pixel at 0 in both
        // stays 0.
        union.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        for (Bitmap object : objects) canvas.drawBitmap(object, null, all, union);
        // A timestamped name in the cache directory keeps the masks of successive removals apart.
        File file = new File(context.getCacheDir(), "Aiphoto_Temp_mask_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect and the mask keeps its
            // exact black and white.
            mask.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
