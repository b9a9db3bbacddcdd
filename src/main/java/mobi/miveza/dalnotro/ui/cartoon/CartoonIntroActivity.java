/*
 * Shows the intro of one style named by the caller, then hands off to the gallery with the same
 * style and feature. onCreate reads the extras and falls back to defaultFeature when no feature
 * comes. It logs an Intro_ event named after the feature, then looks the style up with findStyle
 * to fill the name and pictures. Subclasses change only defaultFeature and titleRes. The static
 * findStyle is also used by CartoonPreviewActivity.
 */
package mobi.miveza.dalnotro.ui.cartoon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import app.base.BaseActivity;
import app.media.AppUtils;
import app.ui.binding.CartoonIntroBinding;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.CartoonAI;
import mobi.miveza.dalnotro.ui.library.LibraryActivity;

/**
 * The intro of a cartoon style picked on the home screen's Cartoon tab: the style's before and
 * after pictures, its name and tips for a good photo; "select photo" opens the gallery
 * (LibraryActivity) for the feature with the style. Extras in: "style" (a style name), "feature".
 * AIAvatarIntroActivity is the same screen for the AI avatar styles.
 */
public class CartoonIntroActivity extends BaseActivity {
    protected CartoonIntroBinding binding;
    protected FirebaseAnalytics analytics;
    protected String style;
    protected String feature;

    /** The feature when the caller names none. */
    protected String defaultFeature() {
        return "cartoon";
    }

    /** The screen's title. */
    protected int titleRes() {
        return R.string.cartoon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        binding = CartoonIntroBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        style = getIntent().getStringExtra("style");
        feature = getIntent().getStringExtra("feature");
        // From here on feature is never null, so the event name and findStyle's list choice always
        // have a value; with no extra the event is Intro_cartoon.
        if (feature == null) feature = defaultFeature();
        analytics.logEvent("Intro_" + feature, new Bundle());

        binding.tvResultHeader.setText(getString(titleRes()));
        binding.textView2.setText(getString(R.string.select_photo));
        binding.tvIntro1.setText(getString(R.string.intro_tip_face));
        binding.tvIntro4.setText(getString(R.string.intro_tip_light));
        CartoonAI cartoon = findStyle(style, feature);
        if (cartoon != null) {
            binding.tvAIAvatar.setText(cartoon.getStyleName());
            // Without a thumb pair, only the after view gets a picture (the style's icon), and the
            // before view keeps what the layout gives it.
            if (cartoon.getThumb() != null) {
                Glide.with(this).load(cartoon.getThumb().getBefore()).into(binding.imageView14);
                Glide.with(this).load(cartoon.getThumb().getAfter()).into(binding.imageView16);
            } else {
                Glide.with(this).load(cartoon.getIcon()).into(binding.imageView16);
            }
        } else {
            // A style not found in the list still shows its raw name as the title.
            binding.tvAIAvatar.setText(style);
        }

        binding.imgBack.setOnClickListener(v -> finish());
        binding.btnSelectPhoto.setOnClickListener(this::onSelectPhoto);
    }

    private void onSelectPhoto(View v) {
        openLibrary(this, style, feature);
    }

    /** Opens the gallery for the feature; the picked photo goes on to the style's preview. */
    public static void openLibrary(BaseActivity activity, String style, String feature) {
        Intent intent = new Intent(activity, LibraryActivity.class);
        intent.putExtra("feature", feature);
        intent.putExtra("style", style);
        activity.startActivity(intent);
        // Slides the gallery in from the right while this screen stays still.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
    }

    /** The style of that name in the feature's remote list (cartoon, hairstyle, else AI avatar). */
    public static CartoonAI findStyle(String name, String feature) {
        // Any feature other than cartoon or hairstyle, such as an AI avatar one, searches
        // AppUtils.headshotStyles.
        List<CartoonAI> styles = "cartoon".equals(feature) ? AppUtils.filterStyles
                : "hairstyle".equals(feature) ? AppUtils.hairStyles : AppUtils.headshotStyles;
        // Linear scan where the first style whose name equals the argument wins. Entries with a
        // null name are skipped, and a null argument never matches, so the result is then null.
        for (CartoonAI cartoon : styles) {
            if (cartoon.getName() != null && cartoon.getName().equals(name)) return cartoon;
        }
        return null;
    }
}
