/*
 * Application startup. It patches the menu-key setting and creates notification channels before
 * the framework's onCreate, then starts analytics.
 */
package dalnotro.base

import android.annotation.SuppressLint
import android.app.Application
import android.view.ViewConfiguration
import androidx.multidex.MultiDexApplication
import alarm.AlarmLookup
import alarm.ui.createNotificationChannels
import analytics.Analytics
import java.util.concurrent.atomic.AtomicBoolean

open class AppInitializer : MultiDexApplication() {

    fun getComponent(): AlarmLookup {
        return AlarmLookup.getInstance()
    }

    private object MenuKeyPatcher {
        private val applied = AtomicBoolean(false)

        @SuppressLint("SoonBlockedPrivateApi")
        fun apply(application: Application) {
            // getAndSet lets only the first call run the body, even across repeated or concurrent
            // calls.
            if (applied.getAndSet(true)) {
                return
            }

            // Clears the cached permanent menu key flag so the overflow menu is always shown
            runCatching {
                // If the field is missing or inaccessible, runCatching swallows the failure, so
                // notification channels are still created.
                val configField = ViewConfiguration::class.java.getDeclaredField("sHasPermanentMenuKey")
                configField.isAccessible = true
                configField.setBoolean(ViewConfiguration.get(application), false)
            }

            application.createNotificationChannels()
        }
    }

    fun disablePermanentMenuKey(application: Application) {
        MenuKeyPatcher.apply(application)
    }

    override fun onCreate() {
        disablePermanentMenuKey(this)

        // The patch and channel setup run before super.onCreate, and analytics starts only after
        // it.
        super.onCreate()

        Analytics.init(this)
    }
}
