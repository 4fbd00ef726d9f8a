/*
 * Loads one URL with Glide into a ZoomableImageView, fitted inside the view. It goes through a
 * CustomTarget so the fragment decides when the drawable is applied and can reset zoom for each
 * new image.
 */
package ru.renretro.cai.trails.presentation.dialogs

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import ru.renretro.cai.trails.databinding.ItemMediaLightboxPageBinding
import ru.renretro.cai.trails.presentation.views.ZoomableImageView

/** Одна страница лайтбокса: зумируемое изображение. */
class MediaLightboxPageFragment : Fragment() {

    companion object {
        private const val ARG_URL = "ARG_URL"

        fun newInstance(url: String): MediaLightboxPageFragment =
            MediaLightboxPageFragment().apply {
                arguments = bundleOf(ARG_URL to url)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val vb = ItemMediaLightboxPageBinding.inflate(inflater, container, false)
        val url = arguments?.getString(ARG_URL).orEmpty()

        val iv: ZoomableImageView = vb.zoomImage
        // Glide.with(this) ties the request to this fragment's lifecycle, so the request stops
        // with the page.
        Glide.with(this)
            .load(url)
            .fitCenter()
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // resetZoom is posted rather than called directly so it runs once the view has
                    // processed the new drawable.
                    iv.setImageDrawable(resource)
                    // После загрузки — сбрасываем зум.
                    iv.post { iv.resetZoom() }
                }

                // Glide may recycle the drawable after clearing, so the view switches to the
                // placeholder and stops showing it.
                override fun onLoadCleared(placeholder: Drawable?) {
                    iv.setImageDrawable(placeholder)
                }
            })

        return vb.root
    }
}
