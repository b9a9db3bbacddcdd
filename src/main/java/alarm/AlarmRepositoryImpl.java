/*
 * Process-wide holder that answers alarm lookups from an AlarmLookup store. processAlarm schedules
 * a store lookup on the disk-IO executor, off the caller's thread. The executor and store are
 * fixed by the first getInstance call and shared by every later caller.
 */
package alarm;

import androidx.annotation.NonNull;

import mobi.miveza.dalnotro.alarm.data.AlarmModel;

import provider.AppExecutors;

public class AlarmRepositoryImpl implements AlarmChangeListener {
    private final AlarmLookup store;
    private static volatile AlarmRepositoryImpl instance;

    private final AppExecutors executor;

    private AlarmRepositoryImpl(@NonNull AppExecutors executor,
                                @NonNull AlarmLookup store) {
        this.executor = executor;
        this.store = store;
    }

    public static AlarmRepositoryImpl getInstance(@NonNull AppExecutors executor,
                                                  @NonNull AlarmLookup store) {
        // Double-checked locking on the volatile field builds one instance, so arguments passed
        // after the first call are ignored.
        if (instance == null) {
            synchronized (AlarmRepositoryImpl.class) {
                if (instance == null) {
                    instance = new AlarmRepositoryImpl(executor, store);
                }
            }
        }
        return instance;
    }

    // Debug output of the stored alarm; lookup failures are only printed.
    private void printAlarm(AlarmModel alarm) {
        try {
            AlarmModel stored = store.findAlarmById(alarm.getAlarmId());
            System.out.println("XXXXXX_alarm" + stored);
        } catch (Exception ex) {
            System.out.println("XXXXXX" + ex.getMessage());
        }
    }

    @Override
    public AlarmModel getAlarm(long id) {
        return store.findAlarmById(id);
    }

    @Override
    public void processAlarm(@NonNull AlarmModel alarm) {
        // Returns at once; the lookup and print run later on the disk-IO thread.
        executor.getDiskIO().execute(() -> printAlarm(alarm));
    }
}
