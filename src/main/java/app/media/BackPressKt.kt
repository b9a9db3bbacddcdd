/*
 * Registers an enabled back-press callback, bound to this activity's lifecycle, that runs the
 * given action.
 */
package app.media

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback

fun ComponentActivity.addBackCallback(action:()->Unit) {
    onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            action()
        }
    })
}
