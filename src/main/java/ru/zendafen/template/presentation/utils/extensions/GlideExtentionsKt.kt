/*
 * Loads FMedia images into ImageViews through Glide. The small variant prefers a server image's
 * low-resolution URL, while the other uses the image's own display URL.
 */
package ru.zendafen.template.presentation.utils.extensions

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import ru.zendafen.template.domain.models.FMedia

// Use it for Cross Fade animations as params in arguments for many load() requests
val drawableCrossFadeFactory: DrawableCrossFadeFactory = DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build()

fun ImageView.setFImage(image: FMedia.Image?) {
    val uri = image?.getUrlToShow()
    Glide.with(this).load(uri).into(this)
}

fun ImageView.setFImageSmall(image: FMedia.Image?) {
    val uri = when(image) {
        is FMedia.Image.Local -> {
            image.uri
        }

        FMedia.Image.None -> {
            null
        }

        is FMedia.Image.Server -> {
            // If lowUrl is null it falls back to downloadUrl. A null media, or both URLs null,
            // gives a null uri.
            image.media?.let { it.lowUrl ?: it.downloadUrl }?.let { Uri.parse(it) }
        }

        null -> {
            null
        }
    }
    // A null uri is still handed to Glide, which replaces any earlier request on this view.
    Glide.with(this).load(uri).into(this)
}
