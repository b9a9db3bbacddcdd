/*
 * Static helpers, on a class that cannot be instantiated, that round Float or Double to Int or
 * Long, with halves going up (2.5 gives 3, -2.5 gives -2). toInt returns its argument unchanged.
 */
package numeric

import kotlin.math.roundToInt
import kotlin.math.roundToLong

class NumberConverter private constructor() {

    companion object {
        @JvmStatic
        fun toInt(value: Int): Int {
            return value
        }

        @JvmStatic
        fun doubleToInt(value: Double): Int {
            // NaN throws IllegalArgumentException, and out-of-range values clamp to Int bounds.
            return value.roundToInt()
        }

        @JvmStatic
        fun floatToInt(value: Float): Int {
            return value.roundToInt()
        }

        @JvmStatic
        fun floatToLong(value: Float): Long {
            return value.roundToLong()
        }
    }
}
