/*
 * Uploads a locally picked image to the server. The image is first copied into an upload_tmp cache
 * folder, unless it is already there. It is then sent through mediaService as a multipart part
 * named file, whose body reports progress as a percentage. handleResponse turns the reply into a
 * Result. Coroutine cancellation is rethrown, while any other exception, including a failed copy,
 * becomes Result.failure.
 */
package ru.renretro.cai.trails.domain.managers

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import androidx.core.net.toFile
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import ru.renretro.cai.trails.data.models.ProgressRequestBody
import ru.renretro.cai.trails.data.models.ServMedia
import ru.renretro.cai.trails.data.responses.handleResponse
import ru.renretro.cai.trails.data.service.MediaService
import ru.zendafen.template.domain.models.FMedia

class MediaManager @Inject constructor(
    private val mediaService: MediaService,
    @ApplicationContext private val applicationContext: Context,
    private val contentResolver: ContentResolver,
) {

    /**
     * Creates the folder on first use; the result of mkdir is not checked, so a failed creation
     * only shows up when a file is written there.
     */
    private fun getUploadTmpCacheFolder(): File {
        val uploadTmpCache = File(applicationContext.cacheDir, "upload_tmp")
        if (!uploadTmpCache.exists()) {
            uploadTmpCache.mkdir()
        }
        return uploadTmpCache
    }

    companion object {

        /**
         * Reads the display name from the first row; if the query returns no cursor the name stays
         * empty.
         */
        fun getFileName(contentResolver: ContentResolver, fileUri: Uri): String {
            var result = ""
            contentResolver.query(fileUri, null, null, null, null)?.use { cursor ->
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                cursor.moveToFirst()
                result = cursor.getString(nameIndex)
            }
            return result
        }
    }

    /**
     * Returning Nothing lets it sit after an elvis operator, so the left side is typed as
     * non-null.
     */
    private fun throwFileCantLoad(): Nothing {
        throw IllegalArgumentException("File path null! Can't load this file!")
    }

    suspend fun uploadImage(
        localImage: FMedia.Image.Local,
        onProgress: (Int) -> Unit,
    ): Result<ServMedia> {
        return try {
            val file = copyFileToScopedStorage(localImage.uri)
            val requestBodyFile =
                file.asRequestBody("image/*".toMediaTypeOrNull())

            val progressRequestBody = ProgressRequestBody(requestBodyFile) { progress, total ->
                val progressPercentage = ((progress.toFloat() / total) * 100).toInt()
                onProgress(progressPercentage)
            }

            val body =
                MultipartBody.Part.createFormData("file", file.name, progressRequestBody)
            val response = mediaService.uploadMedia(body)

            handleResponse(response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    private fun copyFileToScopedStorage(fileUri: Uri): File {
        try {
            // toFile throws for non-file URIs such as content URIs, and that throw is logged
            // before falling through to the copy. A file already in the cache folder is returned
            // as is, so it is never copied onto itself.
            if (fileUri.toFile().parentFile == getUploadTmpCacheFolder()) {
                return fileUri.toFile()
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        val fileDescriptor = contentResolver.openFileDescriptor(fileUri, "r", null)
        val fileDescriptorToUse =
            fileDescriptor ?: throwFileCantLoad()
        // Closing this stream also closes the descriptor.
        val fileDescriptorInput = ParcelFileDescriptor.AutoCloseInputStream(fileDescriptorToUse)
        fileDescriptorInput.use {
            // Only the last path segment of the provider's name, so the copy stays in the cache folder
            val newFile = File(
                getUploadTmpCacheFolder(),
                File(getFileName(contentResolver, fileUri)).name
            )
            FileOutputStream(newFile).use { fileDescriptorOutput ->
                fileDescriptorInput.copyTo(fileDescriptorOutput)
                fileDescriptorOutput.flush()
            }
            return newFile
        }
    }
}
