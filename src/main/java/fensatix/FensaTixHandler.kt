/*
 * Once enable() has been called, records objects passed to handleCrash; before that, handleCrash
 * does nothing. The objects are kept in a weak-keyed set that isCrashed queries, and the throwable
 * is handed to b_2 and c_2 when v_2.p() is true. handleCrash then calls rethrowOnMainThread, which
 * posts nothing because isReportingEnabled always returns false.
 */
package fensatix

import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import f2.b_2
import f2.c_2
import p1.v_2
import java.util.Collections
import java.util.WeakHashMap

object FensaTixHandler {
    private val crashedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())
    private var enabled = false

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun handleCrash(e: Throwable?, `object`: Any) {
        if (!enabled) return
        // The object is recorded before any reporting, so isCrashed returns true even if a later
        // step throws.
        crashedObjects.add(`object`)
        if (v_2.p()) {
            b_2.c(e)
            c_2.a_2.b(e, c_2.c_3.FensaTix).g()
        }
        rethrowOnMainThread(e)
    }

    @VisibleForTesting
    @JvmStatic
    val isReportingEnabled: Boolean
        get() = false

    @JvmStatic
    fun isCrashed(`object`: Any): Boolean {
        return crashedObjects.contains(`object`)
    }

    // Rethrows the exception on the main thread when reporting is enabled.
    @VisibleForTesting
    @JvmStatic
    fun rethrowOnMainThread(e: Throwable?) {
        if (isReportingEnabled) {
            Handler(Looper.getMainLooper()).post {
                throw RuntimeException(e)
            }
        }
    }
}
