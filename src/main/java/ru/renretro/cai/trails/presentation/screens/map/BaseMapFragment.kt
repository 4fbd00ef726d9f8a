package ru.renretro.cai.trails.presentation.screens.map

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes

import org.osmdroid.bonuspack.kml.KmlDocument
import org.osmdroid.config.Configuration
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView

import ru.renretro.cai.trails.config.ClientConfig
import ru.renretro.cai.trails.presentation.screens.map.saki.SakiParkMapChrome
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmFragment
import ru.zendafen.template.presentation.screens.base.mvvm.IBaseMvvmViewModel

abstract class BaseMapFragment<VM : IBaseMvvmViewModel>(
    @LayoutRes layId: Int
) : BaseMvvmFragment<VM>(layId) {

    abstract val mapView: MapView

    /**
     * For the "saki" client this uses the park outline when it has at least two points. Otherwise
     * it falls back to the Crimea square.
     */
    protected open fun resolveDefaultZoomPoints(): List<GeoPoint> {
        return if (ClientConfig.clientId == "saki") {
            SakiParkMapChrome
                .parkOutlinePoints(requireContext())
                ?.takeIf { it.size >= 2 }
                ?: GeoCameraData.crimea().square.points
        } else {
            GeoCameraData.crimea().square.points
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setting this in onCreate means the user agent is in place before the layout with the map
        // is inflated and tiles start loading.
        Configuration.getInstance().userAgentValue = "ru.renretro.cai.trails.saki"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMap()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        // runCatching keeps a failure in the map from skipping super.onPause.
        runCatching { mapView.onPause() }
        super.onPause()
    }

    override fun onDestroyView() {
        // Pausing, clearing the overlays and detaching release the map before the fragment drops
        // its view.
        runCatching {
            mapView.apply {
                onPause()
                overlays.clear()
                onDetach()
            }
        }
        super.onDestroyView()
    }

    private fun initMap() {
        with(mapView) {
            zoomController.setVisibility(CustomZoomButtonsController.Visibility.SHOW_AND_FADEOUT)
            setMultiTouchControls(true)
            addCopyrightOverlay()
            SakiParkMapChrome.applyIfSaki(this)

            val basePoints = resolveDefaultZoomPoints()
            // A bounding box needs at least two points; with fewer, the map keeps its starting
            // camera.
            if (basePoints.size < 2) return

            val allPoints = BoundingBox.fromGeoPoints(basePoints)

            // The zoom is posted so it runs after layout; before that the view has zero size and
            // safeZoomToBoundingBox would skip it.
            post {
                val borderSizeInPixels = 0
                mapView.safeZoomToBoundingBox(allPoints, false, borderSizeInPixels)
            }
        }
    }

    /**
     * A failure while building the KML overlay is printed and swallowed, so the screen keeps
     * working. This includes a missing pin drawable.
     */
    protected fun addKmlLayer(kmlDoc: KmlDocument) {
        try {
            mapView.addKmlDoc(kmlDoc)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}
