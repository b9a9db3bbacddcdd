/*
 * Finds an alarm by id by scanning the list from the shared alarm database holder, behind one
 * lazily created instance held in the companion object.
 */
package alarm

import alarmstore.AlarmDatabaseHolder
import mobi.miveza.dalnotro.alarm.data.AlarmModel

class AlarmLookup {

    /**
     * Reads the alarms property again on each call, so it searches the current list, returns the
     * first match and returns null when no id matches.
     */
    fun findAlarmById(id: Long): AlarmModel? {
        val alarms = this.alarms
        for (alarm in alarms) {
            if (alarm.alarmId == id) {
                return alarm
            }
        }
        return null
    }

    val alarms: List<AlarmModel>
        get() = AlarmDatabaseHolder.getInstance().listAlarmWithId

    companion object {

        private var instance: AlarmLookup? = null

        fun getInstance(): AlarmLookup {
            if (instance == null) {
                synchronized(AlarmLookup::class.java) {
                    setInstance(AlarmLookup())
                }
            }
            return instance ?: getInstance()

        }

        private fun setInstance(instance: AlarmLookup?) {
            Companion.instance = instance
        }
    }

}
