/*
 * Robolectric tests of the promo alarms, from the remote values through scheduling, firing, the
 * notification and the full-screen screen. ShadowAlarmManager records every alarm set, and
 * scheduled() maps those alarms to the ids their intents carry. Each test clears the
 * AlarmScheduler singleton first, and stops any AiServer it started. idle() pauses briefly before
 * draining the main looper, so work done on other threads can post its results.
 */
package alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import aiserver.AiServer;
import alarm.ui.AlarmFullScreenActivity;
import alarm.ui.AlarmScheduler;
import app.media.AlarmViewRefresher;
import app.ui.binding.AlarmFullScreenBinding;
import mobi.miveza.dalnotro.AppRun;
import mobi.miveza.dalnotro.alarm.data.AlarmConfig;
import mobi.miveza.dalnotro.alarm.data.AlarmModel;
import session.SessionManager;

/** The promo alarms: scheduled from the remote values the splash fetches, fired, and shown. */
@RunWith(RobolectricTestRunner.class)
public class PromoAlarmTest {
    private Application app;
    private ShadowAlarmManager alarmManager;
    private AiServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // AlarmScheduler keeps the first context it is given: an app an earlier test made.
        java.lang.reflect.Field instance = AlarmScheduler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static field to null makes the next getInstance build a scheduler around
        // this test's application.
        instance.set(null, null);
        // The shadow only records alarms; they fire when a test calls fireAlarm.
        alarmManager = shadowOf(app.getSystemService(AlarmManager.class));
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /** From the start: the remote alarms are set at their next times; one fires, posts its notification, is set again, and its screen shows it. */
    @Test
    public void fromTheStartTheRemoteAlarmsAreSetFireAndShowTheirScreen() throws Exception {
        server = AppRun.startServer();
        SessionManager.getInstance().completeOnboarding();
        AppRun.launch();

        // id 1 at 9:00 every day; id 2 at 20:30 on Saturday and Sunday
        Map<Long, ScheduledAlarm> set = scheduled();
        assertEquals(2, set.size());
        ZonedDateTime now = ZonedDateTime.now(), first = time(set.get(1L)), second = time(set.get(2L));
        // The one extra second covers an alarm exactly 24 hours ahead; a daily alarm cannot be any
        // later than that.
        assertTrue(first.isAfter(now) && first.isBefore(now.plusDays(1).plusSeconds(1)));
        assertEquals(Arrays.asList(9, 0), Arrays.asList(first.getHour(), first.getMinute()));
        // A weekend-only alarm can be up to a week away.
        assertTrue(second.isAfter(now) && second.isBefore(now.plusDays(7).plusSeconds(1)));
        assertEquals(Arrays.asList(20, 30), Arrays.asList(second.getHour(), second.getMinute()));
        // In java.time, 6 is Saturday and 7 is Sunday.
        assertTrue(second.getDayOfWeek().getValue() >= 6);

        // the second fires: its notification is posted and it is set again
        alarmManager.fireAlarm(set.get(2L));
        idle();
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2024);
        assertEquals("Old photos, new life", shadowOf(notification).getContentTitle().toString());
        assertEquals("Enhance and colorize your memories", shadowOf(notification).getContentText().toString());
        // The clock has not moved, so setting the alarm again gives the same trigger time;
        // scheduled() is read afresh and replaces the old entry.
        assertEquals(second, time(scheduled().get(2L)));

        // its full-screen screen, over the lock screen, shows that alarm; open starts the app afresh
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        // The screen is built from the intent the notification would open, so it gets the same
        // extras the alarm sent.
        AlarmFullScreenActivity screen = Robolectric.buildActivity(AlarmFullScreenActivity.class,
                shadowOf(notification.fullScreenIntent).getSavedIntent()).setup().get();
        idle();
        AlarmFullScreenBinding binding = binding(screen);
        assertEquals("Old photos, new life", binding.title.getText().toString());
        assertEquals("Enhance and colorize your memories", binding.content.getText().toString());
        // Only the format is checked, as in "09:05", since the shown time depends on when the test
        // runs.
        assertTrue(binding.timeTitle.getText().toString().matches("\\d\\d:\\d\\d"));
        binding.btnTryPremium.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("mobi.miveza.dalnotro.ui.splash.SplashActivity", open.getComponent().getClassName());
        // Opening starts the splash as a fresh task that replaces any task already running.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, open.getFlags());
    }

    /** Turned off remotely: the stored alarms are dropped, nothing new is set, one set before posts nothing, and its screen keeps just the clock. */
    @Test
    public void turnedOffRemotelyNoAlarmIsKeptOrShown() throws Exception {
        // One stored alarm, with id 5 at 7:15, as the later asserts read it back.
        AlarmModel alarm = new AlarmModel(7, 15, "cartoon", "Cartoon time", "Try a new style", "", "", "weekly", 5);
        SessionManager.getInstance().saveAlarmConfig(new AlarmConfig(Arrays.asList(alarm)));
        // Setting it right away records the alarm that was in place before the remote values
        // turned alarms off.
        AlarmScheduler.Companion.getInstance(app).dispatchAlarms(SessionManager.getInstance().getAlarmConfig());
        ScheduledAlarm earlier = scheduled().get(5L);

        // The stub config is copied into a temp file with push_alarm_enable turned off, so the
        // stub file is left untouched.
        Path off = Files.createTempFile("remote_config", ".json");
        Files.writeString(off, Files.readString(Paths.get("stubs/server/remote_config.json"))
                .replace("\"push_alarm_enable\": true", "\"push_alarm_enable\": false"));
        server = AiServer.start(0, off);
        System.setProperty(AiServer.PROPERTY, server.baseUrl());
        AlarmViewRefresher.fetched = false;
        AlarmViewRefresher.fetchRemoteConfig(app);
        // Up to 400 rounds of a 25 ms pause and a looper drain, about 10 s, for the fetch to set
        // its flag.
        for (int i = 0; i < 400 && !AlarmViewRefresher.fetched; i++) idle();
        assertTrue(AlarmViewRefresher.fetched);
        assertNull(SessionManager.getInstance().getAlarmConfig());
        // The stored config is gone and nothing new is set, but the alarm set earlier is still the
        // only one in the alarm manager.
        assertEquals(Collections.singletonMap(5L, earlier), scheduled());

        alarmManager.fireAlarm(earlier);
        idle();
        // With alarms turned off, firing that leftover alarm posts no notification at all.
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        // (locked: Robolectric's keyguard fails on an unlocked dismiss without a callback, as the screen asks)
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        AlarmFullScreenActivity screen = Robolectric.buildActivity(AlarmFullScreenActivity.class,
                new Intent(app, AlarmFullScreenActivity.class).putExtra(AlarmReceiver.EXTRA_ALARM, 5L)).setup().get();
        idle();
        assertTrue(binding(screen).timeTitle.getText().toString().matches("\\d\\d:\\d\\d"));
        // With no stored alarm for id 5, the content stays empty.
        assertEquals("", binding(screen).content.getText().toString());
    }

    /** A reboot drops every alarm: the stored ones are set again at their next times. */
    @Test
    public void afterABootTheStoredAlarmsAreSetAgain() {
        AlarmModel alarm = new AlarmModel(7, 15, "cartoon", "Cartoon time", "Try a new style", "", "", "weekly", 5);
        SessionManager.getInstance().saveAlarmConfig(new AlarmConfig(Arrays.asList(alarm)));
        // The boot broadcast reaches the app's receiver through the main looper, hence the idle()
        // after it.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();

        ZonedDateTime at = time(scheduled().get(5L)), now = ZonedDateTime.now();
        assertTrue(at.isAfter(now) && at.isBefore(now.plusDays(1).plusSeconds(1)));
        assertEquals(Arrays.asList(7, 15), Arrays.asList(at.getHour(), at.getMinute()));
    }

    /** The alarms set, by the alarm id their intent carries. */
    private Map<Long, ScheduledAlarm> scheduled() {
        Map<Long, ScheduledAlarm> byId = new HashMap<>();
        for (ScheduledAlarm alarm : alarmManager.getScheduledAlarms()) {
            // Alarms set without a PendingIntent, or whose intent has no alarm id, are left out.
            // The 0 default is never used, because hasExtra is checked first.
            Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (intent != null && intent.hasExtra(AlarmReceiver.EXTRA_ALARM)) byId.put(intent.getLongExtra(AlarmReceiver.EXTRA_ALARM, 0), alarm);
        }
        return byId;
    }

    private static ZonedDateTime time(ScheduledAlarm alarm) {
        // Converted in the same system zone that ZonedDateTime.now() uses, so hours and minutes
        // compare directly.
        return Instant.ofEpochMilli(alarm.getTriggerAtMs()).atZone(ZoneId.systemDefault());
    }

    private static AlarmFullScreenBinding binding(AlarmFullScreenActivity screen) {
        // The first child of android.R.id.content is the root the screen's layout inflated.
        return AlarmFullScreenBinding.bind(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static void idle() {
        try {
            // An interrupted pause fails the test instead of going on silently.
            Thread.sleep(25);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
