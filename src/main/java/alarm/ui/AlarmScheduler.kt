/*
 * Holds one shared scheduler that passes alarms to two listeners obtained from AlarmRepository.
 * getInstance builds the instance on first use, taking its schedule listener from the Context
 * given then. Later calls return that same instance whatever Context they pass.
 */
package alarm.ui

import android.content.Context
import alarm.AlarmChangeListener
import com.google.gson.Gson
import mobi.miveza.dalnotro.alarm.data.AlarmConfig
import mobi.miveza.dalnotro.alarm.data.AlarmModel
import provider.AlarmRepository
import repository.AlarmScheduleListener

class AlarmScheduler {
    companion object {
        private var instance: AlarmScheduler? = null

        fun getInstance(ctx: Context): AlarmScheduler {
            if (instance == null) {
                synchronized(
                    AlarmScheduler::class.java
                ) {
                    instance = AlarmScheduler()
                    instance?.let {
                        it.changeListener = AlarmRepository.provideAlarmDao()
                    }
                    instance?.let {
                        it.scheduleListener = AlarmRepository.provideRepository(ctx)
                    }
                }
            }
            return instance ?: getInstance(ctx)
        }
    }
    private var changeListener: AlarmChangeListener? = null
    private var scheduleListener: AlarmScheduleListener? = null

    /**
     * A null config is ignored. Each alarm in listAlarmWithId goes first to processAlarm and then
     * to scheduleAlarm, in list order; an empty list only logs.
     */
    fun dispatchAlarms(alarmConfig: AlarmConfig?) {
        if (alarmConfig == null) {
            return
        }
        val listAlarms: List<AlarmModel> = alarmConfig.listAlarmWithId
        System.out.println("getListAlarmWithId" + Gson().toJson(listAlarms))
        for (alarm in listAlarms) {
            changeListener?.processAlarm(alarm)
            scheduleListener?.scheduleAlarm(alarm)
        }
    }


    /**
     * Unlike dispatchAlarms, a single alarm is only scheduled and processAlarm is not called; null
     * does nothing.
     */
    fun dispatchAlarm(alarm: AlarmModel?) {
        if (alarm == null) {
            return
        }
        scheduleListener?.let {
            it.scheduleAlarm(alarm)
        }
    }
}
