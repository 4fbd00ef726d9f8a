package ru.renretro.cai.trails.presentation.screens.park

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.Shadows.shadowOf
import ru.renretro.cai.trails.AppScreen
import ru.renretro.cai.trails.R

/** The shown sheet or dialog of this class (any depth of child fragments), as its window's view. */
fun AppScreen.dialog(name: String): View? {
    fun find(fm: FragmentManager): DialogFragment? = fm.fragments.firstNotNullOfOrNull {
        (it as? DialogFragment)?.takeIf { d -> d.javaClass.simpleName == name && d.dialog?.isShowing == true }
            ?: find(it.childFragmentManager)
    }
    return find(activity.supportFragmentManager)?.dialog?.window?.decorView
}

fun AppScreen.waitForDialogText(name: String, text: String) =
    waitFor { dialog(name)?.let { d -> texts(d).any { text in it } } == true }

/** Taps the view showing [text] inside a dialog (or its nearest clickable parent). */
fun AppScreen.clickIn(root: View, text: String) {
    fun find(v: View): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    var v: View = find(root) ?: error("no \"$text\" in ${texts(root)}")
    while (!v.isClickable) v = v.parent as View
    v.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun AppScreen.map(): MapView = activity.findViewById(R.id.mapView)

/** A tap on the map marker titled [title]: osmdroid hands it to the marker's click listener. */
fun AppScreen.tapMarker(title: String) {
    val marker = map().overlays.filterIsInstance<Marker>().first { it.title == title }
    val listener = Marker::class.java.getDeclaredField("mOnMarkerClickListener").apply { isAccessible = true }
    (listener.get(marker) as Marker.OnMarkerClickListener).onMarkerClick(marker, map())
    shadowOf(Looper.getMainLooper()).idle()
}

fun AppScreen.back() {
    activity.onBackPressedDispatcher.onBackPressed()
    shadowOf(Looper.getMainLooper()).idle()
}
