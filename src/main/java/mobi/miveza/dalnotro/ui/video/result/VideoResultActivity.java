/*
 * Plays a finished request's video from its URL in a looping player and offers saving and sharing.
 * Download passes the URL and the request's video name to ImageDownloader. Sharing first needs a
 * local file, which withLocalCopy downloads once with OkHttp into the cache and then exposes
 * through the app's FileProvider authority with a read grant, so the receiving app can open it.
 * Back and generate both simply close the screen.
 */
package mobi.miveza.dalnotro.ui.video.result;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.function.Consumer;

import app.base.BaseActivity;
import app.imagegen.network.ImageDownloader;
import app.media.AppUtils;
import app.ui.binding.ActivityVideoResultBinding;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.GetVideoRequest;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import session.SessionManager;

/**
 * A finished AI video (extra GetVideoRequest, under its class name): it plays, looping. Download
 * saves it to Movies/Aiphoto; the share buttons send it to Facebook, Instagram, Twitter or any
 * app; "generate" goes back for another.
 */
public class VideoResultActivity extends BaseActivity {
    private ActivityVideoResultBinding binding;
    private GetVideoRequest video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        video = (GetVideoRequest) getIntent().getSerializableExtra(GetVideoRequest.class.getName());
        // Without a request or its URL there is nothing to play or share.
        if (video == null || video.videoUrl == null) {
            finish();
            return;
        }
        binding.cropVideo.setLooping(true);
        // Streams straight from the remote URL; sharing fetches its own copy separately.
        binding.cropVideo.setDataSource(this, Uri.parse(video.videoUrl));
        binding.cropVideo.start();

        binding.imgBack.setOnClickListener(v -> finish());
        binding.btnGenerator.setOnClickListener(v -> finish());
        binding.llHomePremium.setOnClickListener(v -> openPremium("video_result"));
        binding.llDownLoad.setOnClickListener(v -> download());
        binding.llShareFacebook.setOnClickListener(v -> share("com.facebook.katana"));
        binding.llShareInstagram.setOnClickListener(v -> share("com.instagram.android"));
        binding.llShareTwitter.setOnClickListener(v -> share("com.twitter.android"));
        // A null package lets the user pick the target app; the other buttons each name one app's
        // package.
        binding.llShareOther.setOnClickListener(v -> share(null));
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.llHomePremium.setVisibility(SessionManager.getInstance().getPremium() == null ? View.VISIBLE : View.GONE);
    }

    private void download() {
        // The request's video_name also names the saved file; success and failure only show a
        // toast.
        ImageDownloader.download(this, video.videoUrl, video.video_name, new ImageDownloader.DownloadCallback() {
            @Override
            public void onDownloaded(String filePath, String fileName) {
                AppUtils.showToast(VideoResultActivity.this, getString(R.string.video_saved));
            }

            @Override
            public void onError(String errorMessage) {
                AppUtils.showToast(VideoResultActivity.this, getString(R.string.video_save_failed));
            }
        });
    }

    /** Sends the video to the app of packageName, or to the one the user chooses (null). */
    private void share(String packageName) {
        withLocalCopy(file -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/mp4");
            // Other apps cannot read cache files directly, so the Intent carries a content Uri
            // from the FileProvider authority, and the read grant flag lets the receiver open it.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "mobi.miveza.dalnotro.provider", file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // setPackage targets a single app. If that app is missing, startActivity throws
                // ActivityNotFoundException, which is shown as a toast.
                if (packageName != null) {
                    startActivity(intent.setPackage(packageName));
                } else {
                    // A null title gives the system chooser its default heading.
                    startActivity(Intent.createChooser(intent, null));
                }
            } catch (ActivityNotFoundException e) {
                AppUtils.showToast(this, getString(R.string.video_app_not_installed));
            }
        });
    }

    /** Hands the video, downloaded once into the cache, to action on the main thread. */
    private void withLocalCopy(Consumer<File> action) {
        // The cache name comes from video_name, so two requests with the same name share one file.
        File file = new File(new File(getCacheDir(), "videos"), video.video_name + ".mp4");
        // length() is 0 for a missing file, so only a finished download is reused. Writes in
        // progress go to a separate .part file.
        if (file.length() > 0) {
            action.accept(file);
            return;
        }
        // A new client for each call. The request runs asynchronously, and both callbacks run off
        // the main thread.
        new OkHttpClient().newCall(new Request.Builder().url(video.videoUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppUtils.showToast(VideoResultActivity.this, getString(R.string.video_save_failed));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Copying into a .part file and renaming it only after a full copy means a broken
                // download never leaves a non-empty file that the length check would accept as
                // complete.
                File part = new File(file.getPath() + ".part");
                // Creates cache/videos on first use.
                file.getParentFile().mkdirs();
                // try-with-resources closes the response and both streams even when the status
                // check throws.
                try (Response r = response; InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    // A non-2xx status takes the same failure path as a network error.
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KiB chunks until read returns -1 at end of stream.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    // Uses the failure callback. The leftover .part file is overwritten by the
                    // next attempt because FileOutputStream truncates.
                    onFailure(call, e);
                    return;
                }
                part.renameTo(file);
                // The action starts an activity, so it is posted to the UI thread.
                runOnUiThread(() -> action.accept(file));
            }
        });
    }
}
