package compat

import platform.BaseRandomProvider
import random.ThreadLocalRandomImpl
import kotlin.random.Random

/**
 * Uses [ThreadLocalRandomImpl] when the SDK level is 34 or higher, or cannot be read.
 */
open class VersionGatedProvider : BaseRandomProvider() {

    private fun isSdkAtLeast(sdk: Int): Boolean {
        // An unknown level, such as off Android where the Build class is absent, counts as new
        // enough.
        return BuildVersion.SDK_INT?.let { it >= sdk } ?: true
    }

    override fun createRandom(): Random {
        return if (isSdkAtLeast(34)) ThreadLocalRandomImpl() else super.createRandom()
    }

    // SDK level read by reflection; null when unavailable or not positive
    private object BuildVersion {
        /**
         * Read once, on first access to this object, and reused afterwards.
         */
        val SDK_INT: Int? = runCatching {
            val clz = Class.forName("android.os.Build\$VERSION")
            clz.getField("SDK_INT").get(null) as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }
}
