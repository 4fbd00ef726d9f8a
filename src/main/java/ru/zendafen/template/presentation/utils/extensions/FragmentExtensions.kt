/*
 * Sets up a Toolbar as the host activity's action bar, and attaches arguments to a fragment in a
 * chainable way.
 */
package ru.zendafen.template.presentation.utils.extensions

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

fun Fragment.initActionBar(
    toolbar : Toolbar,
    title: String? = null,
    subtitle: String? = null,
    @DrawableRes iconResId: Int? = null,
    displayHomeAsUpEnabled: Boolean? = null,
    navigationAction: (() -> Unit)? = null
){
    (this.requireActivity() as AppCompatActivity).apply {
        // This must come before supportActionBar is read below. The cast above throws unless the
        // host is an AppCompatActivity.
        setSupportActionBar(toolbar)
        navigationAction?.let { navigationAction ->
            toolbar.setNavigationOnClickListener {
                navigationAction()
            }
        }
        // Each null option leaves the action bar's current setting untouched.
        supportActionBar?.apply {
            displayHomeAsUpEnabled?.let {
                setDisplayHomeAsUpEnabled(it)
            }

            title?.let {
                setTitle(it)
            }

            subtitle?.let {
                setSubtitle(it)
            }

            iconResId?.let {
                setHomeAsUpIndicator(it)
            }
        }
    }
}

fun <F : Fragment> F.applyArgs(block: Bundle.() -> Unit): F = this.apply {
    // Any existing arguments are replaced, not merged. For example: MyFragment().applyArgs {
    // putInt("id", 5) }.
    arguments = Bundle().apply(block)
}
