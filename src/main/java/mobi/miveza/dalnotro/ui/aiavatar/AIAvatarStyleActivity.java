/*
 * Shows a two-column grid of headshot styles, optionally split into "all" plus two category tabs,
 * and opens the next screen for the style the user taps. onCreate builds the per-category lists
 * from AppUtils.headshotStyles and picks the starting tab. selectTab highlights a tab and hands
 * its list to showStyles, which rebuilds the adapter and click handling. onResume refreshes the
 * premium state, which the tap handler reads to enforce the free usage limit, and for free users
 * sets up a banner through either AdMob or AdManager. openStyle routes to a preview screen when an
 * image URI was passed in, otherwise to the library screen.
 */
package mobi.miveza.dalnotro.ui.aiavatar;

import app.adapter.StyleAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.media.AppUtils;
import app.media.ItemClickSupport;
import app.media.ClickDebouncer;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.CartoonAI;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.ui.library.LibraryActivity;

import session.SessionManager;

import consent.ConsentManager;

import app.media.AdManager;

import ads.AdFormat;

import app.ui.binding.AiAvatarStyleBinding;

import app.base.BaseActivity;

public class AIAvatarStyleActivity extends BaseActivity {

    Logger logger = Logger.getLogger(AIAvatarStyleActivity.class.getName());

    private FirebaseAnalytics analytics;

    private AiAvatarStyleBinding binding;

    private CartoonAI cartoonAISelected = null;

    private StyleAdapter styleAdapter;
    /**
     * Null means a free user. This is reloaded on every onResume and read by the grid tap handler,
     * so a purchase made on the premium screen takes effect when the user returns.
     */
    private Premium premium;
    private AdView adView;
    /**
     * Set on the first global layout pass so that ad sizing and loading run only once, even though
     * the layout listener stays registered and fires on later passes.
     */
    private boolean adLaidOut = false;
    private Integer numberOfUpscaleImage = 0;
    private Integer numberOfUpscaleImageLast = numberOfUpscaleImage;
    /**
     * Holds the "image_uri" intent extra; whether it is null decides which screen openStyle
     * launches.
     */
    private String imageUri = null;

    /**
     * Each call replaces the adapter and layout manager. The click listener captures this call's
     * list, so a tapped position always indexes the list of the currently selected tab.
     */
    private void showStyles(List<CartoonAI> cartoons) {

        styleAdapter = new StyleAdapter(this, cartoons);
        binding.cartoonStyleList.setAdapter(styleAdapter);
        binding.cartoonStyleList.setLayoutManager(new GridLayoutManager(this, 2));

        ItemClickSupport.get(binding.cartoonStyleList).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                // Uses the same "_ALL_STYLE" counter that onResume passes to the adapter. For
                // example, with a limit of 3 and a count of 3, a free user is sent to the premium
                // screen. A limit of 0 turns the gate off.
                Integer usedCount = SessionManager.getInstance().getUsageCount("_ALL_STYLE");
                // Free users who reached the style limit are sent to the premium screen
                if (premium == null && AppUtils.cartoonLimitUse > 0 && usedCount >= AppUtils.cartoonLimitUse) {
                    openPremium("aiavatar_style_limit");
                } else {
                    AIAvatarStyleActivity.this.openStyle(cartoons.get(position));
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        analytics.logEvent("AIAvatar_Style", bundle);

        logger.info("cartoonAISelected:" + cartoonAISelected);

        binding = AiAvatarStyleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // May be null when the caller did not pass an image; openStyle handles that case.
        imageUri = getIntent().getStringExtra("image_uri");
        String category = getIntent().getStringExtra("category");

        // Space is reserved before any ad loads: 90dp on tablets and 60dp otherwise, or the
        // container is hidden when banners are off.
        binding.adViewContainer.setVisibility(AppUtils.showBannerAds ? View.VISIBLE : View.GONE);
        binding.adViewContainer.getLayoutParams().height = AppUtils.dpToPx(AppUtils.isTablet ? 90.0F : 60.0F);
        binding.adViewContainer.requestLayout();

        binding.llHomePremium.setOnClickListener(v -> {
            AIAvatarStyleActivity.this.onUpgradeBannerClick(v);
        });

        binding.llGoPremium.setOnClickListener(v -> {
            AIAvatarStyleActivity.this.onUpgradeButtonClick(v);
        });

        binding.imgBack.setOnClickListener(v -> {
            AIAvatarStyleActivity.this.onExitClick(v);
        });

        // Tabs appear only when there are at least two categories, and only the first two are
        // used; any others are reached only through "all".
        if (AppUtils.headshotCategories.size() >= 2) {
            List<CartoonAI> cartoonStyles1 = new ArrayList<>();
            List<CartoonAI> cartoonStyles2 = new ArrayList<>();

            // Matching uses substring containment, so one style can land in both lists. For
            // example, a category "business,casual" matches both "business" and "casual".
            for (CartoonAI cartoon : AppUtils.headshotStyles) {
                if (cartoon.getCategory() != null && cartoon.getCategory().contains(AppUtils.headshotCategories.get(0).getCategory())) {
                    cartoonStyles1.add(cartoon);
                }

                if (cartoon.getCategory() != null && cartoon.getCategory().contains(AppUtils.headshotCategories.get(1).getCategory())) {
                    cartoonStyles2.add(cartoon);
                }
            }

            binding.tabAllStyle.setOnClickListener(v -> {
                AIAvatarStyleActivity.this.onAllTabClick(v);
            });

            binding.tabStyle1.setText(AppUtils.headshotCategories.get(0).getName());
            binding.tabStyle2.setText(AppUtils.headshotCategories.get(1).getName());

            binding.tabStyle1.setOnClickListener(v -> {
                AIAvatarStyleActivity.this.onTab1Click(cartoonStyles1, v);
            });

            binding.tabStyle2.setOnClickListener(v -> {
                AIAvatarStyleActivity.this.onTab2Click(cartoonStyles2, v);
            });

            // The starting tab needs an exact match on the category extra, unlike the substring
            // test used to fill the lists. Any other value, or none, opens "all".
            if(category != null && category.equals(AppUtils.headshotCategories.get(0).getCategory())){
                selectTab("tab1", cartoonStyles1);
            } else if (category != null && category.equals(AppUtils.headshotCategories.get(1).getCategory())) {
                selectTab("tab2", cartoonStyles2);
            } else {
                selectTab("all", AppUtils.headshotStyles);
            }
        } else {
            // With fewer than two categories, the tab row is hidden and the full list is shown.
            binding.llTabStyle.setVisibility(View.GONE);
            selectTab("all", AppUtils.headshotStyles);
        }
    }

    private void onUpgradeBannerClick(View v) {
        openPremium("aiavatar_style");
    }

    private void onUpgradeButtonClick(View v) {
        openPremium("aiavatar_style");
    }

    private void onExitClick(View v) {
        Bundle bundle = new Bundle();
        analytics.logEvent("AIAvatar_Style_Exit", bundle);
        finish();
    }

    private void onAllTabClick(View v) {
        selectTab("all", AppUtils.headshotStyles);
    }

    private void onTab1Click(List<CartoonAI> cartoonStyles1, View v) {
        selectTab("tab1", cartoonStyles1);
    }

    private void onTab2Click(List<CartoonAI> cartoonStyles2, View v) {
        selectTab("tab2", cartoonStyles2);
    }

    /**
     * An unrecognised tab name leaves the highlights unchanged but still shows the given styles.
     */
    private void selectTab(String tab, List<CartoonAI> styles) {
        if (tab.equals("all")) {
            binding.tabAllStyle.setBackground(getDrawable(R.drawable.bg_border_gradient_2));
            binding.tabStyle1.setBackgroundResource(R.color.transparent);
            binding.tabStyle2.setBackgroundResource(R.color.transparent);
        } else if (tab.equals("tab1")) {
            binding.tabAllStyle.setBackgroundResource(R.color.transparent);
            binding.tabStyle1.setBackground(getDrawable(R.drawable.bg_border_gradient_2));
            binding.tabStyle2.setBackgroundResource(R.color.transparent);
        } else if (tab.equals("tab2")) {
            binding.tabAllStyle.setBackgroundResource(R.color.transparent);
            binding.tabStyle1.setBackgroundResource(R.color.transparent);
            binding.tabStyle2.setBackground(getDrawable(R.drawable.bg_border_gradient_2));
        }

        showStyles(styles);
    }

    @Override
    protected void onResume() {
        super.onResume();

        premium = SessionManager.getInstance().getPremium();

        if (premium != null) {
            binding.bottomContainer.setVisibility(View.GONE);
            binding.llHomePremium.setVisibility(View.GONE);

            // The adapter already exists here, since onCreate always selects a tab. Premium state
            // is pushed to it so it can re-render its items.
            if (styleAdapter != null) {
                styleAdapter.setPremium(premium);
            }
        } else {
            Integer usedStyles = SessionManager.getInstance().getUsageCount("_ALL_STYLE");

            if (styleAdapter != null) {
                // Free users' adapter receives the current usage count.
                styleAdapter.setAdCount(usedStyles);
            }

            if (AppUtils.useAdMob) {
                // Without consent, onResume returns before any ad work; a later resume tries
                // again.
                if (!ConsentManager.getInstance().canRequestAds()) {
                    return;
                }

                // The banner is created once and reused; later resumes only restart it after
                // onPause paused it.
                if (adView != null) {
                    adView.resume();
                } else {
                    adView = new AdView(AIAvatarStyleActivity.this);
                    binding.adViewContainer.addView(adView);
                    binding.adViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The work is deferred to layout so the container has a measured size
                            // when the banner size is chosen from it.
                            if (!adLaidOut) {
                                adLaidOut = true;

                                AppUtils.setBannerAdSize(AIAvatarStyleActivity.this, binding.adViewContainer, adView);
                                adView.setLayoutParams(new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.WRAP_CONTENT,
                                        FrameLayout.LayoutParams.WRAP_CONTENT,
                                        Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
                                adView.setAdUnitId(getString(R.string.cartoon_banner_ad_unit_id));

                                AdRequest adRequest = new AdRequest.Builder()
                                        .build();

                                adView.loadAd(adRequest);

                                // Each paid impression is forwarded to reportPaidEvent for revenue
                                // logging.
                                adView.setOnPaidEventListener(adValue ->
                                        reportPaidEvent(adValue)
                                );
                            }
                        }
                    });
                }
            } else {
                // In the AppLovin path, every resume requests a banner, and the callback adds the
                // returned view to the container.
                AdManager.getInstance().loadBanner(this, getString(R.string.applovin_cartoon_banner_ad_unit_id), maxAdView -> {
                    addAdView(maxAdView);
                });
            }
        }
    }

    /**
     * Revenue is attributed to the AdMob banner unit id and the BANNER format.
     */
    private void reportPaidEvent(AdValue adValue) {
        AppUtils.logAdRevenue(analytics,
                getString(R.string.cartoon_banner_ad_unit_id),
                adValue,
                AdFormat.BANNER);
    }

    private void addAdView(MaxAdView adView) {
        binding.adViewContainer.addView(adView);
    }

    @Override
    public void onPause() {
        // Only the AdMob banner is paused here; it is null in the AppLovin path.
        if (adView != null) {
            adView.pause();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the AdMob banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    private void openStyle(CartoonAI cartoonAIS) {
        // Drops taps that arrive too soon after the previous one, so a double tap cannot start two
        // screens.
        if (ClickDebouncer.isClickTooFast()) {
            return;
        }

        String style = cartoonAIS.getName();

        // The library screen is the default target. When an image URI exists, the preview screen
        // is used instead and receives that URI. Both get the style name and feature "aiavatar".
        Intent intent = new Intent(AIAvatarStyleActivity.this, LibraryActivity.class);
        if (imageUri != null) {
            intent = new Intent(AIAvatarStyleActivity.this, AIAvatarPreviewActivity.class);
            intent.putExtra("image_uri", imageUri);
        }
        intent.putExtra("style", style);
        intent.putExtra("feature", "aiavatar");
        startActivity(intent);
    }
}
