/*
 * Callers go through refreshIfStale, which starts fetchRemoteConfig only when 300000 ms have
 * passed since it last did. fetchRemoteConfig sets a 30-second minimum fetch interval on the
 * shared Firebase instance, asks it to fetch and activate, and hands the finished task to
 * applyRemoteConfig. On a successful task, applyRemoteConfig writes plain values into AppUtils and
 * the session. It passes the cartoon API entry to parseApiConfig and the banner JSON to
 * HomeBannerStore, then parses the JSON style lists, categories and API pools. Style and category
 * lists are filled only while still empty, whereas the API pools are replaced on each fetch.
 * Filling the headshot, hair and filter lists also starts Glide bitmap loads whose targets store
 * each icon on its style.
 */
package app.media;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import alarm.ui.AlarmScheduler;
import app.banner.HomeBannerStore;
import app.imagegen.network.ApiClient;
import app.imagegen.network.ImageApiClient;
import session.SessionManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import mobi.miveza.dalnotro.alarm.data.AlarmConfig;
import mobi.miveza.dalnotro.model.WelriLinCartoon;
import mobi.miveza.dalnotro.model.CartoonAI;
import mobi.miveza.dalnotro.model.CartoonCategory;
import mobi.miveza.dalnotro.model.EnhanceApi;
import mobi.miveza.dalnotro.model.VersionModel;
import mobi.miveza.dalnotro.model.VideoAI;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The remote-config loader: fetches Firebase Remote Config and copies its values where the app
 * reads them: AppUtils (fields named after the keys), ApiClient, ImageApiClient, HomeBannerStore
 * and the session.
 */
public class AlarmViewRefresher {
    /**
     * Key under which the video styles JSON is read. It is public and not final, and
     * applyRemoteConfig reads it afresh on each apply, so a change takes effect on the next
     * successful fetch.
     */
    public static String videoStylesKey = "ai_video_styles";
    /**
     * Wall-clock millis when refreshIfStale last started a fetch. Starting at 0 makes the first
     * call always fetch, since any current time is far past the 300000 ms gap.
     */
    public static Long lastFetchTime = 0L;
    /**
     * Becomes true on the first successful fetch and is never set back to false here; a failed
     * fetch leaves it as it was.
     */
    public static boolean fetched = false;

    /**
     * Reads a JSON array whose first object holds a token string and an api array, and uses only
     * the first URL: for [{"token":"t","api":["a","b"]}] the base URL becomes a and the key t. An
     * empty array changes nothing. Any parse error, missing key or empty api array is caught
     * before either setter runs, so both values keep their previous state.
     */
    public static void parseApiConfig(String fireBaseConfig){
        try {
            JSONArray configData = new JSONArray(fireBaseConfig);
            if (configData.length() > 0) {
                JSONObject configObject = configData.getJSONObject(0);
                String token = configObject.getString("token");
                JSONArray baseUrls = configObject.getJSONArray("api");
                String baseUrl = baseUrls.getString(0);

                ImageApiClient.Companion.setBaseUrl(baseUrl);
                ImageApiClient.Companion.setApiKey(token);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The listener receives both outcomes, and applyRemoteConfig itself checks whether the task
     * succeeded.
     */
    public static void fetchRemoteConfig(Context context){
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // In seconds; within this interval Firebase may answer fetchAndActivate from its cached
        // values rather than the server.
        long cacheExpiration = 30;

        mFirebaseRemoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(cacheExpiration)
                .build());

        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(task -> applyRemoteConfig(mFirebaseRemoteConfig, context, task));
    }

    /**
     * Starts one Glide bitmap request per headshot style, and each HeadshotIconTarget writes the
     * bitmap onto its own style when it loads. The hair and filter preloads below follow the same
     * pattern with their own lists and targets.
     */
    private static void preloadHeadshotIcons(Context context){
        for(CartoonAI cartoonAI : AppUtils.headshotStyles){
            com.bumptech.glide.Glide.with(context)
                    .asBitmap()
                    .load(cartoonAI.getIcon())
                    .into(new HeadshotIconTarget(cartoonAI));
        }
    }

    private static void preloadHairIcons(Context context){
        for(CartoonAI cartoonAI : AppUtils.hairStyles){
            com.bumptech.glide.Glide.with(context)
                    .asBitmap()
                    .load(cartoonAI.getIcon())
                    .into(new HairIconTarget(cartoonAI));
        }
    }

    private static void preloadFilterIcons(Context context){
        for(CartoonAI cartoonAI : AppUtils.filterStyles){
            com.bumptech.glide.Glide.with(context)
                    .asBitmap()
                    .load(cartoonAI.getIcon())
                    .into(new FilterIconTarget(cartoonAI));
        }
    }

    /**
     * Does nothing when the task failed, so every AppUtils value, list and session entry keeps
     * what an earlier fetch or its initial value set. On success the order is: scalar values and
     * session flags, the cartoon API entry, the home banner JSON, the JSON lists inside one try,
     * then the remaining flags.
     */
    private static void applyRemoteConfig(FirebaseRemoteConfig mFirebaseRemoteConfig, Context context, Task task){
        if (task.isSuccessful()) {
            fetched = true;

            // Keys that are not configured read as Firebase's static defaults (an empty string,
            // false or 0), so the emptiness checks below skip them.
            String version = mFirebaseRemoteConfig.getString("notice_update");
            AppUtils.premiumDefaultSelected = mFirebaseRemoteConfig.getString("premium_default_selected");
            AppUtils.discardShowNative = mFirebaseRemoteConfig.getString("discard_show_native");

            AppUtils.cartoonStylePremium = mFirebaseRemoteConfig.getString("cartoon_style_premium");
            String jsonPushAlarm = mFirebaseRemoteConfig.getString("push_alarm_detail");
            // Read here but used inside the try below, where false turns the alarm config into
            // null.
            boolean pushAlarmEnable = mFirebaseRemoteConfig.getBoolean("push_alarm_enable");
            boolean admobGdprEnable = mFirebaseRemoteConfig.getBoolean("admob_gdpr_enable");
            // Stored in the session on every successful fetch, overwriting the previous value.
            SessionManager.getInstance().putBoolean("admob_gdpr_enable", admobGdprEnable);

            String jsonCfgApiData = mFirebaseRemoteConfig.getString("cartoon_api");
            // Called before the try, and its own catch keeps a bad cartoon_api value from stopping
            // the lists below.
            parseApiConfig(jsonCfgApiData);

            String jsonAiHeadshotStyles = mFirebaseRemoteConfig.getString("ai_headshot_styles");
            String jsonAiFilterStyles = mFirebaseRemoteConfig.getString("ai_filter_styles");
            String jsonAiHairStyles = mFirebaseRemoteConfig.getString("ai_hair_styles");
            String jsonWelriLinStyles = mFirebaseRemoteConfig.getString("ai_hugging_styles");
            String jsonEnhance = mFirebaseRemoteConfig.getString("enhance_api3");
            String jsonAiVideoStyles = mFirebaseRemoteConfig.getString(videoStylesKey);
            String jsonDescratch = mFirebaseRemoteConfig.getString("descratch_api3");
            String jsonRemoveObj = mFirebaseRemoteConfig.getString("removeobj_api");
            String jsonApiVip = mFirebaseRemoteConfig.getString("vip_api");

            String jsonHeadShotCategory = mFirebaseRemoteConfig.getString("ai_headshot_categories");
            String jsonFilterCategory = mFirebaseRemoteConfig.getString("ai_filter_categories");
            String jsonVideoCategory = mFirebaseRemoteConfig.getString("ai_video_categories");
            String jsonBannerVideoHome = mFirebaseRemoteConfig.getString("home_ai_video_banner_top");
            String jsonLibraryDemo = mFirebaseRemoteConfig.getString("library_demo");
            String jsonAiHairCategory = mFirebaseRemoteConfig.getString("ai_hair_categories");
            // Passed on as the raw string on each successful fetch, including an empty one.
            HomeBannerStore.getInstance().setBannerJson(jsonBannerVideoHome);

            try {
                // The promo alarms: stored and scheduled while enabled, cleared (none) when not.
                AlarmConfig alarmConfig = pushAlarmEnable ? new Gson().fromJson(jsonPushAlarm, AlarmConfig.class) : null;
                SessionManager.getInstance().saveAlarmConfig(alarmConfig);
                // Receives null when alarms are disabled, and also when the detail JSON is an
                // empty string, since Gson returns null for empty input.
                AlarmScheduler.Companion.getInstance(context).dispatchAlarms(alarmConfig);

                // isNotEmpty on a String skips both null and "", so the session's version model is
                // replaced only when notice_update has content.
                if (StringUtils.isNotEmpty(version)) {
                    Gson gson = new Gson();
                    Type type = new VersionModelTypeToken().getType();
                    VersionModel versionModel = gson.fromJson(version, type);
                    SessionManager.getInstance().setVersionModel(versionModel);
                }

                // Demos, styles and categories load only while their AppUtils list is empty, so
                // once filled they keep the first content for the rest of the process.
                if (!jsonLibraryDemo.isEmpty() && AppUtils.libraryDemos.isEmpty()){
                    Gson gson = new Gson();
                    Type type = new DemoLibraryTypeToken().getType();
                    AppUtils.libraryDemos = gson.fromJson(jsonLibraryDemo, type);
                }

                if(!jsonAiHeadshotStyles.isEmpty() && AppUtils.headshotStyles.isEmpty()){
                    Gson gson = new Gson();
                    Type type = new CartoonAiHeadshotTypeToken().getType();
                    List<CartoonAI> customIds = gson.fromJson(jsonAiHeadshotStyles, type);
                    // Only enabled entries are kept. If none are enabled, the list stays empty,
                    // and the next successful fetch parses it again.
                    for (CartoonAI cartoonAI : customIds){
                        if (cartoonAI.isEnable()){
                            AppUtils.headshotStyles.add(cartoonAI);
                        }
                    }

                    // Preloading starts after the list is complete, because it iterates
                    // AppUtils.headshotStyles. It is started here, on the main thread (Glide's
                    // into() must be), and the icons load in Glide's own threads.
                    preloadHeadshotIcons(context);
                }

                if(!jsonAiHairStyles.isEmpty() && AppUtils.hairStyles.isEmpty()){
                    Gson gson = new Gson();
                    Type type = new CartoonAiHairTypeToken().getType();
                    List<CartoonAI> customIds = gson.fromJson(jsonAiHairStyles, type);
                    for (CartoonAI cartoonAI : customIds){
                        if (cartoonAI.isEnable()){
                            AppUtils.hairStyles.add(cartoonAI);
                        }

                    }

                    System.out.println("jsonAiHairStyles" + AppUtils.hairStyles);
                    preloadHairIcons(context);
                }

                // No icon preload follows for these styles or for the video styles.
                if(!jsonWelriLinStyles.isEmpty() && AppUtils.huggingStyles.isEmpty()){
                    Gson gson = new Gson();
                    Type type = new WelriLinTypeToken().getType();
                    List<WelriLinCartoon> customIds = gson.fromJson(jsonWelriLinStyles, type);
                    for (WelriLinCartoon cartoonAI : customIds){
                        if(cartoonAI.isEnable()){
                            AppUtils.huggingStyles.add(cartoonAI);
                        }
                    }
                    System.out.println("AI_HUGGING_CARTOON" + AppUtils.huggingStyles.toString());
                }

                if(!jsonAiFilterStyles.isEmpty() && AppUtils.filterStyles.isEmpty()){
                    Gson gson = new Gson();
                    Type type = new CartoonAiFilterTypeToken().getType();
                    List<CartoonAI> customIds = gson.fromJson(jsonAiFilterStyles, type);
                    for (CartoonAI cartoonAI : customIds){
                        if(cartoonAI.isEnable()){
                            AppUtils.filterStyles.add(cartoonAI);
                        }
                    }

                    preloadFilterIcons(context);
                }

                System.out.println("aivideo_aivideo"+jsonAiVideoStyles);
                if(!jsonAiVideoStyles.isEmpty() && AppUtils.videoStyles.isEmpty()){
                    Gson gson = new Gson();
                    Type type = new VideoAiTypeToken().getType();
                    List<VideoAI> customIds = gson.fromJson(jsonAiVideoStyles, type);
                    for (VideoAI cartoonAI : customIds){
                        if(cartoonAI.isEnable()){
                            AppUtils.videoStyles.add(cartoonAI);
                        }
                    }
                }

                // Categories are assigned exactly as parsed, with no enable filter, unlike the
                // style lists.
                if(!jsonHeadShotCategory.isEmpty() && AppUtils.headshotCategories.isEmpty()){
                    Gson gson = new Gson();
                    Type type = new CartoonCategoryTypeToken().getType();
                    List<CartoonCategory> customIds = gson.fromJson(jsonHeadShotCategory, type);
                    AppUtils.headshotCategories = customIds;
                }

                if(!jsonVideoCategory.isEmpty() && AppUtils.videoCategories.isEmpty()){
                    Gson gson = new Gson();
                    Type type = new VideoCategoryTypeToken().getType();
                    List<CartoonCategory> customIds = gson.fromJson(jsonVideoCategory, type);
                    AppUtils.videoCategories = customIds;
                }

                if(!jsonFilterCategory.isEmpty() && AppUtils.filterCategories.isEmpty()){
                    Gson gson = new Gson();
                    Type type = new FilterCategoryTypeToken().getType();
                    List<CartoonCategory> customIds = gson.fromJson(jsonFilterCategory, type);
                    AppUtils.filterCategories = customIds;
                }

                if(!jsonAiHairCategory.isEmpty() && AppUtils.hairCategories.isEmpty()){
                    Gson gson = new Gson();
                    Type type = new HairCategoryTypeToken().getType();
                    List<CartoonCategory> customIds = gson.fromJson(jsonAiHairCategory, type);
                    AppUtils.hairCategories = customIds;
                }

                // Each fetch replaces the API lists (appending would repeat the servers).
                if(!jsonEnhance.isEmpty()) {
                    // Jackson maps the JSON array straight to EnhanceApi[]. Because a new
                    // copy-on-write list is assigned, a reader still holding the previous list
                    // keeps iterating it unchanged.
                    EnhanceApi[] enhanceApis = new ObjectMapper().readValue(jsonEnhance, EnhanceApi[].class);

                    ApiClient.enhanceApis = new CopyOnWriteArrayList<>(Arrays.asList(enhanceApis));
                }

                if(!jsonDescratch.isEmpty()) {
                    EnhanceApi[] descratchApis = new ObjectMapper().readValue(jsonDescratch, EnhanceApi[].class);

                    ApiClient.descratchApis = new CopyOnWriteArrayList<>(Arrays.asList(descratchApis));
                }

                if(!jsonRemoveObj.isEmpty()) {
                    EnhanceApi[] removeObjApis = new ObjectMapper().readValue(jsonRemoveObj, EnhanceApi[].class);

                    ApiClient.removeObjectApis = new CopyOnWriteArrayList<>(Arrays.asList(removeObjApis));
                }

                if(!jsonApiVip.isEmpty()){
                    // Parsed without an element type, so Jackson fills the list with its default
                    // mappings: strings, numbers, or LinkedHashMap for JSON objects.
                    ApiClient.vipApis = new ObjectMapper().readValue(jsonApiVip, List.class);
                }
            } catch (JsonProcessingException | RuntimeException e) {
                // A malformed JSON value (Jackson or Gson) stops the JSON blocks for this fetch;
                // the lists parsed so far stay, and the flags below still apply.
                Log.w("RemoteConfig", "bad remote JSON value", e);
            }

            // Overwritten on every successful fetch, so a key removed from the config falls back
            // to the Firebase default rather than keeping the old value.
            AppUtils.splashOpenAds = mFirebaseRemoteConfig.getString("splash_open_ads");
            AppUtils.showOnboard = mFirebaseRemoteConfig.getString("show_onboard");
            AppUtils.premiumPushAfterOnboard = mFirebaseRemoteConfig.getBoolean("premium_push_after_onboard");
            AppUtils.premiumPushAfterOpenApp = mFirebaseRemoteConfig.getBoolean("premium_push_after_open_app");
            AppUtils.showAdsAfterOffPremiumOpenApp = mFirebaseRemoteConfig.getBoolean("show_ads_after_off_premium_open_app");
            AppUtils.premiumPushAfterClickSave = mFirebaseRemoteConfig.getBoolean("premium_push_after_click_save");
            AppUtils.premiumShowMonthlyOrWeekly = mFirebaseRemoteConfig.getString("premium_show_monthly_or_weekly");
            AppUtils.showAdsAfterOffPremiumPreview = mFirebaseRemoteConfig.getBoolean("show_ads_after_off_premium_preview");
            AppUtils.requestPermissionShowPopup = mFirebaseRemoteConfig.getBoolean("request_permission_show_popup");
            AppUtils.cartoonLimitUse = mFirebaseRemoteConfig.getLong("cartoon_limit_use");
            AppUtils.freeTrialShow = mFirebaseRemoteConfig.getBoolean("free_trial_show");
            AppUtils.libraryNewEnable = mFirebaseRemoteConfig.getBoolean("library_new_enable");
            AppUtils.actionButtonNew = mFirebaseRemoteConfig.getBoolean("action_button_new");
            AppUtils.textCallToAction = mFirebaseRemoteConfig.getBoolean("text_call_to_action");
            AppUtils.homeBannerPosition = mFirebaseRemoteConfig.getString("home_banner_position");
            AppUtils.premiumNewBanner = mFirebaseRemoteConfig.getBoolean("premium_new_banner");
            AppUtils.premiumNewUi = mFirebaseRemoteConfig.getBoolean("premium_new_ui");
            AppUtils.freeTrialNew = mFirebaseRemoteConfig.getBoolean("free_trial_new");
            AppUtils.premiumScrollEnable = mFirebaseRemoteConfig.getBoolean("premium_scroll_enable");
            AppUtils.aiAvatarCropEnable = mFirebaseRemoteConfig.getBoolean("ai_avatar_crop_enable");
            AppUtils.onboardNew = mFirebaseRemoteConfig.getBoolean("onboard_new");
            AppUtils.previewEnhanceAdType = mFirebaseRemoteConfig.getString("preview_enhance_ad_type");
            AppUtils.premiumFreeTrialWeekEnable = mFirebaseRemoteConfig.getBoolean("premium_free_trial_week_enable");
            AppUtils.homeBannerTopEnable = mFirebaseRemoteConfig.getBoolean("home_banner_top_enable");
        }
    }

    /**
     * Starts a fetch only when at least 30 * 10000 = 300000 ms (five minutes) have passed since
     * the last start. With lastFetchTime at 1,000,000, a call at 1,250,000 does nothing and one at
     * 1,300,000 fetches.
     */
    public static void refreshIfStale(Context context){
        Long timeNow = System.currentTimeMillis();
        if ((timeNow - lastFetchTime) >= (30 * 10000)){
            Log.i("RemoteConfig", "refreshData");
            fetchRemoteConfig(context);
            // lastFetchTime advances even if the fetch later fails.
            lastFetchTime = timeNow;
        }
    }

}
