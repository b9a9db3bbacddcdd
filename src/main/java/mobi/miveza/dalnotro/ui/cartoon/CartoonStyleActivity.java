/*
 * Shows the cartoon styles held in the static list CartoonResultActivity.sharedCartoons as a
 * two-column grid. When that list is null or empty, Firebase Remote Config is fetched first and
 * the grid is built in the completion callback; otherwise the grid is built at once. For each
 * enabled style, the before and after thumbnails are loaded as bitmaps into the style objects.
 * Tapping a style opens the premium screen when it is locked, or else opens the preview screen
 * (when an image URI came in) or the library screen, passing the style name. Premium state is
 * re-read on every resume; it hides the ads for premium users and otherwise creates a banner once,
 * which the pause and destroy callbacks pause and destroy.
 */
package mobi.miveza.dalnotro.ui.cartoon;

import app.adapter.CartoonThumbAdapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import app.base.BaseActivity;

import session.SessionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import listeners.ConfigFetchListener;

import databinding.ActivityCartoonStyleBinding;

import java.util.ArrayList;
import java.util.logging.Logger;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.CartoonAI;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.ui.library.Library2Activity;

import app.media.AppUtils;
import app.media.ItemClickSupport;

public class CartoonStyleActivity extends BaseActivity {

    public final Logger logger = Logger.getLogger(CartoonStyleActivity.class.getName());
    public ActivityCartoonStyleBinding binding;
    public CartoonThumbAdapter styleAdapter;
    public Premium premium;
    public AdView bannerAd;
    /**
     * Static, so the value outlives this screen and is shared by later instances; it is set from
     * the "premium_ai" config key, and only the value "show" locks premium styles, so while it is
     * empty nothing is locked.
     */
    public static String premiumMode = "";
    /**
     * The layout listener fires on every layout pass and is never removed; this flag limits the
     * banner setup to the first pass.
     */
    public boolean bannerAdded = false;
    /**
     * Null when the intent has no "image_uri" extra; this decides which screen a tapped style
     * opens.
     */
    public String imageUri = null;

    public FirebaseAnalytics analytics;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("a03_Cartoon_Style", new Bundle());
        logger.info("cartoonAISelected:" + null);

        binding = ActivityCartoonStyleBinding.inflate(getLayoutInflater());
        ConstraintLayout rootView = binding.getRoot();
        setContentView(rootView);

        Intent dataIntent = getIntent();
        imageUri = dataIntent.getStringExtra("image_uri");

        binding.adViewContainer.setVisibility(AppUtils.showBannerAds ? View.VISIBLE : View.GONE);
        // 90 dp on tablets and 60 dp otherwise, converted to pixels before it is set as the
        // container height.
        binding.adViewContainer.getLayoutParams().height = AppUtils.dpToPx(AppUtils.isTablet ? 90 : 60);
        binding.adViewContainer.requestLayout();
        binding.llHomePremium.setOnClickListener(view -> goPremium(view));

        ArrayList<CartoonAI> cartoonAIS = CartoonResultActivity.sharedCartoons;
        if (cartoonAIS == null || cartoonAIS.size() == 0) {
            // Styles are not loaded yet: fetch the remote config before showing them
            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
            configSettings.setFetchTimeoutInSeconds(30L);
            FirebaseRemoteConfigSettings configSettings1 = configSettings.build();
            firebaseRemoteConfig.setConfigSettingsAsync(configSettings1);
            firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
                logger.info("00.fetch config from firebase completed " + task.isComplete() + "," + task.isSuccessful());
                if (task.isSuccessful()) {
                    // Only a successful fetch changes premiumMode; a failed one keeps the old
                    // value, which starts out empty.
                    premiumMode = firebaseRemoteConfig.getString("premium_ai");
                    logger.info("00.premiumMode changed to " + premiumMode);
                }
                // populateStyles iterates sharedCartoons directly, so that list must be set by the
                // time it is called.
                ConfigFetchListener.readStyles(firebaseRemoteConfig);
                // Runs whether the fetch succeeded or not, so styles still show with the previous
                // premiumMode; a screen destroyed meanwhile shows nothing.
                if (!isDestroyed()) populateStyles();
            });
        } else {
            // No fetch happens here, so premiumMode keeps whatever an earlier instance stored.
            populateStyles();
        }

        binding.imgBack.setOnClickListener(view -> finish());
    }

    public final void populateStyles() {
        // Disabled styles are skipped only when loading thumbnails; the full list, disabled
        // entries included, still goes to the adapter.
        for (CartoonAI cartoonAI : CartoonResultActivity.sharedCartoons) {
            if (!cartoonAI.isEnable()) {
                continue;
            }

            // Glide.with(this) ties the request to this activity's lifecycle; the bitmap arrives
            // asynchronously through the target, after this loop has finished.
            final RequestBuilder<Bitmap> afterImage = Glide.with(this)
                    .asBitmap()
                    .load(cartoonAI.getThumb().getAfter());
            afterImage.into(new AfterThumbTarget(cartoonAI));

            // before image
            final RequestBuilder<Bitmap> beforeImage = Glide.with(this)
                    .asBitmap()
                    .load(cartoonAI.getThumb().getBefore());
            beforeImage.into(new BeforeThumbTarget(cartoonAI));
        }

        styleAdapter = new CartoonThumbAdapter(this, CartoonResultActivity.sharedCartoons, "cartoon_style");
        binding.rvCartoonStyle.setAdapter(styleAdapter);
        binding.rvCartoonStyle.setLayoutManager(new GridLayoutManager(this, 2));
        styleAdapter.notifyDataSetChanged();

        // The click position is used as an index into sharedCartoons, the same list the adapter
        // was given.
        ItemClickSupport.get(binding.rvCartoonStyle).setOnItemClickListener((recyclerView, position, v) -> {
            // Premium styles are locked for free users while premium mode is "show"
            if (premium == null && CartoonResultActivity.sharedCartoons.get(position).isPremium() && premiumMode.equals("show")) {
                goPremium(null);
                return;
            }
            CartoonAI selected = CartoonResultActivity.sharedCartoons.get(position);
            String styleId = selected.getName();

            // Without an incoming image, the library screen is opened and receives the thumb URLs
            // when the style has a thumb.
            Intent intent = new Intent(CartoonStyleActivity.this, Library2Activity.class);

            if (imageUri != null) {
                // With an incoming image, the preview screen is opened instead and gets the URI
                // but no thumb extras.
                intent = new Intent(CartoonStyleActivity.this, CartoonPreviewActivity.class);
                intent.putExtra("image_uri", imageUri);
            } else if(selected.getThumb() != null){
                intent.putExtra("thumb_after",selected.getThumb().getAfter());
                intent.putExtra("thumb_before",selected.getThumb().getBefore());
            }

            intent.putExtra("style", styleId);
            startActivity(intent);
        });
    }

    @Override
    public final void onDestroy() {
        // Null when onResume never created a banner, as happens for a premium user.
        BaseAdView bannerView = this.bannerAd;
        if (bannerView != null) {
            bannerView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        BaseAdView bannerView = this.bannerAd;
        if (bannerView != null) {
            bannerView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Re-read on every resume, so a purchase made on another screen takes effect on return.
        premium = SessionManager.getInstance().getPremium();
        // Null until populateStyles has run, for example while the config fetch is still pending.
        if (styleAdapter != null) {
            styleAdapter.setPremium(premium);
            styleAdapter.notifyDataSetChanged();
        }

        if (premium != null) {
            // An already-created banner is only hidden here; it stays alive until onDestroy.
            binding.adViewContainer.setVisibility(View.GONE);
            binding.llHomePremium.setVisibility(View.GONE);
        } else {
            if (bannerAd == null) {
                // The first resume without premium creates the ad and adds it to the container;
                // later resumes take the else branch and only resume it.
                bannerAd = new AdView(this);
                binding.adViewContainer.addView(bannerAd);
                binding.adViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (!bannerAdded) {
                            bannerAdded = true;
                            // The size is set only inside the layout callback, so it runs after
                            // the container has been laid out.
                            AppUtils.setBannerAdSize(CartoonStyleActivity.this, binding.adViewContainer, bannerAd);
                            bannerAd.setLayoutParams(new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));

                            bannerAd.setAdUnitId(getString(R.string.cartoon_banner_ad_unit_id));
                            AdRequest adRequest = new AdRequest.Builder().build();
                            bannerAd.loadAd(adRequest);
                            bannerAd.setOnPaidEventListener(adValue -> {
                                Bundle bundle = new Bundle();
                                // The paid value comes in micros of the currency unit; for
                                // example, 2500 micros is logged as 0.0025.
                                bundle.putDouble("value", (double) adValue.getValueMicros() / 1000000d);
                                bundle.putInt("precision", adValue.getPrecisionType());
                                bundle.putString("currency", adValue.getCurrencyCode());
                                bundle.putString("media_source", "admob");

                                analytics.logEvent("a01_cartoon_banner", bundle);
                            });

                        }
                    }
                });
            } else {
                bannerAd.resume();
            }
        }
    }
}
