/*
 * Downloads a URL into a PreviewVideoFile folder under the app's private files directory and
 * returns the file's absolute path. A non-empty file already at that name is reused without any
 * network call. Bytes are copied through a 4096-byte buffer into a .part file, which is renamed to
 * the final name only after the stream ends, so an interrupted transfer is not left under the
 * final name.
 */
package app.media

import android.content.Context
import android.util.Log
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class FileDownloader(private val context: Context) {
    private var cancelled = false
    /**
     * Returns null instead of throwing when the URL cannot be opened; the caller treats null as a
     * failed download.
     */
    private fun openStream(url: String?): InputStream? {
        try {
            val urlConnection = URL(url).openConnection() as HttpURLConnection
            urlConnection.connect()
            return BufferedInputStream(urlConnection.inputStream, 8192)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * A zero-length file counts as not downloaded, so an empty file under the final name is
     * fetched again.
     */
    private fun isDownloaded(file: File): Boolean {
        return file.exists() && file.length() > 0
    }

    /**
     * Other IOExceptions still propagate: creating the .part file, reading the stream and writing
     * to it.
     */
    @Throws(IOException::class)
    fun downloadFile(urlString: String, fileName: String): String? {
        val directory = File(context.filesDir, "PreviewVideoFile")
        if (!directory.exists()) {
            directory.mkdirs()
        }
        val file = File(directory, fileName)
        // Check if the file is already downloaded
        if (isDownloaded(file)) {
            Log.d("FileDownloader", "File already downloaded and valid: ${file.absolutePath}")
            return file.absolutePath
        }

        val inputStream = openStream(urlString)
        if (inputStream == null) {
            Log.e("FileDownloader", "downloadFile: Failed to download file from URL: $urlString")
            return null
        }

        val partFile = File(directory, "$fileName.part")
        val outputStream = FileOutputStream(partFile)
        val data = ByteArray(4096)
        var bytesRead: Int

        while (inputStream.read(data).also { bytesRead = it } != -1) {
            if (cancelled) {
                // If cancelled, close streams and delete the partially downloaded file
                inputStream.close()
                outputStream.close()
                partFile.delete()
                Log.d("FileDownloader", "Download cancelled and file deleted: ${file.absolutePath}")
                return null
            }
            outputStream.write(data, 0, bytesRead)
        }

        outputStream.flush()
        outputStream.close()
        inputStream.close()

        // renameTo signals failure by returning false, so the leftover .part file is removed
        // before the error is thrown.
        if (!partFile.renameTo(file)) {
            partFile.delete()
            throw IOException("Failed to move downloaded file into place: ${file.absolutePath}")
        }

        Log.d("FileDownloader", "File downloaded: ${file.absolutePath}")
        return file.absolutePath
    }

    companion object
}
