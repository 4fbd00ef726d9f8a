/*
 * Groups segment rows in a Groupie Section with a header and a footer, and matches each segment to
 * its start control point by id. The constructor builds the rows once, and setNewSegment swaps in
 * both lists and rebuilds. Each row's tap reports the segment it shows.
 */
package ru.renretro.cai.trails.presentation.groups

import com.xwray.groupie.Section

import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.models.ControlPointResponse
import ru.renretro.cai.trails.data.models.SegmentResponse
import ru.zendafen.template.presentation.groups.DividerItem
import ru.zendafen.template.presentation.groups.ItemsGroupFooterItem
import ru.zendafen.template.presentation.groups.ItemsGroupHeaderItem

class SegmentsPreviewSection(
    private var segments: List<SegmentResponse>,
    private var points: List<ControlPointResponse>,
    private val onSegmentClick: (SegmentResponse) -> Unit
) : Section() {

    init {
        setHeader(ItemsGroupHeaderItem())
        setFooter(ItemsGroupFooterItem())
        showSegments()
    }

    private fun showSegments() {
        // Clearing first makes each rebuild replace the rows instead of adding to them; the header
        // and footer are set in init.
        clear()

        segments.forEachIndexed { index, it ->
            val point = points.firstOrNull { point ->
                point.id == it.startPointId
            }
            add(SegmentPreviewItem(it, point) {
                onSegmentClick(it)
            })
            // divider between items, none after the last one
            if(index != segments.size -1) {
                add(DividerItem(R.dimen.zero))
            }
        }
    }

    fun setNewSegment(newSegments: List<SegmentResponse>, newPoints: List<ControlPointResponse>) {
        segments = newSegments
        points = newPoints
        showSegments()
    }

}
