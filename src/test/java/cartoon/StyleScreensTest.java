package cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import aiserver.AiServer;
import app.media.AlarmViewRefresher;
import consent.ConsentManager;
import mobi.miveza.dalnotro.AppRun;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.Premium;
import mobi.miveza.dalnotro.ui.aiavatar.AIAvatarIntroActivity;
import mobi.miveza.dalnotro.ui.aiavatar.AIAvatarPreviewActivity;
import mobi.miveza.dalnotro.ui.aiavatar.AIAvatarResultActivity;
import mobi.miveza.dalnotro.ui.aiavatar.AIAvatarStyleActivity;
import mobi.miveza.dalnotro.ui.cartoon.CartoonActivity;
import mobi.miveza.dalnotro.ui.cartoon.CartoonIntroActivity;
import mobi.miveza.dalnotro.ui.cartoon.CartoonPreviewActivity;
import mobi.miveza.dalnotro.ui.cartoon.CartoonResultActivity;
import mobi.miveza.dalnotro.ui.cartoon.CartoonStyleActivity;
import mobi.miveza.dalnotro.ui.hairstyle.HairStyleIntroActivity;
import mobi.miveza.dalnotro.ui.library.Library2Activity;
import mobi.miveza.dalnotro.ui.library.LibraryActivity;
import mobi.miveza.dalnotro.ui.saved.SavedActivity;
import session.SessionManager;

/**
 * The cartoon and AI avatar jobs, against the replacement server: the home tabs' style
 * grids, the intro screens, the AI avatar preview and result, the style grid of the other version,
 * the older cartoon flow, and the free limit.
 */
@RunWith(RobolectricTestRunner.class)
public class StyleScreensTest {
    private static AiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        if (server == null) server = AppRun.startServer();
        else AppRun.startProcess();
        SessionManager.getInstance().savePremium(null); // the session outlives a test's application
        SessionManager.getInstance().resetInt("_ALL_STYLE");
        SessionManager.getInstance().putBoolean("TOOLTIP_RESULT_AI", false);
        SessionManager.getInstance().putBoolean(ConsentManager.KEY_CONSENT_REQUIRED, false);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Home's Cartoon and AI Avatar tabs, a chip and a grid per category; a style opens its intro, the paywall once the free limit is used. */
    @Test
    public void homeTabsShowStylesByCategory() throws Exception {
        SessionManager.getInstance().completeOnboarding();
        Activity home = AppRun.launch();
        assertEquals("mobi.miveza.dalnotro.ui.home.Home2Activity", home.getClass().getName());
        home.findViewById(R.id.btnMenuAIFilter).performClick();
        View cartoonTab = home.findViewById(R.id.itemAIFilter);
        assertEquals(View.VISIBLE, cartoonTab.getVisibility());
        RecyclerView chips = cartoonTab.findViewById(R.id.rvCategories);
        ViewPager2 pager = cartoonTab.findViewById(R.id.pagerViewStyle);
        assertEquals(2, chips.getAdapter().getItemCount());
        assertEquals(2, pager.getAdapter().getItemCount());
        RecyclerView grid = grid(pager);
        assertEquals(2, grid.getAdapter().getItemCount()); // vintage, watercolor: the "classic" page
        click(grid, 1);
        Intent intro = shadowOf(home).getNextStartedActivity();
        assertEquals(CartoonIntroActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("watercolor", intro.getStringExtra("style"));
        assertEquals("cartoon", intro.getStringExtra("feature"));

        click(chips, 1); // "fun"
        grid = grid(pager);
        assertEquals(1, pager.getCurrentItem());
        for (int i = 0; i < 3; i++) SessionManager.getInstance().increaseUsage("_ALL_STYLE"); // the free limit used up
        click(grid, 1);
        assertPaywall(home, "aiavatar_style_limit");

        SessionManager.getInstance().resetInt("_ALL_STYLE");
        home.findViewById(R.id.btnMenuAIHeadshot).performClick();
        View avatarTab = home.findViewById(R.id.itemAIHeadshot);
        assertEquals(View.VISIBLE, avatarTab.getVisibility());
        assertEquals(View.GONE, cartoonTab.getVisibility());
        grid = grid(avatarTab.findViewById(R.id.pagerViewStyle));
        click(grid, 0);
        intro = shadowOf(home).getNextStartedActivity();
        assertEquals(AIAvatarIntroActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("anime", intro.getStringExtra("style"));
        assertEquals("aiavatar", intro.getStringExtra("feature"));
    }

    /** Each intro shows its style and "select photo" opens the gallery for that feature and style. */
    @Test
    public void introScreensOpenTheGalleryForTheirStyle() throws Exception {
        fetchConfig();
        String[][] cases = {{CartoonIntroActivity.class.getName(), "watercolor", "cartoon", "Watercolor"},
                {AIAvatarIntroActivity.class.getName(), "anime", "aiavatar", "Anime"},
                {HairStyleIntroActivity.class.getName(), "hair_red", "hairstyle", null}};
        for (String[] c : cases) {
            Activity intro = AppRun.start(new Intent().setClassName(app, c[0]).putExtra("style", c[1]).putExtra("feature", c[2]));
            if (c[3] != null) assertEquals(c[3], ((TextView) intro.findViewById(R.id.tvAIAvatar)).getText().toString());
            intro.findViewById(R.id.btnSelectPhoto).performClick();
            Intent library = shadowOf(intro).getNextStartedActivity();
            assertEquals(LibraryActivity.class.getName(), library.getComponent().getClassName());
            assertEquals(c[1], library.getStringExtra("style"));
            assertEquals(c[2], library.getStringExtra("feature"));
        }
    }

    /**
     * The preview asks the gender, finds the face (get_mask; a tap before it answers waits
     * for it), and generates: a free user's
     * job behind the rewarded ad, a premium user's at once; the result screen gets the style,
     * gender, mask and feature (an unknown style: the list's first). A photo without a face says
     * so and sends nothing.
     */
    @Test
    public void previewGeneratesAndOpensTheResult() throws Exception {
        fetchConfig();
        Activity preview = AppRun.start(previewIntent(photo(true), "cartoon"));
        Dialog sheet = awaitDialog();
        sheet.findViewById(R.id.btnMale).performClick();
        assertTrue(((TextView) preview.findViewById(R.id.btnChooseGender)).getText().toString().endsWith(app.getString(R.string.male)));
        preview.findViewById(R.id.btnWatchAd).performClick();
        Activity result = AppRun.settle(preview, 3000);
        assertEquals(AIAvatarResultActivity.class, result.getClass());
        Intent sent = result.getIntent();
        assertEquals("cartoon", sent.getStringExtra("style"));
        assertEquals("male", sent.getStringExtra("gender"));
        assertEquals("aiavatar", sent.getStringExtra("feature"));
        assertTrue(sent.getStringExtra("mask").startsWith(server.baseUrl()));
        assertTrue(sent.getStringExtra("image_after").startsWith(server.baseUrl() + "out/"));
        assertEquals(1, SessionManager.getInstance().getUsageCount("_ALL_STYLE"));

        SessionManager.getInstance().savePremium(new Premium());
        preview = AppRun.start(previewIntent(photo(true), "retired_style"));
        preview.findViewById(R.id.btnProcessPro).performClick(); // at once: it waits for the face check
        result = AppRun.settle(preview, 3000);
        assertEquals(AIAvatarResultActivity.class, result.getClass());
        assertEquals("anime", result.getIntent().getStringExtra("style")); // an unknown style: the list's first

        preview = AppRun.start(previewIntent(photo(false), "anime"));
        preview.findViewById(R.id.btnProcessPro).performClick();
        idle(2000);
        assertEquals(app.getString(R.string.label_ai_not_face), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(preview).getNextStartedActivity());
    }

    /**
     * The result screen: first-time tooltip, compare by holding, another style generating
     * a second result in the strip, another category, retouch and its toggle, save to SavedActivity.
     */
    @Test
    public void resultScreenMakesMoreStylesRetouchesAndSaves() throws Exception {
        fetchConfig();
        SessionManager.getInstance().savePremium(new Premium());
        Activity result = AppRun.start(resultIntent());
        View tooltip = result.findViewById(R.id.showCaseResult);
        assertEquals(View.VISIBLE, tooltip.getVisibility());
        tooltip.performClick();
        assertEquals(View.GONE, tooltip.getVisibility());
        result.findViewById(R.id.imgBack).performClick(); // back asks to discard; cancel stays
        awaitDialog().findViewById(R.id.cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing() || result.isFinishing());

        View after = result.findViewById(R.id.imgAfter);
        View flip = result.findViewById(R.id.imgFlipback);
        flip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, after.getVisibility());
        flip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.VISIBLE, after.getVisibility());

        RecyclerView strip = result.findViewById(R.id.rvResult);
        RecyclerView styles = result.findViewById(R.id.rvCartoonStyle);
        assertEquals(1, strip.getAdapter().getItemCount());
        assertEquals(3, styles.getAdapter().getItemCount()); // trending: anime, cartoon, comic
        Thread.sleep(1000); // the screen ignores taps less than a second apart
        click(styles, 0); // anime: generated
        await(() -> SessionManager.getInstance().getUsageCount("_ALL_STYLE") == 1);
        assertEquals(1, strip.getAdapter().getItemCount()); // anime's own first result
        RecyclerView categories = result.findViewById(R.id.rvCategory);
        Thread.sleep(1000); // the screen ignores taps less than a second apart
        click(categories, 1); // art
        await(() -> styles.getAdapter().getItemCount() == 4);

        Thread.sleep(1000); // the screen ignores taps less than a second apart
        result.findViewById(R.id.imgBeautifier).performClick(); // retouch: the enhance server
        View face = result.findViewById(R.id.imgBeautifier);
        await(() -> shadowOf(((android.widget.ImageView) face).getDrawable()).getCreatedFromResId() == R.drawable.ic_face_retouching);
        Thread.sleep(1000); // the screen ignores taps less than a second apart
        face.performClick(); // back to the result without retouch
        assertEquals(R.drawable.ic_face, shadowOf(((android.widget.ImageView) face).getDrawable()).getCreatedFromResId());

        result.findViewById(R.id.btnSave).performClick();
        Activity saved = AppRun.settle(result, 3000);
        assertEquals(SavedActivity.class, saved.getClass());
    }

    /** A free user's save: the dialog's "watch ad" saves behind the rewarded ad, then the saved screen. */
    @Test
    public void freeSaveGoesThroughTheRewardedAd() throws Exception {
        fetchConfig();
        Activity result = AppRun.start(resultIntent());
        result.findViewById(R.id.btnSave).performClick();
        awaitDialog().findViewById(R.id.itemAds).performClick();
        Activity saved = AppRun.settle(result, 3000);
        assertEquals(SavedActivity.class, saved.getClass());
    }

    /** A free user who declined ads consent: "watch ad" saves without the ad, then the saved screen. */
    @Test
    public void freeSaveWithoutAdsConsentOpensTheSavedScreen() throws Exception {
        fetchConfig();
        SessionManager.getInstance().putBoolean(ConsentManager.KEY_CONSENT_REQUIRED, true); // asked, not given
        Activity result = AppRun.start(resultIntent());
        result.findViewById(R.id.btnSave).performClick();
        awaitDialog().findViewById(R.id.itemAds).performClick();
        assertEquals(SavedActivity.class, AppRun.settle(result, 3000).getClass());
    }

    /** The other version's style grid, declared only: its tabs filter, a style goes to the gallery or, with a photo, the preview. */
    @Test
    public void avatarStyleGridOpensGalleryOrPreview() throws Exception {
        fetchConfig();
        Activity grid = AppRun.start(new Intent(app, AIAvatarStyleActivity.class).putExtra("category", "art"));
        RecyclerView list = grid.findViewById(R.id.rvCartoonStyle);
        assertEquals(4, list.getAdapter().getItemCount()); // comic, oil, sketch, pop_art
        grid.findViewById(R.id.tabAllStyle).performClick();
        assertEquals(6, list.getAdapter().getItemCount());
        click(list, 1);
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(LibraryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cartoon", next.getStringExtra("style"));
        assertEquals("aiavatar", next.getStringExtra("feature"));

        grid = AppRun.start(new Intent(app, AIAvatarStyleActivity.class).putExtra("image_uri", "/photo.jpg"));
        Thread.sleep(1000); // the screen ignores taps less than a second apart
        click(grid.findViewById(R.id.rvCartoonStyle), 0);
        next = shadowOf(grid).getNextStartedActivity();
        assertEquals(AIAvatarPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/photo.jpg", next.getStringExtra("image_uri"));
    }

    /** The older cartoon flow started with its extras: style grid, preview, result, and CartoonActivity. */
    @Test
    public void olderCartoonFlowRuns() throws Exception {
        fetchConfig(); // the splash's, for the style server's address
        String photo = photo(true);
        Activity styles = AppRun.start(new Intent(app, CartoonStyleActivity.class));
        RecyclerView grid = styles.findViewById(R.id.rvCartoonStyle);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        assertEquals(4, CartoonResultActivity.sharedCartoons.size());
        click(grid, 0);
        Intent next = shadowOf(styles).getNextStartedActivity();
        assertEquals(Library2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("vintage", next.getStringExtra("style"));

        styles = AppRun.start(new Intent(app, CartoonStyleActivity.class).putExtra("image_uri", photo));
        click(styles.findViewById(R.id.rvCartoonStyle), 1);
        Activity preview = AppRun.settle(styles, 500);
        assertEquals(CartoonPreviewActivity.class, preview.getClass());
        preview.findViewById(R.id.btnWatchAd2).performClick();
        Activity result = AppRun.settle(preview, 3000);
        assertEquals(CartoonResultActivity.class, result.getClass());
        assertEquals("watercolor", result.getIntent().getStringExtra("style"));
        RecyclerView strip = result.findViewById(R.id.rvCartoonStyle);
        click(strip, 1); // vintage (the result's own style comes first), for a free user: the sheet, then generate with the ad
        awaitDialog().findViewById(R.id.btnWatchAd).performClick();
        await(() -> CartoonResultActivity.sharedCartoons.size() > 0 && ((CartoonResultActivity) result).selectedCartoon.getUrl() != null);

        SessionManager.getInstance().savePremium(new Premium()); // a premium user's style is made at once
        ActivityController<CartoonActivity> cartoon = Robolectric.buildActivity(CartoonActivity.class, new Intent(app, CartoonActivity.class)
                .putExtra("image_uri", photo).putExtra("image_width", 160).putExtra("image_height", 120)).setup();
        click(cartoon.get().findViewById(R.id.rvCartoonStyle), 0);
        await(() -> cartoon.get().findViewById(R.id.llAiToolSave).getVisibility() == View.VISIBLE);
        cartoon.recreate(); // a rotation: the kept view model hands its result to the new screen
        await(() -> cartoon.get().findViewById(R.id.llAiToolSave).getVisibility() == View.VISIBLE);

        // the style grid left while its styles are still being fetched (a server that has not
        // answered yet): the fetch ends after, its styles are kept, nothing is shown
        CartoonResultActivity.sharedCartoons.clear();
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty(AiServer.PROPERTY, "http://127.0.0.1:" + silent.getLocalPort() + "/");
            Robolectric.buildActivity(CartoonStyleActivity.class, new Intent(app, CartoonStyleActivity.class)).setup().pause().stop().destroy();
        } finally {
            System.setProperty(AiServer.PROPERTY, server.baseUrl());
        }
        await(() -> !CartoonResultActivity.sharedCartoons.isEmpty());
    }

    /** The free limit (remote cartoon_limit_use, 3): at it, generating or a new style opens the paywall; below, it goes on. */
    @Test
    public void oneOverTheFreeLimitOpensThePaywall() throws Exception {
        fetchConfig();
        for (int i = 0; i < 3; i++) SessionManager.getInstance().increaseUsage("_ALL_STYLE");
        Activity preview = AppRun.start(previewIntent(photo(true), "cartoon"));
        idle(2000);
        preview.findViewById(R.id.btnWatchAd).performClick();
        assertPaywall(preview, "aiavatar_preview");

        Activity result = AppRun.start(resultIntent());
        Thread.sleep(1000); // the screen ignores taps less than a second apart
        click(result.findViewById(R.id.rvCartoonStyle), 0);
        assertPaywall(result, "result_aiavatar_limit");

        SessionManager.getInstance().resetInt("_ALL_STYLE");
        SessionManager.getInstance().increaseUsage("_ALL_STYLE");
        SessionManager.getInstance().increaseUsage("_ALL_STYLE");
        Thread.sleep(1000); // the screen ignores taps less than a second apart
        click(result.findViewById(R.id.rvCartoonStyle), 0); // the third style: still free, behind the ad
        await(() -> SessionManager.getInstance().getUsageCount("_ALL_STYLE") == 3);
        Thread.sleep(1000); // the screen ignores taps less than a second apart
        click(result.findViewById(R.id.rvCartoonStyle), 2);
        assertPaywall(result, "result_aiavatar_limit");
        result.findViewById(R.id.imgChangePhoto).performClick(); // change photo: discard closes the screen
        awaitDialog().findViewById(R.id.discard).performClick();
        assertTrue(result.isFinishing());
    }

    private Intent previewIntent(String photo, String style) {
        return new Intent(app, AIAvatarPreviewActivity.class).putExtra("image_uri", photo)
                .putExtra("style", style).putExtra("feature", "aiavatar");
    }

    /** What the preview sends for the sample photo made in the "cartoon" style. */
    private Intent resultIntent() throws Exception {
        return new Intent(app, AIAvatarResultActivity.class).putExtra("image_before", photo(true))
                .putExtra("image_after", server.baseUrl() + "style/cartoon.jpg").putExtra("mask", (String) null)
                .putExtra("image_width", 160).putExtra("image_height", 120).putExtra("style", "cartoon")
                .putExtra("gender", "female").putExtra("feature", "aiavatar");
    }

    private static void assertPaywall(Activity from, String source) {
        Intent paywall = shadowOf(from).getNextStartedActivity();
        assertNotNull("no paywall", paywall);
        assertTrue(paywall.getComponent().getClassName().startsWith("mobi.miveza.dalnotro.ui.premium."));
        assertEquals(source, paywall.getStringExtra("from"));
    }

    /** A photo with a face-like subject on a plain background, or a plain grey one (no face). */
    private String photo(boolean face) throws Exception {
        File f = new File(app.getCacheDir(), face ? "face.jpg" : "plain.png");
        if (face) {
            try (InputStream in = new URL(server.baseUrl() + "sample.jpg").openStream()) {
                Files.write(f.toPath(), in.readAllBytes());
            }
        } else {
            BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 160 * 120; i++) img.setRGB(i % 160, i / 160, 0x808080);
            ImageIO.write(img, "png", f);
        }
        return f.getPath();
    }

    private static void fetchConfig() throws InterruptedException {
        AlarmViewRefresher.fetched = false;
        AlarmViewRefresher.fetchRemoteConfig(RuntimeEnvironment.getApplication());
        await(() -> AlarmViewRefresher.fetched);
    }

    private static Dialog awaitDialog() throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the list's item at position once it is laid out. */
    private static void click(RecyclerView list, int position) throws InterruptedException {
        await(() -> list.getLayoutManager() != null);
        list.scrollToPosition(position);
        await(() -> list.getLayoutManager().findViewByPosition(position) != null);
        list.getLayoutManager().findViewByPosition(position).performClick();
    }

    /** The grid of the pager's current page, once it has laid out its styles. */
    private static RecyclerView grid(ViewPager2 pager) throws InterruptedException {
        RecyclerView[] grid = new RecyclerView[1];
        await(() -> {
            View page = ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(pager.getCurrentItem());
            grid[0] = page == null ? null : page.findViewById(R.id.rvStyle);
            return grid[0] != null && grid[0].getChildCount() > 0;
        });
        return grid[0];
    }

    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
