/*
 * Shows one user's route statistics as a Groupie card. bind writes counts, completion rate,
 * distance and duration, then shows or hides the rating, favourite zone, longest route and fastest
 * route blocks depending on whether each value is present and positive. Clicking the card calls
 * onExpandClick, while the diff methods compare only statistics.
 */
package ru.renretro.cai.trails.presentation.groups

import android.view.View

import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IUserStatisticsBinding
import ru.renretro.cai.trails.domain.repos.UserRouteStatistics

data class UserStatisticsItem(
    val statistics: UserRouteStatistics,
    val onExpandClick: () -> Unit = {}
) : BindableItem<IUserStatisticsBinding>() {

    override fun bind(viewBinding: IUserStatisticsBinding, position: Int) {
        viewBinding.apply {
            // Основные показатели
            tvTotalRoutes.text = statistics.totalRoutes.toString()
            tvCompletedRoutes.text = statistics.completedRoutes.toString()
            // completionRate feeds both this text and the progress bar below, so 75 shows 75%.
            tvCompletionRate.text = "${statistics.completionRate}%"

            // Расстояние и время
            tvTotalDistance.text = statistics.formattedTotalDistance
            tvTotalDuration.text = statistics.formattedTotalDuration

            // Рейтинг
            if (statistics.averageRating > 0) {
                // Both branches set visibility because a recycled view may keep a previous bind's
                // state, and every optional block below follows the same pattern.
                ratingBar.visibility = View.VISIBLE
                tvAverageRating.visibility = View.VISIBLE
                ratingBar.rating = statistics.averageRating.toFloat()
                // Formatted with the default locale, so the decimal separator depends on the
                // device.
                tvAverageRating.text = "%.1f".format(statistics.averageRating)
            } else {
                ratingBar.visibility = View.GONE
                tvAverageRating.visibility = View.GONE
            }

            // Любимая зона
            statistics.favoriteZone?.takeIf { it.isNotBlank() }?.let { zone ->
                tvFavoriteZone.visibility = View.VISIBLE
                tvFavoriteZoneLabel.visibility = View.VISIBLE
                tvFavoriteZone.text = zone
            } ?: run {
                // Reached when favoriteZone is null or blank.
                tvFavoriteZone.visibility = View.GONE
                tvFavoriteZoneLabel.visibility = View.GONE
            }

            // Рекорды (если есть)
            statistics.longestRoute?.takeIf { it > 0 }?.let { longest ->
                tvLongestRoute.visibility = View.VISIBLE
                tvLongestRouteLabel.visibility = View.VISIBLE
                // Values of at least 1.0 are shown in kilometres with one decimal, and smaller
                // ones are multiplied by 1000, so 0.45 shows 450 м.
                tvLongestRoute.text = if (longest >= 1.0) {
                    "%.1f км".format(longest)
                } else {
                    "%.0f м".format(longest * 1000)
                }
            } ?: run {
                tvLongestRoute.visibility = View.GONE
                tvLongestRouteLabel.visibility = View.GONE
            }

            statistics.fastestRoute?.takeIf { it > 0 }?.let { fastest ->
                tvFastestRoute.visibility = View.VISIBLE
                tvFastestRouteLabel.visibility = View.VISIBLE
                // Split into whole hours and remaining minutes: an integer 135 gives 2ч 15мин,
                // while 45 gives only 45мин.
                val hours = fastest / 60
                val minutes = fastest % 60
                tvFastestRoute.text = if (hours > 0) {
                    "${hours}ч ${minutes}мин"
                } else {
                    "${minutes}мин"
                }
            } ?: run {
                tvFastestRoute.visibility = View.GONE
                tvFastestRouteLabel.visibility = View.GONE
            }

            // Прогресс бар завершения
            progressCompletion.progress = statistics.completionRate

            // Обработчик клика для разворачивания
            root.setOnClickListener { onExpandClick() }
        }
    }

    override fun getLayout(): Int = R.layout.i_user_statistics

    override fun initializeViewBinding(view: View): IUserStatisticsBinding {
        return IUserStatisticsBinding.bind(view)
    }

    // Any two UserStatisticsItem instances count as the same entry, whatever their statistics.
    override fun isSameAs(other: Item<*>): Boolean {
        return other is UserStatisticsItem
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // A new onExpandClick with equal statistics counts as unchanged content.
        return other is UserStatisticsItem && other.statistics == statistics
    }
}
