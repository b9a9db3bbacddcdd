/*
 * Runs on the boot broadcast and hands the session's stored alarm config back to AlarmScheduler to
 * be scheduled again.
 */
package alarm

import alarm.ui.AlarmScheduler
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import session.SessionManager

/**
 * Schedules the stored promo alarms again after a reboot (the system drops every alarm then).
 */
class AlarmBootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any other action delivered to this receiver is ignored.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            AlarmScheduler.getInstance(context).dispatchAlarms(SessionManager.getInstance().alarmConfig)
        }
    }
}
