/*
 * Shows a zone's points as tappable markers on a map screen and passes marker taps to the view
 * model. The zone id travels in the fragment arguments and reaches the view model in onCreate. The
 * view model's point list is collected for the life of each view, and each new list replaces all
 * markers. The camera is framed only the first time a list of points is drawn.
 */
package ru.renretro.cai.trails.presentation.screens.zones.points.map

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.osmdroid.util.BoundingBox
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.FPointsMapUserBinding
import ru.renretro.cai.trails.presentation.screens.map.BaseMapFragment
import ru.zendafen.template.presentation.utils.extensions.applyArgs

@AndroidEntryPoint(BaseMapFragment::class)
class PointsMapUserFragment : Hilt_PointsMapUserFragment<IPointsMapUserVm>(R.layout.f_points_map_user) {

  companion object {
    private const val ZONE_ID_ARG = "ZONE_ID_ARG"

    fun newInstance(zoneId: Long): PointsMapUserFragment {
      return PointsMapUserFragment().applyArgs {
        putLong(ZONE_ID_ARG, zoneId)
      }
    }
  }

  private val binding by viewBinding(FPointsMapUserBinding::bind)
  override val vm: IPointsMapUserVm by viewModels<PointsMapUserVm>()

  override val materialToolbar: MaterialToolbar get() = binding.toolbar
  override val mapView: MapView get() = binding.mapView
  override val isBottomNavViewVisible = false

  private val markers = mutableListOf<Marker>()
  private var didCenterOnce = false
  private var lastPointsKey: String? = null

  /**
   * Falls back to -1 when the fragment was created without arguments.
   */
  private val zoneIdArg: Long
    get() = arguments?.getLong(ZONE_ID_ARG, -1) ?: -1

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    vm.initZoneId(zoneIdArg)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewLifecycleOwner.lifecycleScope.launch {
      // The collection is tied to the view lifecycle, so it stops in onDestroyView and restarts
      // with the next view.
      vm.pointsFlow.collectLatest { points ->
        showPointsOnMap(points)
      }
    }
  }

  private fun showPointsOnMap(points: List<PointMarkerData>) {
    val map = mapView

    // The key holds only the ids in order, for example ids 3 and 7 give "3|7", so a list with the
    // same ids but changed names or positions is not redrawn.
    val newKey = points.joinToString("|") { it.point.id.toString() }
    if (newKey == lastPointsKey) return
    lastPointsKey = newKey

    // The work is queued on the map view's message queue rather than run right away.
    map.post {
      // clear old markers
      if (markers.isNotEmpty()) {
        map.overlays.removeAll(markers)
        markers.clear()
      }

      if (points.isEmpty()) {
        map.invalidate()
        return@post
      }

      // add new markers
      for (p in points) {
        val marker = Marker(map).apply {
          position = p.geoPoint
          setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
          title = p.point.name
          snippet = p.point.shortDescription
          // Returning true reports the tap as handled.
          setOnMarkerClickListener { _, _ ->
            vm.onPointClick(p.point.id)
            true
          }
        }
        markers.add(marker)
        map.overlays.add(marker)
      }

      // center once on first population
      if (!didCenterOnce) {
        didCenterOnce = true
        // A single point gives no area to fit, so a fixed zoom is used instead.
        if (points.size == 1) {
          map.controller.setCenter(points[0].geoPoint)
          map.controller.setZoom(15.0)
        } else {
          val bb = BoundingBox.fromGeoPoints(points.map { it.geoPoint })
          // Animates to fit every point, with a 50-pixel border.
          map.zoomToBoundingBox(bb, true, 50)
        }
      }

      map.invalidate()
    }
  }

  override fun onDestroyView() {
    // Any failure during teardown is swallowed so that super.onDestroyView still runs.
    runCatching {
      mapView.overlays.removeAll(markers)
      markers.clear()
      mapView.overlays.clear()
      mapView.onDetach()
    }
    // markers are gone with the view, so the next view must redraw them
    lastPointsKey = null
    super.onDestroyView()
  }
}
