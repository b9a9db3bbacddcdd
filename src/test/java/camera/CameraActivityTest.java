/*
 * Drives CameraActivity through three ways of giving up and expects the same ending each time:
 * finishing, RESULT_CANCELED, and a toast naming the cause. Device features and granted
 * permissions are set on Robolectric shadows before setup(), because setup() runs the whole start
 * sequence and the screen reacts during it. SessionManager is initialised against each test's
 * fresh Application before any screen is built.
 */
package camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.camera.CameraActivity;
import session.SessionManager;

/**
 * CameraActivity where no camera answers, as under Robolectric (no camera on
 * the device, or one CameraX can't open), or where the camera permission is refused: it ends
 * cancelled, without a photo, and says why.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SessionManager.init(app);
    }

    @Test
    public void deviceWithoutCameraEndsCancelled() {
        // With no camera feature set on the shadow package manager, the screen is already
        // finishing when setup() returns, so no waiting is needed.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        assertEquals(app.getString(R.string.no_camera), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraThatDoesNotAnswerEndsCancelled() throws Exception {
        // A camera feature plus the granted permission let the screen get as far as opening a
        // camera. Under Robolectric none answers, so the failure arrives only after setup().
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // Polls at most 100 times, 20 ms of real time each, about 2 s in all. Each round first
        // lets background work proceed, then runs what it posted to the main looper. The loop
        // stops as soon as the screen is finishing.
        for (int i = 0; i < 100 && !camera.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        assertEquals(app.getString(R.string.no_camera), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedPermissionEndsCancelled() {
        // The feature is present but the permission is not granted, so during setup the screen
        // requests CAMERA, and the test answers that request itself.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(camera).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The answer reuses the request code and permission list the screen asked with, paired
        // with a single DENIED result.
        camera.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        assertEquals(app.getString(R.string.camera_permission_denied), ShadowToast.getTextOfLatestToast());
    }
}
