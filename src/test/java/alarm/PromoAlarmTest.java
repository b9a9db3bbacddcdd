package alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import aiserver.AiServer;
import alarm.ui.AlarmFullScreenActivity;
import alarm.ui.AlarmNotifications;
import alarm.ui.AlarmScheduler;
import app.media.AlarmViewRefresher;
import app.ui.binding.AlarmFullScreenBinding;
import dalnotro.base.AppInitializer;
import mobi.miveza.dalnotro.alarm.data.AlarmConfig;
import mobi.miveza.dalnotro.alarm.data.AlarmModel;
import session.SessionManager;

/** The promo alarms (issue 15): scheduled from the remote values, fired, and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppInitializer.class)
public class PromoAlarmTest {
    private Application app;
    private ShadowAlarmManager alarmManager;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SessionManager.init(app);
        // AlarmScheduler keeps the first context it is given: this test's application is another.
        java.lang.reflect.Field instance = AlarmScheduler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        alarmManager = shadowOf(app.getSystemService(AlarmManager.class));
    }

    @Test
    public void remoteValuesEnableAndScheduleTheAlarmsAtTheirNextTimes() throws Exception {
        Path off = Files.createTempFile("remote_config", ".json");
        Files.writeString(off, Files.readString(Paths.get("stubs/server/remote_config.json"))
                .replace("\"push_alarm_enable\": true", "\"push_alarm_enable\": false"));
        fetchFrom(AiServer.start(0, off));
        assertEquals(null, SessionManager.getInstance().getAlarmConfig());
        assertEquals(0, alarmManager.getScheduledAlarms().size());

        fetchFrom(AiServer.start(0));
        Map<Long, ZonedDateTime> times = new HashMap<>();
        for (ScheduledAlarm alarm : alarmManager.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            times.put(intent.getLongExtra(AlarmReceiver.EXTRA_ALARM, 0),
                    Instant.ofEpochMilli(alarm.getTriggerAtMs()).atZone(ZoneId.systemDefault()));
        }
        ZonedDateTime now = ZonedDateTime.now();
        // id 1: 9:00 every day; id 2: 20:30 on Saturday and Sunday
        assertEquals(2, times.size());
        assertTrue(times.get(1L).isAfter(now) && times.get(1L).isBefore(now.plusDays(1).plusSeconds(1)));
        assertEquals(Arrays.asList(9, 0), Arrays.asList(times.get(1L).getHour(), times.get(1L).getMinute()));
        assertTrue(times.get(2L).isAfter(now) && times.get(2L).isBefore(now.plusDays(7).plusSeconds(1)));
        assertEquals(Arrays.asList(20, 30), Arrays.asList(times.get(2L).getHour(), times.get(2L).getMinute()));
        assertTrue(times.get(2L).getDayOfWeek().getValue() >= 6);
        assertEquals(2, SessionManager.getInstance().getAlarmConfig().getListAlarmWithId().size());
    }

    @Test
    public void afterABootTheAlarmIsSetAndItsReceiverPostsTheNotification() {
        AlarmModel alarm = new AlarmModel(7, 15, "cartoon", "Cartoon time", "Try a new style", "", "", "weekly", 5);
        SessionManager.getInstance().saveAlarmConfig(new AlarmConfig(Arrays.asList(alarm)));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        alarmManager.fireAlarm(alarmManager.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2024);
        assertEquals("Cartoon time", shadowOf(notification).getContentTitle().toString());
        assertEquals("Try a new style", shadowOf(notification).getContentText().toString());
        assertNotNull(notification.fullScreenIntent);
        // and the next time is set
        assertEquals(1, alarmManager.getScheduledAlarms().size());
    }

    @Test
    public void theScreenShowsTheAlarmThatFired() {
        AlarmModel first = new AlarmModel(9, 0, "cartoon", "First", "First text", "", "", "weekly", 1);
        AlarmModel second = new AlarmModel(20, 30, "enhance", "Second", "Second text", "", "", "Sunday", 2);
        SessionManager.getInstance().saveAlarmConfig(new AlarmConfig(Arrays.asList(first, second)));
        AlarmNotifications.showAlarmNotification(app, second);
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2024);

        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        AlarmFullScreenActivity screen = Robolectric.buildActivity(AlarmFullScreenActivity.class,
                shadowOf(notification.fullScreenIntent).getSavedIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        AlarmFullScreenBinding binding = AlarmFullScreenBinding.bind(
                ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("Second", binding.title.getText().toString());
        assertEquals("Second text", binding.content.getText().toString());
        assertTrue(binding.timeTitle.getText().toString().matches("\\d\\d:\\d\\d"));
        binding.btnTryPremium.performClick();
        assertEquals("mobi.miveza.dalnotro.ui.splash.SplashActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private void fetchFrom(AiServer server) throws InterruptedException {
        System.setProperty(AiServer.PROPERTY, server.baseUrl());
        try {
            AlarmViewRefresher.fetched = false;
            AlarmViewRefresher.fetchRemoteConfig(app);
            for (int i = 0; i < 200 && !AlarmViewRefresher.fetched; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop();
        }
    }
}
