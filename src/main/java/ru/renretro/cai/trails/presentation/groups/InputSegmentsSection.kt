/*
 * Keeps an editable list of route segments trimmed to its leading connected run, where each
 * segment starts at the point where the previous one ended. The constructor passes its title,
 * values and callbacks through to InputMultipleItemsGroup under that group's parameter names. New
 * values arrive through setNewValue, which stores only the connected run, and getLastSegment reads
 * the end of the same run.
 */
package ru.renretro.cai.trails.presentation.groups

import android.util.Log
import com.xwray.groupie.Group

import ru.renretro.cai.trails.data.models.SegmentResponse
import ru.zendafen.template.presentation.groups.input.InputMultipleItemsGroup

class InputSegmentsSection(
    title: String,
    originalValue: List<SegmentResponse>? = null,
    value: List<SegmentResponse>? = null,
    allowEmpty: Boolean = false,
    block: (SegmentResponse) -> Group,
    isSameIds: (SegmentResponse, SegmentResponse) -> Boolean,
    onAdd: () -> Unit,
    onItemsChange: () -> Unit,
) : InputMultipleItemsGroup<SegmentResponse>(
    title = title,
    originalValue = originalValue,
    value = value,
    allowEmpty = allowEmpty,
    previewGenerator = block,
    isEqual = isSameIds,
    onAddItemClick = onAdd,
    onItemRemoved = onItemsChange,
) {
    init {
        Log.d("APP_TAG", "InputSegmentsSection: init")
    }

    /**
     * A null input is stored as an empty list, not as null.
     */
    override fun setNewValue(newValue: List<SegmentResponse>?) {
        // Отбираем только связанные сегменты:
        // каждый новый начинается, где закончился предыдущий
        val onlyConnected = newValue?.getOnlyConnected() ?: emptyList()
        value = onlyConnected
    }

    /**
     * Returns the longest connected prefix. For segments 1→2, 2→3 and 5→6, idx reaches 1 at the
     * second segment and the loop breaks at the third, so take(2) keeps the first two. An empty
     * list gives an empty list.
     */
    private fun List<SegmentResponse>.getOnlyConnected(): List<SegmentResponse> {
        val first = this.firstOrNull() ?: return emptyList()

        var idx = 0
        var last = first

        // index counts from zero over the list without its first element, so index + 1 is the
        // position in the full list.
        for ((index, next) in this.drop(1).withIndex()) {
            if (next.startPointId == last.endPointId) {
                last = next
                idx = index + 1
            } else {
                // связь оборвалась
                break
            }
        }

        return this.take(idx + 1)
    }

    /**
     * Gives null when value is null or the connected run is empty.
     */
    fun getLastSegment(): SegmentResponse? {
        return value?.getOnlyConnected()?.lastOrNull()
    }
}
