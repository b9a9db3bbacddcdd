package provider

import alarm.AlarmChangeListener
import alarm.AlarmLookup
import alarm.AlarmRepositoryImpl as AlarmLocalRepository
import android.content.Context
import repository.AlarmRepositoryImpl
import repository.AlarmScheduleListener
import repository.AlarmScheduler

object AlarmRepository {
    // One set of executors for the process (the local repository is a singleton that keeps the
    // first ones it is given).
    private val executors by lazy { AppExecutors() }

    @JvmStatic
    fun provideRepository(context: Context): AlarmScheduleListener {
        // Each call builds a new repository with a fresh scheduler, on the application context
        // (AlarmScheduler keeps it).
        return AlarmRepositoryImpl(context.applicationContext, AlarmScheduler())
    }

    // The alarm lookup is AppInitializer.getComponent()'s AlarmLookup, taken from its singleton so
    // that no Application instance is needed here.
    fun provideAlarmDao(): AlarmChangeListener {
        return AlarmLocalRepository.getInstance(executors, AlarmLookup.getInstance())
    }
}
