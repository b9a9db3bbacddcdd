/*
 * Static wrappers over kotlin.io file calls, placed in the companion with @JvmStatic so Java code
 * can call FileUtils.readText directly.
 */
package files

import java.io.File
import java.io.IOException
import java.nio.charset.Charset

/**
 * Static file helpers; each one forwards to kotlin.io. A null charset means UTF-8.
 */
class FileUtils {

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun readText(file: File, charset: Charset?): String = file.readText(charset ?: Charsets.UTF_8)

        @JvmStatic
        @Throws(IOException::class)
        fun writeText(file: File, text: String, charset: Charset?) {
            file.writeText(text, charset ?: Charsets.UTF_8)
        }

        /**
         * Returns false when any part of the tree could not be removed, even if some files were
         * already deleted.
         */
        @JvmStatic
        fun deleteRecursively(file: File): Boolean = file.deleteRecursively()

        /**
         * Always reads with kotlin.io's default UTF-8 charset.
         */
        @JvmStatic
        fun textOf(file: File): String = file.readText()
    }
}
