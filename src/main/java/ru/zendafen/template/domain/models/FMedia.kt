/*
 * Models an image to show in one of three forms: a bundled placeholder, a local file with its name
 * and pixel size, or a server media record.
 */
package ru.zendafen.template.domain.models

import android.net.Uri

import ru.renretro.cai.trails.data.models.ServMedia

sealed class FMedia {
    abstract val urlToShow: Uri

    sealed class Image : FMedia() {
        data object None : Image() {
            override val urlToShow: Uri
                get() = Uri.parse("android.resource://ru.renretro.cai.trails.saki/2131165353")
        }

        data class Local(val uri: Uri, val name: String, val width: Int, val height: Int) : Image() {
            override val urlToShow: Uri
                get() = uri
        }

        data class Server(val media: ServMedia?): Image() {
            /**
             * A missing media record or download URL gives Uri.EMPTY instead of null.
             */
            override val urlToShow: Uri
                get() = media?.downloadUrl?.let { Uri.parse(it) } ?: Uri.EMPTY
        }
    }
}
