/*
 * Queries MediaStore on the IO dispatcher for the bucket id and display name of every external
 * image, sorted by name. It then collapses the per-image rows into a list of distinct folders.
 */
package ru.zendafen.template.presentation.screens.picker.media

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.provider.MediaStore
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetFoldersUseCase @Inject constructor(
    private val contentResolver: ContentResolver,
) {
    @SuppressLint("Recycle")
    suspend fun execute(): List<FolderDto> = withContext(Dispatchers.IO) {
        val projection = arrayOf(
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )
        // A null cursor from the resolver becomes an IllegalStateException.
        val cursor = contentResolver
            .query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                "${MediaStore.Images.Media.BUCKET_DISPLAY_NAME} ASC"
            ) ?: error("No cursor")
        cursor.use { c ->
            val idColumn: Int =
                c.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)
            val nameColumn = c.getColumnIndexOrThrow(
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
            )
            val items = ArrayList<FolderDto>(c.count)
            // Reads exactly count rows by moving the cursor once per iteration; for example, three
            // images in two buckets yield three rows before deduplication.
            repeat(c.count) {
                c.moveToNext()
                val id = c.getString(idColumn)
                val name = c.getString(nameColumn) ?: return@repeat
                // A null bucket id throws and fails the whole call; a row with a null name is skipped.
                items.add(FolderDto(id!!, name))
            }
            // Each image contributes one row and FolderDto compares by value, so this leaves each
            // folder once, still in name order.
            items.distinct()
        }
    }
}
