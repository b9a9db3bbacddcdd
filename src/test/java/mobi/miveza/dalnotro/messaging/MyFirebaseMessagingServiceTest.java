/*
 * Checks the push path end to end. It first resolves the manifest's Firebase messaging action to
 * the app's own service class. It then marks the process as cached, meaning in the background.
 * Finally it feeds the service a raw push intent and reads back the notification it posts.
 */
package mobi.miveza.dalnotro.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /** Firebase hands a push to the service the manifest declares; in the background its notification is shown. */
    @Test
    public void aPushReachesTheDeclaredServiceAndIsShown() {
        Application app = RuntimeEnvironment.getApplication();
        // `setPackage` keeps resolution to this app, so another installed service that declares
        // the same action cannot answer.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        ResolveInfo resolved = app.getPackageManager().resolveService(event, 0);
        assertNotNull(resolved);
        assertEquals(MyFirebaseMessagingService.class.getName(), resolved.serviceInfo.name);

        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
        // The cached importance is what makes the app look backgrounded, so the push's
        // notification part is shown rather than handed to foreground code.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        // The extras use the keys of a notification message as delivered to the device; the title
        // and body asserted below come from them.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "1").putExtra("gcm.n.e", "1")
                .putExtra("gcm.notification.title", "New styles").putExtra("gcm.notification.body", "Try them today");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class, push).create().get();
        service.handleIntent(push);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // `get(0)` throws when nothing was posted, which also fails the test.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New styles", shadowOf(shown).getContentTitle().toString());
        assertEquals("Try them today", shadowOf(shown).getContentText().toString());
    }
}
