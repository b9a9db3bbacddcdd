/*
 * Turns one alarm broadcast into a notification and the next scheduling. The intent carries only
 * the alarm id; the alarm itself is looked up afresh, shown, then rescheduled.
 */
package alarm

import alarm.ui.AlarmScheduler
import alarm.ui.showAlarmNotification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import provider.AlarmRepository

/**
 * Woken by AlarmManager at a promo alarm's time (repository.AlarmScheduler sets it): posts the
 * alarm's notification and schedules its next time. An alarm no longer in the stored config
 * (alarms switched off or replaced by remote config) does nothing and ends there.
 */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra gives id 0. When the DAO finds no alarm for the id, the receiver returns
        // before posting or rescheduling, so that alarm's chain of firings ends here.
        val alarm = AlarmRepository.provideAlarmDao().getAlarm(intent.getLongExtra(EXTRA_ALARM, 0)) ?: return
        context.showAlarmNotification(alarm)
        // Each firing schedules the following one, so the alarm keeps recurring only while it
        // stays stored.
        AlarmScheduler.getInstance(context).dispatchAlarm(alarm)
    }

    companion object {
        /** The alarm's id, in this receiver's intent and in the full-screen screen's. */
        const val EXTRA_ALARM = "intent.extra.alarm"
    }
}
