/*
 * Runs the app's home screen, where a bottom bar switches between an enhancer view, cartoon and AI
 * avatar tabs, an AI video tab and a settings tab by toggling the visibility of binding sections.
 * onCreate wires the listeners, starts an IntervalTimer whose ticks retry pending video requests
 * through the VideoManager singleton, and watches VideoRequestWatcher so the processing list stays
 * current. onResume reloads the premium state from SessionManager to hide ads and the premium
 * banner, fetches headshot styles from remote config while none are cached, and may ask for
 * notification permission or open the rate dialog. A feature tap either opens an image picker,
 * whose result takes the stored feature to the preview, or opens the library screen. Static
 * AppUtils fields and the SessionManager and VideoManager singletons hold the state this screen
 * shares with other screens.
 */
package mobi.miveza.dalnotro.ui.home;

import app.adapter.VideoAdapter;
import app.adapter.ToolHomeAdapter;
import app.base.BaseActivity;
import app.media.AdManager;
import util.AdsInitializer;
import app.media.AlarmViewRefresher;
import app.media.AppUtils;
import app.media.AdLoader2;
import app.media.ClickDebouncer;
import app.media.ItemClickSupport;
import app.media.StringUtils;
import app.media.ThreadUtils;
import app.media.IntervalTimer;
import util.ToolProvider;
import picker.PickerActivity;
import picker.PickerOptions;
import app.ui.binding.HomeBinding;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import slider.BannerAdapter;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.qingmei2.rximagepicker.core.RxImagePicker;

import picker.PickRequest;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import style.StyleManager;

import cartoon.CartoonTabsController;

import video.VideoListAdapter;

import cartoon.ui.AiTabsController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

import dalnotro.base.AppLifecycleHub;

import callback.CancelListener;
import callback.UpdateCallback;

import video2.VideoManager;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.CartoonAI;
import mobi.miveza.dalnotro.model.GetVideoRequest;
import mobi.miveza.dalnotro.model.PhotoLibraryList;
import mobi.miveza.dalnotro.model.PhotoLibrary;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.model.SlideStyleHome;
import mobi.miveza.dalnotro.model.ToolEnhance;
import mobi.miveza.dalnotro.model.VersionModel;
import mobi.miveza.dalnotro.model.VideoAI;
import mobi.miveza.dalnotro.ui.aiavatar.AIAvatarIntroActivity;
import mobi.miveza.dalnotro.ui.cartoon.CartoonIntroActivity;
import mobi.miveza.dalnotro.ui.discount.DiscountActivity;
import mobi.miveza.dalnotro.ui.event.NoelSaleActivity;
import mobi.miveza.dalnotro.ui.feedback.FeedbackActivity;
import mobi.miveza.dalnotro.ui.hairstyle.HairStyleIntroActivity;
import mobi.miveza.dalnotro.ui.history.HistoryActivity;
import mobi.miveza.dalnotro.ui.language.LanguageActivity;
import mobi.miveza.dalnotro.ui.library.LibraryActivity;
import mobi.miveza.dalnotro.ui.pick.entity.DataImage;
import mobi.miveza.dalnotro.ui.pick.entity.Item;
import mobi.miveza.dalnotro.ui.premium.Premium2Activity;
import mobi.miveza.dalnotro.ui.premium.Premium3Activity;
import mobi.miveza.dalnotro.ui.preview.PreviewActivity;
import mobi.miveza.dalnotro.ui.library.v2.model.ImageModel;
import mobi.miveza.dalnotro.ui.settings.AppVersion;
import mobi.miveza.dalnotro.ui.video.loading.LoadingGenVideoActivity;
import mobi.miveza.dalnotro.ui.video.recently.RecentlyCreateVideoActivity;

import consent.ConsentManager;

import session.SessionManager;

import app.banner.HomeBannerStore;

import app.dialog.ConfirmDialog;
import app.dialog.RateDialog;
import app.dialog.RatePrefs;
import app.dialog.UpdateDialog;

import watcher.VideoRequestWatcher;

import pickeroptions.PickerBuilder;

/**
 * Most handlers are private methods bound as method references in onCreate or in the tab methods,
 * so the fields below carry state between those callbacks.
 */
public class Home2Activity extends BaseActivity {

    private final Logger logger = Logger.getLogger(Home2Activity.class.getName());

    /**
     * Feature chosen on the last onFeatureClick; the picker's result opens the preview with it.
     */
    private String feature = "";
    /**
     * Null means the user is not subscribed. It is reloaded from SessionManager in
     * checkPremiumRedirect, in onResume and after a picker result, and it drives ad visibility,
     * the settings card and the premium banner.
     */
    private Premium premium;
    /**
     * Holds the launching intent's "deeplink_uri" extra. When it is present, loadSharedImage
     * copies that image to a cache JPEG and opens the enhance editor on it.
     */
    private String deeplinkUri;
    /**
     * Limits the "already subscribed" toast to three taps per activity instance: taps one to three
     * show it and later taps do nothing.
     */
    private int premiumTapCount = 0;
    /**
     * Built in onCreate. A back press shows it, and confirming finishes this activity together
     * with the activities below it in the task that share its affinity.
     */
    private ConfirmDialog exitDialog;
    private RateDialog rateDialog;
    /**
     * Created only in showRateDialogs. After a 5-star rating, onResume uses it to show the
     * feedback prompt.
     */
    private RatePrefs promoDialog;
    /**
     * Lets the intent's show_rate request open the rate dialog at most once per instance, even
     * though onResume runs on every return to the screen.
     */
    private boolean rateDialogShown;
    /**
     * Filtered copy of AppUtils.videoStyles for the AI video tab. The item-click listener reads it
     * by adapter position, so it must be the same list the VideoAdapter was given.
     */
    private final List<VideoAI> videoList = new ArrayList<>();
    /**
     * Started in onCreate and disposed in onDestroy; each tick calls onTimerTick.
     */
    private IntervalTimer refreshTimer;
    /**
     * Created lazily by refreshProcessingStatus the first time stored requests exist. Until then,
     * updateProcessingList only toggles the section's visibility.
     */
    private VideoListAdapter processingAdapter;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Refreshed once headshot styles are available, and given the premium plan in onResume.
     */
    private StyleManager styleManager;

    /**
     * The banner page shown, updated by the page-change callback; "Try now" uses its style.
     */
    private int bannerPosition = 0;

    /** Auto-advances the AI video banner; replaced at each visit of the tab, stopped in onDestroy. */
    private Timer bannerTimer;

    /** Resumes the stored video requests' polls once per app start. */
    private static boolean videosResumed;

    /**
     * Inflated in onCreate before any view is touched. getBinding hands it to callers outside this
     * class.
     */
    private HomeBinding binding;
    /**
     * Both tab controllers are built in onCreate, set up from onAttachedToWindow, and set up again
     * from their bottom-bar buttons.
     */
    private AiTabsController aiAvatarTracker;

    private CartoonTabsController cartoonTracker;

    /**
     * Called on the UI thread from onAttachedToWindow; it hands this activity to the AdLoader2
     * singleton.
     */
    private void initAds() throws Exception {
        AdLoader2.INSTANCE.init(this);
    }

    /**
     * Depends on onCreate having already built exitDialog.
     */
    private void showExitDialog() {
        exitDialog.show();
    }

    /**
     * The enhance card and its animation view both take the same onFeatureClick path with
     * "enhance".
     */
    private void onEnhanceButtonClick(View v) {
        onFeatureClick("enhance");
    }

    private void onEnhanceImageClick(View v) {
        onFeatureClick("enhance");
    }

    /**
     * A non-subscriber is logged and sent to the premium screen with source "home". A subscriber
     * only gets a toast.
     */
    private void onPremiumBannerClick(View v) {
        if (premium == null) {
            firebaseAnalytics.logEvent("a02_Home_Page_Premium", new Bundle());
            openPremium("home");
            return;
        }

        if (premiumTapCount < 3) {
            premiumTapCount++;
            AppUtils.showToast(this, getString(R.string.you_have_subscribed));
        }
    }

    /**
     * The tick's millis argument is ignored, and the wall clock is used instead. For example, if
     * the last response was at t=0 and ticks come each second, the ticks up to 10 s do nothing,
     * and the first tick past 10 000 ms resets the stamp and retries.
     */
    private void onTimerTick(long millis) {
        // retry pending video requests at most once every 10 seconds
        if ((System.currentTimeMillis() - VideoManager.getInstance().lastResponseTime) > 10000) {
            // The timestamp lives on the VideoManager singleton, so the 10-second throttle
            // holds across instances of this activity.
            VideoManager.getInstance().lastResponseTime = System.currentTimeMillis();
            // The stamp is set before the retry, so the next attempt waits another 10 seconds
            // whatever this retry returns.
            retryPendingVideos();
        }
    }

    /**
     * Dismiss listener of the rate dialog opened by onResume's show_rate path.
     */
    private void onRateDialogShown() {
        System.out.println("DKM10");
        refreshHome();
    }

    /**
     * Completion callback of fetchAndActivate. If the fetch fails or "ai_headshot_styles" is
     * empty, AppUtils.headshotStyles is left untouched.
     */
    private void onRemoteConfigFetched(FirebaseRemoteConfig remoteConfig, Task task) {
        if (!task.isSuccessful()) {
            return;
        }

        String json = remoteConfig.getString("ai_headshot_styles");
        if (json.isEmpty()) {
            return;
        }

        // Gson parses the JSON array into CartoonAI objects using the type captured by
        // CartoonAiListType; malformed JSON throws here, inside the completion callback.
        List<CartoonAI> cartoonAIList = new Gson().fromJson(json, new CartoonAiListType(this).getType());
        // Only enabled entries are appended, and the shared list is not cleared first. Because
        // onResume fetches only while that list is empty, a single enabled style is enough to stop
        // later fetches, whereas an array with none enabled is fetched again on every resume.
        for (CartoonAI item : cartoonAIList) {
            if (item.isEnable()) {
                AppUtils.headshotStyles.add(item);
            }
        }

        // The grid is refreshed even when no style was enabled.
        refreshStyleGrid();
    }

    /**
     * Consent callback. The ad containers are kept if consent allows ads, or if the user is not
     * premium and ConsentManager already reports that ads are allowed; otherwise both are hidden.
     * This method only ever hides them and never shows them again.
     */
    private void updateAdVisibility(boolean canShowAds) {
        boolean show = canShowAds || (premium == null && ConsentManager.getInstance().canShowAds());
        if (!show) {
            binding.adViewContainer.setVisibility(View.GONE);
            binding.adViewContainer2.setVisibility(View.GONE);
        }

        // The consent result is stored under ConsentManager's class name, whichever way the
        // visibility decision went.
        SessionManager.getInstance().putBoolean(ConsentManager.class.getName(), canShowAds);
    }

    /**
     * Both the banner adapter's selection callback and the "Try it now" button pick the banner at
     * bannerPosition, not necessarily the item tapped.
     */
    private void onBannerItemsSelected(List listVideoAI) {
        applySelectedStyles(listVideoAI);
    }

    private void onBannerAllClick(List listVideoAI, View v) {
        applySelectedStyles(listVideoAI);
    }

    /**
     * Only non-subscribers are sent to premium, tagged "settings"; for subscribers showSettingsTab
     * hides this button anyway.
     */
    private void onSettingsPremiumClick(View v) {
        if (premium == null) {
            openPremium("settings");
        }
    }

    /**
     * Tags the intent with from=settings for the language screen.
     */
    private void openLanguageSettings(View v) {
        Intent intent = new Intent(this, LanguageActivity.class);
        intent.putExtra("from", "settings");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
    }

    /**
     * Logs the history tap and then slides in the history screen.
     */
    private void openHistory(View v) {
        firebaseAnalytics.logEvent("a02_Home_Page_History", new Bundle());
        startActivity(new Intent(this, HistoryActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
    }

    /**
     * Opens the gallery picker for a single image, with the camera allowed and a three-column
     * grid, and args carried along as extras. The pick comes back through createImagePickObserver.
     */
    private void pickImageForFeature(Bundle args) {
        RxImagePicker.create(PickerActivity.class)
                .openGallery(this, new PickerBuilder(PickerOptions.DEFAULT.get(), false)
                        .setMultiple(false)
                        .setCameraEnabled(true)
                        .setExtras(args)
                        .setMaxCount(1)
                        .setSpanCount(3)
                        .build()
                )
                .subscribe(createImagePickObserver());
    }

    /**
     * Decodes the shared image, re-encodes it in the cache directory as a JPEG at quality 100, and
     * opens the editor on that file for "enhance". The stream and file I/O run on the UI thread
     * through runOnUiThread, and any failure, including a URI that cannot be opened, is only
     * printed.
     */
    private void loadSharedImage() {
        if (deeplinkUri != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputStream is = getContentResolver().openInputStream(Uri.parse(deeplinkUri));
                        // decodeStream returns null for data it cannot decode, and in that case
                        // nothing is written or opened.
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        is.close();

                        if (bitmap != null) {
                            File cacheDir = new ContextWrapper(Home2Activity.this).getCacheDir();
                            // The millisecond timestamp in the name gives each shared image its
                            // own file in the cache directory.
                            File outputFile = new File(cacheDir, "Aiphoto_Temp_" + new Date().getTime() + ".jpg");

                            FileOutputStream fos = new FileOutputStream(outputFile);
                            boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();

                            // compress returns false when encoding fails, so the editor opens only
                            // on a file that was encoded.
                            if (success) {
                                AppUtils.openEditor(Home2Activity.this, "enhance", "file://" + outputFile.getAbsolutePath(), 0, 0, true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Opens the policy page in whatever app handles ACTION_VIEW. If no app can, the exception is
     * printed and nothing else happens.
     */
    private void openWebsite(View v) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://appmaker.example/privacy")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as openWebsite, for the terms page.
     */
    private void openTermsOfService(View v) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://appmaker.example/terms")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh rate dialog and a RatePrefs prompt, and shows only the rate dialog now;
     * promoDialog waits for onResume, which shows feedback after a 5-star rating.
     */
    private void showRateDialogs(View v) {
        rateDialog = new RateDialog(this);
        rateDialog.setDismissListener(() -> refreshHome());

        promoDialog = new RatePrefs(this);
        promoDialog.setDismissListener(() -> refreshHome());

        rateDialog.show();
    }

    /**
     * Sets the minimum fetch interval to 30 seconds and then fetches and activates; the result is
     * handled in onRemoteConfigFetched.
     */
    private void fetchRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(30)
                .build();
        remoteConfig.setConfigSettingsAsync(settings);
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> onRemoteConfigFetched(remoteConfig, task));
    }

    /**
     * Polls only stored requests that are not yet created and that have a video name. For example,
     * of [created, pending with a name, pending without a name], only the second is sent to
     * VideoManager.
     */
    private void retryPendingVideos() {
        List<GetVideoRequest> videoRequests = SessionManager.getInstance().getVideoRequests();
        if (StringUtils.isEmpty(videoRequests)) {
            return;
        }

        List<GetVideoRequest> pendingList = new ArrayList<>();
        for (GetVideoRequest request : videoRequests) {
            if (!request.isCreated && StringUtils.isNotEmpty(request.video_name)) {
                pendingList.add(request);
            }
        }

        if (StringUtils.isNotEmpty(pendingList)) {
            VideoManager.getInstance().pollVideos(pendingList);
        }
    }

    /**
     * Records in SessionManager that notification permission was requested, then asks for
     * POST_NOTIFICATIONS. 300 ms later, markTooltipShown sets the banner tooltip flag.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private void requestNotificationPermission() {
        SessionManager.getInstance().setNotificationRequested(true);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 123);
        new Handler().postDelayed(() -> markTooltipShown(), 300);
    }

    /**
     * ConsentManager reports the consent outcome asynchronously, to updateAdVisibility.
     */
    private void requestConsent() {
        new ConsentManager(this).request(isConsent -> updateAdVisibility(isConsent));
    }

    private void refreshHome() {
        return;
    }

    /**
     * Sets the "tooltip_home_banner" flag, returning early when it is already set, so repeated
     * calls change nothing.
     */
    private void markTooltipShown() {
        if (SessionManager.getInstance().getBoolean("tooltip_home_banner")) {
            return;
        }

        SessionManager.getInstance().putBoolean("tooltip_home_banner", true);
    }

    /**
     * The cartoon tab is handed over to CartoonTabsController, which shows the categories and
     * selects the "cartoon" filter tab.
     */
    private void onCartoonClick(View v) {
        cartoonTracker.showCartoonCategories();
        cartoonTracker.showAiFilterTab("cartoon");
    }

    /**
     * The AI avatar tab is handed over to AiTabsController, which is set up and told to colour the
     * "aiavatar" tab.
     */
    private void onAiAvatarClick(View v) {
        aiAvatarTracker.init();
        aiAvatarTracker.updateTabColors("aiavatar");
    }

    /**
     * Each call builds a new adapter and page callback and a new auto-slide Timer, which replaces
     * the one of the previous visit.
     */
    private void showAiVideoTab(View v) {
        // Colours only the AI video icon and label white and greys the rest. The other tab methods
        // repeat this pattern with their own item.
        binding.bottomBar.imgMenuHome.setColorFilter(ContextCompat.getColor(this, R.color.text_gray), PorterDuff.Mode.MULTIPLY);
        binding.bottomBar.imgMenuHistory.setColorFilter(ContextCompat.getColor(this, R.color.text_gray), PorterDuff.Mode.MULTIPLY);
        binding.bottomBar.imgMenuAIAvatar.setColorFilter(ContextCompat.getColor(this, R.color.text_gray), PorterDuff.Mode.MULTIPLY);
        binding.bottomBar.imgMenuAIVideo.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        binding.bottomBar.imgMenuAIHeadshot.setColorFilter(ContextCompat.getColor(this, R.color.text_gray), PorterDuff.Mode.MULTIPLY);
        binding.bottomBar.tvMenuHome.setTextColor(getColor(R.color.text_gray));
        binding.bottomBar.tvMenuHistory.setTextColor(getColor(R.color.text_gray));
        binding.bottomBar.tvMenuAIAvatar.setTextColor(getColor(R.color.text_gray));
        binding.bottomBar.tvAIHeadshot.setTextColor(getColor(R.color.text_gray));
        binding.bottomBar.tvMenuAIVideo.setTextColor(getColor(R.color.white));
        // Tabs are switched by visibility alone, so every section stays inflated and keeps its
        // state.
        binding.svHome.setVisibility(View.GONE);
        binding.itemAIFilter.getRoot().setVisibility(View.GONE);
        binding.itemAIHeadshot.getRoot().setVisibility(View.GONE);
        binding.itemAIVideo.getRoot().setVisibility(View.VISIBLE);
        binding.itemProfile.getRoot().setVisibility(View.GONE);
        binding.tvResultHeader.setText(getString(R.string.ai_video));
        Handler handlerAutoSlideBanner = new Handler();
        // Copy of the stored banners. The lambdas below capture this copy, so later changes in the
        // store do not reach this visit's banner.
        List<SlideStyleHome> listVideoAI = new ArrayList<>(HomeBannerStore.getInstance().getBanners());

        if (StringUtils.isNotEmpty(listVideoAI)) {
            BannerAdapter cartoonAdapter = new BannerAdapter(this, getLifecycle(), listVideoAI, () -> onBannerItemsSelected(listVideoAI));
            binding.itemAIVideo.videoSliderBanner.setAdapter(cartoonAdapter);
            // Keeps the dots indicator in step with scrolling and records the selected page in
            // bannerPosition for the banner actions.
            binding.itemAIVideo.videoSliderBanner.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);

                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        handlerAutoSlideBanner.removeMessages(0);
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                    // positionOffset runs from 0 to 1 between two pages, which lets the dots
                    // follow a swipe partway through.
                    binding.itemAIVideo.dotsIndicator.updateIndicator(position, positionOffset);
                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);

                    bannerPosition = position;
                    logger.info("home banner pos: " + position);
                }
            });

            logger.info("listVideoBanner size: " + listVideoAI.size());
            // The dots start at page 0 with no offset.
            binding.itemAIVideo.dotsIndicator.setCount(listVideoAI.size());
            binding.itemAIVideo.dotsIndicator.updateIndicator(0, 0);

            // auto-advance the banner every 3.5 seconds, wrapping to the first page
            if (bannerTimer != null) bannerTimer.cancel();
            // Cancelling the previous Timer first leaves one auto-advance thread per activity, and
            // onDestroy cancels the last one.
            Timer timer = bannerTimer = new Timer();
            TimerTask task = new TimerTask() {
                // Runs on the UI thread. It skips the work once the activity is finishing, in case
                // a tick comes before onDestroy cancels the Timer.
                private void scrollToNext(BannerAdapter adapter) {
                    if (isFinishing()) {
                        return;
                    }

                    // For example, with 4 banners on page 3, nextItem is 4, which equals the item
                    // count, so it wraps to 0.
                    int nextItem = binding.itemAIVideo.videoSliderBanner.getCurrentItem() + 1;
                    if (nextItem >= adapter.getItemCount()) {
                        nextItem = 0;
                    }

                    binding.itemAIVideo.videoSliderBanner.setCurrentItem(nextItem, true);
                }

                @Override
                public void run() {
                    // TimerTask runs on the Timer's background thread, so the page change is
                    // posted to the UI thread.
                    runOnUiThread(() -> scrollToNext(cartoonAdapter));
                }
            };
            // Keeps up to 3 pages on each side of the current one, so neighbouring banners are
            // already laid out when swiped or advanced.
            binding.itemAIVideo.videoSliderBanner.setOffscreenPageLimit(3);
            // The first advance comes after 3.5 s, and the next ones every 3.5 s.
            timer.schedule(task, 3500, 3500);
        }

        // Rebuilt on each tab open; only styles whose category contains the first selected
        // category are kept, or every style when there is no category.
        videoList.clear();
        for (VideoAI videoAI : AppUtils.videoStyles) {
            logger.info("category style: " + videoAI.getCategory());
            if (AppUtils.videoCategories.isEmpty()) {
                videoList.add(videoAI);
                continue;
            }
            logger.info("category id: " + AppUtils.videoCategories.get(0).getCategory());

            // Matching is substring containment on the category string; for example, a style with
            // category "1,2" is kept when the first category is "1". Styles with a null category
            // are skipped.
            if (videoAI.getCategory() != null && videoAI.getCategory().contains(AppUtils.videoCategories.get(0).getCategory())) {
                videoList.add(videoAI);
            }
        }

        logger.info("listAIVideo: " + videoList);
        // The adapter is given videoList itself, and the click listener below reads that same list
        // by position.
        VideoAdapter aiVideoAdapter = new VideoAdapter(this, videoList);
        binding.itemAIVideo.rvAIVideo.setAdapter(aiVideoAdapter);
        binding.itemAIVideo.rvAIVideo.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        aiVideoAdapter.setPremium(premium);

        // Asks for the media permissions and, if all are granted, opens video generation for the
        // tapped style.
        ItemClickSupport.get(binding.itemAIVideo.rvAIVideo).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                requestPermissionsAndGenerate(videoList.get(position));
            }
        });

        // "Try it now" uses bannerPosition, which the page callback sets, to choose the banner.
        binding.itemAIVideo.btnTryItNow.setOnClickListener(v1 -> onBannerAllClick(listVideoAI, v1));

        // The dots are hidden when there are no banners.
        binding.itemAIVideo.dotsIndicator.setVisibility(StringUtils.isNotEmpty(listVideoAI) ? View.VISIBLE : View.GONE);
        // Shows the processing section for stored video requests each time the tab opens.
        refreshProcessingStatus();
    }

    /**
     * Reached from the bottom bar's history button. Every settings row listener is bound again on
     * each visit.
     */
    private void showSettingsTab(View v) {
        firebaseAnalytics.logEvent("Home_Profile_Click", new Bundle());
        binding.bottomBar.imgMenuHistory.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        binding.bottomBar.imgMenuHome.setColorFilter(ContextCompat.getColor(this, R.color.text_gray), PorterDuff.Mode.MULTIPLY);
        binding.bottomBar.imgMenuAIAvatar.setColorFilter(ContextCompat.getColor(this, R.color.text_gray), PorterDuff.Mode.MULTIPLY);
        binding.bottomBar.imgMenuAIVideo.setColorFilter(ContextCompat.getColor(this, R.color.text_gray), PorterDuff.Mode.MULTIPLY);
        binding.bottomBar.imgMenuAIHeadshot.setColorFilter(ContextCompat.getColor(this, R.color.text_gray), PorterDuff.Mode.MULTIPLY);
        binding.bottomBar.tvMenuHistory.setTextColor(getColor(R.color.white));
        binding.bottomBar.tvMenuHome.setTextColor(getColor(R.color.text_gray));
        binding.bottomBar.tvAIHeadshot.setTextColor(getColor(R.color.text_gray));
        binding.bottomBar.tvMenuAIAvatar.setTextColor(getColor(R.color.text_gray));
        binding.bottomBar.tvMenuAIVideo.setTextColor(getColor(R.color.text_gray));
        binding.svHome.setVisibility(View.GONE);
        binding.itemAIFilter.getRoot().setVisibility(View.GONE);
        binding.itemAIHeadshot.getRoot().setVisibility(View.GONE);
        binding.itemAIVideo.getRoot().setVisibility(View.GONE);
        binding.itemProfile.getRoot().setVisibility(View.VISIBLE);
        binding.tvResultHeader.setText(getString(R.string.action_settings));
        // These rows open the rate dialogs, feedback, the policy page and the terms page.
        binding.itemProfile.llSettingRate.setOnClickListener(v1 -> showRateDialogs(v1));
        binding.itemProfile.llSettingFeedback.setOnClickListener(v1 -> openFeedback(v1));
        binding.itemProfile.llSettingPolicy.setOnClickListener(v1 -> openWebsite(v1));
        binding.itemProfile.llSettingTerms.setOnClickListener(v1 -> openTermsOfService(v1));

        // The premium button shows only for non-subscribers.
        if (premium != null) {
            binding.itemProfile.btnGoPremium.setVisibility(View.GONE);
            // The plan and its start date take the place of "go premium".
            binding.itemProfile.tvSettingPremiumDesc1.setText(Html.fromHtml(getString(R.string.you_have_activated) + " <b>" + premium.getName() + "</b>"));
            binding.itemProfile.tvSettingPremiumDesc2.setText(getString(R.string.started) + " " + AppUtils.formatDate(premium.getPurchaseTime()));
        } else {
            binding.itemProfile.btnGoPremium.setVisibility(View.VISIBLE);
        }
        binding.itemProfile.btnGoPremium.setOnClickListener(v1 -> onSettingsPremiumClick(v1));
        binding.itemProfile.llSettingLanguage.setOnClickListener(v1 -> openLanguageSettings(v1));
        binding.itemProfile.llSettingHistory.setOnClickListener(v1 -> openHistory(v1));
    }

    /**
     * The home button brings back the scrolling enhancer view. It binds no listeners, because
     * onCreate bound that view's listeners once.
     */
    private void showAiEnhancerTab(View v) {
        binding.bottomBar.imgMenuHome.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        binding.bottomBar.imgMenuHistory.setColorFilter(ContextCompat.getColor(this, R.color.text_gray), PorterDuff.Mode.MULTIPLY);
        binding.bottomBar.imgMenuAIAvatar.setColorFilter(ContextCompat.getColor(this, R.color.text_gray), PorterDuff.Mode.MULTIPLY);
        binding.bottomBar.imgMenuAIVideo.setColorFilter(ContextCompat.getColor(this, R.color.text_gray), PorterDuff.Mode.MULTIPLY);
        binding.bottomBar.imgMenuAIHeadshot.setColorFilter(ContextCompat.getColor(this, R.color.text_gray), PorterDuff.Mode.MULTIPLY);
        binding.bottomBar.tvMenuHome.setTextColor(getColor(R.color.white));
        binding.bottomBar.tvMenuHistory.setTextColor(getColor(R.color.text_gray));
        binding.bottomBar.tvAIHeadshot.setTextColor(getColor(R.color.text_gray));
        binding.bottomBar.tvMenuAIAvatar.setTextColor(getColor(R.color.text_gray));
        binding.bottomBar.tvMenuAIVideo.setTextColor(getColor(R.color.text_gray));
        binding.svHome.setVisibility(View.VISIBLE);
        binding.itemAIFilter.getRoot().setVisibility(View.GONE);
        binding.itemAIHeadshot.getRoot().setVisibility(View.GONE);
        binding.itemProfile.getRoot().setVisibility(View.GONE);
        binding.itemAIVideo.getRoot().setVisibility(View.GONE);
        binding.tvResultHeader.setText(R.string.label_ai_enhancer);
    }

    /**
     * VideoManager listener. The section shows whenever the list is non-empty, but the rows update
     * only after refreshProcessingStatus has created the adapter, and only while the activity is
     * not finishing.
     */
    private void updateProcessingList(List<GetVideoRequest> listVideo) {
        binding.itemAIVideo.llAIDeforum.setVisibility(StringUtils.isNotEmpty(listVideo) ? View.VISIBLE : View.GONE);
        if (processingAdapter != null && !isFinishing()) {
            processingAdapter.setVideos(listVideo);
        }
    }

    /**
     * Applies to a non-subscriber arriving from onboarding or splash while the matching AppUtils
     * push flag is on. It checks once a second until no full-screen ad is showing, then opens one
     * premium-type screen.
     */
    private void checkPremiumRedirect() {
        Intent intent = getIntent();
        String from = intent.getStringExtra("from");
        premium = SessionManager.getInstance().getPremium();

        // Both branches need premium == null, a non-null "from", and the flag that matches that
        // source.
        if ((premium == null && from != null && from.equals("onboard") && AppUtils.premiumPushAfterOnboard) ||
                (premium == null && from != null && from.equals("splash") && AppUtils.premiumPushAfterOpenApp)
        ) {

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Stops polling as soon as the user has become premium.
                    if (SessionManager.getInstance().getPremium() != null) {
                        return;
                    } else if (!AppUtils.fullScreenAdShowing) {
                        Intent intent = new Intent(Home2Activity.this, Premium3Activity.class);

                        // Later assignments win, so the order is: discount (splash only, when
                        // active), then the sale, then the new premium UI, then Premium3Activity.
                        // For example, from splash with both a sale and a discount active,
                        // DiscountActivity opens.
                        if (AdManager.getInstance().isSaleActive()) {
                            intent = new Intent(Home2Activity.this, NoelSaleActivity.class);
                        } else if (AppUtils.premiumNewUi) {
                            intent = new Intent(Home2Activity.this, Premium2Activity.class);
                        }

                        if (from.equals("splash") && AppUtils.isDiscountActive()) {
                            logger.info("DiscountActivity show");
                            intent = new Intent(Home2Activity.this, DiscountActivity.class);
                        }

                        // The "home_open_app" tag is added whenever premiumPushAfterOpenApp is
                        // set, whichever source started the redirect.
                        if (AppUtils.premiumPushAfterOpenApp) {
                            intent.putExtra("from", "home_open_app");
                        }

                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_up_3000, R.anim.slide_nothing);
                        // Drops any copy of this runnable still queued; this branch does not post
                        // it again.
                        handler.removeCallbacks(this);
                        // The isAdsConsent flag is set once a premium screen has been launched.
                        SessionManager.getInstance().putBoolean("isAdsConsent", true);
                    } else {
                        // A full-screen ad is showing, so it checks again one second later, and
                        // keeps doing so until the ad closes or the user subscribes.
                        handler.postDelayed(this, 1000);
                    }
                }
            }, 1000);
        }
    }

    /**
     * Called on every VideoRequestWatcher change and each time the AI video tab opens. It reads
     * the stored requests from SessionManager.
     */
    private void refreshProcessingStatus() {
        List<GetVideoRequest> videoRequests = SessionManager.getInstance().getVideoRequests();

        System.out.println("checkProcessingStatus");
        if (StringUtils.isEmpty(videoRequests)) {
            binding.itemAIVideo.llAIDeforum.setVisibility(View.GONE);
            return;
        }

        // With at least one stored request, the section shows and the full list is pushed to the
        // adapter.
        binding.itemAIVideo.llAIDeforum.setVisibility(View.VISIBLE);

        System.out.println("checkProcessingStatus" + videoRequests.size());
        // The horizontal adapter is built once and then reused by later refreshes and by
        // updateProcessingList.
        if (processingAdapter == null) {
            processingAdapter = new VideoListAdapter(this);
            binding.itemAIVideo.rvDeforum.setAdapter(processingAdapter);
            binding.itemAIVideo.rvDeforum.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        }

        processingAdapter.setVideos(videoRequests);
        // The More button and any row both open the recent videos screen.
        binding.itemAIVideo.btnDeforumMore.setOnClickListener(v -> openRecentVideos(v));
        // ItemClickSupport.get is called on each refresh with the same RecyclerView.
        ItemClickSupport.get(binding.itemAIVideo.rvDeforum).setOnItemClickListener((recyclerView, position, v) -> onRecentItemClick(recyclerView, position, v));
    }

    /**
     * Shows the update dialog when the stored version model asks for an update. The static
     * hasUpdatePrompted flag limits it to once per process, even across recreated activities.
     */
    private void checkAppUpdate() {
        VersionModel versionModel = SessionManager.getInstance().getVersionModel();
        if (versionModel != null && versionModel.isUpdateVersion()) {
            if (!AppUtils.hasUpdatePrompted) {
                AppUtils.hasUpdatePrompted = true;
                // Both "later" and a positive result reset AppLifecycleHub and open the store
                // page; a negative result does nothing.
                UpdateDialog updateDialog = new UpdateDialog(this, new UpdateCallback() {
                    @Override
                    public void onLater() {
                        AppLifecycleHub.INSTANCE.reset();
                        openAppStoreRating();
                    }

                    @Override
                    public void onResult(boolean isOK) {
                        if (isOK) {
                            AppLifecycleHub.INSTANCE.reset();
                            openAppStoreRating();
                        }
                    }
                });
                updateDialog.show();
            }
        }
    }

    private void openFeedback(View v) {
        startActivity(new Intent(this, FeedbackActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
    }

    /**
     * onNext receives the picker result, which is either a multi-image DataImage or a single URI.
     */
    private Observer<PickRequest> createImagePickObserver() {
        return new Observer<PickRequest>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PickRequest pickRequest) {
                List<PhotoLibrary> images = new ArrayList<>();
                // The boolean read under this key, false by default, selects between the
                // multi-image branch and the single-URI branch.
                boolean isMultiple = pickRequest.getBoolean("EXTRA_OPTIONAL_MIME_TYPE", false);

                if (isMultiple) {
                    DataImage dataImage = (DataImage) pickRequest.getParcelable(DataImage.class.getName());
                    Gson gson = new Gson();
                    System.out.println("DataImage" + gson.toJson(dataImage.items.get(0)));
                    for (Item item : dataImage.items) {
                        String path = item.getPath();
                        // For each multi-pick item, its file path is used as both the path and the
                        // URI, and also as the thumbnail.
                        PhotoLibrary image = new PhotoLibrary("", path, path, null, "Aiphoto");
                        image.setThumbUri(item.getPath());
                        images.add(image);
                    }
                } else {
                    pickRequest.getUri().toString();
                    // A single pick passes the URI's path and the URI's full string form.
                    images.add(new PhotoLibrary("", pickRequest.getUri().getPath(), pickRequest.getUri().toString(), null, "Aiphoto"));
                }


                // Premium is read again when the result arrives. A non-subscriber with a
                // multi-image pick is sent to premium instead of the preview.
                premium = SessionManager.getInstance().getPremium();

                if (premium == null && isMultiple) {
                    openPremium("library");
                    return;
                }

                Intent intent = new Intent(Home2Activity.this, PreviewActivity.class);
                intent.putExtra("feature", feature);
                ArrayList<ImageModel> imageModels = PhotoLibraryList.toImageModels(images);
                // The chosen images go both into the static AppUtils.selectedImages and into the
                // intent extra.
                AppUtils.selectedImages = imageModels;
                intent.putExtra("images", imageModels);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Two media permissions chosen by SDK level in the constructor: read-media images and video on
     * Android 13 (TIRAMISU) and above, external storage read and write below it.
     */
    private final String[] permissions;

    public Home2Activity() {
        String permission1;
        String permission2;

        // The choice is made once, when the activity object is constructed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission1 = Manifest.permission.READ_MEDIA_IMAGES;
            permission2 = Manifest.permission.READ_MEDIA_VIDEO;
        } else {
            permission1 = Manifest.permission.READ_EXTERNAL_STORAGE;
            permission2 = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }

        permissions = new String[]{permission1, permission2};
    }

    private void requestPermissionsAndGenerate(VideoAI videoAI) {
        // Dexter always continues through the rationale step, and opens generation only when every
        // permission is granted. A denial does nothing, and errors go to onPermissionError.
        // onSameThread makes Dexter deliver its callbacks on the calling thread.
        Dexter.withContext(this).withPermissions(permissions).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    Intent intent = new Intent(Home2Activity.this, LoadingGenVideoActivity.class);
                    intent.putExtra(VideoAI.class.getName(), videoAI);
                    startActivity(intent);
                }
            }
        }).withErrorListener(Home2Activity::onPermissionError).onSameThread().check();
    }

    private static void onPermissionError(DexterError t) {

    }

    /**
     * Maps the current banner to a video style by exact style string and starts generation. With
     * no video styles loaded it returns silently, and with no matching style it shows a warning
     * toast.
     */
    private void applySelectedStyles(List<SlideStyleHome> listVideoAI) {
        if (AppUtils.videoStyles == null || AppUtils.videoStyles.isEmpty()) {
            return;
        }

        System.out.println("CARTOON_STYLES");
        if (StringUtils.isNotEmpty(listVideoAI)
        ) {
            // Reads the style of the banner at bannerPosition; on page 2, for example, banner 2's
            // style is used.
            String style = listVideoAI.get(bannerPosition).style;
            System.out.println("CARTOON_STYLES" + style);
            VideoAI videoAI = null;
            for (VideoAI videoAiStyle : AppUtils.videoStyles) {
                System.out.println("CARTOON_STYLES___" + videoAiStyle.getStyle());
                // The first video style whose style string equals the banner's wins.
                if (style.equals(videoAiStyle.getStyle())) {
                    videoAI = videoAiStyle;
                    break;
                }
            }

            if (videoAI != null) {
                requestPermissionsAndGenerate(videoAI);
            } else {
                AppUtils.showToast(this, getString(R.string.lable_warning_style_not_exits));
            }
        }
    }

    private void refreshStyleGrid() {
        styleManager.refresh();
    }

    /**
     * The tool list comes from ToolProvider, and the click handler captures that same list so
     * positions map to tools.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void setupToolGrid() {
        ArrayList<ToolEnhance> toolList = ToolProvider.getTools(this);
        ToolHomeAdapter toolAdapter = new ToolHomeAdapter(this, toolList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.rvToolEnhance.setLayoutManager(layoutManager);
        ItemClickSupport.get(binding.rvToolEnhance).setOnItemClickListener((recyclerView, position, v) -> onToolItemClick(toolList, recyclerView, position, v));
        binding.rvToolEnhance.setAdapter(toolAdapter);
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private boolean hasNotificationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    private void openRecentVideos(View v) {
        startActivity(new Intent(this, RecentlyCreateVideoActivity.class));
    }

    private void onRecentItemClick(RecyclerView recyclerView, int position, View v) {
        startActivity(new Intent(this, RecentlyCreateVideoActivity.class));
    }

    /**
     * Negative positions are ignored, and taps the debouncer rejects are dropped. Otherwise the
     * library opens with the tool's feature, and a per-feature event is logged.
     */
    private void onToolItemClick(ArrayList<ToolEnhance> toolList, RecyclerView recyclerView, int position, View v) {
        if (position < 0) {
            return;
        }

        if (ClickDebouncer.isClickTooFast()) {
            return;
        }

        ToolEnhance toolEnhance = toolList.get(position);
        Intent intent = new Intent(this, LibraryActivity.class);
        intent.putExtra("feature", toolEnhance.feature);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
        firebaseAnalytics.logEvent("a02_Home_Page_" + toolEnhance.feature, new Bundle());
    }

    /**
     * Takes the picker route only when enhance is enabled and the feature is "enhance"; otherwise
     * it opens the library, with debouncing. The feature is stored for the picker's result.
     */
    public void onFeatureClick(String feature) {
        System.out.println("onClickFeature:" + System.currentTimeMillis());

        this.feature = feature;
        if (AppUtils.enhanceEnabled && feature.equals("enhance")) {
            Bundle bundle = new Bundle();
            bundle.putString("feature", feature);
            pickImageForFeature(bundle);
        } else {
            if (ClickDebouncer.isClickTooFast()) return;

            Intent intent = new Intent(this, LibraryActivity.class);
            intent.putExtra("feature", feature);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
        }

        // A tap the debouncer rejected returns above before reaching this line, so only a picker
        // launch or a real library launch is logged.
        firebaseAnalytics.logEvent("a02_Home_Page_" + feature, new Bundle());
    }

    /**
     * Null until onCreate has inflated the layout.
     */
    public HomeBinding getBinding() {
        return binding;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When request code 100 returns RESULT_OK, the home tooltip is marked as seen in
        // SessionManager.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            SessionManager.getInstance().putBoolean("tooltip_home", true);
        }
    }

    /**
     * Runs after onCreate has built the controllers. Ads are started, and both tab controllers get
     * their first setup calls before any tab is tapped.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThreadUtils.runOnUiThread(this::initAds);
        cartoonTracker.showCartoonCategories();
        aiAvatarTracker.init();
    }

    /**
     * Back never finishes the activity directly; it only shows the exit dialog, whose confirm
     * finishes the affinity's activities.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        runOnUiThread(this::showExitDialog);
    }

    /**
     * Order matters here: the binding and controllers come first, then the views and dialogs, then
     * premium loading, the tab wiring, the timers and the consent request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("a02_Home_Page", new Bundle());
        // Inflation comes before the controllers and StyleManager, which take this activity, and
        // before setContentView.
        binding = HomeBinding.inflate(getLayoutInflater());
        aiAvatarTracker = new AiTabsController(this);
        cartoonTracker = new CartoonTabsController(this);
        styleManager = new StyleManager(this);

        setContentView(binding.getRoot());
        ViewGroup.LayoutParams paramsTopBanner = binding.adViewContainer.getLayoutParams();
        ViewGroup.LayoutParams paramsBottomBanner = binding.adViewContainer2.getLayoutParams();
        // Both ad containers get a fixed height of 90 dp on tablets and 60 dp otherwise, converted
        // to pixels.
        paramsTopBanner.height = AppUtils.dpToPx(AppUtils.isTablet ? 90 : 60);
        paramsBottomBanner.height = AppUtils.dpToPx(AppUtils.isTablet ? 90 : 60);
        binding.adViewContainer.requestLayout();
        binding.adViewContainer2.requestLayout();
        // Must be read before loadSharedImage below, which uses it.
        deeplinkUri = getIntent().getStringExtra("deeplink_uri");


        // The enhance card shows only when homeBannerTopEnable is set.
        binding.clEnhance.setVisibility(AppUtils.homeBannerTopEnable ? View.VISIBLE : View.GONE);
        binding.clEnhance.setOnClickListener(this::onEnhanceButtonClick);
        binding.lottieEnhance.setOnClickListener(this::onEnhanceImageClick);
        binding.itemProfile.tvVersionCode.setText(AppVersion.name(this));
        binding.llHomePremium.setOnClickListener(this::onPremiumBannerClick);
        loadSharedImage();


        exitDialog = new ConfirmDialog(this, getString(R.string.want_exit_app), getString(R.string.exit_app), getString(R.string.cancel), new CancelListener() {
            @Override
            public void onConfirm() {
                finishAffinity();
            }
        });

        // Loads premium from SessionManager and may schedule the premium redirect.
        checkPremiumRedirect();

        binding.bottomBar.btnMenuHome.setOnClickListener(this::showAiEnhancerTab);
        // The history button opens the settings tab.
        binding.bottomBar.btnMenuHistory.setOnClickListener(this::showSettingsTab);
        binding.bottomBar.btnMenuAIFilter.setOnClickListener(this::onCartoonClick);
        binding.bottomBar.btnMenuAIVideo.setOnClickListener(this::showAiVideoTab);
        binding.bottomBar.btnMenuAIHeadshot.setOnClickListener(this::onAiAvatarClick);
        binding.bottomBar.imgMenuAIHeadshot.setColorFilter(ContextCompat.getColor(this, R.color.text_gray), PorterDuff.Mode.MULTIPLY);
        binding.bottomBar.imgMenuHistory.setColorFilter(ContextCompat.getColor(this, R.color.text_gray), PorterDuff.Mode.MULTIPLY);
        binding.bottomBar.imgMenuAIAvatar.setColorFilter(ContextCompat.getColor(this, R.color.text_gray), PorterDuff.Mode.MULTIPLY);
        binding.root.setVisibility(View.VISIBLE);
        binding.btnAIAvatarMore.setOnClickListener(this::onAiAvatarClick);
        binding.btnAIFilterMore.setOnClickListener(this::onCartoonClick);
        // Each change to a stored video request rebuilds the processing list.
        VideoRequestWatcher.getInstance().observe(this, new VideoRequestWatcher.Listener<GetVideoRequest>() {
            @Override
            public void onChanged(GetVideoRequest data) {
                refreshProcessingStatus();
            }
        });

        // Ticks drive onTimerTick, which throttles retries to one every 10 seconds.
        refreshTimer = new IntervalTimer();
        refreshTimer.startTicking(1000, 1000, this::onTimerTick);
        // Once per app start, the polls of the requests stored by an earlier run start again.
        if (!videosResumed) {
            videosResumed = true;
            VideoManager.getInstance().resumePending();
        }
        // This instance becomes VideoManager's listener for processing-list updates.
        VideoManager.getInstance().setListener(this::updateProcessingList);
        setupToolGrid();
        checkAppUpdate();
        requestConsent();
    }

    /**
     * Stops both timers, so neither one ticks after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (refreshTimer != null) {
            refreshTimer.dispose();
        }
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The stored premium is Play's answer at launch (Splash restores or clears it); billing
        // that has not answered here (or no store at all) must not wipe it.

        System.out.println("DKMMMMMMM" + SessionManager.getInstance().getBoolean("isAdsConsent"));

        AdsInitializer.get().init();
        AlarmViewRefresher.refreshIfStale(this);

        // Headshot styles are fetched only while the shared list is empty; otherwise the grid
        // refreshes from the styles already cached.
        if (!AppUtils.headshotStyles.isEmpty()) {
            runOnUiThread(this::refreshStyleGrid);
        } else {
            fetchRemoteConfig();
        }

        // Asks only on Android 13 and above, when the permission is missing, no full-screen ad is
        // showing, and SessionManager says it was not asked before.
        if (
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        !hasNotificationPermission() &&
                        !AppUtils.fullScreenAdShowing &&
                        !SessionManager.getInstance().isNotificationAsked()
        ) {
            requestNotificationPermission();
        }

        // A premium user loses the premium banner, both ad containers and the home margin, and
        // StyleManager is given the plan. The else branch only shows the banner and leaves ad
        // visibility to the consent result.
        premium = SessionManager.getInstance().getPremium();
        ViewGroup.MarginLayoutParams paramsAiAvatar = (ViewGroup.MarginLayoutParams) binding.svHome.getLayoutParams();

        if (premium != null) {
            binding.llHomePremium.setVisibility(View.GONE);
            binding.adViewContainer.setVisibility(View.GONE);
            binding.adViewContainer2.setVisibility(View.GONE);
            paramsAiAvatar.setMargins(0, 0, 0, 0);
            styleManager.applyPremium(premium);
        } else {
            binding.llHomePremium.setVisibility(View.VISIBLE);
        }

        // The show_rate extra opens a new rate dialog once. If a rate dialog is already showing,
        // the method returns here and skips the rest.
        if (getIntent().getBooleanExtra("show_rate", false) && !rateDialogShown) {
            rateDialogShown = true;
            System.out.println("DKM1");
            if (rateDialog != null && rateDialog.isShowing()) {
                return;
            }
            rateDialog = new RateDialog(this);
            rateDialog.setDismissListener(this::onRateDialogShown);
            rateDialog.show();
        } else {
            // After a 5-star rating from showRateDialogs, the feedback prompt is shown and
            // rateDialog is set to null, so later resumes do not show it again.
            if (rateDialog != null && rateDialog.getRating() == 5 && promoDialog != null && !promoDialog.isShowing()) {
                promoDialog.showFeedback(5, false);
                rateDialog = null;
            }

            // A rate dialog that is still showing stops the rest of the resume work.
            if (rateDialog != null && rateDialog.isShowing()) {
                return;
            }

            refreshHome();
        }
    }

    /**
     * "cartoon" goes to CartoonIntroActivity, "hairstyle" to HairStyleIntroActivity, and any other
     * feature to AIAvatarIntroActivity; style and feature are passed through as extras.
     */
    public void openIntroActivity(String style, String feature) {
        Class<?> cls = CartoonIntroActivity.class;

        // The hairstyle check below overrides this one, so "hairstyle" does not stay on the avatar
        // intro.
        if (!feature.equals("cartoon")) {
            cls = AIAvatarIntroActivity.class;
        }

        if (feature.equals("hairstyle")) {
            cls = HairStyleIntroActivity.class;
        }

        Intent intent = new Intent(this, cls);
        intent.putExtra("style", style);
        intent.putExtra("feature", feature);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    /**
     * Tries the market: URI first and falls back to the store's web page when no app handles it.
     * NO_HISTORY, MULTIPLE_TASK and NEW_DOCUMENT open the store as a separate document that does
     * not stay in history.
     */
    public void openAppStoreRating() {
        String appPackageName = getPackageName();
        Uri marketUri = Uri.parse("market://details?id=" + appPackageName);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
