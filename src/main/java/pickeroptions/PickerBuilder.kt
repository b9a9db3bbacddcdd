/*
 * Wraps one SelectionSpec made in the constructor; each setter changes a field of it and returns
 * the builder so calls chain, and build returns that spec as the callback PickerActivity takes.
 */
package pickeroptions

import android.os.Bundle
import app.launch.FragmentActivityCallback
import mobi.miveza.dalnotro.ui.pick.entity.SelectionSpec

/**
 * Builds the options of a gallery pick (a [SelectionSpec]) for PickerActivity.openGallery:
 * the MIME types listed, whether only one media type may be chosen, and the setters below.
 */
class PickerBuilder(mimeTypes: Set<String>, mediaTypeExclusive: Boolean) {

    private val spec = SelectionSpec(mimeTypes = mimeTypes, mediaTypeExclusive = mediaTypeExclusive)

    fun setMultiple(multiple: Boolean) = apply { spec.multiple = multiple }

    fun setCameraEnabled(enabled: Boolean) = apply { spec.capture = enabled }

    /** Extras for the picker screen, e.g. the "feature" the photo is for. */
    fun setExtras(extras: Bundle?) = apply { spec.bundle = extras }

    fun setMaxCount(count: Int) = apply { spec.maxSelectable = count }

    fun setSpanCount(count: Int) = apply { spec.spanCount = count }

    /**
     * No copy is made, so setter calls after build still change the returned spec.
     */
    fun build(): FragmentActivityCallback = spec
}
