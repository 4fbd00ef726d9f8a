/*
 * Turns a captured media Uri into a file Uri inside the app cache directory. saveCapturedMedia
 * wraps copyFileToScopedStorage. That method returns a file already in the cache unchanged.
 * Otherwise it opens the Uri through the content resolver, names a cache file after the provider's
 * display name from getFileName, and copies the bytes into it. Any failure to open or place the
 * file ends in IllegalArgumentException.
 */
package ru.zendafen.template.presentation.screens.picker.media

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.core.net.toFile
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import javax.inject.Inject

class SaveCapturedFileUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val contentResolver: ContentResolver,
) {

    fun saveCapturedMedia(capturedUri: Uri): Uri {
        return Uri.fromFile(copyFileToScopedStorage(capturedUri))
    }

    private fun copyFileToScopedStorage(fileUri: Uri): File {
        // toFile throws for any Uri whose scheme is not file, such as a content Uri, and that is
        // caught and logged so the copy path below handles it.
        try {
            // A file already in the cache directory needs no copy
            if (fileUri.toFile().parentFile == context.cacheDir) {
                return fileUri.toFile()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // A null descriptor from the resolver reaches the elvis operator and throws.
        return contentResolver.openFileDescriptor(fileUri, "r", null)?.use { fileDescriptor ->
            FileInputStream(fileDescriptor.fileDescriptor).use { inputStream ->
                val filename = getFileName(contentResolver, fileUri)?.ifEmpty { fileUri.lastPathSegment }?.let { File(it).name }
                // An empty display name falls back to the Uri's last segment, and only the last
                // path element is kept, so a name of a/b.jpg becomes b.jpg.
                val newFile = File(context.cacheDir, filename)
                // Comparing canonical paths keeps the written file directly inside the cache
                // directory, so a name of two dots, which resolves to the cache's parent, is
                // rejected.
                if (newFile.canonicalFile.parentFile != context.cacheDir.canonicalFile) {
                    throwFileCantLoad()
                }
                FileOutputStream(newFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                    outputStream.flush()
                }
                newFile
            }
        } ?: throwFileCantLoad()
    }

    private fun throwFileCantLoad(): Nothing {
        throw IllegalArgumentException("File path null! Can't load this file!")
    }

    companion object {

        /**
         * Starting from an empty string means a null cursor returns empty rather than null.
         */
        fun getFileName(contentResolver: ContentResolver, fileUri: Uri): String? {
            var result: String? = ""
            val cursor = contentResolver.query(fileUri, null, null, null, null)
            cursor?.use {
                val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                it.moveToFirst()
                result = it.getString(nameIndex)
                it.close()
            }
            return result
        }
    }
}
