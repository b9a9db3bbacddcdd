/*
 * Checks that every activity in the manifest can be opened alone and used on a 360 by 640 dp
 * phone. A table pairs each screen with a view it must show and the extras its caller passes. For
 * each row an explicit intent is built, and Robolectric creates, starts and resumes that screen.
 * The test then checks the lifecycle state and looks up the main view. `unusable` lays out the
 * window, walks its visible views, and gathers problems into one list that is asserted empty at
 * the end. Last, the manifest's activity list is compared with the screens tested, so a newly
 * declared activity fails the test until it gets a row.
 */
package mobi.miveza.dalnotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import aiserver.AiServer;
import app.media.AppUtils;
import mobi.miveza.dalnotro.model.AiphotoResponse;
import mobi.miveza.dalnotro.model.GetVideoRequest;
import mobi.miveza.dalnotro.model.ResultItem;
import mobi.miveza.dalnotro.model.VideoAI;
import mobi.miveza.dalnotro.ui.library.v2.model.ImageModel;

/**
 * Every screen the manifest declares comes up (created, resumed, not finishing, a main
 * view of its layout shown) when opened with the extras its caller sends. On a phone's
 * screen each can be used: every shown view that takes clicks has a size, every shown button has
 * a word. With -Dscreens.png=DIR each screen is also drawn to DIR/NAME.png, to be looked at.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ScreensTest {

    /**
     * The server is started first because some screens fetch from it as they come up, and the
     * video result row puts its URL into an extra.
     */
    @Test
    public void everyDeclaredScreenComesUpWithItsCallersExtras() throws Exception {
        AiServer server = AppRun.startServer();
        Application app = RuntimeEnvironment.getApplication();
        try {
            // A real 64 by 48 PNG in the cache folder, so screens that decode the image URI find a
            // file; the 64 and 48 in the extras below match it.
            File file = new File(app.getCacheDir(), "photo.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            String photo = Uri.fromFile(file).toString();
            // Gson fills the model lists straight from JSON, so no model constructors are needed.
            // Every list points at the same photo file.
            ArrayList<ImageModel> picked = new Gson().fromJson("[{\"uri\":\"" + photo + "\",\"width\":64,\"height\":48}]", new TypeToken<ArrayList<ImageModel>>() { }.getType());
            ArrayList<AiphotoResponse> processed = new Gson().fromJson("[{\"code\":200,\"data\":\"" + photo + "\",\"size\":{\"width\":64,\"height\":48},"
                    + "\"images\":[{\"name\":\"v1\",\"url\":\"" + photo + "\",\"urlBefore\":\"" + photo + "\",\"size\":{\"width\":64,\"height\":48}}]}]",
                    new TypeToken<ArrayList<AiphotoResponse>>() { }.getType());
            ArrayList<ResultItem> results = new ArrayList<>(List.of(new ResultItem("v1", photo, photo, null, true)));
            Serializable video = new Gson().fromJson("{\"style\":\"oil\",\"token\":\"local\",\"prompt\":\"oil\",\"model\":\"v2v\"}", VideoAI.class);
            org.robolectric.Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true); // the camera screen asks for its permission
            ShadowChoreographer.setPaused(true); // frames only as the clock moves: endless animations (the hugging screen's) let the loop go idle
            org.robolectric.Shadows.shadowOf(app.getSystemService(android.app.KeyguardManager.class)).setKeyguardLocked(true); // the alarm's screen comes over the lock screen
            AppUtils.libraryNewEnable = false; // as before the remote values came (they make it open LibraryVer2)
            // Each row holds a class name, the id of a view that screen must find, and then key
            // and value pairs for its extras. A name that starts with a dot is relative to the app
            // package. Names without a dot, such as the alarm screen, are used as written.
            Object[][] screens = {
                    {".ui.library.LibraryActivity", R.id.btnCamera, "feature", "colorize"},
                    {".ui.splash.SplashActivity", R.id.progressBar},
                    {".ui.welcome.WelcomeActivity", R.id.imgSliderWelcome, "deeplink_uri", null},
                    {".ui.welcome.WelcomeVideoActivity", R.id.btnWelcomeNext},
                    {".ui.language.LanguageActivity", R.id.rvLanguage, "from", "settings"},
                    {".ui.home.Home2Activity", R.id.bottomBar, "from", "splash"},
                    {".ui.settings.SettingsActivity", R.id.btnGoPremium},
                    {".ui.feedback.FeedbackActivity", R.id.btnSent},
                    {".ui.premium.PremiumActivity", R.id.flPremiumWeek, "from", "settings"},
                    {".ui.premium.Premium2Activity", R.id.benefit1, "from", "onboard"},
                    {".ui.premium.Premium3Activity", R.id.contentWeek, "from", "home"},
                    {".ui.premium.Premium5Activity", R.id.btn_free_trial, "from", "home"},
                    {".ui.event.NoelSaleActivity", R.id.claimItNow, "from", "home"},
                    {".ui.discount.DiscountActivity", R.id.btnRestore, "from", "home"},
                    {".ui.freetrial.FreeTrialActivity", R.id.tvBuyPremium, "from", "onboard"},
                    {".ui.freetrial.FreeTrial2Activity", R.id.flPremiumWeek, "from", "onboard"},
                    {".ui.freetrial.FreeTrialV2Activity", R.id.contentPremiumFreeTrial, "from", "onboard"},
                    {".ui.library.Library2Activity", R.id.libraryPreview, "style", "anime"},
                    {".ui.pick.Library3Activity", R.id.fl_container},
                    {".ui.library.v2.LibraryVer2Activity", R.id.bottomMultiplePhoto, "feature", "enhance"},
                    {".ui.camera.CameraActivity", R.id.btnCapture},
                    {".ui.crop.CropImageActivity", R.id.imageCropView, "image_uri", photo, "image_width", 64, "image_height", 48, "feature", "aiavatar", "style", "x1"},
                    {".ui.preview.PreviewActivity", R.id.btnProcessPro, "feature", "enhance", "images", picked, "process_and_delete", false},
                    {".ui.processing.ProcessingActivity", R.id.imgBack, "feature", "enhance", "images", picked, "process_and_delete", false},
                    {".ui.result.ResultActivity", R.id.btnSave, "feature", "enhance", "images", processed, "process_and_delete", false},
                    {".ui.result.ResultV2Activity", R.id.btnSave, "feature", "enhance", "images", processed, "process_and_delete", false},
                    {".ui.result.ResultBeautyPlusActivity", R.id.btnSave, "feature", "retouch", "images", processed, "process_and_delete", false},
                    {".ui.result.ResultToolActivity", R.id.btnSave, "feature", "enhance", "image_before", photo, "image_after", photo, "image_width", 64, "image_height", 48},
                    {".ui.saved.SavedActivity", R.id.btnSatisfied, "image_uri", photo, "image_width", 64, "image_height", 48, "images", results, "from", "result"},
                    {".ui.image.ImageZoomPreviewActivity", R.id.vpZoomPreview, "images", results, "image_uri", photo},
                    {".ui.history.HistoryActivity", R.id.btnGetstarted},
                    {".ui.blurbg.BlurBgActivity", R.id.imgBack, "feature", "blurbg", "images", processed, "process_and_delete", false},
                    {".ui.removeobj.RemoveObjActivity", R.id.canvasDraw, "image_uri", photo, "image_width", 64, "image_height", 48, "feature", "removeobj"},
                    {".ui.aiavatar.AIAvatarIntroActivity", R.id.btnSelectPhoto, "style", "x1", "feature", "aiavatar"},
                    {".ui.aiavatar.AIAvatarPreviewActivity", R.id.btnProcessPro, "image_uri", photo, "image_width", 64, "image_height", 48, "feature", "aiavatar", "style", "x1"},
                    {".ui.aiavatar.AIAvatarResultActivity", R.id.btnGenerate, "image_after", photo, "image_before", photo, "mask", photo, "image_width", 64, "image_height", 48, "style", "x1", "gender", "female", "feature", "aiavatar"},
                    {".ui.aiavatar.AIAvatarStyleActivity", R.id.bottomContainer, "image_uri", photo, "category", "all"},
                    {".ui.cartoon.CartoonIntroActivity", R.id.btnSelectPhoto, "style", "anime", "feature", "cartoon"},
                    {".ui.cartoon.CartoonPreviewActivity", R.id.btnProcessPro, "image_uri", photo, "style", "anime"},
                    {".ui.cartoon.CartoonActivity", R.id.rvCartoonStyle, "image_uri", photo, "image_width", 64, "image_height", 48},
                    {".ui.cartoon.CartoonResultActivity", R.id.imgCartoonAfter, "image_before", photo, "image_after", photo, "image_width", 64, "image_height", 48, "style", "anime"},
                    {".ui.cartoon.CartoonStyleActivity", R.id.rvCartoonStyle, "image_uri", photo},
                    {".ui.hairstyle.HairStyleIntroActivity", R.id.btnSelectPhoto, "style", "x1", "feature", "hairstyle"},
                    {".ui.hugging_cartoon.ProcessingWelriLinActivity", R.id.progress_bar},
                    {".ui.video.loading.LoadingGenVideoActivity", R.id.btnNotify, VideoAI.class.getName(), video},
                    {".ui.video.recently.RecentlyCreateVideoActivity", R.id.imgBack},
                    {".ui.video.result.VideoResultActivity", R.id.btnGenerator, GetVideoRequest.class.getName(), new Gson().fromJson("{\"video_name\":\"job1\",\"isCreated\":true,\"videoUrl\":\"" + server.baseUrl() + "out/job1.mp4\"}", GetVideoRequest.class)},
                    {".MainActivity", R.id.nav_view},
                    {"alarm.ui.AlarmFullScreenActivity", R.id.btnTryPremium, "intent.extra.alarm", 1L},
            };
            Set<String> tested = new HashSet<>();
            List<String> unusable = new ArrayList<>();
            for (Object[] row : screens) {
                // Gives names fully qualified the way ActivityInfo.name reports them, so the
                // manifest check at the end can match them against the tested set.
                String name = ((String) row[0]).startsWith(".") ? app.getPackageName() + row[0] : (String) row[0];
                Bundle extras = new Bundle();
                // Pairs are read from index 2 in steps of 2, so a row must have an even number of
                // cells. Every value must be Serializable; a null value is stored as a null extra.
                // Integers and longs go in boxed, for example image_width as 64.
                for (int i = 2; i < row.length; i += 2) extras.putSerializable((String) row[i], (Serializable) row[i + 1]);
                Intent intent = new Intent().setClassName(app, name).putExtras(extras);
                // `setup` runs create, start, post-create, resume and visible. The intent keeps
                // the class name so that getComponent works inside the screen.
                Activity screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
                // Runs work the screen posted while starting, such as a finish or a crash in a
                // posted task, before its state is read.
                ShadowLooper.idleMainLooper();
                // Every screen has to be a LifecycleOwner; otherwise the cast throws and the test
                // fails on that screen.
                assertEquals(name, Lifecycle.State.RESUMED, ((LifecycleOwner) screen).getLifecycle().getCurrentState());
                assertFalse(name + " finished", screen.isFinishing());
                assertNotNull(name + " has no main view", screen.findViewById((Integer) row[1]));
                tested.add(name);
                // Only the simple class name is used in the problem list and as the PNG file name,
                // for example CameraActivity.
                unusable(screen, name.substring(name.lastIndexOf('.') + 1), unusable);
            }
            // Problems from all screens are gathered before one assertion, so a single run reports
            // every unusable view; with none, the joined string is empty.
            assertEquals("views that can't be used", "", String.join("\n", unusable));
            // Only manifest entries are checked against the table. A row for a class the manifest
            // lacks still runs, but is never counted missing.
            for (ActivityInfo declared : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                assertEquals(declared.name + " untested", true, tested.contains(declared.name));
            }
        } finally {
            // Runs even when an assertion fails, so the server's port is not left open for later
            // tests.
            server.stop();
        }
    }

    /** Lays the screen out on the phone's window and lists its clickable views with no size or word. */
    private static void unusable(Activity screen, String name, List<String> out) throws Exception {
        // The whole window is measured, not only the content view, so views the window adds are
        // checked too.
        View root = screen.getWindow().getDecorView();
        // At mdpi one dp is one pixel, so 360 by 640 pixels is exactly the configured
        // w360dp-h640dp screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 640);
        // A breadth-first walk over a list that grows while it is read. Children are added only
        // after the isShown check, so nothing under a hidden view is ever visited.
        List<View> views = new ArrayList<>(List.of(root));
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (!view.isShown()) continue;
            if (view instanceof ViewGroup) for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) views.add(((ViewGroup) view).getChildAt(c));
            // App resource ids carry 0x7f in their top byte, and only those have an entry name
            // here. Views with no id, or a framework id, are named by their class instead.
            String id = (view.getId() >>> 24) == 0x7f ? screen.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
            // A view with a click listener but zero width or height cannot be tapped, however it
            // is drawn.
            if (view.hasOnClickListeners() && (view.getWidth() == 0 || view.getHeight() == 0)) out.add(name + ": " + id + " has no size");
            // EditText is left out because an empty field is normal. An ImageButton is not a
            // TextView, so it never counts as a button with no word.
            if (view instanceof TextView && !(view instanceof EditText) && (view instanceof Button || view.hasOnClickListeners())
                    && ((TextView) view).getText().toString().trim().isEmpty()) out.add(name + ": " + id + " has no word");
        }
        // Drawing only happens when the property is set. The folder must already exist, or the
        // FileOutputStream throws.
        String dir = System.getProperty("screens.png");
        if (dir == null) return;
        Bitmap picture = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(picture));
        try (FileOutputStream png = new FileOutputStream(new File(dir, name + ".png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }
}
