/*
 * Called at app start: brings up Firebase unless an app already exists, then switches on Analytics
 * collection.
 */
package analytics

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Starts the app's analytics at launch: Firebase (where the build carries its project settings)
 * and Firebase Analytics' event collection, which the screens then log to.
 */
object Analytics {
    @JvmStatic
    fun init(application: Application) {
        // Skips initialisation when a Firebase app already exists, as initialising the default app
        // twice throws.
        if (FirebaseApp.getApps(application).isEmpty()) {
            // Returns null, and leaves Firebase unstarted, when the resources name no project.
            FirebaseApp.initializeApp(application)
        }
        // Collection is switched on at every launch, replacing any earlier off setting.
        FirebaseAnalytics.getInstance(application).setAnalyticsCollectionEnabled(true)
    }
}
