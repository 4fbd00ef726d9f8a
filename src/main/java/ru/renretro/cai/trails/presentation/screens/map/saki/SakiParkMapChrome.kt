/*
 * Gives an osmdroid MapView a custom look for the "saki" client: it tints the tile layer with a
 * colour matrix, sets a background colour, then draws park geometry from a JSON asset under all
 * existing overlays. The asset is parsed once and cached, and both apply and parkOutlinePoints
 * read that cache. Local x/y pairs become GeoPoints through a linear projection stored in the
 * asset. A weak per-MapView flag, together with a search for the park fill polygon, decides
 * whether apply can skip.
 */
package ru.renretro.cai.trails.presentation.screens.map.saki

import android.content.Context
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.Log
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.WeakHashMap
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Overlay
import org.osmdroid.views.overlay.Polygon
import org.osmdroid.views.overlay.Polyline
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.config.ClientConfig

/**
 * Стилизация карты OSMDroid: приглушённый тайл, контур парка, вода, здания, дорожки —
 * данные saki_park.json, проекция KX/KY/W/N.
 */
object SakiParkMapChrome {

    private const val TAG = "SakiParkMap"

    private const val ASSET = "saki_park.json"

    /**
     * Set only after a successful parse, so a failed load is tried again on the next call.
     */
    private var cachedPark: SakiParkDto? = null

    /** Флаг применения на каждый экземпляр MapView. */
    private val applied: MutableMap<MapView, Boolean> = WeakHashMap()

    fun applyIfSaki(mapView: MapView) {
        if (ClientConfig.clientId != "saki") return
        apply(mapView)
    }

    fun apply(mapView: MapView) {
        // Пропустить, только если флаг стоит и контур парка ещё на карте.
        if (applied[mapView] == true && hasParkOverlays(mapView)) return
        // The tile filter and background are set before the geometry loads, so they stay in place
        // even when the asset fails.
        applyTileFilter(mapView)
        // Фон за пределами тайлов.
        mapView.setBackgroundColor(ContextCompat.getColor(mapView.context, R.color.spk_map_stage))
        // On a load failure the flag stays unset, so the next call tries again.
        val park = loadPark(mapView.context) ?: return
        val overlays = buildOverlays(mapView, park)
        // Index 0 puts the park layers below overlays already present, so markers added earlier
        // draw on top.
        mapView.overlays.addAll(0, overlays)
        applied[mapView] = true
        mapView.invalidate()
    }

    /** Заново наносит контур парка после очистки overlay'ев. */
    fun reapplyAfterClear(mapView: MapView) {
        if (ClientConfig.clientId != "saki") return
        // Dropping the flag forces a rebuild; if the park overlays were not actually cleared, a
        // second set is added.
        applied.remove(mapView)
        apply(mapView)
    }

    /**
     * Only the fill polygon is checked, found by a title equal to PARK_FILL_TITLE.
     */
    private fun hasParkOverlays(mapView: MapView): Boolean {
        return mapView.overlays.any { o ->
            o is Polygon && (o.title == "saki-park-fill")
        }
    }

    private fun applyTileFilter(mapView: MapView) {
        val matrix = ColorMatrix().apply {
            // postConcat applies each later matrix after the earlier ones: saturation, then sepia,
            // then contrast.
            setSaturation(0.45f)
            // Сепия-сдвиг + лёгкий контраст
            val sepia = ColorMatrix(floatArrayOf(
                0.92f, 0.08f, 0.04f, 0f, 14f,
                0.06f, 0.9f,  0.04f, 0f, 10f,
                0.04f, 0.06f, 0.82f, 0f, 0f,
                0f,    0f,    0f,    1f, 0f,
            ))
            postConcat(sepia)
            val contrast = 0.92f
            val bright = 1.04f
            val scale = contrast
            // With these values: (1 − 0.92) / 2 × 255 = 10.2, plus 0.04 × 128 = 5.12, gives an
            // offset of about 15.32, so a channel of 128 becomes about 133.1.
            val t = (1f - scale) / 2f * 255f + (bright - 1f) * 128f
            postConcat(ColorMatrix(floatArrayOf(
                scale, 0f, 0f, 0f, t,
                0f, scale, 0f, 0f, t,
                0f, 0f, scale, 0f, t,
                0f, 0f, 0f, 1f, 0f,
            )))
        }
        // Only the tile layer is filtered; vector overlays keep their exact colours.
        mapView.overlayManager.tilesOverlay.setColorFilter(ColorMatrixColorFilter(matrix))
    }

    private fun polygon(
        mapView: MapView,
        pts: List<GeoPoint>,
        fillColor: Int,
        strokeColor: Int,
        strokeWidthPx: Float,
        dashed: Boolean = false,
        title: String? = null,
    ): Polygon {
        // Closes the ring, so [A,B,C] becomes [A,B,C,A]; an empty list or an already closed ring
        // is left unchanged.
        val ring = if (pts.isNotEmpty() && pts.first() != pts.last()) {
            pts + pts.first()
        } else pts
        return Polygon(mapView).apply {
            this.title = title
            points = ArrayList(ring)
            fillPaint.color = fillColor
            fillPaint.style = Paint.Style.FILL
            outlinePaint.color = strokeColor
            outlinePaint.strokeWidth = strokeWidthPx
            outlinePaint.style = Paint.Style.STROKE
            outlinePaint.isAntiAlias = true
            if (dashed) {
                val d = mapView.context.resources.displayMetrics.density
                // Dashes and gaps are 6 dp each, so at density 2 each is 12 px.
                outlinePaint.pathEffect = DashPathEffect(floatArrayOf(6f * d, 6f * d), 0f)
            }
            // Не перехватывать тап.
            setOnClickListener { _, _, _ -> false }
        }
    }

    private fun buildOverlays(mapView: MapView, dto: SakiParkDto): List<Overlay> {
        val ctx = mapView.context
        // Converts the dp stroke widths below into pixels.
        val dp = ctx.resources.displayMetrics.density
        val proj = dto.proj
        // List order is draw order: outline, then water, then buildings, then lines on top.
        val list = ArrayList<Overlay>(64)

        // 1) Контур парка
        list += polygon(
            mapView = mapView,
            pts = dto.park.map { it.toGeo(proj) },
            fillColor = Color.argb(82, 0xC9, 0xD3, 0xA7),
            strokeColor = Color.parseColor("#2F4A37"),
            strokeWidthPx = 1.5f * dp,
            dashed = true,
            title = PARK_FILL_TITLE
        )
        // 2) Вода
        for (poly in dto.water.orEmpty()) {
            list += polygon(
                mapView, poly.map { it.toGeo(proj) },
                Color.argb(230, 0x8F, 0xC9, 0xC2),
                Color.parseColor("#3E9E9A"),
                1.0f * dp
            )
        }
        // 3) Здания
        for (poly in dto.buildings.orEmpty()) {
            list += polygon(
                mapView, poly.map { it.toGeo(proj) },
                Color.argb(191, 0xE3, 0xD6, 0xB9),
                Color.parseColor("#B8A988"),
                0.6f * dp
            )
        }
        // 4) Дорожки, мосты и лестницы — светлые полилинии.
        for (lines in listOf(dto.paths, dto.bridges, dto.steps)) {
            for (pl in lines.orEmpty()) {
                // A line needs at least two points to draw a segment; polygons get no such check.
                if (pl.size < 2) continue
                val line = Polyline().apply {
                    setPoints(ArrayList(pl.map { it.toGeo(proj) }))
                    outlinePaint.apply {
                        color = Color.parseColor("#FFF8EA")
                        strokeWidth = 3.0f * dp
                        strokeCap = Paint.Cap.ROUND
                        strokeJoin = Paint.Join.ROUND
                        // Set after color, so it replaces the opaque alpha parsed from the hex
                        // string.
                        alpha = 242
                        isAntiAlias = true
                    }
                }
                list += line
            }
        }
        return list
    }

    private fun loadPark(ctx: Context): SakiParkDto? {
        cachedPark?.let { return it }
        return try {
            // use closes the reader even when parsing throws.
            ctx.assets.open(ASSET).bufferedReader().use { r ->
                Gson().fromJson(r, SakiParkDto::class.java)
            }.also { cachedPark = it }
        } catch (e: Throwable) {
            Log.e(TAG, "Failed to load $ASSET", e)
            null
        }
    }

    /**
     * Gson can leave fields missing from the JSON as null and skip Kotlin defaults, which is why
     * call sites use orEmpty().
     */
    private data class SakiParkDto(
        val park: List<List<Double>>,
        val paths: List<List<List<Double>>>? = emptyList(),
        val water: List<List<List<Double>>>? = emptyList(),
        val buildings: List<List<List<Double>>>? = emptyList(),
        val steps: List<List<List<Double>>>? = emptyList(),
        val bridges: List<List<List<Double>>>? = emptyList(),
        val proj: SakiParkProj
    )

    /**
     * Annotations map the upper-case JSON keys to these fields.
     */
    private data class SakiParkProj(
        @SerializedName("W") val W: Double,
        @SerializedName("N") val N: Double,
        @SerializedName("KX") val KX: Double,
        @SerializedName("KY") val KY: Double
    )

    /** Локальные xy → GeoPoint: lng = W + x / KX, lat = N - y / KY. */
    private fun List<Double>.toGeo(proj: SakiParkProj): GeoPoint {
        /**
         * Reads only the first two values; a pair with fewer throws. Example: W=33, KX=1000, x=500
         * gives lng 33.5; N=45, KY=2000, y=1000 gives lat 44.5, so a larger y moves south.
         */
        val x = this[0]
        val y = this[1]
        val lng = proj.W + x / proj.KX
        val lat = proj.N - y / proj.KY
        return GeoPoint(lat, lng)
    }

    /** Точки контура парка или null, если данных нет или точек меньше двух. */
    fun parkOutlinePoints(ctx: Context): List<GeoPoint>? {
        // Uses the same cache as apply, so no second parse happens.
        val dto = loadPark(ctx) ?: return null
        val rim = dto.park.map { it.toGeo(dto.proj) }
        return rim.takeIf { it.size >= 2 }
    }

    /**
     * Shared by buildOverlays and the overlay check in hasParkOverlays.
     */
    private const val PARK_FILL_TITLE = "saki-park-fill"
}
