/*
 * A single shared holder with no state of its own: every read goes to the session's current alarm
 * config, so changes there show at once.
 */
package alarmstore

import mobi.miveza.dalnotro.alarm.data.AlarmModel
import session.SessionManager

/**
 * Where the promo alarms are kept: the AlarmConfig that remote config stored in the session
 * (SessionManager.getAlarmConfig), read afresh on each access.
 */
class AlarmDatabaseHolder private constructor() {

    /** The stored alarms, each with an id of its own; empty when none are stored. */
    val listAlarmWithId: List<AlarmModel>
        get() = SessionManager.getInstance().alarmConfig?.listAlarmWithId.orEmpty()

    companion object {
        // Created with the class; the constructor is private, so this is the only instance.
        private val instance = AlarmDatabaseHolder()

        // JvmStatic lets Java call AlarmDatabaseHolder.getInstance() without going through
        // Companion.
        @JvmStatic
        fun getInstance(): AlarmDatabaseHolder = instance
    }
}
