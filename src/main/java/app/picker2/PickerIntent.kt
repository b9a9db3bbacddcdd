/*
 * Builds the ACTION_PICK intent used by the picker. getInstance always returns the image variant,
 * whose MIME type fills in the shared template.
 */
package app.picker2

import android.content.Intent

internal sealed class PickerIntent {

    abstract fun createIntent(): Intent

    companion object {

        fun getInstance(): BasePickerIntent = ImagePickerIntent

    }

    abstract class BasePickerIntent : PickerIntent() {

        abstract fun getMimeType(): String

        /**
         * Read permission and local-only content are requested on every picker intent.
         */
        override fun createIntent(): Intent = Intent(Intent.ACTION_PICK).addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION).also {
            it.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            it.type = getMimeType()
        }

    }

    object ImagePickerIntent : BasePickerIntent() {

        override fun getMimeType() = "image/*"

    }
}
