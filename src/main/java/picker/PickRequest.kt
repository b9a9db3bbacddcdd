/*
 * Holds a Uri plus extras added through Builder's chained put calls; PickRequest itself only reads
 * them back.
 */
package picker

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable

class PickRequest private constructor(builder: Builder) {

    val uri: Uri = builder.uri
    /**
     * This is the builder's own Bundle, so puts made on the builder after build() also appear
     * here.
     */
    private val extras = builder.extras

    /**
     * A missing key yields defaultValue, while getParcelable returns null.
     */
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return extras.getBoolean(key, defaultValue)
    }

    fun getParcelable(key: String): Parcelable? {
        return extras.getParcelable(key)
    }

    class Builder(val uri: Uri) {

        val extras: Bundle = Bundle()

        fun build(): PickRequest {
            return PickRequest(this)
        }

        fun putBoolean(key: String, value: Boolean): Builder {
            extras.putBoolean(key, value)
            return this
        }

        fun putParcelable(key: String, value: Parcelable): Builder {
            extras.putParcelable(key, value)
            return this
        }
    }

}
