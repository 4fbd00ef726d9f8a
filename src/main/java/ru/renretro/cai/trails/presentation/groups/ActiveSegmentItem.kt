/*
 * Renders one segment of an active route as a Groupie list row, filling an IActiveSegmentBinding
 * from an ActiveSegment and the segment nested inside it. The segment's status drives most of the
 * row: the duration text and its color, which action button is shown, and whether the heart rate,
 * pulse advice and notes appear. The callbacks passed in are wired to the row click and to the
 * start and complete buttons, so the host decides what a tap does. isSameAs matches rows by
 * segment id, while hasSameContentAs compares the whole ActiveSegment, so the adapter can rebind a
 * row in place when only its data changes.
 */
package ru.renretro.cai.trails.presentation.groups

import android.view.View
import androidx.core.content.ContextCompat
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.models.toBgRes
import ru.renretro.cai.trails.data.models.toReadableText
import ru.renretro.cai.trails.databinding.IActiveSegmentBinding
import ru.renretro.cai.trails.domain.models.ActiveSegment
import ru.renretro.cai.trails.domain.models.SegmentStatus
import ru.renretro.cai.trails.domain.models.getStatusColor
import ru.renretro.cai.trails.domain.models.getStatusIcon
import ru.renretro.cai.trails.domain.models.toReadableText

/**
 * As a data class, equals also compares the three lambdas, so diffing relies on isSameAs and
 * hasSameContentAs instead. The default empty lambdas let a caller pass only the handlers it
 * needs.
 */
data class ActiveSegmentItem(
    val activeSegment: ActiveSegment,
    val onSegmentClick: (ActiveSegment) -> Unit = {},
    val onStartSegment: (ActiveSegment) -> Unit = {},
    val onCompleteSegment: (ActiveSegment) -> Unit = {},
) : BindableItem<IActiveSegmentBinding>() {

    // Each status-dependent view is given a visibility in both branches, because recycled row
    // views keep whatever state the previous item left on them.
    override fun bind(viewBinding: IActiveSegmentBinding, position: Int) {
        val segment = activeSegment.segment

        // Основная информация о сегменте
        viewBinding.tvSegmentName.text = segment.name
        viewBinding.tvSegmentOrder.text = "Сегмент ${activeSegment.order}"

        // Точки сегмента
        viewBinding.tvStartPoint.text = "От: ${activeSegment.startPointName}"
        viewBinding.tvEndPoint.text = "До: ${activeSegment.endPointName}"

        // Статус сегмента
        viewBinding.tvStatus.text = activeSegment.status.toReadableText()
        viewBinding.tvStatus.setTextColor(
            ContextCompat.getColor(
                viewBinding.tvStatus.context,
                activeSegment.status.getStatusColor()
            )
        )
        viewBinding.ivStatusIcon.setImageResource(activeSegment.status.getStatusIcon())
        viewBinding.ivStatusIcon.setColorFilter(
            ContextCompat.getColor(
                viewBinding.ivStatusIcon.context,
                activeSegment.status.getStatusColor()
            )
        )

        // Параметры сегмента
        viewBinding.tvDifficulty.text = segment.difficulty.toReadableText()
        viewBinding.tvDifficulty.setBackgroundResource(segment.difficulty.toBgRes())
        viewBinding.tvLength.text = "📍 ${activeSegment.formattedLength}"
        // PLANNED shows the estimated range in the secondary color, IN_PROGRESS shows a fixed
        // in-progress label in orange, and COMPLETED shows the actual duration in green.
        when (activeSegment.status) {
            SegmentStatus.PLANNED -> {
                viewBinding.tvDuration.text = "⏱ ${activeSegment.estimatedTimeRange}"
                viewBinding.tvDuration.setTextColor(
                    ContextCompat.getColor(viewBinding.tvDuration.context, R.color.colorTextSecondary)
                )
            }
            SegmentStatus.IN_PROGRESS -> {
                viewBinding.tvDuration.text = "⏱ В процессе..."
                viewBinding.tvDuration.setTextColor(
                    ContextCompat.getColor(viewBinding.tvDuration.context, R.color.warning_orange)
                )
            }
            SegmentStatus.COMPLETED -> {
                viewBinding.tvDuration.text = "⏱ ${activeSegment.formattedDuration}"
                viewBinding.tvDuration.setTextColor(
                    ContextCompat.getColor(viewBinding.tvDuration.context, R.color.success_green)
                )
            }
        }
        viewBinding.tvCalories.text = "🔥 ${segment.calories} ккал"
        viewBinding.tvPulseRange.text = "💓 ${segment.pulseMin}-${segment.pulseMax} уд/мин"

        // Пульс пользователя для завершенного сегмента
        val heartRate = activeSegment.heartRate
        // Both conditions must hold. An IN_PROGRESS segment with heartRate 120 still hides the
        // field, and so does a COMPLETED one with a null heart rate.
        if (activeSegment.status == SegmentStatus.COMPLETED && heartRate != null) {
            viewBinding.tvHeartRate.visibility = View.VISIBLE
            viewBinding.tvHeartRate.text = "❤️ ${heartRate} уд/мин"
        } else {
            viewBinding.tvHeartRate.visibility = View.GONE
        }

        // Рейтинг
        segment.rating?.let { rating ->
            if (rating > 0) {
                viewBinding.ratingBar.visibility = View.VISIBLE
                viewBinding.ratingBar.rating = rating
            } else {
                viewBinding.ratingBar.visibility = View.GONE
            }
        } ?: run {
            viewBinding.ratingBar.visibility = View.GONE
        }

        // Рекомендация по пульсу для завершенного сегмента
        if (activeSegment.status == SegmentStatus.COMPLETED && heartRate != null) {
            val recommendation = getHeartRateRecommendation(heartRate, segment.pulseMin, segment.pulseMax)
            viewBinding.tvPulseRecommendation.visibility = View.VISIBLE
            viewBinding.tvPulseRecommendation.text = recommendation
        } else {
            viewBinding.tvPulseRecommendation.visibility = View.GONE
        }

        // Заметки для завершенного сегмента
        if (activeSegment.status == SegmentStatus.COMPLETED && !activeSegment.notes.isNullOrBlank()) {
            viewBinding.tvNotes.visibility = View.VISIBLE
            viewBinding.tvNotes.text = activeSegment.notes
        } else {
            viewBinding.tvNotes.visibility = View.GONE
        }

        // Кнопки действий
        setupActionButtons(viewBinding)

        // Обработчик клика на сегмент
        viewBinding.root.setOnClickListener {
            onSegmentClick(activeSegment)
        }
    }

    // PLANNED shows only the start button, IN_PROGRESS shows only the complete button, and
    // COMPLETED shows neither. A click listener is attached only to the button that becomes
    // visible.
    private fun setupActionButtons(binding: IActiveSegmentBinding) {
        when (activeSegment.status) {
            SegmentStatus.PLANNED -> {
                binding.btnStartSegment.visibility = View.VISIBLE
                binding.btnCompleteSegment.visibility = View.GONE

                binding.btnStartSegment.text = "Начать сегмент"
                binding.btnStartSegment.setOnClickListener {
                    onStartSegment(activeSegment)
                }
            }

            SegmentStatus.IN_PROGRESS -> {
                binding.btnStartSegment.visibility = View.GONE
                binding.btnCompleteSegment.visibility = View.VISIBLE

                binding.btnCompleteSegment.text = "Завершить сегмент"
                binding.btnCompleteSegment.setOnClickListener {
                    onCompleteSegment(activeSegment)
                }
            }

            SegmentStatus.COMPLETED -> {
                binding.btnStartSegment.visibility = View.GONE
                binding.btnCompleteSegment.visibility = View.GONE
            }
        }
    }

    override fun getLayout(): Int = R.layout.i_active_segment

    override fun initializeViewBinding(view: View): IActiveSegmentBinding {
        return IActiveSegmentBinding.bind(view)
    }

    // Rows are matched by segment id alone. A segment whose status moves from PLANNED to
    // IN_PROGRESS stays the same row and is rebound rather than removed and re-added.
    override fun isSameAs(other: Item<*>): Boolean {
        return other is ActiveSegmentItem &&
                other.activeSegment.segment.id == activeSegment.segment.id
    }

    // Only the ActiveSegment is compared, not the callbacks, so passing new lambda instances by
    // itself does not trigger a rebind.
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is ActiveSegmentItem &&
                other.activeSegment == activeSegment
    }

    // Both bounds count as inside the range. With a range of 100-140, a rate of 99 asks to speed
    // up, 141 asks to slow down, and both 100 and 140 say to keep the pace.
    private fun getHeartRateRecommendation(heartRate: Int, pulseMin: Int, pulseMax: Int): String {
        return when {
            heartRate < pulseMin -> "Ускорьтесь, ваш пульс ниже рекомендуемого диапазона (${pulseMin}-${pulseMax} уд/мин)"
            heartRate > pulseMax -> "Сбавьте темп, ваш пульс выше рекомендуемого диапазона (${pulseMin}-${pulseMax} уд/мин)"
            else -> "Продолжайте в том же темпе, ваш пульс в пределах рекомендуемого диапазона (${pulseMin}-${pulseMax} уд/мин)"
        }
    }
}
