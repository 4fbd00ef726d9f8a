/*
 * Shows a route preview card with its image, name, blurb and length, and two actions that report
 * the route id. The card and btnChoose both call onChoose, while btnShow calls onShow, so the
 * caller decides what each action does with the id.
 */
package ru.renretro.cai.trails.presentation.groups

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import java.util.Locale
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.models.RouteResponse
import ru.renretro.cai.trails.databinding.IRoutePreviewActionsBinding
import ru.renretro.cai.trails.presentation.utils.GuestCopy
import ru.zendafen.template.domain.models.FMedia
import ru.zendafen.template.presentation.utils.extensions.setFImageSmall

class RoutePreviewActionsItem(
    private val route: RouteResponse,
    private val onShow: (Long) -> Unit,
    private val onChoose: (Long) -> Unit,
) : BindableItem<IRoutePreviewActionsBinding>() {

    override fun getLayout(): Int = R.layout.i_route_preview_actions

    override fun initializeViewBinding(view: View): IRoutePreviewActionsBinding {
        return IRoutePreviewActionsBinding.bind(view)
    }

    override fun bind(viewBinding: IRoutePreviewActionsBinding, position: Int) {
        // The route's image is converted to FMedia and cast to FMedia.Image?, so a route with no
        // image passes null.
        viewBinding.ivImage.setFImageSmall(route.image?.toFMedia() as FMedia.Image?)
        viewBinding.tvName.text = route.name
        viewBinding.tvDescription.text = GuestCopy.routeBlurb(route.shortDescription)
        // Lengths of 1000 and above are shown in kilometres with one decimal in Locale.US, so 2340
        // becomes "2.3 км". Shorter lengths are shown in metres, so 999 stays "999 м".
        viewBinding.tvLengthCount.text = if (route.length >= 1000) {
            "${String.format(Locale.US, "%.1f", route.length / 1000.0)} км"
        } else {
            "${route.length} м"
        }

        viewBinding.btnShow.setOnClickListener { onShow(route.id) }
        viewBinding.btnChoose.setOnClickListener { onChoose(route.id) }
        // A tap anywhere on the card does the same as btnChoose.
        viewBinding.root.setOnClickListener { onChoose(route.id) }
    }
}
