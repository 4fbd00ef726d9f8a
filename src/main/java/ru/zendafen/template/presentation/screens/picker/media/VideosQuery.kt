/*
 * Runs one MediaStore query for external videos and maps each row into a VideoDto, with the most
 * recently modified first. The constructor fixes the MIME type filter, an optional folder and the
 * use case whose content resolver serves the query, and each invoke() runs the query again. The
 * selection text and its argument array come from the same four cases, so placeholders and values
 * stay aligned.
 */
package ru.zendafen.template.presentation.screens.picker.media

import android.net.Uri
import android.provider.MediaStore

internal class VideosQuery(
    private val mimeTypes: List<String>,
    private val folder: FolderDto?,
    private val useCase: GetVideosUseCase,
) {
    operator fun invoke(): List<VideoDto> {
        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.ORIENTATION,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
        )

        val sortOrder = "${MediaStore.Video.Media.DATE_MODIFIED} DESC"

        // Adds one placeholder per MIME type, so two types give MIME_TYPE IN (?, ?).
        val mimeTypesSelection = buildString {
            append("${MediaStore.Video.Media.MIME_TYPE} IN (")
            append(mimeTypes.joinToString(separator = ", ") { "?" })
            append(")")
        }
        val folderSelection = buildString {
            append("${MediaStore.Video.Media.BUCKET_ID} IN (")
            append("?")
            append(")")
        }

        // For example, two types and folder id 42 give MIME_TYPE IN (?, ?) AND BUCKET_ID IN (?).
        // With no types and no folder the selection is null, so every video matches.
        val selection = when {
            mimeTypes.isNotEmpty() && folder == null -> {
                mimeTypesSelection
            }

            mimeTypes.isEmpty() && folder != null -> {
                folderSelection
            }

            mimeTypes.isNotEmpty() && folder != null -> {
                "$mimeTypesSelection AND $folderSelection"
            }

            else -> null
        }

        // Values must follow the placeholder order above, with MIME types first and the folder id
        // last: for the example above, [type1, type2, 42].
        val selectionArgs: Array<String> = when {
            mimeTypes.isNotEmpty() && folder == null -> {
                mimeTypes.toTypedArray()
            }

            mimeTypes.isEmpty() && folder != null -> {
                arrayOf(folder.id)
            }

            mimeTypes.isNotEmpty() && folder != null -> {
                mimeTypes.toTypedArray() + arrayOf(folder.id)
            }

            else -> {
                arrayOf()
            }
        }

        val query = useCase.contentResolver.query(
            /* uri = */ MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            /* projection = */ projection,
            /* selection = */ selection,
            /* selectionArgs = */ selectionArgs,
            /* sortOrder = */ sortOrder
        )

        // A null cursor gives an empty list; otherwise use closes the cursor when done.
        return query?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
            val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
            val dateTakenColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
            val widthColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH)
            val heightColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT)

            val items = ArrayList<VideoDto>(cursor.count)
            // Moves the cursor forward once per row it reports, starting from before the first
            // row.
            repeat(cursor.count) {
                cursor.moveToNext()

                val id = cursor.getLong(idColumn)
                val name = cursor.getString(nameColumn)
                // Builds the item's content URI by appending the row id to the collection URI.
                val contentUri = Uri.withAppendedPath(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    id.toString()
                )
                // MediaStore gives duration in milliseconds, and integer division truncates, so
                // 125900 becomes 125 seconds.
                val duration = cursor.getInt(dateTakenColumn) / 1000
                val width = cursor.getInt(widthColumn)
                val height = cursor.getInt(heightColumn)

                items += VideoDto(
                    videoUri = contentUri,
                    name = name,
                    length = duration,
                    width = width,
                    height = height,
                )
            }
            items
        } ?: emptyList()
    }
}
