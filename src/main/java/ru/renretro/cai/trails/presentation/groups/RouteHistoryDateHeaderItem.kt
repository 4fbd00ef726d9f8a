/*
 * Renders the date header for one group of route history entries, showing the group's formatted
 * date and its route count with the matching Russian word form. In Groupie diffing, two headers
 * are the same item when their dates fall on the same local day. They count as unchanged only when
 * the whole group is equal.
 */
package ru.renretro.cai.trails.presentation.groups

import android.view.View

import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IRouteHistoryDateHeaderBinding
import ru.renretro.cai.trails.domain.models.UserRouteHistoryGroup

/**
 * Блок заголовка с датой для группы маршрутов
 */
data class RouteHistoryDateHeaderItem(
    val group: UserRouteHistoryGroup,
) : BindableItem<IRouteHistoryDateHeaderBinding>() {

    override fun bind(viewBinding: IRouteHistoryDateHeaderBinding, position: Int) {
        viewBinding.apply {
            // Дата
            tvDate.text = group.formattedDate

            // Количество маршрутов
            tvRoutesCount.text = "${group.routes.size} ${getRoutesText(group.routes.size)}"
        }
    }

    override fun getLayout(): Int = R.layout.i_route_history_date_header

    override fun initializeViewBinding(view: View): IRouteHistoryDateHeaderBinding {
        return IRouteHistoryDateHeaderBinding.bind(view)
    }

    /**
     * For 1, 21 or 101 it returns "маршрут" and for 2–4 or 22–24 it returns "маршрута". Everything
     * else returns "маршрутов", including 0, 5–20 and 112, since 112 % 100 is 12.
     */
    private fun getRoutesText(count: Int): String {
        return when {
            count % 10 == 1 && count % 100 != 11 -> "маршрут"
            count % 10 in 2..4 && (count % 100 !in 12..14) -> "маршрута"
            else -> "маршрутов"
        }
    }

    /**
     * Identity uses the calendar day only, so a header whose routes change is rebound in place
     * rather than replaced.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return other is RouteHistoryDateHeaderItem &&
                other.group.date.toLocalDate() == this.group.date.toLocalDate()
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is RouteHistoryDateHeaderItem &&
                other.group == this.group
    }
}
