/*
 * Shows one route's summary in a Groupie list row: image, name, short description and a length
 * label, and any tap on the row calls the supplied callback. Groupie inflates the layout named by
 * getLayout, wraps it through initializeViewBinding, and then calls bind to fill the views each
 * time the row is shown.
 */
package ru.renretro.cai.trails.presentation.groups

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import java.util.Locale

import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.models.RouteResponse
import ru.renretro.cai.trails.databinding.IRoutePreviewBinding
import ru.zendafen.template.domain.models.FMedia
import ru.zendafen.template.presentation.utils.extensions.setFImageSmall

class RoutePreviewItem(
    val route: RouteResponse,
    val onClickListener: () -> Unit
) : BindableItem<IRoutePreviewBinding>() {
    override fun bind(viewBinding: IRoutePreviewBinding, position: Int) {
        viewBinding.ivImage.setFImageSmall(route.image?.toFMedia() as FMedia.Image?)
        viewBinding.tvName.text = route.name
        viewBinding.tvDescription.text = route.shortDescription
        viewBinding.root.setOnClickListener { onClickListener() }
        viewBinding.tvPointsCount.text = "—"
        // Lengths of 1000 or more are shown in kilometres with one decimal (1500 becomes "1.5
        // км"), and shorter ones as the raw number in metres (850 becomes "850 м"); Locale.US
        // keeps the decimal separator a dot.
        viewBinding.tvLengthCount.text = if(route.length >= 1000)
            String.format(Locale.US, "%.1f км", route.length / 1000.0)
        else
            "${route.length} м"
        viewBinding.tvCaloriesCount.text = "—"
    }

    override fun getLayout() = R.layout.i_route_preview

    override fun initializeViewBinding(view: View) = IRoutePreviewBinding.bind(view)
}
