/*
 * Gson reads the alarm list into this holder. getListAlarmWithId then gives every alarm a distinct
 * non-zero id and writes that id into the alarm objects themselves.
 */
package mobi.miveza.dalnotro.alarm.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The promo alarms that remote config sends in push_alarm_detail ({"listAlarms": [AlarmModel,
 * ...]}); the session keeps them while push_alarm_enable is on.
 */
@Keep
public class AlarmConfig {
    @SerializedName("listAlarms")
    private List<AlarmModel> listAlarms = new ArrayList<>();

    public AlarmConfig() {
    }

    public AlarmConfig(List<AlarmModel> listAlarms) {
        this.listAlarms = listAlarms;
    }

    /** The alarms as sent, never null. */
    public List<AlarmModel> getListAlarms() {
        // A JSON null, or a null passed to the constructor, yields a new empty list that is not
        // stored.
        return listAlarms != null ? listAlarms : new ArrayList<>();
    }

    /**
     * The alarms, each with an id of its own (the id names the alarm to AlarmManager, the
     * notification and the full-screen screen): an alarm sent without an id (0), or with an id an
     * earlier alarm has, gets the smallest positive id no alarm was sent with. The same list gives
     * the same ids every time.
     */
    public List<AlarmModel> getListAlarmWithId() {
        List<AlarmModel> alarms = new ArrayList<>();
        // The sent ids are collected first so that a missing or repeated id never takes an id a
        // later alarm was sent with. Without this, ids [0, 1] would give the first alarm 1 and
        // renumber the second.
        Set<Long> taken = new HashSet<>();
        for (AlarmModel alarm : getListAlarms()) {
            if (alarm != null && alarm.getAlarmId() != 0) taken.add(alarm.getAlarmId());
        }
        Set<Long> used = new HashSet<>();
        long nextId = 1;
        for (AlarmModel alarm : getListAlarms()) {
            if (alarm == null) continue;
            // used.add fails for the second alarm that carries the same id. For example, ids [0,
            // 3, 3, 1] become [2, 3, 4, 1], and null entries are dropped.
            if (alarm.getAlarmId() == 0 || !used.add(alarm.getAlarmId())) {
                while (taken.contains(nextId)) nextId++;
                // setAlarmId changes the stored alarm, so later calls find unique ids and keep
                // them.
                alarm.setAlarmId(nextId);
                taken.add(nextId);
                used.add(nextId);
            }
            alarms.add(alarm);
        }
        return alarms;
    }
}
