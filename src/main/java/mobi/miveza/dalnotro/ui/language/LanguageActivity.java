/*
 * Builds the list from LANGUAGES, marks as selected the entry that matches currentLanguage(), and
 * inserts a native ad entry for free users. A row tap moves the single selection, and the check
 * button reads it back. Then the screen either finishes or hands over to home, and it applies the
 * locale last. The leaving flag stops a second tap from starting home twice.
 */
package mobi.miveza.dalnotro.ui.language;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.os.LocaleListCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.adapter.LanguageAdapter;
import app.base.BaseActivity;
import app.media.AppUtils;
import app.media.ItemClickSupport;
import app.ui.binding.LanguageBinding;
import consent.ConsentManager;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.Language;
import mobi.miveza.dalnotro.ui.home.Home2Activity;
import session.SessionManager;

/**
 * The language choice. It lists the app's languages (LanguageAdapter), with a native ad row for a
 * free user; the user picks one and confirms with the check button. The choice is stored and
 * applied through AppCompatDelegate's application locales. Opened with from=settings it returns to
 * the caller; on a first launch (Splash, which passes deeplink_uri) it ends the onboarding and
 * opens the home screen (from=onboard), showing the language interstitial Splash preloaded.
 */
public class LanguageActivity extends BaseActivity {

    /** Language tag and name shown (in its own language), in list order. */
    static final String[][] LANGUAGES = {
            {"en", "English"}, {"es", "Español"}, {"fr", "Français"}, {"de", "Deutsch"}};

    /** Where the native ad row goes in the list. */
    private static final int AD_POSITION = 3;

    private LanguageBinding binding;
    private LanguageAdapter adapter;
    private final List<Language> languages = new ArrayList<>();
    private String from;
    /**
     * Set by the first confirm that has a selection, and never reset, since the screen finishes
     * right after.
     */
    private boolean leaving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LanguageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        from = getIntent().getStringExtra("from");

        String current = currentLanguage();
        for (String[] entry : LANGUAGES) {
            // Compares only the language part of the locale. A stored es-MX gives "es", which
            // selects Español. Every entry gets the same flag drawable.
            languages.add(new Language(entry[1], entry[0], ContextCompat.getDrawable(this, R.drawable.ic_language_flag), Locale.forLanguageTag(entry[0]).getLanguage().equals(current), false));
        }
        // The ad row needs three things at once: a free user, native ads enabled, and consent that
        // allows ads.
        if (SessionManager.getInstance().getPremium() == null && AppUtils.nativeAdEnabled && ConsentManager.getInstance().canShowAds()) {
            // Inserted at index 3, so the ad sits after three languages and the fourth moves below
            // it. The add needs at least three entries before it.
            languages.add(AD_POSITION, new Language("", "", null, false, true));
        }

        adapter = new LanguageAdapter(this, languages);
        binding.languageList.setLayoutManager(new LinearLayoutManager(this));
        binding.languageList.setAdapter(adapter);
        ItemClickSupport.get(binding.languageList).setOnItemClickListener(this::onLanguageClick);
        binding.chooseLanguageButton.setOnClickListener(this::onConfirm);
        binding.adsLayout.setVisibility(View.GONE);
        // Only a caller to return to gets a back button.
        binding.previewBackImage.setVisibility(isFromSettings() ? View.VISIBLE : View.GONE);
        binding.previewBackImage.setOnClickListener(v -> finish());
    }

    private boolean isFromSettings() {
        return "settings".equals(from);
    }

    /** The stored choice, else the device's language. */
    static String currentLanguage() {
        LocaleListCompat stored = AppCompatDelegate.getApplicationLocales();
        // With no stored locale the device default is used, so on a first launch the device's
        // language is preselected when it is in the list.
        Locale locale = stored.isEmpty() ? Locale.getDefault() : stored.get(0);
        return locale.getLanguage();
    }

    private void onLanguageClick(RecyclerView recyclerView, int position, View v) {
        // Taps on the ad row or at no position are ignored, so the ad can never become the
        // selection.
        if (position < 0 || languages.get(position).isNativeAd()) {
            return;
        }
        for (Language language : languages) {
            language.setSelected(false);
        }
        languages.get(position).setSelected(true);
        // The whole list is refreshed, since both the old and the new selected rows change.
        adapter.notifyDataSetChanged();
    }

    private Language selectedLanguage() {
        for (Language language : languages) {
            if (language.isSelected()) {
                return language;
            }
        }
        return null;
    }

    private void onConfirm(View v) {
        Language chosen = selectedLanguage();
        // Nothing is selected when the current language is not in the list and no row has been
        // tapped yet.
        if (chosen == null) {
            AppUtils.showToast(this, getString(R.string.please_choose_language));
            return;
        }
        // Checked after the toast, so a tap while leaving does nothing while the empty case still
        // shows its message.
        if (leaving) {
            return;
        }
        leaving = true;
        if (isFromSettings()) {
            finish();
        } else {
            SessionManager.getInstance().completeOnboarding();
            Intent intent = new Intent(this, Home2Activity.class);
            intent.putExtra("from", "onboard");
            // Passes deeplink_uri on from Splash; it is null when absent.
            intent.putExtra("deeplink_uri", getIntent().getStringExtra("deeplink_uri"));
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
            showLanguageAd();
            finish();
        }
        // Applied last: on Android 13+ it recreates the screens, which then read the new locale.
        applyLanguage(this, chosen.getLang());
    }

    /** The interstitial Splash preloaded for this screen, over the home screen just opened. */
    private void showLanguageAd() {
        // No ad for premium users, or while another full-screen ad is showing.
        if (SessionManager.getInstance().getPremium() != null || AppUtils.fullScreenAdShowing) {
            return;
        }
        // The AdMob ad wins; the MAX ad is used only when there is no AdMob ad and the MAX ad
        // reports ready.
        if (AppUtils.languageInterstitialAd != null) {
            AppUtils.languageInterstitialAd.show(this);
        } else if (AppUtils.languageMaxInterstitialAd != null && AppUtils.languageMaxInterstitialAd.isReady()) {
            AppUtils.languageMaxInterstitialAd.showAd(this);
        }
    }

    /**
     * Stores the language as the application's locale (AppCompat keeps it across launches) and
     * applies it to the app's resources at once.
     */
    public static void applyLanguage(android.content.Context context, String tag) {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(tag));
        Locale locale = Locale.forLanguageTag(tag);
        // Also sets Locale.getDefault(), so code that formats with the default locale follows the
        // new language.
        Locale.setDefault(locale);
        Resources resources = context.getApplicationContext().getResources();
        // Copies the current configuration, changes only its locale, and pushes it to the
        // application's resources so strings read from that context switch immediately.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
