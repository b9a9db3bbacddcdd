/*
 * Save bottom sheet that asks how to save, opened expanded in immersive full screen. The
 * constructor picks the visible buttons: none when showSaveText is true, otherwise the pair
 * selected by AppUtils.actionButtonNew. With useStillExit it adds an exit link and, for
 * non-premium users, may load a native ad from one of two networks chosen by AppUtils.useAdMob.
 * Callers reach the buttons through the getters and attach their own click handling, and
 * setWaitingVisible puts both watch-ad buttons into a loading state. The exit link logs an
 * analytics event named from source and finishes the host activity.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.view.ButtonGradient;
import mobi.miveza.dalnotro.ui.view.ButtonSecondary;

import session.SessionManager;

import app.media.AppUtils;

import app.media.AdManager;
import ads.MaxAdListener;

import ads.AdFormat;

/**
 * Save sheet holding two button pairs, chosen from AppUtils.actionButtonNew at construction. Pair A is
 * premiumButton and secondaryWatchAdButton, shown to non-pro users. Pair B is
 * secondaryPremiumButton and gradientWatchAdButton, shown to pro users.
 */
public class SaveChooserDialog extends BottomSheetDialog {

    private ButtonGradient gradientWatchAdButton;
    private ButtonSecondary secondaryPremiumButton;
    private AdView adView;
    private ButtonSecondary secondaryWatchAdButton;
    private ButtonGradient premiumButton;
    private TextView waitWatchAdText;
    private TextView stillExitText;
    private TextView saveText;
    private FrameLayout adFrame;
    TemplateView admobTemplateView;
    private CardView nativeAdCard;
    FrameLayout applovinAdContainer;
    private TextView titleText;
    private View closeButton;
    private String sourceTag = "";
    /**
     * Created in the constructor and used only for the exit-link event.
     */
    private FirebaseAnalytics analytics;

    /**
     * useStillExit and showSaveText are unboxed, so a null for either one throws. The context must
     * be an Activity for the exit link to work.
     */
    public SaveChooserDialog(@NonNull Context context, FrameLayout adFrame, TextView titleText, AdView adView, Boolean useStillExit, Boolean showSaveText, String source) {
        super(context, R.style.SheetDialog);
        this.adFrame = adFrame;
        this.titleText = titleText;
        this.adView = adView;

        // The content is set before the findViewById calls below, which look views up inside it.
        setContentView(R.layout.bottom_sheet_choose_save);

        getBehavior().setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);

        analytics = FirebaseAnalytics.getInstance(context);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        applovinAdContainer = findViewById(R.id.adsApplovinNative);
        admobTemplateView = findViewById(R.id.my_template);

        //A
        secondaryWatchAdButton = findViewById(R.id.btnSaveWatchAd);
        premiumButton = findViewById(R.id.btnSavePro);

        //B
        gradientWatchAdButton = findViewById(R.id.btnSaveWatchAd2);
        secondaryPremiumButton = findViewById(R.id.btnSavePro2);

        waitWatchAdText = findViewById(R.id.tvSaveWaitWatchAd);
        stillExitText = findViewById(R.id.tvStillExit);
        saveText = findViewById(R.id.tvSave);

        nativeAdCard = findViewById(R.id.cvNativeAd);
        closeButton = findViewById(R.id.imgSaveClose);
        closeButton.setOnClickListener(v -> dismiss());

        // Action A:
        premiumButton.setTitle(context.getString(R.string.pro_save));
        secondaryWatchAdButton.setTitle(context.getString(R.string.save));

        // Action B:
        secondaryPremiumButton.setTitle(context.getString(R.string.pro_save));
        gradientWatchAdButton.setTitle(context.getString(R.string.save));

        sourceTag = source;

        if (useStillExit) {
            stillExitText.setVisibility(View.VISIBLE);

            // Premium users never get the native card. Free users get it only when
            // AppUtils.discardShowNative is exactly "show"; with useStillExit false, the card
            // keeps its layout visibility.
            if (SessionManager.getInstance().getPremium() != null) {
                nativeAdCard.setVisibility(View.GONE);
            } else {
                if (AppUtils.discardShowNative != null && !AppUtils.discardShowNative.isEmpty() && AppUtils.discardShowNative.equals("show")) {
                    // Card visibility follows AppUtils.nativeAdEnabled, but the ad request is sent
                    // either way.
                    nativeAdCard.setVisibility(AppUtils.nativeAdEnabled ? View.VISIBLE : View.GONE);

                    loadNativeAd();
                }
            }
        }

        // With showSaveText, all four buttons are hidden, so the getters return views the user
        // cannot see.
        if (showSaveText) {
            saveText.setVisibility(View.VISIBLE);
            premiumButton.setVisibility(View.GONE);
            secondaryWatchAdButton.setVisibility(View.GONE);
            secondaryPremiumButton.setVisibility(View.GONE);
            gradientWatchAdButton.setVisibility(View.GONE);
        } else {
            saveText.setVisibility(View.GONE);
            // The flag makes exactly one pair visible and keeps the other gone; the getters read
            // the same flag.
            premiumButton.setVisibility(AppUtils.actionButtonNew ? View.GONE : View.VISIBLE);
            secondaryWatchAdButton.setVisibility(AppUtils.actionButtonNew ? View.GONE : View.VISIBLE);
            secondaryPremiumButton.setVisibility(AppUtils.actionButtonNew ? View.VISIBLE : View.GONE);
            gradientWatchAdButton.setVisibility(AppUtils.actionButtonNew ? View.VISIBLE : View.GONE);

            // Pair B gets its two-line content whichever pair is visible.
            secondaryPremiumButton.setContentAndVisibility(context.getString(R.string.pro_save), context.getString(R.string.better_effect_no_ads), true);
            gradientWatchAdButton.setContent(context.getString(R.string.save), context.getString(R.string.watch_ads), R.drawable.ic_ai_avatar);
        }

        stillExitText.setOnClickListener(v -> {
            onStillExitClick(source, context, v);
        });
    }

    /**
     * The event name joins source and a suffix; for example, "Editor" gives "Editor_Still_Exit".
     * The activity finishes before the sheet is dismissed.
     */
    private void onStillExitClick(String source, Context context, View v) {
        analytics.logEvent(source + "_Still_Exit", new Bundle());
        ((Activity)context).finish();
        dismiss();
    }

    /**
     * Fills one of two ad slots and hides the other first. The AdMob branch shows the template
     * view and loads the discard native unit; the other branch shows the AppLovin container and
     * loads through AdManager.
     */
    private void loadNativeAd() {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        if (AppUtils.useAdMob) {
            applovinAdContainer.setVisibility(View.GONE);
            admobTemplateView.setVisibility(View.VISIBLE);
            AdLoader adLoader = new AdLoader.Builder(getContext(), getContext().getString(R.string.discard_native_ad_unit_id))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            // The ad uses default template styling, and its paid events feed
                            // logRevenue.
                            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                            TemplateView templateView = findViewById(R.id.my_template);
                            templateView.setStyles(styles);
                            templateView.setNativeAd(nativeAd);
                            nativeAd.setOnPaidEventListener(adValue -> {
                                logRevenue(firebaseAnalytics, adValue);
                            });
                        }
                    }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            applovinAdContainer.setVisibility(View.VISIBLE);
            admobTemplateView.setVisibility(View.GONE);
            AdManager adManager = new AdManager();
            adManager.loadNativeAd(getContext(), getContext().getString(R.string.applovin_discard_native_ad_unit_id), new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAdView ad) {
                    // Old content is removed first, so a repeated load replaces the ad instead of
                    // adding a second one.
                    applovinAdContainer.removeAllViews();
                    applovinAdContainer.addView(ad);
                    ad.setClickable(true);
                }
            });
        }
    }

    /**
     * Revenue is always reported with the AdMob discard unit id and the NATIVE format.
     */
    private void logRevenue(FirebaseAnalytics analytics, AdValue adValue) {
        AppUtils.logAdRevenue(analytics, getContext().getString(R.string.discard_native_ad_unit_id), adValue, AdFormat.NATIVE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads AppUtils.actionButtonNew at call time. It matches the visible pair only while that flag is
     * unchanged since construction.
     */
    public View getPrimaryButton() {
        return AppUtils.actionButtonNew ? secondaryPremiumButton : premiumButton;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Same rule as getPrimaryButton: it returns the watch-ad button of the pair the flag names at
     * the time of the call.
     */
    public View getWatchAdButton() {
        return AppUtils.actionButtonNew ? gradientWatchAdButton : secondaryWatchAdButton;
    }

    public TextView getSaveTextView() {
        return saveText;
    }

    /**
     * The close icon; it dismisses the sheet unless a caller sets its own listener.
     */
    public View getCloseButton() {
        return closeButton;
    }

    /**
     * Both watch-ad buttons are set whichever pair is visible, and the wait text follows them. A
     * null argument throws when unboxed.
     */
    public void setWaitingVisible(Boolean visible) {
        secondaryWatchAdButton.setLoading(visible, "");
        gradientWatchAdButton.setLoading(visible,"");
        waitWatchAdText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
