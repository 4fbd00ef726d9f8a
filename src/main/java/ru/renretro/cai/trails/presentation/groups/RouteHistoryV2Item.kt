/*
 * Renders one RouteHistoryDto from the v2 API as a compact row with a title, a meta line and a
 * stats line, and reports a tap on the row through onClick. Free walks replace the route name and
 * the mode with fixed labels.
 */
package ru.renretro.cai.trails.presentation.groups

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import java.time.format.DateTimeFormatter
import kotlin.math.round
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.api.v2.dto.RouteHistoryDto
import ru.renretro.cai.trails.databinding.IRouteHistoryV2Binding

class RouteHistoryV2Item(
    private val history: RouteHistoryDto,
    private val onClick: (RouteHistoryDto) -> Unit,
) : BindableItem<IRouteHistoryV2Binding>() {

    override fun bind(viewBinding: IRouteHistoryV2Binding, position: Int) {
        // kind is compared case-insensitively, so "free_walk" also counts as a free walk.
        val isFreeWalk = history.kind.equals("FREE_WALK", ignoreCase = true)
        val routeTitle = if (isFreeWalk) "Свободная прогулка" else (history.routeName ?: "routeId=${history.routeId}")
        // A free walk ignores modeName, and a blank modeName shows a dash.
        val mode = if (isFreeWalk) "Свободная" else if (history.modeName.isBlank()) "—" else history.modeName
        val date = history.completedAt.format(DATE_FMT)

        viewBinding.tvRouteName.text = routeTitle
        viewBinding.tvMeta.text = "$mode • ${history.status} • $date"
        // round rounds half to even, so a duration of 150 divided by 60 gives 2.5, which is shown
        // as 2.0 мин.
        viewBinding.tvStats.text = "${round(history.distance)} м • ${round(history.duration / 60.0)} мин"
        viewBinding.root.setOnClickListener { onClick(history) }
    }

    override fun getLayout(): Int = R.layout.i_route_history_v2

    override fun initializeViewBinding(view: View): IRouteHistoryV2Binding =
        IRouteHistoryV2Binding.bind(view)

    companion object {
        // The formatter is built once in the companion object and shared by every item.
        private val DATE_FMT: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
    }
}
