/*
 * Contract for a status card implementation: it builds views into a given container, shows models
 * and scan results, and releases them on unbind.
 */
package ru.zendafen.healthring.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.zendafen.healthring.model.ScannedDevice

interface RingStatusRenderer {
    fun bind(container: ViewGroup)
    fun setActionListener(listener: RingStatusActionListener?)
    fun render(model: RingStatusUiModel)
    fun renderDeviceList(devices: List<ScannedDevice>) {}
    fun deviceListView(): RecyclerView? = null
    fun unbind()
}
