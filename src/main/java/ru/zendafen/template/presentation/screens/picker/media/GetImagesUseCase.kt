/*
 * Lists images from MediaStore's external images table on the IO dispatcher, newest modification
 * first, and can filter by MIME types and by a folder's bucket id. The selection string and its
 * argument array are built separately but must match: one "?" per MIME type, then one for the
 * folder. Each cursor row becomes an ImageDto holding a content URI built from the row id, the
 * display name, and the width and height. If the query returns no cursor, the result is an empty
 * list.
 */
package ru.zendafen.template.presentation.screens.picker.media

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetImagesUseCase @Inject constructor(
    private val contentResolver: ContentResolver
) {

    /**
     * Получить все изображения из телефона
     *
     * @param mimeTypes список MIME-типов, по которым надо фильтровать
     *
     * @param folder вернуть только файлы, которые лежат в выбранной папке
     */
    suspend fun execute(
        mimeTypes: List<String>,
        folder: FolderDto?
    ): List<ImageDto> = withContext(Dispatchers.IO) {
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Video.Media.DURATION,
            MediaStore.Images.Media.ORIENTATION,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT
        )

        // Emits one placeholder per MIME type, so two types give "mime_type IN (?,?)"; an empty
        // list gives "mime_type IN ()", which the branches below replace or drop.
        var selectionString: String? = mimeTypes
            .joinToString(
                prefix = "${MediaStore.Files.FileColumns.MIME_TYPE} IN (",
                postfix = ")",
                transform = { "?" }
            )

        // No types and no folder sets the selection to null, so every row matches; a folder alone
        // swaps in the bucket clause; types plus a folder append it with AND.
        if (mimeTypes.isEmpty() && folder == null) selectionString = null
        else if (mimeTypes.isEmpty() && folder != null) selectionString = "${MediaStore.Files.FileColumns.BUCKET_ID} IN (?)"
        else if (mimeTypes.isNotEmpty() && folder != null) selectionString += " AND ${MediaStore.Files.FileColumns.BUCKET_ID} IN (?)"

        // Arguments must line up with the placeholders in order, MIME values first and the folder
        // id last, e.g. two types plus a folder give three arguments.
        val selectionArgs = if (mimeTypes.isEmpty() && folder == null) emptyArray()
        else if (mimeTypes.isNotEmpty() && folder == null) mimeTypes.toTypedArray()
        else if (mimeTypes.isEmpty() && folder != null) arrayOf(folder.id)
        else if (mimeTypes.isNotEmpty() && folder != null) mimeTypes.toTypedArray().plus(folder.id)
        else emptyArray()

        val sortOrder = "${MediaStore.Images.Media.DATE_MODIFIED} DESC"

        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            selectionString,
            selectionArgs,
            sortOrder
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
            val widthColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH)
            val heightColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT)
            // Sized from the row count so the list does not grow while rows are added.
            val entries = ArrayList<ImageDto>(cursor.count)
            // The cursor starts before the first row, so each moveToNext steps onto the next row
            // for this pass; the loop runs once per counted row.
            for (i in 0 until cursor.count) {
                cursor.moveToNext()
                val id = cursor.getLong(idColumn)
                val name = cursor.getString(nameColumn)
                // Appending the numeric id to the table URI gives the per-item content URI, e.g.
                // id 42 yields ".../images/media/42".
                val uri = Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "$id"
                )
                val width = cursor.getInt(widthColumn)
                val height = cursor.getInt(heightColumn)
                entries += ImageDto(
                    uri = uri,
                    name = name,
                    width = width,
                    height = height
                )
            }
            // The list is the value of use, which closes the cursor; a null cursor falls through
            // to the empty list.
            entries
        } ?: emptyList()
    }
}
