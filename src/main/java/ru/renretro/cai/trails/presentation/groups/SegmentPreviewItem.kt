/*
 * Fills a list row for one trail segment with an image, its name, a difficulty badge and numeric
 * stats, and passes row taps to the supplied callback. The image comes from the segment's start
 * control point when that point is given and has an image, and otherwise from the segment itself.
 */
package ru.renretro.cai.trails.presentation.groups

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.models.ControlPointResponse
import ru.renretro.cai.trails.data.models.SegmentResponse
import ru.renretro.cai.trails.data.models.toBgRes
import ru.renretro.cai.trails.data.models.toReadableText
import ru.renretro.cai.trails.databinding.ISegmentPreviewBinding
import ru.zendafen.template.domain.models.FMedia
import ru.zendafen.template.presentation.utils.extensions.setFImageSmall

class SegmentPreviewItem(
    val segment: SegmentResponse,
    val startPoint: ControlPointResponse?,
    val onClickListener: () -> Unit
) : BindableItem<ISegmentPreviewBinding>() {
    override fun bind(viewBinding: ISegmentPreviewBinding, position: Int) {
        // startPoint is null when the section found no matching point, so either a missing point
        // or a point without an image falls through to the segment image, and if that is absent
        // too a null image is passed on.
        viewBinding.ivImage.setFImageSmall((startPoint?.image ?: segment.image)?.toFMedia() as FMedia.Image?)
        viewBinding.tvName.text = segment.name
        viewBinding.root.setOnClickListener { onClickListener() }
        // The badge background and its upper-cased label both come from the same difficulty value,
        // so they always describe the same level.
        viewBinding.tvDifficultyCount.setBackgroundResource(segment.difficulty.toBgRes())
        viewBinding.tvDifficultyCount.text = segment.difficulty.toReadableText().uppercase()
        viewBinding.tvLengthCount.text = "${segment.length}м"
        viewBinding.tvCaloriesCount.text = "${segment.calories}Кк"
        // Pulse and time are shown as min-max ranges, so pulseMin 90 and pulseMax 120 give
        // "90-120".
        viewBinding.tvPulseCount.text = "${segment.pulseMin}-${segment.pulseMax}"
        viewBinding.tvTimeCountCount.text = "${segment.timeMin}-${segment.timeMax}мин"
    }

    override fun getLayout() = R.layout.i_segment_preview

    override fun initializeViewBinding(view: View) = ISegmentPreviewBinding.bind(view)
}
