/*
 * Shows each PopUpItem of the list as an icon-and-text row.
 */
package ru.renretro.cai.trails.presentation.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import ru.renretro.cai.trails.databinding.IPopupIconBinding

class PopUpWithImagesAdapter(
  context: Context,
  resource: Int,
  objects: List<PopUpItem>
) :
  ArrayAdapter<PopUpItem>(context, resource, objects) {

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    // convertView is ignored, so every call inflates a new row.
    val binding =
      IPopupIconBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    val item = getItem(position)
    // A null item leaves the row with the layout's default icon and text.
    if (item != null) {
      binding.icon.setImageResource(item.icon)
      binding.text.setText(item.text)
    }
    return binding.root
  }
}
