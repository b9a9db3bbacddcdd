/*
 * Runs the one-time start-up step, which records through InitState that initialisation happened.
 */
package startup

import android.content.Context

/**
 * The application's start-up hook, run once from AiPhotoApplication.onCreate: it marks the app
 * initialised (InitState).
 */
object AppStartup {
    @JvmStatic
    fun init(context: Context) {
        InitState.markInitialized()
    }
}
