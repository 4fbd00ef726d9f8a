/*
 * Loads an FMedia.Image into an ImageView with Glide, either full-size or as a preview.
 */
package ru.zendafen.template.presentation.utils.extensions

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import ru.zendafen.template.domain.models.FMedia

/**
 * Shared cross-fade factory with a 100 ms duration and cross-fading enabled.
 */
val drawableCrossFadeFactory: DrawableCrossFadeFactory =
    DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build()

fun ImageView.setFImage(image: FMedia.Image?) {
    // A null image gives a null model, which is handed to Glide as is.
    val urlToLoad = image?.urlToShow
    Glide.with(this)
        .load(urlToLoad)
        .into(this)
}

fun ImageView.setFImageSmall(image: FMedia.Image?) {
    // Server media prefers lowUrl and falls back to downloadUrl. None, a null image or missing
    // media all load null.
    val urlToLoad: Uri? = when (image) {
        null -> null
        is FMedia.Image.Local -> image.uri
        FMedia.Image.None -> null
        is FMedia.Image.Server -> image.media?.run {
            (lowUrl ?: downloadUrl)?.let { Uri.parse(it) }
        }
    }
    Glide.with(this)
        .load(urlToLoad)
        .into(this)
}
