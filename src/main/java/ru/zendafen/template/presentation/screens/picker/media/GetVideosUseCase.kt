/*
 * Lists videos from MediaStore's external video table on the IO dispatcher, ordered by
 * modification date descending, and can filter by MIME types and a folder's bucket id. It builds
 * the selection and the matching arguments with the same four-way rule as the image query. Each
 * row becomes a VideoDto carrying a content URI, the display name, the length in whole seconds,
 * and the width and height. If no cursor comes back, the result is an empty list.
 */
package ru.zendafen.template.presentation.screens.picker.media

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetVideosUseCase @Inject constructor(
    internal val contentResolver: ContentResolver
) {

    suspend fun execute(
        mimeTypes: List<String>,
        folder: FolderDto?
    ): List<VideoDto> = withContext(Dispatchers.IO) {
        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.ORIENTATION,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT
        )

        // One "?" per MIME type; an empty type list leaves "mime_type IN ()", which the branches
        // below either clear or replace.
        var selectionString: String? = mimeTypes
            .joinToString(
                prefix = "${MediaStore.Files.FileColumns.MIME_TYPE} IN (",
                postfix = ")",
                transform = { "?" }
            )

        // A null selection means no filter, so every video row is returned when neither types nor
        // folder are given.
        if (mimeTypes.isEmpty() && folder == null) selectionString = null
        else if (mimeTypes.isEmpty() && folder != null) selectionString = "${MediaStore.Files.FileColumns.BUCKET_ID} IN (?)"
        else if (mimeTypes.isNotEmpty() && folder != null) selectionString += " AND ${MediaStore.Files.FileColumns.BUCKET_ID} IN (?)"

        // The order must match the placeholders: MIME values first, folder id last, e.g. one type
        // plus a folder gives two arguments.
        val selectionArgs = if (mimeTypes.isEmpty() && folder == null) emptyArray()
        else if (mimeTypes.isNotEmpty() && folder == null) mimeTypes.toTypedArray()
        else if (mimeTypes.isEmpty() && folder != null) arrayOf(folder.id)
        else if (mimeTypes.isNotEmpty() && folder != null) mimeTypes.toTypedArray().plus(folder.id)
        else emptyArray()


        val sortOrder = "${MediaStore.Images.Media.DATE_MODIFIED} DESC"

        contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            projection,
            selectionString,
            selectionArgs,
            sortOrder
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
            val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
            val durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
            val widthColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH)
            val heightColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT)
            val entries = ArrayList<VideoDto>(cursor.count)
            // moveToNext moves from the pre-first position onto each row in turn, once per counted
            // row.
            for (i in 0 until cursor.count) {
                cursor.moveToNext()
                val id = cursor.getLong(idColumn)
                val name = cursor.getString(nameColumn)
                // The row id appended to the video table URI forms that item's content URI.
                val uri = Uri.withAppendedPath(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    "$id"
                )
                // MediaStore stores duration in milliseconds; integer division truncates, so 90500
                // ms becomes 90 s and anything under 1000 ms becomes 0.
                val duration = cursor.getInt(durationColumn) / 1000
                val width = cursor.getInt(widthColumn)
                val height = cursor.getInt(heightColumn)
                entries += VideoDto(
                    videoUri = uri,
                    name = name,
                    length = duration,
                    width = width,
                    height = height
                )
            }
            // use closes the cursor and returns this list; a null cursor yields the empty list
            // instead.
            entries
        } ?: emptyList()
    }
}
