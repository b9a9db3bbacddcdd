package numeric

/**
 * The private constructor blocks instances, so only the static methods are usable.
 */
class NumberConverter private constructor() : BaseConverter() {

    companion object {
        @JvmStatic
        fun toInt(value: Int): Int {
            return BaseConverter.toInt(value)
        }

        @JvmStatic
        fun doubleToInt(value: Double): Int {
            return BaseConverter.doubleToInt(value)
        }

        @JvmStatic
        fun floatToInt(value: Float): Int {
            return BaseConverter.floatToInt(value)
        }

        @JvmStatic
        fun floatToLong(value: Float): Long {
            return BaseConverter.floatToLong(value)
        }
    }
}
