/*
 * scheduleAlarm asks nextAlarmTime for the next matching time from the current clock and zone,
 * then hands its epoch millis and the alarm id to AlarmScheduler.
 */
package repository

import android.content.Context
import mobi.miveza.dalnotro.alarm.data.AlarmModel
import java.time.ZonedDateTime

/**
 * Schedules promo alarms: each for its next time, at its hour and minute on one of its days
 * (AlarmModel.date), through the AlarmManager wrapper. An alarm with no such time in the coming
 * week (no day named, or an hour or minute out of range) is not scheduled.
 */
class AlarmRepositoryImpl(
    private val context: Context,
    private val scheduler: AlarmScheduler
) : AlarmScheduleListener {

    override fun scheduleAlarm(alarm: AlarmModel) {
        val next = nextAlarmTime(alarm, ZonedDateTime.now()) ?: return
        scheduler.schedule(context, alarm.alarmId, next.toInstant().toEpochMilli())
    }

    private fun nextAlarmTime(alarm: AlarmModel, now: ZonedDateTime): ZonedDateTime? {
        // atTime throws on an out-of-range hour or minute, so such alarms return null first.
        if (alarm.hour !in 0..23 || alarm.min !in 0..59) return null
        // Days 0 to 7 are eight dates, so a weekday whose time has passed today comes back a week
        // on: Monday 10:00, alarm Monday 09:00, gives next Monday.
        return (0..7L).map { now.toLocalDate().plusDays(it).atTime(alarm.hour, alarm.min).atZone(now.zone) }
            .firstOrNull { it.isAfter(now) && alarm.isActiveWithDate(it.dayOfWeek) }
    }
}
