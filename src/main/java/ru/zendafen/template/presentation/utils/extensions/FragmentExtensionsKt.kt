/*
 * Fragment helpers. One makes a toolbar the host activity's action bar and applies only the
 * options that were passed. The other attaches a newly built arguments bundle and returns the
 * fragment.
 */
package ru.zendafen.template.presentation.utils.extensions

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

/**
 * Sets [toolbar] as the activity's support action bar.
 * [title], [subtitle], [iconResId], [displayHomeAsUpEnabled] are applied to the action bar only if non-null
 **/
fun Fragment.initActionBar(
    toolbar: Toolbar,
    title: String? = null,
    subtitle: String? = null,
    iconResId: Int? = null,
    displayHomeAsUpEnabled: Boolean? = null,
    navigationAction: (()->Unit)? = null
) {
    (requireActivity() as AppCompatActivity).apply {
        // This must run before supportActionBar is read below. requireActivity throws if the
        // fragment is detached, and the cast fails unless the host is an AppCompatActivity.
        setSupportActionBar(toolbar)
        if (navigationAction != null) {
            toolbar.setNavigationOnClickListener { navigationAction() }
        }
        supportActionBar?.apply {
            // Each option is applied only when it is non-null, so null leaves the action bar's
            // current setting as it is.
            displayHomeAsUpEnabled?.let { setDisplayHomeAsUpEnabled(it) }
            title?.let { setTitle(title) }
            subtitle?.let { setSubtitle(subtitle) }
            iconResId?.let { setHomeAsUpIndicator(it) }
        }
    }
}

/**
 * Any existing arguments are replaced by a fresh bundle filled by block. The same fragment comes
 * back for chaining.
 */
fun <F : Fragment> F.applyArgs(block: Bundle.() -> Unit): F = this.also {
    val bundle = Bundle()
    block(bundle)
    arguments = bundle
}
