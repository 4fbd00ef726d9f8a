/*
 * Binds one past route attempt from UserRouteHistory into a Groupie list row. bind fills every
 * view from the history record, and each optional field either shows its view or collapses it with
 * isGone, so a reused row never keeps the previous record's data. Clicks on the row and on the
 * menu button pass the same history back to the lambdas the caller supplies. Groupie's diffing
 * matches rows by history id in isSameAs and rebinds a matched row when hasSameContentAs finds the
 * records differ.
 */
package ru.renretro.cai.trails.presentation.groups

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import java.time.format.DateTimeFormatter
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.models.toBgRes
import ru.renretro.cai.trails.data.models.toReadableText
import ru.renretro.cai.trails.databinding.IRouteHistoryBinding
import ru.renretro.cai.trails.domain.models.RouteCompletionStatus
import ru.renretro.cai.trails.domain.models.UserRouteHistory
import ru.renretro.cai.trails.domain.models.toReadableText

/**
 * As a data class, its own equals also compares the two lambdas, but the diff callbacks below
 * compare only history.
 */
data class RouteHistoryItem(
    val history: UserRouteHistory,
    val onItemClick: (UserRouteHistory) -> Unit = {},
    val onMenuClick: (UserRouteHistory) -> Unit = {},
) : BindableItem<IRouteHistoryBinding>() {
    override fun getLayout(): Int = R.layout.i_route_history

    override fun bind(viewBinding: IRouteHistoryBinding, position: Int) {
        with(viewBinding) {
            // Название маршрута
            tvRouteName.text = history.route.name

            // Название зоны
            tvZoneName.text = history.zoneName

            // Описание маршрута
            tvRouteDescription.text = history.route.shortDescription

            // Изображение маршрута
            history.route.image?.let { image ->
                ivRouteImage.isVisible = true
                // Glide shows ic_map while the image loads and again if the download fails, then
                // crops the picture to fill the view.
                Glide.with(ivRouteImage.context)
                    .load(image.downloadUrl)
                    .placeholder(R.drawable.ic_map)
                    .error(R.drawable.ic_map)
                    .centerCrop()
                    .into(ivRouteImage)
            } ?: run {
                // Collapsing the view here matters because rows are reused: without it, a record
                // with no image would still show the previous record's picture.
                ivRouteImage.isGone = true
            }

            // Сложность маршрута
            tvDifficulty.text = history.route.difficulty.toReadableText()
            // The difficulty sets both the label text and, through toBgRes, the background
            // drawable behind it.
            tvDifficulty.setBackgroundResource(history.route.difficulty.toBgRes())

            // Статус (используем readable text через extension)
            tvStatus.text = when (history.status) {
                // Only IN_PROGRESS gets a fixed label here; every other status uses the
                // extension's text.
                RouteCompletionStatus.IN_PROGRESS -> "⏸ В процессе"
                else -> history.status.toReadableText()
            }
            // This when has no else branch, so it must list every RouteCompletionStatus, and a new
            // constant would stop the build until it gets a colour here.
            val statusColor = when (history.status) {
                RouteCompletionStatus.COMPLETED -> R.color.success_green
                RouteCompletionStatus.IN_PROGRESS -> R.color.warning_orange
                RouteCompletionStatus.ABANDONED -> R.color.error_red
            }
            tvStatus.setTextColor(ContextCompat.getColor(tvStatus.context, statusColor))

            // Дата
            val formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
            tvCompletedDate.text = when (history.status) {
                // For an attempt still in progress, completedAt is shown as the start time with
                // the "Начат:" prefix; other statuses show the bare dd.MM.yyyy HH:mm value.
                RouteCompletionStatus.IN_PROGRESS -> "Начат: ${history.completedAt.format(formatter)}"
                else -> history.completedAt.format(formatter)
            }

            // Длительность
            history.formattedDuration?.let { duration ->
                tvDuration.isVisible = true
                // Duration and distance arrive already formatted from the model, and a null value
                // hides the view instead of showing an empty label.
                tvDuration.text = "⏱ $duration"
            } ?: run {
                tvDuration.isGone = true
            }

            // Дистанция
            history.formattedDistance?.let { distance ->
                tvDistance.isVisible = true
                tvDistance.text = "📍 $distance"
            } ?: run {
                tvDistance.isGone = true
            }

            // Рейтинг
            if (history.rating != null) {
                ratingBar.isVisible = true
                tvRatingLabel.isVisible = true
                // After the null check rating is smart-cast, and the bar and its label are always
                // shown or hidden together.
                ratingBar.rating = history.rating.toFloat()
            } else {
                ratingBar.isGone = true
                tvRatingLabel.isGone = true
            }

            // Заметки
            if (!history.notes.isNullOrBlank()) {
                // Blank notes are treated like null ones and hide the view.
                tvNotes.isVisible = true
                tvNotes.text = history.notes
            } else {
                tvNotes.isGone = true
            }

            // Количество фото
            val photosCount = history.photos?.size ?: 0
            // A null photo list counts as zero, so 3 photos give "📷 3 фото" and none hides the
            // view.
            if (photosCount > 0) {
                tvPhotosCount.isVisible = true
                tvPhotosCount.text = "📷 $photosCount ${getPhotosText(photosCount)}"
            } else {
                tvPhotosCount.isGone = true
            }

            // Статус синхронизации
            if (history.isSynced) {
                // The sync icon stays visible in both cases; only the image, the tint and the
                // spoken description follow isSynced.
                ivSyncStatus.isVisible = true
                ivSyncStatus.setImageResource(R.drawable.ic_check)
                ivSyncStatus.setColorFilter(
                    ContextCompat.getColor(ivSyncStatus.context, R.color.success_green)
                )
                ivSyncStatus.contentDescription = "Синхронизировано с сервером"
            } else {
                ivSyncStatus.isVisible = true
                ivSyncStatus.setImageResource(R.drawable.ic_upload_cloud)
                ivSyncStatus.setColorFilter(
                    ContextCompat.getColor(ivSyncStatus.context, R.color.warning_orange)
                )
                ivSyncStatus.contentDescription = "Не синхронизировано"
            }

            // Обработчик клика
            root.setOnClickListener { onItemClick(history) }
            // The listeners are set again on every bind, so they always capture this item's
            // history rather than a previously bound one.
            btnMenu.setOnClickListener { onMenuClick(history) }
        }
    }

    /**
     * Получить правильное склонение слова "фото"
     */
    private fun getPhotosText(count: Int): String {
        // The branches test the last digit and the last two digits: 21 takes the first branch, 23
        // the second, and 11, 12 or 25 fall to else.
        return when {
            count % 10 == 1 && count % 100 != 11 -> "фото"
            count % 10 in 2..4 && count % 100 !in 12..14 -> "фото"
            else -> "фото"
        }
    }

    override fun initializeViewBinding(view: View): IRouteHistoryBinding =
        IRouteHistoryBinding.bind(view)

    // Matching by id lets an updated record for the same attempt count as a change to one row, not
    // a removal plus an insertion.
    override fun isSameAs(other: Item<*>): Boolean =
        other is RouteHistoryItem && other.history.id == history.id

    // This compares the whole UserRouteHistory with equals, so a difference in any field triggers
    // a rebind.
    override fun hasSameContentAs(other: Item<*>): Boolean =
        other is RouteHistoryItem && other.history == history
}
