/*
 * Shows a map marker in a bottom sheet. The marker arrives in the fragment arguments, and
 * onCreateView fills in the title, cover, cleaned descriptions, hours and price, and a thumbnail
 * row, hiding any block that has nothing to show. onCreateDialog opens the sheet at full height.
 * Tapping the cover or a thumbnail opens MediaLightboxDialog as a child dialog over one URL list
 * built from the cover and the gallery, so thumbnail positions are mapped onto that list.
 */
package ru.renretro.cai.trails.presentation.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.api.v2.dto.MapMarkerDto
import ru.renretro.cai.trails.data.api.v2.mappers.cleanGuestBody
import ru.renretro.cai.trails.data.api.v2.mappers.mediaFromUrl
import ru.renretro.cai.trails.data.api.v2.mappers.mediaUrlsFromTheme
import ru.renretro.cai.trails.databinding.DMapMarkerDialogBinding

class MapMarkerInfoDialog : BottomSheetDialogFragment() {

    companion object {
        private const val ARG_MARKER = "ARG_MARKER"

        /**
         * Stores the marker as a Parcelable under ARG_MARKER; onCreateView reads it back with the
         * same key and class.
         */
        fun newInstance(marker: MapMarkerDto): MapMarkerInfoDialog {
            return MapMarkerInfoDialog().apply {
                arguments = bundleOf(ARG_MARKER to marker)
            }
        }
    }

    override fun getTheme(): Int = R.style.App_BottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet view exists only once the dialog is shown, so the lookup and behaviour setup
        // wait for the show listener.
        dialog.setOnShowListener { dlg ->
            val sheet = (dlg as BottomSheetDialog)
                .findViewById<FrameLayout>(com.garvirix.R.id.design_bottom_sheet)
            // A transparent container lets the inflated layout's own background show.
            // skipCollapsed with STATE_EXPANDED opens the sheet fully, and a drag down then hides
            // it instead of stopping at a peek height.
            sheet?.let { layout ->
                layout.setBackgroundResource(android.R.color.transparent)
                BottomSheetBehavior.from(layout).apply {
                    skipCollapsed = true
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Without arguments or a readable marker, the sheet shows an empty View instead of
        // failing.
        val marker = arguments?.let {
            BundleCompat.getParcelable(it, ARG_MARKER, MapMarkerDto::class.java)
        } ?: return View(requireContext())

        val vb = DMapMarkerDialogBinding.inflate(inflater, container, false)
        vb.tvTitle.text = marker.name
        vb.btnClose.setOnClickListener { dismiss() }

        val lightboxUrls = mediaUrlsFromTheme(marker.coverImageUrl, marker.galleryImageUrls)

        val coverAbs = mediaFromUrl(marker.coverImageUrl)?.downloadUrl
        // The cover and its click handler are set only when the cover resolves to a non-blank
        // download URL; a tap opens the lightbox at index 0.
        vb.ivImage.isVisible = !coverAbs.isNullOrBlank()
        if (!coverAbs.isNullOrBlank()) {
            applyImageCorners(vb.ivImage)
            Glide.with(vb.ivImage)
                .load(coverAbs)
                .centerCrop()
                .into(vb.ivImage)
            vb.ivImage.setOnClickListener {
                MediaLightboxDialog.show(childFragmentManager, lightboxUrls, 0)
            }
        }

        // описание
        val shortText = cleanGuestBody(marker.shortDescription)
        vb.tvShort.isVisible = !shortText.isNullOrBlank()
        vb.tvShort.text = shortText

        val longText = cleanGuestBody(marker.longDescription)
        vb.tvLong.isVisible = !longText.isNullOrBlank()
        vb.tvLong.text = longText

        // мета
        val metaLines = buildList {
            // Blank values are skipped. With both present, tvMeta shows "Часы: X" and "Цена: Y" on
            // two lines; with neither, it is hidden.
            marker.hoursText?.takeIf { it.isNotBlank() }?.let { add("Часы: $it") }
            marker.priceText?.takeIf { it.isNotBlank() }?.let { add("Цена: $it") }
        }
        val meta = metaLines.joinToString("\n")
        vb.tvMeta.isVisible = meta.isNotBlank()
        vb.tvMeta.text = meta

        // галерея
        val gallery = marker.galleryImageUrls.mapNotNull { mediaFromUrl(it)?.downloadUrl }
        // Gallery URLs that fail to resolve are dropped by mapNotNull. The row is emptied first so
        // it holds only the thumbnails added below.
        vb.galleryScroll.isVisible = gallery.isNotEmpty()
        vb.galleryRow.removeAllViews()

        // Converts dp to pixels: at density 2.0 a thumbnail is 192×144 px, with a 16 px end margin
        // and a 24 px corner radius.
        val dp = resources.displayMetrics.density
        val sizeW = (96 * dp).toInt()
        val sizeH = (72 * dp).toInt()
        val margin = (8 * dp).toInt()
        val radius = 12 * dp
        val coverIncluded = !coverAbs.isNullOrBlank()

        gallery.forEachIndexed { i, url ->
            val iv = ShapeableImageView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(sizeW, sizeH).apply {
                    marginEnd = margin
                }
                scaleType = ImageView.ScaleType.CENTER_CROP
                shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setAllCorners(CornerFamily.ROUNDED, radius)
                    .build()
                // With a cover, tapping the third thumbnail (i = 2) opens the lightbox at 3.
                // MediaLightboxDialog.show clamps an index past the end to the last item.
                setOnClickListener {
                    // Если есть обложка, она занимает позицию 0 — смещаем индекс.
                    val startIdx = if (coverIncluded) i + 1 else i
                    MediaLightboxDialog.show(childFragmentManager, lightboxUrls, startIdx)
                }
            }
            vb.galleryRow.addView(iv)
            // Each thumbnail gets its own Glide request, scoped to that view.
            Glide.with(iv).load(url).centerCrop().into(iv)
        }

        return vb.root
    }

    /**
     * Rounds the cover with the app-wide corner radius dimension, while thumbnails use the fixed
     * 12 dp radius.
     */
    private fun applyImageCorners(iv: ShapeableImageView) {
        val r = resources.getDimension(R.dimen.radius_corner_items)
        iv.shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCorners(CornerFamily.ROUNDED, r)
            .build()
    }

}
