/*
 * Wraps a PickerIntent so it can be passed to launch as a callback. Instances come only from
 * create.
 */
package app.picker2

import android.content.Intent
import app.launch.FragmentActivityCallback

class PickerRequest private constructor(private val source: PickerIntent): FragmentActivityCallback {

    companion object {

        fun create() = PickerRequest(PickerIntent.getInstance())

    }

    fun createIntent(): Intent = source.createIntent()

    override fun onDisplay() {
    }
}
