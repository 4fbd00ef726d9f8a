/*
 * Shows a control point, loaded by id from the injected repository, in a bottom sheet where the
 * user can switch between themes and open one of the point's objects. load() fetches the detail
 * once and stores it in pointDto. rebindThemesForCurrentContext, bindThemeChips,
 * renderCurrentContent and bindObjectsList then build the views from that state. The shared fields
 * selectedObject, themes, activeKey and pointThemeKey decide what is drawn. Choosing an object
 * swaps in that object's themes, and the back button clears it and restores the point's last
 * theme. Tapping an image opens MediaLightboxDialog, where the cover comes before the gallery
 * images.
 */
package ru.renretro.cai.trails.presentation.dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.Chip
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.api.v2.dto.ControlPointDetailDto
import ru.renretro.cai.trails.data.api.v2.dto.ControlPointObjectDto
import ru.renretro.cai.trails.data.api.v2.dto.ControlPointThemeDto
import ru.renretro.cai.trails.data.api.v2.mappers.cleanGuestBody
import ru.renretro.cai.trails.data.api.v2.mappers.mediaFromUrl
import ru.renretro.cai.trails.data.api.v2.mappers.mediaUrlsFromTheme
import ru.renretro.cai.trails.data.api.v2.mappers.resolvedThemes
import ru.renretro.cai.trails.databinding.DControlPointDialogBinding
import ru.renretro.cai.trails.databinding.IInputChipItemBinding
import ru.renretro.cai.trails.domain.repos.v2.ControlPointRepositoryV2
import ru.renretro.cai.trails.presentation.views.MaxHeightNestedScrollView

/** Read-only detail sheet for a control point, its themes and objects. */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ControlPointInfoDialog : Hilt_ControlPointInfoDialog() {

    /**
     * Non-null only between onCreateView and onDestroyView; methods reach it through a null check,
     * so show callbacks or a late coroutine that arrive after the view is gone do nothing.
     */
    private var binding: DControlPointDialogBinding? = null

    @Inject
    lateinit var controlPointRepositoryV2: ControlPointRepositoryV2

    /**
     * Set only after a successful fetch; while it is null, the rebind and render methods return
     * early and draw nothing.
     */
    private var pointDto: ControlPointDetailDto? = null
    /**
     * Null means the point itself is shown; non-null means a row in the objects list was tapped.
     */
    private var selectedObject: ControlPointObjectDto? = null
    private var themes: List<ControlPointThemeDto> = emptyList()
    /**
     * activeKey is the theme on screen; pointThemeKey keeps the point-level choice so that leaving
     * an object can return to it.
     */
    private var activeKey: String = "general"
    private var pointThemeKey: String = "general"

    override fun getTheme(): Int = R.style.App_BottomSheetDialog

    /**
     * The show listener runs once the sheet container exists: it makes the sheet wrap its content,
     * opens it fully expanded with no collapsed stop, and clears the container background so the
     * layout's own background shows.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog)
                .findViewById<FrameLayout>(com.garvirix.R.id.design_bottom_sheet)
            // If the container id is not found, only the scroll height cap below is applied.
            if (bottomSheet != null) {
                bottomSheet.setBackgroundResource(android.R.color.transparent)
                val layoutParams = bottomSheet.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                bottomSheet.layoutParams = layoutParams
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.skipCollapsed = true
                behavior.isFitToContents = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            applyContentScrollMaxHeight()
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val vb = DControlPointDialogBinding.inflate(inflater, container, false)
        binding = vb
        // The dialog starts in a loading state, with the spinner on and every content section
        // hidden until load() fills them.
        vb.progress.visibility = View.VISIBLE
        vb.themeChips.visibility = View.GONE
        vb.ivImage.visibility = View.GONE
        vb.tvBody.visibility = View.GONE
        vb.galleryScroll.visibility = View.GONE
        vb.tvObjectsHeader.visibility = View.GONE
        vb.objectsContainer.visibility = View.GONE
        vb.btnBackToPoint.visibility = View.GONE
        // Also applied on show and after each render; it returns early until binding exists.
        applyContentScrollMaxHeight()
        vb.btnClose.setOnClickListener { dismiss() }
        // Back clears the object and rebinds with restorePointTheme, so the chips return to
        // pointThemeKey rather than the object's theme, then scrolls to the top.
        vb.btnBackToPoint.setOnClickListener {
            selectedObject = null
            rebindThemesForCurrentContext(restorePointTheme = true)
            renderCurrentContent()
            vb.contentScroll.scrollTo(0, 0)
        }
        return vb.root
    }

    /**
     * Caps the content scroll at screen height minus 90dp of chrome, but never below 55% of the
     * screen: a 2000px screen at density 2.5 gives 2000-225=1775; a 500px screen at density 3
     * gives 230, so the 275px floor wins.
     */
    private fun applyContentScrollMaxHeight() {
        val vb = binding ?: return
        // If contentScroll is not a MaxHeightNestedScrollView, no cap is set.
        val scroll = vb.contentScroll as? MaxHeightNestedScrollView ?: return
        val metrics = resources.displayMetrics
        val screenH = metrics.heightPixels
        val density = metrics.density
        val chrome = (90 * density).toInt()
        scroll.setMaxHeightPx((screenH - chrome).coerceAtLeast((screenH * 0.55f).toInt()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        load()
    }

    private fun load() {
        // A missing argument or a non-positive id returns here, leaving the spinner visible and no
        // content.
        val id = arguments?.getLong(ARG_POINT_ID, -1L) ?: -1L
        if (id <= 0) return
        val vb = binding ?: return
        lifecycleScope.launch {
            // getOrNull turns a failed Result into null, so any repository failure takes the error
            // branch.
            val dto = controlPointRepositoryV2.getControlPointById(id).getOrNull()
            // On failure the spinner is hidden and a fixed message goes into the body text; chips,
            // images and objects stay hidden.
            if (dto == null) {
                vb.progress.visibility = View.GONE
                vb.tvBody.visibility = View.VISIBLE
                vb.tvBody.text = "Не удалось загрузить точку"
                return@launch
            }
            pointDto = dto
            selectedObject = null
            // With restorePointTheme the saved pointThemeKey ("general" at first) is tried, then
            // "general", then the first theme.
            rebindThemesForCurrentContext(restorePointTheme = true)
            // Syncs the saved key to the theme actually chosen, so later restores target a key
            // that exists.
            pointThemeKey = activeKey
            vb.tvTitle.text = dto.name
            vb.progress.visibility = View.GONE
            bindThemeChips(vb)
            renderCurrentContent()
            // The object rows are built once per load; after that renderCurrentContent only
            // toggles their visibility.
            bindObjectsList(vb, dto)
        }
    }

    // Picks the themes of the selected object (or the point) and the theme key to show,
    // falling back to "general" and then to the first theme.
    private fun rebindThemesForCurrentContext(restorePointTheme: Boolean = false) {
        val dto = pointDto ?: return
        val obj = selectedObject
        themes = when (obj) {
            null -> dto.resolvedThemes()
            else -> obj.resolvedThemes()
        }
        // An object always opens on its "general" theme or its first one; restorePointTheme
        // returns to the saved point key; otherwise the current key is kept while it still exists.
        // Example: with point themes [history, general] and saved key "history", restoring gives
        // "history"; an object with themes [nature] gives "nature". With no themes at all, the
        // literal "general" is kept.
        activeKey = when {
            obj != null ->
                themes.find { it.key == "general" }?.key
                    ?: themes.firstOrNull()?.key
                    ?: "general"
            restorePointTheme ->
                themes.find { it.key == pointThemeKey }?.key
                    ?: themes.find { it.key == "general" }?.key
                    ?: themes.firstOrNull()?.key
                    ?: "general"
            else ->
                themes.find { it.key == activeKey }?.key
                    ?: themes.find { it.key == "general" }?.key
                    ?: themes.firstOrNull()?.key
                    ?: "general"
        }
    }

    private fun bindThemeChips(vb: DControlPointDialogBinding) {
        val chips = vb.themeChips
        // The listener is detached first, so removing and pre-checking chips cannot fire it and
        // change activeKey.
        chips.setOnCheckedStateChangeListener(null)
        chips.removeAllViews()
        // With zero or one theme there is nothing to switch between, so the chip group is hidden.
        if (themes.size <= 1) {
            chips.visibility = View.GONE
            return
        }
        chips.visibility = View.VISIBLE
        val inflater = LayoutInflater.from(chips.context)
        themes.forEach { theme ->
            val chip = IInputChipItemBinding.inflate(inflater, chips, false).root
            // Each chip gets a fresh id, because the checked-state callback reports ids and the
            // lookup below matches on them.
            chip.id = View.generateViewId()
            chip.text = theme.title.ifBlank { theme.key }
            chip.isCheckable = true
            // The theme key rides in the tag, and the listener reads it back from there.
            chip.tag = theme.key
            chip.isChecked = theme.key == activeKey
            chips.addView(chip)
        }
        // Only the first checked id counts; an empty set or the already active key changes
        // nothing. A pick made on the point view also updates pointThemeKey, but a pick made
        // inside an object does not. Only the media is redrawn, and the chips are not rebuilt.
        chips.setOnCheckedStateChangeListener { group, checkedIds ->
            val checkedId = checkedIds.firstOrNull() ?: return@setOnCheckedStateChangeListener
            val chip = group.children.firstOrNull { it.id == checkedId } as? Chip
            val key = chip?.tag as? String ?: return@setOnCheckedStateChangeListener
            if (key == activeKey) return@setOnCheckedStateChangeListener
            activeKey = key
            if (selectedObject == null) pointThemeKey = key
            renderThemeMedia(vb)
        }
    }

    /**
     * Redraws everything that depends on selectedObject: the back button, the title (object or
     * point name), the objects list (shown only on the point view when objects exist), the chips
     * and the media.
     */
    private fun renderCurrentContent() {
        val vb = binding ?: return
        val dto = pointDto ?: return
        val obj = selectedObject
        vb.btnBackToPoint.visibility = if (obj != null) View.VISIBLE else View.GONE
        vb.tvTitle.text = obj?.name ?: dto.name
        val showObjectsList = obj == null && dto.objects.isNotEmpty()
        vb.tvObjectsHeader.visibility = if (showObjectsList) View.VISIBLE else View.GONE
        vb.objectsContainer.visibility = if (showObjectsList) View.VISIBLE else View.GONE
        bindThemeChips(vb)
        renderThemeMedia(vb)
        applyContentScrollMaxHeight()
        vb.root.requestLayout()
    }

    private fun renderThemeMedia(vb: DControlPointDialogBinding) {
        val dto = pointDto ?: return
        val obj = selectedObject
        // If activeKey matches no theme, the first theme is drawn, and with no themes the theme is
        // null.
        val theme = themes.find { it.key == activeKey } ?: themes.firstOrNull()
        // The point's own imageUrl stands in as a cover only for the point's "general" theme when
        // that theme has no coverImageUrl.
        val pointFallbackThumb =
            if (obj == null && theme?.key == "general") {
                dto.imageUrl
            } else {
                null
            }
        val thumbRaw = theme?.coverImageUrl ?: pointFallbackThumb
        // When mediaFromUrl gives null, thumb is null and the cover view is hidden.
        val thumb = mediaFromUrl(thumbRaw)?.downloadUrl
        val galleryRaw = theme?.galleryImageUrls.orEmpty()
        // The lightbox list is built from the raw cover and gallery values, and index 0 opens at
        // the start of that list.
        val mediaUrls = mediaUrlsFromTheme(thumbRaw, galleryRaw)
        if (!thumb.isNullOrBlank()) {
            vb.ivImage.visibility = View.VISIBLE
            applyImageCorners(vb.ivImage)
            Glide.with(vb.ivImage.context).load(thumb).centerCrop().into(vb.ivImage)
            vb.ivImage.setOnClickListener { openLightbox(mediaUrls, 0) }
        } else {
            vb.ivImage.visibility = View.GONE
            vb.ivImage.setImageDrawable(null)
            vb.ivImage.setOnClickListener(null)
        }

        // Body fallbacks: the theme body first; for an object, its shortDescription; on the
        // point's "general" theme, longDescription and then shortDescription. Other point themes
        // with no body show no text.
        var bodyText: String? = cleanGuestBody(theme?.body)
        if (bodyText == null) {
            if (obj != null) {
                bodyText = cleanGuestBody(obj.shortDescription)
            } else if (theme?.key == "general") {
                bodyText =
                    cleanGuestBody(dto.longDescription) ?: cleanGuestBody(dto.shortDescription)
            }
        }
        // Hidden when null or blank; the text is still assigned, which clears any earlier body.
        vb.tvBody.visibility = if (!bodyText.isNullOrBlank()) View.VISIBLE else View.GONE
        vb.tvBody.text = bodyText

        // Gallery entries for which mediaFromUrl or its downloadUrl gives null are left out of the
        // row.
        val galleryUrls = galleryRaw.map { mediaFromUrl(it)?.downloadUrl }.filterNotNull()
        if (galleryUrls.isNotEmpty()) {
            vb.galleryScroll.visibility = View.VISIBLE
            // The row is cleared before refilling, so switching themes does not pile up tiles.
            vb.galleryRow.removeAllViews()
            // Tiles are 96x72dp with an 8dp gap and 12dp corners; at density 2 that is 192x144px
            // with a 16px gap.
            val d = resources.displayMetrics.density
            val gap = (8 * d).toInt()
            val itemW = (96 * d).toInt()
            val itemH = (72 * d).toInt()
            val corner = (12 * d)
            galleryUrls.forEachIndexed { idx, url ->
                val iv =
                    ShapeableImageView(requireContext()).apply {
                        layoutParams =
                            LinearLayout.LayoutParams(itemW, itemH).apply { marginEnd = gap }
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        shapeAppearanceModel =
                            ShapeAppearanceModel.builder()
                                .setAllCorners(CornerFamily.ROUNDED, corner)
                                .build()
                        setOnClickListener {
                            // The cover, when shown, is the first lightbox item.
                            val startIndex = idx + if (!thumb.isNullOrBlank()) 1 else 0
                            openLightbox(mediaUrls, startIndex)
                        }
                    }
                vb.galleryRow.addView(iv)
                Glide.with(iv.context).load(url).centerCrop().into(iv)
            }
        } else {
            vb.galleryScroll.visibility = View.GONE
            // Cleared when hidden too, so stale tiles cannot show again for a theme without a
            // gallery.
            vb.galleryRow.removeAllViews()
        }
    }

    private fun bindObjectsList(vb: DControlPointDialogBinding, dto: ControlPointDetailDto) {
        val container = vb.objectsContainer
        container.removeAllViews()
        // Rows follow sortOrder, not the order the objects arrive in.
        val objects = dto.objects.sortedBy { it.sortOrder }
        if (objects.isEmpty()) {
            vb.tvObjectsHeader.visibility = View.GONE
            container.visibility = View.GONE
            return
        }
        // The list is visible only while no object is selected.
        vb.tvObjectsHeader.visibility = if (selectedObject == null) View.VISIBLE else View.GONE
        container.visibility = if (selectedObject == null) View.VISIBLE else View.GONE
        val d = resources.displayMetrics.density
        val pad = (12 * d).toInt()
        val thumbSize = (72 * d).toInt()
        objects.forEach { obj ->
            val row =
                LinearLayout(requireContext()).apply {
                    orientation = LinearLayout.HORIZONTAL
                    setPadding(pad, pad, pad, pad)
                    layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply { bottomMargin = (8 * d).toInt() }
                    setBackgroundResource(R.drawable.bg_rounded_ligt_gray)
                    isClickable = true
                    isFocusable = true
                    // Tapping selects the object and rebinds without restore, so activeKey moves
                    // to the object's "general" or first theme; the view is then redrawn and
                    // scrolled to the top.
                    setOnClickListener {
                        selectedObject = obj
                        rebindThemesForCurrentContext()
                        renderCurrentContent()
                        vb.contentScroll.scrollTo(0, 0)
                    }
                }
            // The row thumbnail uses the "general" theme's cover when it is non-null; otherwise it
            // uses the first theme, by sortOrder, with a non-blank cover.
            val ordered = obj.themes.sortedBy { it.sortOrder }
            val thumbCover =
                ordered.find { it.key == "general" }?.coverImageUrl
                    ?: ordered.firstOrNull { !it.coverImageUrl.isNullOrBlank() }?.coverImageUrl
            val thumbUrl = mediaFromUrl(thumbCover)?.downloadUrl
            val iv =
                ShapeableImageView(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(thumbSize, thumbSize).apply {
                        marginEnd = (10 * d).toInt()
                    }
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setBackgroundResource(R.drawable.bg_rounded_ligt_gray)
                    applyImageCorners(this)
                }
            // Without a URL, the gray placeholder background stays in place of an image.
            if (!thumbUrl.isNullOrBlank()) {
                Glide.with(iv.context).load(thumbUrl).centerCrop().into(iv)
            }
            row.addView(iv)
            val textCol =
                LinearLayout(requireContext()).apply {
                    orientation = LinearLayout.VERTICAL
                    layoutParams =
                        LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                }
            textCol.addView(
                MaterialTextView(requireContext()).apply {
                    text = obj.name
                    setTextAppearance(R.style.App_TextAppearance_H4)
                }
            )
            val desc = cleanGuestBody(obj.shortDescription)
            // The description line is added only when the cleaned text is non-blank, so rows may
            // have just a name.
            if (!desc.isNullOrBlank()) {
                textCol.addView(
                    MaterialTextView(requireContext()).apply {
                        text = desc
                        maxLines = 2
                        ellipsize = TextUtils.TruncateAt.END
                        setTextAppearance(R.style.App_TextAppearance_Body)
                    }
                )
            }
            row.addView(textCol)
            container.addView(row)
        }
    }

    private fun openLightbox(urls: List<String>, index: Int) {
        // Shown through childFragmentManager, which places the lightbox under this dialog's
        // fragment manager.
        MediaLightboxDialog.show(childFragmentManager, urls, index)
    }

    private fun applyImageCorners(iv: ShapeableImageView) {
        // Used for the cover and object thumbnails; gallery tiles set their own 12dp corners
        // instead.
        val radius = resources.getDimension(R.dimen.radius_corner_items)
        iv.shapeAppearanceModel =
            ShapeAppearanceModel.builder().setAllCorners(CornerFamily.ROUNDED, radius).build()
    }

    override fun onDestroyView() {
        // Cleared before the view is destroyed, so later callbacks see null and stop touching
        // views.
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_POINT_ID = "ARG_POINT_ID"

        /**
         * The only path by which the id reaches load(); a non-positive id leaves the sheet stuck
         * on its spinner.
         */
        fun newInstance(pointId: Long): ControlPointInfoDialog =
            ControlPointInfoDialog().apply {
                arguments = bundleOf(ARG_POINT_ID to pointId)
            }
    }
}
