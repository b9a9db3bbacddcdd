/*
 * schedule wraps a broadcast Intent to AlarmReceiver, carrying the alarm id, in a PendingIntent
 * and sets it as a wall-clock wakeup that may fire in idle mode.
 */
package repository

import alarm.AlarmReceiver
import alarm.ui.getPendingIntentFlags
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * The AlarmManager side of the promo alarms: at an alarm's time the system wakes AlarmReceiver
 * with the alarm's id. Exact when the app may set exact alarms, else as near the time as the
 * system allows; setting an alarm again replaces its earlier time.
 */
class AlarmScheduler {
    fun schedule(context: Context, alarmId: Long, triggerAtMillis: Long) {
        // Without the service nothing is scheduled.
        val alarmManager = context.getSystemService(AlarmManager::class.java) ?: return
        val intent = Intent(context, AlarmReceiver::class.java).putExtra(AlarmReceiver.EXTRA_ALARM, alarmId)
        // The id, cut to an Int, is the request code; extras play no part in matching
        // PendingIntents, so the request code keeps each alarm's entry apart.
        val operation = PendingIntent.getBroadcast(context, alarmId.toInt(), intent, getPendingIntentFlags())
        // canScheduleExactAlarms exists from Android 12 (S); earlier versions need no grant for
        // exact alarms.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation)
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation)
        }
    }
}
