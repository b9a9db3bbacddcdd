/*
 * Ties shared behaviour to the activity lifecycle. The screen is registered in AppLifecycleHub
 * from onCreate to onDestroy, listens for connectivity from onResume to onPause, and hides the
 * bars again on each resume. openPremium builds the paywall intent by class name and plays a
 * slide-up transition. Subclasses must call through to these lifecycle methods, or the hub stack
 * and the receiver registration fall out of step.
 */
package app.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentManager;

import app.imagegen.network.NetworkReceiver;
import app.media.AppUtils;
import dalnotro.base.AppLifecycleHub;
import mobi.miveza.dalnotro.R;

/**
 * The base of the app's screens: it keeps itself in AppLifecycleHub's stack while it lives,
 * hides the system bars when the screen is immersive, shows the offline sheet while in front
 * (NetworkReceiver), and opens the paywall.
 */
public class BaseActivity extends AppCompatActivity {

    /** Shows the offline sheet while this screen is in front. */
    private final NetworkReceiver networkReceiver = new NetworkReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed after super.onCreate; onDestroy removes it, so the hub's stack holds only live
        // screens.
        AppLifecycleHub.INSTANCE.push(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume and unregistered in each pause, so the calls always pair up
        // and the receiver hears changes only while the screen is in front.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Done on every resume because the bars come back while other windows are shown. With
        // transient behaviour, a swipe shows the bars briefly and they hide again.
        if (isImmersive()) {
            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.hide(WindowInsetsCompat.Type.systemBars());
        }
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause to match the registration in onResume; unregistering a
        // receiver that isn't registered throws IllegalArgumentException.
        unregisterReceiver(networkReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the hub drops the activity before the destroy
        // completes.
        AppLifecycleHub.INSTANCE.remove(this);
        super.onDestroy();
    }

    /**
     * Whether the screen hides the status and navigation bars; screens that want it say so (this
     * is Activity's own isImmersive, so overrides must stay public).
     */
    @Override
    public boolean isImmersive() {
        return super.isImmersive();
    }

    /**
     * Opens the paywall the remote values choose: Premium2Activity with the new paywall
     * (premium_new_ui), else Premium3Activity with the new banner (premium_new_banner), else
     * PremiumActivity. from (extra "from") says where the user came from; the paywall decides by
     * it where to go when it closes. The paywalls are named by class name, so that this base of
     * every screen compiles before them.
     */
    public void openPremium(String from) {
        // Example: premiumNewUi false and premiumNewBanner true give Premium3Activity; whenever
        // premiumNewUi is true, it wins.
        String paywall = AppUtils.premiumNewUi ? "Premium2Activity"
                : AppUtils.premiumNewBanner ? "Premium3Activity" : "PremiumActivity";
        // setClassName needs the full class name. A name with no matching activity in the manifest
        // makes startActivity throw ActivityNotFoundException.
        Intent intent = new Intent().setClassName(this, "mobi.miveza.dalnotro.ui.premium." + paywall);
        intent.putExtra("from", from);
        startActivity(intent);
        // Called right after startActivity, so the paywall enters with slide_in_up while this
        // screen exits with slide_nothing.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_nothing);
    }

    /** A click listener form of openPremium, the screen's name as "from". */
    public void goPremium(View view) {
        // Matches the onClick(View) signature that a layout's android:onClick needs; the view
        // itself is unused.
        openPremium(getClass().getSimpleName());
    }

    /** Where the screen's dialogs are shown. */
    public FragmentManager getDialogHost() {
        return getSupportFragmentManager();
    }
}
