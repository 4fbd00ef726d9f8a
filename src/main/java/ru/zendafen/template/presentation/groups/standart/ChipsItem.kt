/*
 * Shows a list of values as Material chips in one container, with each chip's title made by
 * chipGenerator. bind clears the container and inflates one chip per item, using the removable
 * layout when removable is set, and that chip's close icon calls removeItem. The binding kept
 * while the item is bound lets addItem and removeItem change both the backing list and the shown
 * chips without a full rebind. Between unbind and the next bind, both calls do nothing, not even
 * change the list.
 */
package ru.zendafen.template.presentation.groups.standart

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.children
import com.google.android.material.chip.Chip
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.IDChipsBinding
import ru.renretro.cai.trails.databinding.IDChipsChipBinding
import ru.renretro.cai.trails.databinding.IDChipsChipRemovableBinding
import ru.zendafen.template.presentation.groups.input.ChipData

/**
 * Разворачивает список на View Chip
 * */
data class ChipsItem<C>(
    val items: MutableList<C>,
    val chipGenerator: (C) -> ChipData<C>,
    val removable: Boolean
): BindableItem<IDChipsBinding>() {
    /**
     * Null while the item is not bound; bind sets it and unbind clears it.
     */
    private var binding: IDChipsBinding? = null
    override fun bind(viewBinding: IDChipsBinding, position: Int) {
        binding = viewBinding
        // Chips left from an earlier bind of a recycled view are removed first, so chips are not
        // duplicated.
        viewBinding.root.removeAllViews()
        val layoutInflater = LayoutInflater.from(viewBinding.root.context)
        items.forEach {
            val data = chipGenerator.invoke(it)
            addChip(data, viewBinding, layoutInflater)
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<IDChipsBinding>) {
        binding = null
        super.unbind(viewHolder)
    }

    private fun addChip(data: ChipData<C>, viewBinding: IDChipsBinding, layoutInflater: LayoutInflater) {
        val chip = if(removable) {
            IDChipsChipRemovableBinding.inflate(layoutInflater, viewBinding.root, false).root.also { chip ->
                chip.setOnCloseIconClickListener {
                    removeItem(data.payload)
                }
            }
        } else {
            IDChipsChipBinding.inflate(layoutInflater, viewBinding.root, false).root
        }
        chip.text = data.title
        chip.isCheckable = false
        viewBinding.root.addView(chip)
    }

    // Chips are matched by their title
    private fun removeChip(data: ChipData<C>, viewBinding: IDChipsBinding) {
        viewBinding.root.children.toList().find {
            (it as? Chip)?.text == data.title
        }?.also {
            viewBinding.root.removeView(it)
        }
    }

    override fun initializeViewBinding(view: View): IDChipsBinding =
        IDChipsBinding.bind(view)

    fun addItem(newItem: C) {
        binding?.also {
            items.add(newItem)
            chipGenerator.invoke(newItem).also { data ->
                LayoutInflater.from(it.root.context).also { layoutInflater ->
                    addChip(data, it, layoutInflater)
                }
            }
        }
    }

    fun removeItem(itemToRemove: C) {
        binding?.also {
            // remove drops only the first element equal to the given value.
            items.remove(itemToRemove)
            // The chip is found by building its data again from the value, so chipGenerator must
            // give the same title for equal values.
            chipGenerator.invoke(itemToRemove).also { data ->
                removeChip(data, it)
            }
        }
    }

    override fun getLayout(): Int = R.layout.i_d_chips
}
