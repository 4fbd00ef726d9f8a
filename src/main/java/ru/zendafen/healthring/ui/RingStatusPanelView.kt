/*
 * Hosts a ring status card and a scanned-device list in one frame, wiring a HealthRingConnection
 * to a renderer through a RingStatusController. bind creates the renderer, attaches the device
 * list, starts the controller and seeds the list from the connection's cached scan results, then
 * may post a delayed auto-reconnect. The panel owns one mutable device list that the adapter reads
 * directly, so every change is followed by notifyDataSetChanged and the same list is passed to the
 * renderer. unbind releases the controller and renderer and empties the container and list,
 * leaving the panel ready for another bind.
 */
package ru.zendafen.healthring.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.zendafen.healthring.R
import ru.zendafen.healthring.connection.HealthRingConnection
import ru.zendafen.healthring.databinding.ViewRingStatusPanelBinding
import ru.zendafen.healthring.model.ScannedDevice

open class RingStatusPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Read only inside bind, so a configure call affects the next bind, not the current one.
     */
    data class PanelConfig(
        val attemptAutoReconnectOnBind: Boolean = true,
        val autoReconnectDelayMs: Long = 400L,
    )

    interface BlePermissions {
        fun hasPermissions(): Boolean
    }

    /**
     * Inflated with attach set to true, so the panel layout becomes this frame's child at
     * construction.
     */
    private val binding = ViewRingStatusPanelBinding.inflate(LayoutInflater.from(context), this, true)

    private var config = PanelConfig()
    /**
     * True between a bind and the matching unbind; it guards both against repeated calls.
     */
    private var bound = false
    private var connection: HealthRingConnection? = null
    private var permissions: BlePermissions? = null
    private var statusRenderer: RingStatusRenderer? = null
    private var controller: RingStatusController? = null

    /**
     * Shared by reference with deviceAdapter, so the list must be changed in place and never
     * replaced.
     */
    private val devices = mutableListOf<ScannedDevice>()
    /**
     * Tapping a row asks the current connection to connect to that device's MAC; after unbind the
     * connection is null and the tap does nothing.
     */
    private val deviceAdapter = ScanDeviceAdapter(devices) { device ->
        connection?.connect(device.mac)
    }

    /**
     * Called when a scan is blocked because the supplied permissions check fails.
     */
    var onRequestBlePermissions: (() -> Unit)? = null

    init {
        // Makes the card container fill the panel's width while sizing its height to its content.
        binding.statusCardContainer.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
        )
    }

    /**
     * Override point for subclasses to supply another renderer; a new one is created on each bind.
     */
    protected open fun createStatusRenderer(): RingStatusRenderer =
        MaterialRingStatusRenderer(context)

    fun configure(config: PanelConfig) {
        this.config = config
    }

    /**
     * Binds controller, card UI, and device list.
     * Schedules an auto-reconnect when [PanelConfig.attemptAutoReconnectOnBind] is true,
     * permissions are granted and the connection is not ready yet.
     */
    fun bind(
        conn: HealthRingConnection,
        permissions: BlePermissions? = null,
    ) {
        // A second bind while bound is ignored, so calling code must unbind before switching
        // connections.
        if (bound) return
        unbind()
        bound = true
        this.connection = conn
        this.permissions = permissions

        // The renderer is stored so unbind can release it, and it builds its views inside the card
        // container.
        val renderer = createStatusRenderer().also {
            statusRenderer = it
            it.bind(binding.statusCardContainer)
        }
        setupDeviceList(renderer)

        controller = RingStatusController(
            connection = conn,
            renderer = renderer,
            scanStartInterceptor = {
                if (permissions != null && !permissions.hasPermissions()) {
                    onRequestBlePermissions?.invoke()
                    false
                } else {
                    true
                }
            },
            scanListener = RingStatusController.RingStatusScanListener { list ->
                devices.clear()
                // Each scan result replaces the whole list instead of merging with earlier
                // results.
                devices.addAll(list)
                deviceAdapter.notifyDataSetChanged()
                renderer.renderDeviceList(list)
            },
        ).also { it.bind() }

        // Shows devices already known to the connection right away instead of waiting for the next
        // scan result.
        val cached = conn.getScannedDevices()
        devices.clear()
        devices.addAll(cached)
        deviceAdapter.notifyDataSetChanged()
        renderer.renderDeviceList(cached)

        // Example with the default config: permissions granted and connection not ready, so the
        // reconnect request runs 400 ms after bind.
        if (config.attemptAutoReconnectOnBind &&
            (permissions == null || permissions.hasPermissions()) &&
            !conn.isReady
        ) {
            postDelayed(
                {
                    // The wait is already handled by postDelayed, and the reconnect request itself
                    // is passed 0.
                    conn.scheduleAutoReconnectOnStartup(0L)
                },
                config.autoReconnectDelayMs,
            )
        }
    }

    fun unbind() {
        // Calling unbind again, or before any bind, does nothing.
        if (!bound) return
        bound = false
        controller?.unbind()
        controller = null
        statusRenderer?.unbind()
        statusRenderer = null
        // Clears whatever the renderer added, so the next renderer starts with an empty container.
        binding.statusCardContainer.removeAllViews()
        connection = null
        permissions = null
        devices.clear()
        deviceAdapter.notifyDataSetChanged()
    }

    fun isBound(): Boolean = bound

    private fun setupDeviceList(renderer: RingStatusRenderer) {
        // Renderers using the interface default return null, so no device list is shown, though
        // the adapter is still kept up to date.
        val list = renderer.deviceListView() ?: return
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = deviceAdapter
        // Stops the list from scrolling on its own inside a scrolling parent.
        list.isNestedScrollingEnabled = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val conn = connection
        if (conn != null && !bound) {
            bind(conn, permissions)
        }
    }

    private class ScanDeviceAdapter(
        private val items: List<ScannedDevice>,
        private val onPick: (ScannedDevice) -> Unit,
    ) : RecyclerView.Adapter<ScanDeviceAdapter.VH>() {

        class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val name: TextView = itemView.requireViewById(R.id.textName)
            private val mac: TextView = itemView.requireViewById(R.id.textMac)
            private val rssi: TextView = itemView.requireViewById(R.id.textRssi)

            fun bind(device: ScannedDevice, onPick: (ScannedDevice) -> Unit) {
                // A device with no name is shown with a dash.
                name.text = device.name ?: "—"
                mac.text = device.mac
                rssi.text = itemView.context.getString(R.string.healthring_rssi, device.rssi)
                // The listener is set again on each bind so that a recycled row picks its current
                // device.
                itemView.setOnClickListener { onPick(device) }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_ring_scan_device, parent, false)
            return VH(view)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.bind(items[position], onPick)
        }
    }
}
