/*
 * Contract for looking up an alarm by id and processing a given alarm.
 */
package alarm;

import androidx.annotation.NonNull;

import mobi.miveza.dalnotro.alarm.data.AlarmModel;

public interface AlarmChangeListener {

    AlarmModel getAlarm(long alarmId);

    void processAlarm(@NonNull AlarmModel alarm);
}
