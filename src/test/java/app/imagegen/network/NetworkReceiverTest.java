/*
 * Checks that a running screen reacts to connectivity broadcasts. Losing the network shows a sheet
 * with a settings button and clears AppUtils.isNetworkAvailable. Getting it back hides that same
 * sheet and sets the flags back. A paused screen changes nothing. broadcastConnected sets the fake
 * network state, sends the broadcast and drains the main looper, so every assertion sees the
 * receiver's work already done.
 */
package app.imagegen.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.media.AppUtils;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.video.recently.RecentlyCreateVideoActivity;

@RunWith(RobolectricTestRunner.class)
public class NetworkReceiverTest {

    /**
     * The broadcast carries no extras, so anything a receiver learns about the connection must
     * come from the active network set on the shadow ConnectivityManager first.
     */
    private static void broadcastConnected(Activity activity, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Robolectric queues the delivery on the paused main looper. Idling it runs the receiver
        // and whatever it posts, such as showing or dismissing the dialog, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On a screen of the app (its base registers the receiver while it is in front). */
    @Test
    public void theOfflineSheetShowsWhenTheConnectionDropsAndHidesWhenItReturns() {
        // This flag is static and outlives a test, so it is cleared to start from a known state.
        AppUtils.isNetworkDialogShowing = false;
        ActivityController<RecentlyCreateVideoActivity> screen = Robolectric.buildActivity(RecentlyCreateVideoActivity.class).setup();
        Activity activity = screen.get();

        broadcastConnected(activity, false);
        // getLatestDialog returns the most recently created dialog, here the one the drop
        // produced.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        assertTrue(sheet.isShowing());
        // The settings button tells this sheet apart from any other dialog the screen could open.
        assertNotNull(sheet.findViewById(R.id.tvGoSetting));
        assertFalse(AppUtils.isNetworkAvailable);

        broadcastConnected(activity, true);
        // The same dialog object is checked, so the sheet must be dismissed, not replaced by a new
        // one.
        assertFalse(sheet.isShowing());
        assertFalse(AppUtils.isNetworkDialogShowing);
        assertTrue(AppUtils.isNetworkAvailable);

        // Out of the front, the screen hears nothing
        screen.pause();
        broadcastConnected(activity, false);
        assertTrue(AppUtils.isNetworkAvailable);
        // Equality with the old sheet means no newer dialog was created while the screen was
        // paused.
        assertEquals(sheet, ShadowDialog.getLatestDialog());
    }
}
