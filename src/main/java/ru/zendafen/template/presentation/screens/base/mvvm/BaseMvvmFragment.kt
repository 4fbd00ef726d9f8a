/*
 * A base fragment that binds a view model's flows to a progress dialog, an optional toolbar and an
 * optional swipe-refresh layout, and sends the user's actions back to the view model. Subclasses
 * supply vm and may override materialToolbar and swipeRefreshLayout. onViewCreated reads those
 * overrides once, so they must return their views by then. The loading flow shows or hides the
 * dialog. The title, subtitle, icon and menu flows update the toolbar. Navigation, menu and
 * refresh actions call the matching view model methods.
 */
package ru.zendafen.template.presentation.screens.base.mvvm

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.R
import ru.zendafen.template.presentation.screens.base.BottomNavInteraction
import ru.zendafen.template.presentation.screens.base.ProgressDialogFragment
import ru.zendafen.template.presentation.utils.extensions.applyStatusBarInsets

abstract class BaseMvvmFragment<VM : IBaseMvvmViewModel>(
    @LayoutRes layout: Int
) : Fragment(layout), BottomNavInteraction {

    abstract val vm: VM

    /**
     * Applied to the layout only once, in onViewCreated, so changing it later has no effect on the
     * current view.
     */
    protected open val isRefreshingEnabled = true
    protected open val isApplyStatusBarInsets = true

    override val isBottomNavViewVisible: Boolean = true

    /**
     * Taken from the child manager if restored there, else created on first access, and reused;
     * getString needs the fragment attached at that moment.
     */
    protected val progressDialog: ProgressDialogFragment by lazy {
        (childFragmentManager.findFragmentByTag(javaClass.simpleName) as? ProgressDialogFragment)
            ?: ProgressDialogFragment.newInstance(getString(R.string.progress_dialog_default_text))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("APP_TAG", "${this::class.simpleName} onCreate: ")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("APP_TAG", "${this::class.simpleName} onViewCreated: ")
        // This collector is cancelled each time the view drops below STARTED and restarts on the
        // next start, so it re-applies the latest loading value. It ends when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm.isLoadingFlow.collectLatest { isLoading ->
                    if (isLoading) showUploadLoading()
                    else hideUploadLoading()
                }
            }
        }
        // With no toolbar, none of the four flows below is collected and no click listeners are
        // set.
        materialToolbar?.let { toolbar ->
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                // Unlike the loading collector, this keeps running while the view is stopped and
                // pauses only below CREATED. A null value is skipped, so the toolbar keeps its
                // previous title instead of being cleared.
                vm.titleFlow.collectLatest { title ->
                    title?.let {
                        toolbar.title = it.toString()
                    }
                }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                vm.subTitleFlow.collectLatest { subTitle ->
                    subTitle?.let {
                        toolbar.subtitle = it.toString()
                    }
                }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                vm.navIconResFlow.collectLatest { navIconRes ->
                    navIconRes?.let {
                        toolbar.setNavigationIcon(it)
                    }
                }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                vm.menuIdFlow.collectLatest { menuId ->
                    menuId?.let {
                        // Clearing first makes each new menu id replace the current items rather
                        // than add to them.
                        toolbar.menu.clear()
                        toolbar.inflateMenu(it)
                    }
                }
            }
            toolbar.setNavigationOnClickListener {
                vm.onNavigationClick()
            }
            toolbar.setOnMenuItemClickListener { item ->
                vm.onMenuItemClicked(item.itemId)
                // Every item click counts as handled, whatever the view model does with the id.
                return@setOnMenuItemClickListener true
            }
        }
        swipeRefreshLayout?.let { refreshLayout ->
            refreshLayout.isEnabled = isRefreshingEnabled
            refreshLayout.setOnRefreshListener {
                vm.onRefresh()
                // Hide the refresh indicator shortly after the refresh is requested
                refreshLayout.postDelayed({
                    // This runs 500 ms after the request, whether or not the view model has
                    // finished refreshing.
                    refreshLayout.isRefreshing = false
                }, 500)
            }
        }
        if (isApplyStatusBarInsets) {
            view.applyStatusBarInsets()
        }
    }

    /**
     * Left null by default, which skips all toolbar wiring. An override must already return the
     * view when onViewCreated runs.
     */
    protected open val materialToolbar: MaterialToolbar? = null

    protected open val swipeRefreshLayout: SwipeRefreshLayout? = null

    protected fun showUploadLoading() {
        // The collector restarts on each start with the current value, so a load still running when
        // the screen comes back finds its dialog still added; showing it again would throw.
        if (!progressDialog.isAdded) progressDialog.show(childFragmentManager, javaClass.simpleName)
    }

    protected fun hideUploadLoading() {
        try {
            // Any throwable from dismiss, for example when the dialog was never shown, is ignored.
            // This lets a false loading value arrive at any time.
            progressDialog.dismiss()
        } catch (e: Throwable) {}
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view-scoped collectors started in onViewCreated are cancelled with the view's
        // lifecycle by this point.
        Log.d("APP_TAG", "${this::class.simpleName} onDestroyView: ")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("APP_TAG", "${this::class.simpleName} onDestroy: ")
    }
}
