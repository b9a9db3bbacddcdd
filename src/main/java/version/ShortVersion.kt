/*
 * Returns the fixed three-part version string, callable statically from Java.
 */
package version

object ShortVersion {
    @JvmStatic
    fun getVersion() = "6.18.0"

}
