package provider

import alarm.AlarmChangeListener
import alarm.AlarmLocalRepository
import android.content.Context
import mobi.miveza.dalnotro.AiPhotoApplication
import repository.AlarmRepositoryImpl
import repository.AlarmScheduleListener
import repository.AlarmScheduler

object AlarmRepository {
    @JvmStatic
    fun provideRepository(context: Context): AlarmScheduleListener {
        // Each call builds a new repository with a fresh scheduler.
        return AlarmRepositoryImpl(context, provideAlarmDao(), AlarmScheduler())
    }

    fun provideAlarmDao(): AlarmChangeListener {
        // Creates new AppExecutors on every call, and the application instance must already exist.
        return AlarmLocalRepository.getInstance(AppExecutors(), AiPhotoApplication.getInstance().alarmsDao())
    }
}
