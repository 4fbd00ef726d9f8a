/*
 * Shows a single-choice row of theme chips and reports the chosen theme key through onSelected.
 * bind rebuilds every chip from themes, tags each chip with its theme key and checks the one
 * matching selectedKey. It then installs a listener that maps the checked chip id back to that
 * key. selectedKey is updated inside the item on each new choice, so a later rebind shows the last
 * selection even if the caller does not recreate the item.
 */
package ru.renretro.cai.trails.presentation.groups

import android.view.LayoutInflater
import android.view.View

import androidx.core.view.children

import com.google.android.material.chip.Chip
import com.xwray.groupie.viewbinding.BindableItem

import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.api.v2.dto.ControlPointThemeDto
import ru.renretro.cai.trails.databinding.IInputChipItemBinding
import ru.renretro.cai.trails.databinding.IPointThemeChipsBinding

/**
 * Поле выбора одной темы (чипсы).
 */
class PointThemeChipsItem(
    private val themes: List<ControlPointThemeDto>,
    private var selectedKey: String,
    private val onSelected: (String) -> Unit,
) : BindableItem<IPointThemeChipsBinding>() {

    override fun bind(viewBinding: IPointThemeChipsBinding, position: Int) {
        val group = viewBinding.chipsGroup
        // The listener is detached first so that clearing the group and re-adding pre-checked
        // chips does not reach the old listener as if the user had chosen a theme.
        group.setOnCheckedStateChangeListener(null)
        group.removeAllViews()
        val inflater = LayoutInflater.from(group.context)
        themes.forEach { theme ->
            val chip = IInputChipItemBinding.inflate(inflater, group, false).root
            // The group reports checked chips by id, and the listener finds the chip by this id,
            // so each chip needs its own.
            chip.id = View.generateViewId()
            // Falls back to the key when the title is blank.
            chip.text = theme.title.ifBlank { theme.key }
            chip.isCheckable = true
            chip.tag = theme.key
            chip.isChecked = theme.key == selectedKey
            group.addView(chip)
        }
        group.setOnCheckedStateChangeListener { chipGroup, checkedIds ->
            val id = checkedIds.firstOrNull() ?: return@setOnCheckedStateChangeListener
            val chip = chipGroup.children.firstOrNull { it.id == id } as? Chip
                ?: return@setOnCheckedStateChangeListener
            val key = chip.tag as? String ?: return@setOnCheckedStateChangeListener
            // Choosing the key that is already selected does not call onSelected.
            if (key == selectedKey) return@setOnCheckedStateChangeListener
            selectedKey = key
            onSelected(key)
        }
    }

    override fun getLayout(): Int = R.layout.i_point_theme_chips

    override fun initializeViewBinding(view: View): IPointThemeChipsBinding =
        IPointThemeChipsBinding.bind(view)
}
