/*
 * Looks up the chosen style through CartoonIntroActivity.findStyle and picks one preview: the
 * thumb's after image, or else the style's icon. A preview ending in .mp4 plays in the video view
 * and hides the header image; anything else loads through Glide and hides the video view. The
 * select button hands the style and feature on to CartoonIntroActivity.openLibrary, and onDestroy
 * releases the player.
 */
package mobi.miveza.dalnotro.ui.hairstyle;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.base.BaseActivity;
import app.ui.binding.ActivityHairStyleIntroBinding;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.CartoonAI;
import mobi.miveza.dalnotro.ui.cartoon.CartoonIntroActivity;
import player.VideoPlayerListener;

/**
 * The intro of a hairstyle: the style's preview (its after picture, or its video when the preview
 * is one, playing muted in a loop) and name; "select photo" opens the gallery (LibraryActivity)
 * for the feature with the style. Extras in: "style" (a style name), "feature" ("hairstyle").
 */
public class HairStyleIntroActivity extends BaseActivity {
    private ActivityHairStyleIntroBinding binding;
    private String style;
    private String feature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAnalytics.getInstance(this).logEvent("Intro_hairstyle", new Bundle());
        binding = ActivityHairStyleIntroBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        style = getIntent().getStringExtra("style");
        feature = getIntent().getStringExtra("feature");
        // A missing feature falls back to "hairstyle", so findStyle and the library always get
        // one.
        if (feature == null) feature = "hairstyle";

        binding.tvResultHeader.setText(getString(R.string.hair_style));
        binding.textView2.setText(getString(R.string.select_photo));
        CartoonAI cartoon = CartoonIntroActivity.findStyle(style, feature);
        // Null when no style matches. The header then keeps its layout image and no load starts.
        String preview = cartoon == null ? null
                : cartoon.getThumb() != null ? cartoon.getThumb().getAfter() : cartoon.getIcon();
        // Only the file ending decides between video and image.
        if (preview != null && preview.endsWith(".mp4")) {
            binding.headerImage.setVisibility(View.GONE);
            binding.video.setVisibility(View.VISIBLE);
            binding.video.setListener(new VideoPlayerListener() {
                @Override
                public void onPrepared() {
                    // Playback starts once the source is prepared, not when it is set.
                    binding.video.start();
                }

                @Override
                public void onError(Exception e) {
                    // On a failed video the view is hidden, and the header image is already
                    // hidden, so no preview shows.
                    binding.video.setVisibility(View.GONE);
                }

                @Override
                public void onCompleted() {
                }
            });
            binding.video.setLooping(true);
            // Muted, with both channels at zero.
            binding.video.setVolume(0f, 0f);
            binding.video.setDataSource(this, Uri.parse(preview));
        } else {
            binding.video.setVisibility(View.GONE);
            if (preview != null) Glide.with(this).load(preview).into(binding.headerImage);
        }

        binding.imgBack.setOnClickListener(v -> finish());
        binding.btnSelectPhoto.setOnClickListener(v -> CartoonIntroActivity.openLibrary(this, style, feature));
    }

    @Override
    protected void onDestroy() {
        // Releases the player even when the image branch ran and no video was ever set.
        binding.video.release();
        super.onDestroy();
    }
}
