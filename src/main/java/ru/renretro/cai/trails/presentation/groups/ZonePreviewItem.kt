/*
 * Binds a ZoneResponse into a compact preview card showing its image, name and short description,
 * and tapping the card calls onClickListener.
 */
package ru.renretro.cai.trails.presentation.groups

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.models.ZoneResponse
import ru.renretro.cai.trails.databinding.IZonePreviewBinding
import ru.zendafen.template.domain.models.FMedia
import ru.zendafen.template.presentation.utils.extensions.setFImageSmall

class ZonePreviewItem(
    val zone: ZoneResponse,
    val onClickListener: () -> Unit
) : BindableItem<IZonePreviewBinding>(){

    override fun getLayout(): Int {
        return R.layout.i_zone_preview
    }

    override fun initializeViewBinding(view: View): IZonePreviewBinding {
        return IZonePreviewBinding.bind(view)
    }

    override fun bind(viewBinding: IZonePreviewBinding, position: Int) {
        // A null zone.image passes null to setFImageSmall; otherwise the result of toFMedia is
        // cast to FMedia.Image before loading.
        viewBinding.ivImage.setFImageSmall(zone.image?.toFMedia() as FMedia.Image?)
        viewBinding.tvName.text = zone.name
        viewBinding.tvDescription.text = zone.shortDescription
        // The listener is set on each bind, replacing any earlier one on a recycled view.
        viewBinding.root.setOnClickListener {
            onClickListener()
        }
    }
}
