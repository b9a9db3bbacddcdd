package files

import java.io.File
import java.io.IOException

/**
 * An exception about an operation on [file]; the message is built from all three values.
 */
public open class FileException(
    private val file: File,
    /**
     * The second file involved in the exception if it is related to two files.
     */
    private val otherFile: File?,
    private val reason: String?
) : IOException(buildMessage(file, otherFile, reason))
