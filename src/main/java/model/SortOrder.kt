package model

/**
 * Sort order of a column; [toString] returns its serialized value.
 */
enum class SortOrder(private val value: String) {

    /**
     * "Lower is better".
     */
    LowerIsBetter("LOWER_IS_BETTER"),

    /**
     * "Higher is better".
     */
    HigherIsBetter("HIGHER_IS_BETTER");

    /**
     * Returns the serialized value, not the constant name, so valueOf cannot parse it.
     */
    override fun toString() = value
}
