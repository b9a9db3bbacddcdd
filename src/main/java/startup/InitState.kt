/*
 * Process-wide flag that markInitialized sets to true. Nothing here resets it.
 */
package startup

import androidx.annotation.RestrictTo

@RestrictTo
internal object InitState {

    private var initialized = false
    private val TAG = InitState::class.java.canonicalName

    @JvmStatic
    fun markInitialized() {
        initialized = true
    }

}
