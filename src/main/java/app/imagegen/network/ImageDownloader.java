/*
 * Saves pictures and videos into shared storage under an Aiphoto folder, either from a stream the
 * caller already has (save) or by fetching a URL with OkHttp (download). On Android 10 and later,
 * both insert a MediaStore row with a display name, MIME type and relative path, then write
 * through the content resolver. On older versions they write a plain file under external storage's
 * Aiphoto folder. Results go to DownloadCallback: onDownloaded receives the file path, taken from
 * the gallery's DATA column through savedPath when available, otherwise the computed path.
 * download reports from OkHttp's worker thread, so callers must move any UI work to the main
 * thread themselves.
 */
package app.imagegen.network;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageDownloader {
    public interface DownloadCallback {
        void onDownloaded(String filePath, String fileName);
        void onError(String errorMessage);
    }

    /**
     * Writes a picture that is already on the device (a local file, a content:// uri, or a
     * captured bitmap's bytes) into Pictures/Aiphoto like {@link #download}; the callback runs on
     * the calling thread. The stream is closed.
     */
    public static void save(Context context, InputStream inputStream, String extension, String outputName, DownloadCallback callback) {
        // The name is Aiphoto_, the current millis, an optional _outputName, then the extension,
        // for example Aiphoto_<millis>_cat.png for outputName "cat" and extension "png".
        String fileName = "Aiphoto_" + System.currentTimeMillis() + (outputName != null && !outputName.isEmpty() ? "_" + outputName : "") + "." + extension;
        // On Android 10 and later this directory is only used to build the fallback path; the
        // bytes go through the MediaStore row instead.
        File dir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Aiphoto")
                : new File(Environment.getExternalStorageDirectory(), "Aiphoto");
        String path = new File(dir, fileName).getAbsolutePath();
        // Try-with-resources closes the caller's stream on every exit, including the early return
        // when the gallery refuses the row.
        try (InputStream in = inputStream) {
            OutputStream out;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                // Only "jpg" is remapped, to image/jpeg; any other extension is used as is, so
                // "png" becomes image/png.
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/" + (extension.equals("jpg") ? "jpeg" : extension));
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Aiphoto");
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    callback.onError("The gallery refused " + fileName);
                    return;
                }
                out = context.getContentResolver().openOutputStream(uri);
                // The gallery's DATA column replaces the predicted path when the query returns
                // one.
                path = savedPath(context, uri, path);
            } else {
                // The mkdirs result is ignored; if the folder cannot be made, FileOutputStream
                // throws and the catch below reports it.
                dir.mkdirs();
                out = new FileOutputStream(path);
            }
            // The output is closed before onDownloaded runs, so the file is complete when the
            // callback sees it.
            try (OutputStream o = out) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    o.write(buffer, 0, read);
                }
            }
            callback.onDownloaded(path, fileName);
        } catch (Exception e) {
            // This catches any exception, including security errors from the resolver, and the
            // message passed on may be null.
            callback.onError(e.getMessage());
        }
    }

    /**
     * The file the gallery wrote for uri (its DATA column), else fallback: the two agree on a
     * device, while a test's media store keeps its files elsewhere.
     */
    static String savedPath(Context context, Uri uri, String fallback) {
        // Queries only the DATA column and closes the cursor itself. A null cursor, an empty
        // result, a null value or any exception all lead to the fallback.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fallback;
    }

    public static void download(Context context, String url,String outputName, DownloadCallback callback) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once; both callback methods below run on an OkHttp background thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                System.out.println("FileDownloader" + response);
                if (response.isSuccessful()) {
                    // The extension comes from the URL text: "png" anywhere gives png, otherwise
                    // jpg, and ".mp4" overrides both. For example, .../a.mp4 first gets jpg, then
                    // mp4.
                    String extension ="png";
                    if (url.lastIndexOf("png") < 0) {
                        extension ="jpg";
                    }
                    if (url.contains(".mp4")) {
                        extension = "mp4";
                    }
                    String fileName = "Aiphoto_"+System.currentTimeMillis()+"."+extension;
                    if(outputName !=null && !outputName.isEmpty()) {
                        // This rebuilds the name with a fresh clock reading, so the millis can
                        // differ from the name built just above.
                        fileName = "Aiphoto_"+System.currentTimeMillis()+"_"+outputName+"."+extension;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // API 29+
                        ContentResolver resolver = context.getContentResolver();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                        if(extension.contains("mp4")){
                            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/"+extension);
                        }else {
                            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/"+(extension.equals("jpg") ? "jpeg" : extension));
                        }

                        // Videos may only go under Movies (or DCIM), pictures under Pictures.
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, (extension.contains("mp4") ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES) + "/Aiphoto");
                        System.out.println("FileDownloader" + fileName);
                        // This predicted path is only reported if savedPath cannot read the DATA
                        // column of the new row.
                        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Aiphoto/" + fileName;
                        if(extension.contains("mp4")){
                         path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/Aiphoto/" + fileName;
                        }

                        System.out.println("FileDownloader_path" + path);
                        Uri imageUri = null;

                        // A failed insert is only logged; imageUri stays null and the else branch
                        // reports the refusal.
                        try {
                            if(extension.contains("mp4")){
                                imageUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                            }else {
                                imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("FileDownloader_path" + e.getMessage());
                        }
                        if (imageUri != null) {
                            InputStream inputStream = null;
                            OutputStream outputStream = null;
                            try {
                                inputStream = response.body().byteStream();
                                outputStream = resolver.openOutputStream(imageUri);

                                byte[] buffer = new byte[4096];
                                int read;
                                while ((read = inputStream.read(buffer)) != -1) {
                                    outputStream.write(buffer, 0, read);
                                }
                                // The flush and the copy both finish before the callback, which
                                // then resolves the real path from the inserted row.
                                outputStream.flush();

                                callback.onDownloaded(savedPath(context, imageUri, path),fileName);

                            } catch (IOException e) {
                                e.printStackTrace();
                                callback.onError(e.getMessage());
                            } finally {
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                                if (outputStream != null) {
                                    outputStream.close();
                                }
                            }
                        } else {
                            callback.onError("The gallery refused " + fileName);
                        }

                    } else {
                        // Old method for saving to external storage
                        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Aiphoto");
                        if (!mediaStorageDir.exists()) {
                            mediaStorageDir.mkdirs();
                        }

                        File imageFile = new File(mediaStorageDir.getAbsolutePath(), fileName);
                        FileOutputStream outputStream = null;
                        InputStream inputStream = null;

                        try {
                            outputStream = new FileOutputStream(imageFile);
                            inputStream = response.body().byteStream();

                            byte[] buffer = new byte[4096];
                            int read;
                            while ((read = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, read);
                            }
                            outputStream.flush();

                            String filePath = imageFile.getAbsolutePath();

                            callback.onDownloaded(filePath,fileName);

                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(e.getMessage());

                        } finally {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        }
                    }

                } else {
                    // Any non-2xx status ends here and writes nothing.
                    callback.onError("Request failed with code: " + response.code());
                }
            }
        });
    }
}
