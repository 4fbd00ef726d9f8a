/*
 * Binds one control point as a clickable list row showing its name, an optional subtitle built by
 * GuestCopy.placeSubtitle, and a background image. Tapping the row passes only the point's id to
 * onClick.
 */
package ru.renretro.cai.trails.presentation.groups

import android.view.View
import androidx.core.view.isVisible
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.models.ControlPointResponse
import ru.renretro.cai.trails.databinding.IControlPointRowBinding
import ru.renretro.cai.trails.presentation.utils.GuestCopy
import ru.zendafen.template.presentation.utils.extensions.setFImage

class ControlPointRowItem(
    private val point: ControlPointResponse,
    private val onClick: (Long) -> Unit
) : BindableItem<IControlPointRowBinding>() {

    override fun bind(viewBinding: IControlPointRowBinding, position: Int) {
        viewBinding.tvName.text = point.name
        val subtitle = GuestCopy.placeSubtitle(point.shortDescription)
        viewBinding.tvDesc.text = subtitle
        // A blank subtitle hides the view entirely, so an empty or whitespace-only description
        // leaves no gap in the row.
        viewBinding.tvDesc.isVisible = subtitle.isNotBlank()

        // The image is set only when there is one and toFMedia returns non-null; otherwise it is cleared.
        val media = point.image?.toFMedia()
        if (media != null) {
            viewBinding.ivBackground.setFImage(media)
        } else {
            // Clearing the drawable stops a recycled view from showing the previous row's image.
            viewBinding.ivBackground.setImageDrawable(null)
        }

        // The listener is re-set on each bind, so a recycled row reports the id of the point it
        // currently shows.
        viewBinding.root.setOnClickListener { onClick(point.id) }
    }

    override fun getLayout(): Int = R.layout.i_control_point_row

    override fun initializeViewBinding(view: View): IControlPointRowBinding =
        IControlPointRowBinding.bind(view)
}
