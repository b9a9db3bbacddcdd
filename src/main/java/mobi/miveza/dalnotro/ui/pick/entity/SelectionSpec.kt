/*
 * A SelectionSpec is handed to the picker launch as its FragmentActivityCallback, and onDisplay
 * records it as the options of the opened pick. The picker then calls getNewCleanInstance, which
 * copies those options into the shared instance. AlbumCollection.query later reads the MIME types
 * from that shared instance.
 */
package mobi.miveza.dalnotro.ui.pick.entity

import android.os.Bundle
import app.launch.FragmentActivityCallback
import app.selection.SelectionOptions

/**
 * The options of one gallery pick (what PickerBuilder builds): the MIME types listed, single or
 * multiple choice, camera, grid columns, the most photos chosen at once, the caller's extras
 * ([bundle]) and the image engine. The picker screens read the current one, [instance].
 */
data class SelectionSpec(
    var mimeTypes: Set<String> = emptySet(),
    var mediaTypeExclusive: Boolean = false,
    var multiple: Boolean = false,
    var capture: Boolean = false,
    var bundle: Bundle? = null,
    var maxSelectable: Int = 1,
    var spanCount: Int = 3,
    var imageEngine: SelectionOptions = SelectionOptions()
) : FragmentActivityCallback {

    /** The picker is opening with these options: they become the ones its screen starts from. */
    override fun onDisplay() {
        // Only the displayed spec is copied by getNewCleanInstance; changes made to instance
        // afterwards never flow back into it.
        displayed = this
    }

    companion object {
        /** The options of the latest pick that opened. */
        private var displayed = SelectionSpec()

        @JvmStatic
        var instance = SelectionSpec()
            private set

        /**
         * Makes [instance] a fresh copy of the opened pick's options, with [imageEngine], so that
         * a pick does not inherit what an earlier one changed (such as maxSelectable).
         */
        @JvmStatic
        fun getNewCleanInstance(imageEngine: SelectionOptions): SelectionSpec {
            // A data-class copy is shallow, so the new instance shares the same bundle and
            // mimeTypes objects with displayed.
            instance = displayed.copy(imageEngine = imageEngine)
            return instance
        }
    }
}
