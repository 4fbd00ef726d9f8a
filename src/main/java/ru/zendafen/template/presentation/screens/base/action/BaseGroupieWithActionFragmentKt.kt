/*
 * Extension functions that restyle a MaterialButton in place by setting its background tint, text
 * color and stroke from resources. The fragment's state handler switches only between the main and
 * fake-disabled variants. Each of those two sets all three properties, so the later call fully
 * replaces the earlier look.
 */
package ru.zendafen.template.presentation.screens.base.action

import android.content.res.ColorStateList
import android.util.Log
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import ru.renretro.cai.trails.R

fun MaterialButton.applyRedesignButtonSecondaryStyle() {
    Log.d("APP_TAG", "applyRedesignButtonSecondaryStyle: ")
    // A state list keeps per-state colors, so pressed or disabled states get their own
    // background.
    backgroundTintList = ContextCompat.getColorStateList(context, R.color.selector_btn_white)
    setTextColor(ContextCompat.getColorStateList(context, R.color.selector_btn_white_text))
    // A transparent stroke hides any stroke color left on the button by another style.
    setStrokeColorResource(R.color.transparent)
    invalidate()
}

fun MaterialButton.applyRedesignButtonMainStyle() {
    backgroundTintList = ContextCompat.getColorStateList(context, R.color.color_button_selector)
    setTextColor(ContextCompat.getColor(context, R.color.redesign_text_color_white))
    setStrokeColorResource(R.color.transparent)
    invalidate()
}

fun MaterialButton.applyRedesignButtonMainFakeDisabledStyle() {
    Log.d("APP_TAG", "applyRedesignButtonBlueFakeDisabledStyle: ")
    backgroundTintList = ContextCompat.getColorStateList(context, R.color.color_button_selector)
    setTextColor(ContextCompat.getColorStateList(context, R.color.selector_btn_blue_fake_text))
    // The error-colored stroke sets this style apart from the main one. No width is set here, so
    // the button's current stroke width applies.
    setStrokeColorResource(R.color.redesign_error)
}

fun MaterialButton.applyRedesignButtonMainStrokedStyle() {
    Log.d("APP_TAG", "applyRedesignButtonBlueStrokedStyle: ")
    // A single fixed color, so the background stays the same in pressed and disabled states.
    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorWhite))
    setTextColor(ContextCompat.getColorStateList(context, R.color.selector_btn_blue_text))
    // The stroke uses the same selector that the main style uses for its background.
    setStrokeColorResource(R.color.color_button_selector)
    setStrokeWidthResource(R.dimen.stroke_default)
    invalidate()
}
