/*
 * Renders a nearby zone as a Groupie card with its name, a summary line, an optional distance
 * label and a Glide-loaded image, and tapping the card runs onClick.
 */
package ru.renretro.cai.trails.presentation.groups

import android.view.View

import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.xwray.groupie.viewbinding.BindableItem

import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IZoneNearbyBinding
import ru.renretro.cai.trails.presentation.screens.zones.ZoneExploreUi

class ZoneNearbyItem(
    private val item: ZoneExploreUi,
    private val distanceLabel: String?,
    private val onClick: () -> Unit
) : BindableItem<IZoneNearbyBinding>() {

    override fun bind(viewBinding: IZoneNearbyBinding, position: Int) {
        viewBinding.tvName.text = item.zone.name
        // Joins the known counts with a bullet, so 3 and 12 give 3 троп • 12 мест; with both
        // counts null the empty result falls back to shortDescription.
        viewBinding.tvMeta.text = buildList {
            item.routesCount?.let { add("$it троп") }
            item.placesCount?.let { add("$it мест") }
        }.joinToString(" • ").ifBlank { item.zone.shortDescription }
        // A null distanceLabel clears the text and hides the view.
        viewBinding.tvDistance.text = distanceLabel ?: ""
        viewBinding.tvDistance.isVisible = distanceLabel != null

        // The placeholder shows while the image loads.
        Glide.with(viewBinding.ivImage)
            .load(item.zone.imageUrl)
            .placeholder(R.drawable.bg_rounded_ligt_gray)
            .centerCrop()
            .into(viewBinding.ivImage)

        viewBinding.root.setOnClickListener { onClick() }
    }

    override fun getLayout(): Int = R.layout.i_zone_nearby

    override fun initializeViewBinding(view: View): IZoneNearbyBinding =
        IZoneNearbyBinding.bind(view)
}
