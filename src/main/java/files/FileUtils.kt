package files

import java.io.File
import java.io.IOException
import java.nio.charset.Charset

/**
 * Static file helpers; each one forwards to [FileReadWrite] or [FileUtilsBase].
 */
class FileUtils : FileUtilsBase() {

    /**
     * JvmStatic lets Java call these as FileUtils.readText(...) without Companion.
     */
    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun readText(file: File, charset: Charset?, mask: Int, marker: Any?): String =
            FileReadWrite.readText(file, charset, mask, marker)

        @JvmStatic
        @Throws(IOException::class)
        fun writeText(file: File, text: String, charset: Charset?, mask: Int, marker: Any?) {
            FileReadWrite.writeText(file, text, charset, mask, marker)
        }

        @JvmStatic
        fun deleteRecursively(file: File): Boolean = FileUtilsBase.deleteRecursively(file)

        @JvmStatic
        fun textOf(file: File): String = FileUtilsBase.textOf(file)
    }
}
