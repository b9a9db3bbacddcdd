/*
 * A single-method contract, so callers schedule an alarm without touching AlarmManager.
 */
package repository

import mobi.miveza.dalnotro.alarm.data.AlarmModel

/**
 * Schedules one promo alarm for its next time (AlarmRepositoryImpl, with AlarmManager). The code
 * also named it scheduler.AlarmScheduleListener.
 */
interface AlarmScheduleListener {
    fun scheduleAlarm(alarm: AlarmModel)
}
