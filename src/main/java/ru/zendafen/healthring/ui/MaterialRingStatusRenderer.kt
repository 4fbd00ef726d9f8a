/*
 * Inflates a status card into a container, keeps references to its views, and repaints them from
 * each RingStatusUiModel passed to render. Button clicks go to whichever RingStatusActionListener
 * is set at click time, so setActionListener may be called before or after bind. render decides
 * whether the scan section is visible, while renderDeviceList only stores the list; both then call
 * updateScanEmptyState, which acts only while that section is shown. bind must run first, since
 * every view reference starts null.
 */
package ru.zendafen.healthring.ui

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.zendafen.healthring.R
import ru.zendafen.healthring.model.RingConnectionState
import ru.zendafen.healthring.model.ScannedDevice

/**
 * Material implementation of [RingStatusRenderer].
 */
open class MaterialRingStatusRenderer(
    protected val context: Context,
) : RingStatusRenderer {

    private var root: View? = null
    private var indicator: View? = null
    private var progress: ProgressBar? = null
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var detailView: TextView? = null

    private var layoutConnectedActions: View? = null
    private var textConnectionHint: TextView? = null

    private var layoutScanSection: View? = null
    private var recyclerDevices: RecyclerView? = null
    private var textScanEmpty: TextView? = null

    private var actionListener: RingStatusActionListener? = null
    private var lastDevices: List<ScannedDevice> = emptyList()

    override fun bind(container: ViewGroup) {
        // With attachToRoot true, inflate returns the container itself, so the lookups below
        // search the whole container.
        val content = LayoutInflater.from(context).inflate(R.layout.view_ring_status_card, container, true)
        root = content
        indicator = content.findViewById(R.id.viewStatusIndicator)
        progress = content.findViewById(R.id.progressConnecting)
        titleView = content.findViewById(R.id.textStatusTitle)
        subtitleView = content.findViewById(R.id.textStatusSubtitle)
        detailView = content.findViewById(R.id.textStatusDetail)

        layoutConnectedActions = content.findViewById(R.id.layoutConnectedActions)
        textConnectionHint = content.findViewById(R.id.textConnectionHint)

        layoutScanSection = content.findViewById(R.id.layoutScanSection)
        textScanEmpty = content.findViewById(R.id.textScanEmpty)
        recyclerDevices = content.findViewById(R.id.recyclerDevices)

        // The !! makes bind throw if the layout lacks any of these buttons.
        content.findViewById<View>(R.id.buttonReconnect)!!.setOnClickListener {
            actionListener?.onReconnectClicked()
        }
        content.findViewById<View>(R.id.buttonDisconnect)!!.setOnClickListener {
            actionListener?.onDisconnectClicked()
        }
        content.findViewById<View>(R.id.buttonChangeDevice)!!.setOnClickListener {
            actionListener?.onChangeDeviceClicked()
        }
        content.findViewById<View>(R.id.buttonScanStart)!!.setOnClickListener {
            actionListener?.onScanStartClicked()
        }
        content.findViewById<View>(R.id.buttonScanStop)!!.setOnClickListener {
            actionListener?.onScanStopClicked()
        }
    }

    override fun render(model: RingStatusUiModel) {
        titleView?.text = model.title
        subtitleView?.text = model.subtitle
        detailView?.text = model.detailText

        // isReady forces the READY accent whatever model.accent says.
        val accent = if (model.isReady) RingStatusAccent.READY else model.accent
        val color = ContextCompat.getColor(context, accentColor(accent))
        titleView?.setTextColor(color)
        titleView?.setTypeface(null, Typeface.BOLD)

        progress?.isVisible = model.showProgressIndicator

        // Masks off alpha before formatting, so an ARGB color 0xFF2E7D32 becomes "#2E7D32".
        val colorHex = String.format("#%06X", 0xFFFFFF and color)
        RingStatusDebugLog.logRender(model, accent, colorHex)

        // A GradientDrawable background is recolored in place and keeps its shape; any other
        // background, or none, is replaced by a flat color.
        val circle = indicator?.background as? GradientDrawable
        circle?.setColor(color) ?: run {
            indicator?.setBackgroundColor(color)
        }

        // The scan section and the detail text are never visible together; visibility is set here
        // before updateScanEmptyState, whose guard reads it.
        val showScanSection = shouldShowScan(model)
        layoutScanSection?.isVisible = showScanSection
        layoutConnectedActions?.isVisible = false
        detailView?.isVisible = !showScanSection

        updateScanEmptyState()
    }

    override fun renderDeviceList(devices: List<ScannedDevice>) {
        // While the scan section is hidden, the list is only stored and is applied at the next
        // render.
        lastDevices = devices
        updateScanEmptyState()
    }

    override fun deviceListView(): RecyclerView? = recyclerDevices

    override fun setActionListener(listener: RingStatusActionListener?) {
        actionListener = listener
    }

    override fun unbind() {
        actionListener = null
        lastDevices = emptyList()
        root = null
        recyclerDevices = null
    }

    /**
     * Example: showConnectionActions false with state CONNECTING gives false, which hides the scan
     * section.
     */
    private fun shouldShowScan(model: RingStatusUiModel): Boolean =
        !model.showConnectionActions && model.state != RingConnectionState.CONNECTING

    private fun updateScanEmptyState() {
        if (layoutScanSection?.isVisible != true) return
        val empty = lastDevices.isEmpty()
        textScanEmpty?.isVisible = empty
        recyclerDevices?.isVisible = !empty
    }

    /**
     * Returns a color resource id, which render resolves to a color int; open so subclasses can
     * map accents differently.
     */
    protected open fun accentColor(accent: RingStatusAccent): Int =
        when (accent) {
            RingStatusAccent.READY -> R.color.healthring_status_ready
            RingStatusAccent.PROGRESS -> R.color.healthring_status_progress
            RingStatusAccent.IDLE -> R.color.healthring_status_idle
            RingStatusAccent.ERROR -> R.color.healthring_status_error
        }
}
