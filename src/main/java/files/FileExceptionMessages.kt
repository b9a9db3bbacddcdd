/*
 * Builds file exception messages; for example file a, other file b and reason r give "a -> b: r".
 */
package files

import java.io.File

internal fun buildMessage(file: File, otherFile: File?, reason: String?): String =
    formatMessage(file, otherFile, reason)

private fun formatMessage(file: File, otherFile: File?, reason: String?): String {
    val sb = StringBuilder(file.toString())

    // Each null part is skipped together with its separator.
    if (otherFile != null) {
        sb.append(" -> $otherFile")
    }
    if (reason != null) {
        sb.append(": $reason")
    }

    return sb.toString()
}
