/*
 * Binds an expandable header row: a required title, a subtitle shown only when not blank, and an
 * optional icon pair whose click listener comes from the constructor. The title container is
 * indented in proportion to depthLevel, so nested headers step further in.
 */
package ru.zendafen.template.presentation.groups

import android.util.Log
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IDExpandableHeaderBinding
import ru.zendafen.template.presentation.utils.extensions.updateMargins

open class HeaderItem @JvmOverloads constructor(
    private val title: String,
    private val subtitle: String = "",
    private val iconResId: Int = 0,
    private val onIconClickListener: View.OnClickListener? = null,
    private val depthLevel: Int = 1
) : BindableItem<IDExpandableHeaderBinding>() {

    override fun getLayout() = R.layout.i_d_expandable_header

    override fun initializeViewBinding(view: View) = IDExpandableHeaderBinding.bind(view)

    override fun bind(viewBinding: IDExpandableHeaderBinding, position: Int) {
        with(viewBinding) {
            // Сделать subtitle невидимым, если он пустой
            title.text = this@HeaderItem.title
            // A blank subtitle is hidden with GONE rather than INVISIBLE, so it takes no space.
            if (this@HeaderItem.subtitle.isNotBlank()) {
                this.subtitle.text = this@HeaderItem.subtitle
                this.subtitle.visibility = View.VISIBLE
            } else {
                subtitle.visibility = View.GONE
            }

            // Zero means no icon, so no resource is set, and both icon views are hidden below by
            // the same check.
            if (iconResId != 0) startIcon.setImageResource(iconResId)
            startIcon.setOnClickListener(onIconClickListener)

            icon.visibility = if (iconResId == 0) View.GONE else View.VISIBLE
            startIcon.visibility = if (iconResId == 0) View.GONE else View.VISIBLE

            // Установить отступ слева в зависимости от уровня вложенности
            val baseMargin = root.resources.getDimensionPixelSize(R.dimen.base_margin)
            // For example, a base margin of 16 px at depthLevel 3 gives 48 px; depthLevel 0 gives
            // no indent.
            val depthMargin = depthLevel * baseMargin // Увеличиваем отступ для каждого уровня
            Log.d("APP_TAG", "HeaderItem bind: baseMargin $baseMargin depthMargin $depthMargin")
            headerTitleContainer.updateMargins(depthMargin)
        }
    }
}
