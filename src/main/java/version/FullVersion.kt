/*
 * Returns the fixed four-part version string, callable statically from Java.
 */
package version

object FullVersion {
    @JvmStatic
    fun getVersion() = "6.18.0.0"

}
