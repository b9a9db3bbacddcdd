package files

import java.io.File

/**
 * An exception thrown when an attempt to access the file has failed.
 *
 * @param file A file that caused the exception.
 * @param otherFile A second file involved in the operation if any, `null` otherwise.
 * @param reason Description of the failure.
 */
public class FileAccessException(
    file: File,
    otherFile: File? = null,
    reason: String? = null
) : FileException(file, otherFile, reason)
