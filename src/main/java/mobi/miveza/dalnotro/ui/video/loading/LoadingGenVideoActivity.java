/*
 * Drives one AI video job from picking a video to showing the result. onCreate reads the style,
 * subscribes to VideoRequestWatcher and, on a fresh start, opens the system content picker.
 * onVideoPicked uploads through VideoManager and keeps the returned request id, and
 * onRequestChanged reacts only to updates for that id. The id is the only state kept across
 * recreation: onSaveInstanceState saves it, and after a restore the session's stored requests are
 * replayed so an outcome reached while the screen was gone is still handled.
 */
package mobi.miveza.dalnotro.ui.video.loading;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.base.BaseActivity;
import app.media.AppUtils;
import app.media.StringUtils;
import app.media.ThumbnailLoader;
import app.ui.binding.ProcessGenAiVideoBinding;
import jp.wasabeef.glide.transformations.BlurTransformation;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.GetVideoRequest;
import mobi.miveza.dalnotro.model.VideoAI;
import mobi.miveza.dalnotro.ui.video.recently.RecentlyCreateVideoActivity;
import mobi.miveza.dalnotro.ui.video.result.VideoResultActivity;
import session.SessionManager;
import video2.VideoManager;
import watcher.VideoRequestWatcher;

/**
 * The AI video wait screen. The user picks a video; it goes to the server in the chosen style
 * (extra VideoAI, under VideoAI's class name) and the screen waits while VideoManager polls:
 * done opens VideoResultActivity, failed says so and closes. Back or "notify me" leave the job
 * running; the home tab's processing strip and RecentlyCreateVideoActivity show it.
 */
public class LoadingGenVideoActivity extends BaseActivity {
    /**
     * Bundle key that carries requestId across recreation.
     */
    private static final String STATE_REQUEST_ID = "request_id";

    private ProcessGenAiVideoBinding binding;
    private VideoAI videoAI;
    /** The id of the request this screen waits for; 0 until the video is sent. */
    private long requestId;

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity starts; the picker returns a null Uri when the user backs out.
     */
    private final ActivityResultLauncher<String> pickVideo =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::onVideoPicked);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ProcessGenAiVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Without a style there is nothing to send, so the screen closes, and the early return
        // leaves every listener below unset.
        videoAI = (VideoAI) getIntent().getSerializableExtra(VideoAI.class.getName());
        if (videoAI == null) {
            finish();
            return;
        }
        Glide.with(this).load(videoAI.getIcon()).into(binding.imageVideoAfter);
        // The same icon again, blurred with radius 25 and sampling 3, as the backdrop.
        Glide.with(this).load(videoAI.getIcon()).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(binding.bgBlur);
        binding.imgBack.setOnClickListener(v -> finish());
        binding.btnNotify.setOnClickListener(v -> {
            startActivity(new Intent(this, RecentlyCreateVideoActivity.class));
            finish();
        });
        // Every request update goes through onRequestChanged, which drops the ones for other ids.
        VideoRequestWatcher.getInstance().observe(this, this::onRequestChanged);

        // Only a fresh start opens the picker. If the picker was open when the activity was
        // recreated, its result goes to the re-registered launcher and onVideoPicked runs then.
        if (savedInstanceState == null) {
            pickVideo.launch("video/*");
        } else {
            // Zero means the video was not sent before the state was saved, so no stored request
            // matches and the screen just waits.
            requestId = savedInstanceState.getLong(STATE_REQUEST_ID);
            // The request may have ended while the screen was away.
            for (GetVideoRequest request : SessionManager.getInstance().getVideoRequests()) {
                if (request.id == requestId) {
                    onRequestChanged(request);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(STATE_REQUEST_ID, requestId);
    }

    private void onVideoPicked(Uri uri) {
        // Both a cancelled pick (null Uri) and a Uri with no resolvable file path close the
        // screen.
        String path = uri == null ? null : AppUtils.getPathFromUri(this, uri);
        if (path == null) {
            finish();
            return;
        }
        ThumbnailLoader.loadThumbnail(this, path, binding.imageVideoBefore);
        // Keeps only the id of the request that uploadVideo returns; updates for any other request
        // are ignored from here on.
        requestId = VideoManager.getInstance().uploadVideo(videoAI, path).id;
    }

    private void onRequestChanged(GetVideoRequest request) {
        // Ignores updates that arrive before an id exists, updates for other requests, and updates
        // after the screen has started closing, so a late second update cannot open the result
        // screen twice.
        if (requestId == 0 || request.id != requestId || isFinishing()) {
            return;
        }
        if (request.isCreated) {
            Intent intent = new Intent(this, VideoResultActivity.class);
            // The whole request is passed as a Serializable extra under its class name, which is
            // the key VideoResultActivity reads.
            intent.putExtra(GetVideoRequest.class.getName(), request);
            startActivity(intent);
            finish();
        } else if (StringUtils.isEmpty(request.video_name) && !VideoManager.getInstance().isUploading(request)) {
            AppUtils.showToast(this, getString(R.string.video_failed));
            finish();
        }
    }
}
