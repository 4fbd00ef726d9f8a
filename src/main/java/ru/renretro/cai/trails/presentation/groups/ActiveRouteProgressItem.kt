/*
 * Renders the progress card of an active route as a Groupie row. bind fills every view from the
 * ActiveRoute and forwards the three button taps to the callbacks passed in. The finish button's
 * label and colour depend on whether progress has reached 100. Diffing treats rows for the same
 * route id as one item and rebinds them when the ActiveRoute value changes.
 */
package ru.renretro.cai.trails.presentation.groups

import android.view.View
import androidx.core.content.ContextCompat
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import java.time.format.DateTimeFormatter
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IActiveRouteProgressBinding
import ru.renretro.cai.trails.domain.models.ActiveRoute

data class ActiveRouteProgressItem(
    val activeRoute: ActiveRoute,
    val onShowOnMapClick: () -> Unit = {},
    val onPauseRouteClick: () -> Unit = {},
    val onFinishRouteClick: () -> Unit = {}
) : BindableItem<IActiveRouteProgressBinding>() {

    override fun getLayout(): Int = R.layout.i_active_route_progress

    override fun initializeViewBinding(view: View): IActiveRouteProgressBinding =
        IActiveRouteProgressBinding.bind(view)

    // Each branch below sets both text and colour, so a recycled view never keeps the state of a
    // previously bound route.
    override fun bind(viewBinding: IActiveRouteProgressBinding, position: Int) {
        with(viewBinding) {
            // Заголовок маршрута
            tvRouteName.text = activeRoute.route.name
            tvZoneName.text = activeRoute.zoneName

            // Время начала
            val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
            // The pattern gives 24-hour time, so a start at 9:05 in the evening shows "Начат в
            // 21:05".
            tvStartTime.text = "Начат в ${activeRoute.startedAt.format(timeFormatter)}"

            // Прогресс
            val completed = activeRoute.completedSegments.size
            val total = activeRoute.segments.size
            // The percentage is taken from the model rather than derived from completed and total
            // here. It drives the bar, the label and the finish-button choice below.
            val progress = activeRoute.progressPercentage

            tvProgress.text = "Прогресс: $completed из $total сегментов"
            progressBar.progress = progress
            tvProgressPercentage.text = "$progress%"

            // Текущий сегмент
            val currentSegment = activeRoute.currentSegment
            // A null current segment is shown as all segments being finished, in green; otherwise
            // the segment name is shown in orange.
            if (currentSegment != null) {
                tvCurrentSegment.text = "Текущий: ${currentSegment.segment.name}"
                tvCurrentSegment.setTextColor(
                    ContextCompat.getColor(tvCurrentSegment.context, R.color.warning_orange)
                )
            } else {
                tvCurrentSegment.text = "Все сегменты завершены"
                tvCurrentSegment.setTextColor(
                    ContextCompat.getColor(tvCurrentSegment.context, R.color.success_green)
                )
            }

            // Статистика
            tvTotalDistance.text = "📍 ${activeRoute.formattedTotalDistance}"
            tvEstimatedDuration.text = "⏱ ~${activeRoute.formattedEstimatedDuration}"

            // Кнопки
            btnShowOnMap.setOnClickListener { onShowOnMapClick() }
            btnPauseRoute.setOnClickListener { onPauseRouteClick() }
            btnFinishRoute.setOnClickListener { onFinishRouteClick() }

            // Изменяем текст кнопки завершения в зависимости от прогресса
            if (progress == 100) {
                btnFinishRoute.text = "Завершить маршрут"
                btnFinishRoute.setBackgroundColor(
                    ContextCompat.getColor(btnFinishRoute.context, R.color.success_green)
                )
            } else {
                btnFinishRoute.text = "Прервать маршрут"
                btnFinishRoute.setBackgroundColor(
                    ContextCompat.getColor(btnFinishRoute.context, R.color.error_red)
                )
            }
        }
    }

    // Identity is the route id, so an updated ActiveRoute for the same route is diffed as a change
    // to this row rather than as a removal and an insertion.
    override fun isSameAs(other: Item<*>): Boolean {
        return other is ActiveRouteProgressItem &&
                other.activeRoute.route.id == activeRoute.route.id
    }

    // Only activeRoute is compared and the click lambdas are ignored, so a rebind follows from a
    // change in route data alone.
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is ActiveRouteProgressItem &&
                other.activeRoute == activeRoute
    }
}
