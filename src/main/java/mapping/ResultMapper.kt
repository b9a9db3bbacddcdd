/*
 * Builds the PickRequest from the uri alone, through PickRequest.Builder with no other option set.
 */
package mapping

import android.net.Uri
import picker.PickRequest

/**
 * Turns what a system picker answered into the picker's result, a [PickRequest].
 */
object ResultMapper {

    @JvmStatic
    fun fromUri(uri: Uri): PickRequest = PickRequest.Builder(uri).build()
}
