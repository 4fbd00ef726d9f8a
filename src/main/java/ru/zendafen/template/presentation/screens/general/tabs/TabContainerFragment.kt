/*
 * Hosts one bottom-navigation tab with its own Cicerone router, chosen by the name stored in the
 * fragment arguments. In onResume it attaches a custom navigator to that router's navigator
 * holder, and in onPause it detaches it. The navigator shows dialog screens as DialogFragments in
 * the child fragment manager and dismisses them on back. It also decides what leaving the tab's
 * root does. Child attach events, back-stack changes and resume all read BottomNavInteraction from
 * child fragments to show or hide the activity's bottom bar, and they notify children that
 * implement OnTabVisibleListener.
 */
package ru.zendafen.template.presentation.screens.general.tabs

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.AppNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.renretro.cai.trails.R
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.navigation.screens.DialogScreen
import ru.zendafen.template.presentation.screens.base.BottomNavInteraction
import ru.zendafen.template.presentation.screens.general.BottomNavViewHolder

@AndroidEntryPoint(Fragment::class)
class TabContainerFragment : Hilt_TabContainerFragment (){

    interface OnTabVisibleListener {
        fun onTabBecameVisible()
    }

    @Inject lateinit var ciceroneHolder: LocalCiceroneHolder

    /**
     * Requires the name set by getNewInstance; if the argument is absent, the !! throws on first
     * access.
     */
    private val containerName: String
        get() = arguments?.getString(EXTRA_NAME)!!
    /**
     * Looked up through the holder on every access instead of being cached in a field.
     */
    private val cicerone: Cicerone<Router>
        get() = ciceroneHolder.getCicerone(containerName)

    companion object {
        private const val EXTRA_NAME = "tcf_extra_name"

        fun getNewInstance(name : String) = TabContainerFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_NAME, name)
            }
        }
    }

    private fun showDialog(dialog: DialogFragment) {
        dialog.show(childFragmentManager, dialog.javaClass.simpleName)
    }

    inner class TabContainerNavigator @JvmOverloads constructor(
        activity: FragmentActivity,
        containerId: Int,
        fragmentManager: FragmentManager = activity.supportFragmentManager,
        fragmentFactory: FragmentFactory = fragmentManager.fragmentFactory
    ) : AppNavigator(activity, containerId, fragmentManager, fragmentFactory) {

        override fun forward(command: Forward) {
            // Dialog screens skip the fragment transaction and are shown in childFragmentManager,
            // tagged with the dialog's class simple name.
            if (command.screen is DialogScreen) {
                showDialog((command.screen as DialogScreen).factory() as DialogFragment)
            } else {
                super.forward(command)
            }
        }

        private fun showTransparentFragment(frag : Fragment){

        }

        /**
         * Only the last child fragment is checked: if it is a dialog, back dismisses it instead of
         * popping the tab's stack.
         */
        override fun back() {
            // Пытаемся закрыть диалог
            val dialog = childFragmentManager.fragments.lastOrNull() as? DialogFragment
            if (dialog != null) {
                dialog.dismiss()
            } else {
                // Если диалога нет — штатный назад для контейнера (обычный экран)
                super.back()
            }
        }

        /**
         * AppNavigator calls this when the container has nothing left to pop.
         */
        override fun activityBack() {
            // On the main tab, the positive "Отмена" button only closes the prompt, and the
            // negative "Выйти" button falls through to AppNavigator's activityBack.
            if (containerName == "MAIN_FRAGMENT_TAG") {
                // На главной вкладке выход требует подтверждения
                androidx.appcompat.app.AlertDialog.Builder(requireContext())
                    .setTitle("Подтвердите выход")
                    .setPositiveButton("Отмена") { _, _ -> }
                    .setNegativeButton("Выйти") { _, _ ->
                        super.activityBack()
                    }
                    .show()

            } else {
                // На остальных вкладках возвращаемся на главную
                val currentFragment = requireActivity()
                // If the host activity implements BottomNavViewHolder, back from any other tab's
                // root switches to the main tab instead of leaving.
                if (currentFragment is BottomNavViewHolder){
                    currentFragment.selectTab(R.id.menu_main)
                } else {
                    super.activityBack()
                }
            }
        }
    }

    /**
     * Lazy so that requireActivity runs only on first use in onResume, after attach; the same
     * instance is reused across resumes.
     */
    private val navigator : Navigator by lazy { TabContainerNavigator(requireActivity(), R.id.ftc_container, childFragmentManager) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("APP_TAG", "CICERONE TabContainerFragment onCreate: containerName ${containerName}")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tab_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d("APP_TAG", "CICERONE TabContainerFragment onViewCreated: containerName ${containerName}")
        super.onViewCreated(view, savedInstanceState)

        // Every back-stack change re-applies the bottom bar setting and re-notifies the visibility
        // listeners.
        childFragmentManager.addOnBackStackChangedListener {
            onShow()
        }

        // Applies a newly attached child's bottom bar preference at once, before any back-stack
        // change fires.
        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            val curChilFrag = fragment as? BottomNavInteraction
            curChilFrag?.let { setBottomNavVisibility(it.isBottomNavViewVisible) }
        }
        
        // Стартовый экран вкладки задаётся только при пустом контейнере
        if (childFragmentManager.findFragmentById(R.id.ftc_container) == null) {
            // replaceScreen puts the start screen in without adding a back-stack entry. A name
            // matching no branch leaves the container empty.
            when (containerName) {
                "OTHER_FRAGMENT_TAG" -> cicerone.router.replaceScreen(Screens.historyV2())
                "SESSION_FRAGMENT_TAG" -> cicerone.router.replaceScreen(Screens.session())
                "PROFILE_FRAGMENT_TAG" -> cicerone.router.replaceScreen(Screens.tabProfile())
                "MAIN_FRAGMENT_TAG" -> cicerone.router.replaceScreen(Screens.home())
            }
        }
    }

    fun onShow() {
        // Takes the first fragment in the child manager's list, and only if it implements
        // BottomNavInteraction.
        childFragmentManager.fragments.firstOrNull()?.let { topFagment ->
            val curChilFrag = topFagment as? BottomNavInteraction
            curChilFrag?.let { setBottomNavVisibility(it.isBottomNavViewVisible) }
        }

        // Notifies every child fragment that implements the listener, not only the first one.
        childFragmentManager.fragments.forEach {
            (it as? OnTabVisibleListener)?.onTabBecameVisible()
        }
    }

    private fun setBottomNavVisibility(isVisible: Boolean) {
        (requireActivity() as? BottomNavViewHolder)?.setBottomNavViewVisibility(isVisible)
    }

    override fun onResume() {
        super.onResume()
        Log.d("APP_TAG", "CICERONE TabContainerFragment onResume: setNavigator ${containerName}")
        // Set here and removed in onPause, so this tab's router has a navigator only while the
        // fragment is resumed.
        cicerone.getNavigatorHolder().setNavigator(navigator)

        // Refreshes the bottom bar and visibility callbacks when the tab comes back to the
        // foreground.
        onShow()
    }

    override fun onPause() {
        Log.d("APP_TAG", "CICERONE TabContainerFragment onResume: removeNavigator ${containerName}")
        cicerone.getNavigatorHolder().removeNavigator()
        super.onPause()
    }

}
