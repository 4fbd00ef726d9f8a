/*
 * Hosts the app's bottom-navigation shell. Four tab fragments are added once to the main
 * container, each under its own tag string, and after that they are only hidden and shown; each
 * tab's router is looked up by that same tag in the local holder. A general navigator receives
 * commands from the shared router and is attached only between onResume and onPause. It handles
 * scanner, document picker, snack, tab, logout, chooser, settings and dialog screens itself and
 * passes everything else to standard fragment navigation. Scanner and picker results come back
 * through activity result callbacks and are sent to the shared router under the request code saved
 * at launch. Deep links either open a web page screen or queue a history share token and switch to
 * the second tab.
 */
package ru.renretro.cai.trails.presentation.screens.general

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment

import by.kirich1409.viewbindingdelegate.viewBinding

import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.google.android.material.navigation.NavigationBarView
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.ActivityMainBinding
import ru.renretro.cai.trails.presentation.screens.history.v2.PendingHistoryShareImport
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceDialog
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.SnackBarType
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.navigation.screens.ChangeTabAction
import ru.zendafen.template.presentation.navigation.screens.DialogScreen
import ru.zendafen.template.presentation.navigation.screens.LogoutAction
import ru.zendafen.template.presentation.navigation.screens.OpenAppSettingsScreen
import ru.zendafen.template.presentation.navigation.screens.PickDocumentScreen
import ru.zendafen.template.presentation.navigation.screens.QrScanScreen
import ru.zendafen.template.presentation.navigation.screens.ShowChooserDialogAction
import ru.zendafen.template.presentation.navigation.screens.ShowSnackAction
import ru.zendafen.template.presentation.screens.general.BottomNavViewHolder
import ru.zendafen.template.presentation.screens.general.tabs.TabContainerFragment
import androidx.appcompat.app.AppCompatActivity

@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity(R.layout.activity_main), BottomNavViewHolder {

    /**
     * Shared router holder: this activity's navigator is set on it, and scanner and picker results
     * are sent through its router.
     */
    @Inject
    lateinit var generalCiceroneHolder: GeneralCiceroneHolder

    /**
     * Holds one router per tab, keyed by the same tag strings used as fragment tags;
     * setCurrentRouter marks which tab's router is active.
     */
    @Inject
    lateinit var ciceroneHolder: LocalCiceroneHolder

    private var fabPopupMenu: ListPopupWindow? = null

    /**
     * Bound to this activity and mainContainer; AppNavigator runs the default commands, and the
     * overrides below intercept custom screens and back handling.
     */
    private val navigator: Navigator = object : AppNavigator(this, R.id.mainContainer) {

        override fun applyCommand(command: Command) {
            Log.d("APP_TAG", "CICERONE ${javaClass.simpleName} ${javaClass.hashCode()}" +
                    " applyCommand: " +
                    "command $command")
            super.applyCommand(command)
        }

        override fun forward(command: Forward) {
            // Custom screens are consumed here and never reach the fragment back stack; only
            // unmatched screens fall through to the default forward.
            when (val scr = command.screen) {
                is QrScanScreen -> openQrScanner(scr)
                is PickDocumentScreen -> pickDocument(scr)
                is ShowSnackAction -> showSnackBar(scr)
                is ChangeTabAction -> changeTabAction(scr)
                is LogoutAction -> logoutAction(scr)
                is ShowChooserDialogAction -> showChooserDialog(scr)
                is OpenAppSettingsScreen -> openAppSettings()
                is DialogScreen -> showDialog(scr.factory())
                else -> super.forward(command)
            }
        }

        // An open dialog is dismissed before any screen is popped
        override fun back() {
            // findLast takes the last dialog in the fragment list, so with stacked dialogs only
            // one closes per back.
            val dialog = supportFragmentManager.fragments
                .findLast { it is DialogFragment }
            if (dialog is DialogFragment) dialog.dismiss()
            else super.back()
        }

        // Outside the main tab, back returns to it; on the main tab, exit is confirmed
        override fun activityBack() {
            // While resumed, setting selectedItemId fires navBarListener, which swaps the visible
            // tab and its router.
            if (binding.bottomNavigation.selectedItemId != R.id.menu_main) {
                binding.bottomNavigation.selectedItemId = R.id.menu_main
            } else {
                // The negative button is the one that leaves, through the default activityBack;
                // the positive button only closes the dialog.
                AlertDialog.Builder(this@MainActivity)
                    .setTitle("Вы уверены что хотите выйти?")
                    .setPositiveButton("Отмена") { _, _ -> }
                    .setNegativeButton("Выйти") { _, _ -> super.activityBack() }
                    .show()
            }

        }
    }

    /**
     * Saved at launch so the result callback knows which key to send the result under; a later
     * launch overwrites the earlier code.
     */
    private var qrRequestCode: String? = null
    private var pickDocumentRequestCode: String? = null
    private val binding by viewBinding(ActivityMainBinding::bind)
    private fun openQrScanner(screen: QrScanScreen) {
        qrRequestCode = screen.requestCode
        qrContract.launch(ScanOptions())
    }
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A package-scheme URI with this app's package name opens this app's own details page in
        // system settings.
        val uri = Uri.fromParts("package", getPackageName(), null)
        intent.data = uri
        startActivity(intent)
    }
    private fun pickDocument(screen: PickDocumentScreen) {
        pickDocumentRequestCode = screen.resultCode
        // OpenDocument takes an array of MIME types, so the list is converted.
        pickDocumentContract.launch(screen.mimeTypes.toTypedArray())
    }
    private val hideSnackBarRunnable = Runnable { binding.clSnackBar.isVisible = false }
    private fun showSnackBar(screen: ShowSnackAction) {
        binding.tvSnackBarMessage.text = screen.message
        binding.ivSnackIcon.setImageResource(
            when(screen.snackBarType) {
                SnackBarType.GREEN -> R.drawable.ic_pack_attention_good
                SnackBarType.RED -> R.drawable.ic_pack_attention_bad
                SnackBarType.GRAY -> R.drawable.ic_pack_attention_gray
            })
        binding.clSnackBar.isVisible = true
        // Cancelling the pending hide restarts the three-second timer: a snack shown at 0 s and
        // another at 2 s stays until 5 s instead of vanishing at 3 s.
        binding.clSnackBar.removeCallbacks(hideSnackBarRunnable)
        binding.clSnackBar.postDelayed(hideSnackBarRunnable, 3000L)
    }
    private fun showChooserDialog(screen: ShowChooserDialogAction) = BottomSheetChoiceDialog(
        title = screen.title,
        subTitle = screen.subTitle,
        selectType = screen.type,
        choices = screen.choices,
        listener = screen.listener,
        addDivider = screen.addDivider,
        addDaragger = screen.addDaragger,
        onDismiss = screen.onDismiss
    ).show(this)

    private fun showDialog(dialog: DialogFragment) {
        // The dialog's class simple name is the fragment tag, so two dialogs of the same class
        // share a tag.
        dialog.show(supportFragmentManager, dialog::class.java.simpleName)
    }

    private fun changeTabAction(screen: ChangeTabAction) {
        selectTab(screen.tabId)
    }

    private fun logoutAction(screen: LogoutAction) {
        // The main tab is selected before its router replaces the current screen with the login
        // screen, so the login screen shows on the visible tab.
        selectTab(R.id.menu_main)
        ciceroneHolder.getCicerone("MAIN_FRAGMENT_TAG").router
            .replaceScreen(Screens.login("dsds"))
    }

    /**
     * Contracts are registered while the activity is constructed, which the result API requires
     * before the activity is started.
     */
    private val qrContract = registerForActivityResult(ScanContract()) { result ->
        if(result.contents == null) {
            Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(this, "Scanned: " + result.contents, Toast.LENGTH_LONG).show()
            qrRequestCode?.let {
                generalCiceroneHolder.cicerone.router.sendResult(it, result.contents)
            }
        }
    }

    private val pickDocumentContract = registerForActivityResult(ActivityResultContracts.OpenDocument()) { resultUri ->
        pickDocumentRequestCode?.let { pickDocumentRequestCode ->
            resultUri?.let {
                generalCiceroneHolder.cicerone.router.sendResult(pickDocumentRequestCode, resultUri)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same background colour serves as scrim for both system bars; the window bar colours
        // are also set explicitly after edge-to-edge is enabled.
        val barScrim = ContextCompat.getColor(this, R.color.colorBackgroundPrimary)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(barScrim, barScrim),
            navigationBarStyle = SystemBarStyle.light(barScrim, barScrim)
        )
        window.statusBarColor = barScrim
        window.navigationBarColor = barScrim

        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        ciceroneHolder.setCurrentRouter("MAIN_FRAGMENT_TAG")

        // Runs on every creation, including a recreation that keeps the same intent.
        handleDeepLinks(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLinks(intent)
    }

    private fun handleDeepLinks(intent: Intent?) {
        if (intent == null) return
        if (intent.action != Intent.ACTION_VIEW) return
        // Only ACTION_VIEW intents that carry data are treated as links; anything else is ignored.
        val uri = intent.data ?: return
        val uriString = uri.toString()
        val path = uri.path.orEmpty()

        // This check looks at the whole URI string, not just the path, and runs first, so such a
        // link never becomes a share token.
        if ("/files/points/pages/" in uriString) {
            generalCiceroneHolder.router().navigateTo(Screens.pointPageWebView(uriString))
            return
        }

        val shareToken = when {
            path.startsWith("/share/history/") ->
                path.removePrefix("/share/history/").substringBefore('/')

            uri.scheme == "trails" && uri.host == "share" ->
                path.removePrefix("/history/")
                    .substringBefore('/')
                    .ifBlank { uri.lastPathSegment.orEmpty() }

            else -> null
        }?.takeIf { it.isNotBlank() }

        if (shareToken != null) {
            // The token is stored in PendingHistoryShareImport rather than sent as a navigation
            // command.
            PendingHistoryShareImport.offer(shareToken)
            binding.bottomNavigation.selectedItemId = R.id.menu_other
            // The item listener is attached only while resumed, and onCreate and onNewIntent run
            // while it is detached, so the router is switched here; onResume then shows the
            // matching tab fragment.
            ciceroneHolder.setCurrentRouter("OTHER_FRAGMENT_TAG")
        }
    }

    /**
     * Each known item shows its tab fragment and makes that tab's router current; returning true
     * lets the item show as selected, even for an unknown id that does nothing else.
     */
    private val navBarListener = NavigationBarView.OnItemSelectedListener { item ->
        Log.d("APP_TAG", "CICERONE MainActivity navBarListener: " +
                "item.itemId ${item.itemId}")
        when (item.itemId) {
            R.id.menu_main -> {
                selectTab("MAIN_FRAGMENT_TAG")
                ciceroneHolder.setCurrentRouter("MAIN_FRAGMENT_TAG")
            }

            R.id.menu_other -> {
                selectTab("OTHER_FRAGMENT_TAG")
                ciceroneHolder.setCurrentRouter("OTHER_FRAGMENT_TAG")
            }

            R.id.menu_profile -> {
                selectTab("PROFILE_FRAGMENT_TAG")
                ciceroneHolder.setCurrentRouter("PROFILE_FRAGMENT_TAG")
            }

            R.id.menu_session -> {
                selectTab("SESSION_FRAGMENT_TAG")
                ciceroneHolder.setCurrentRouter("SESSION_FRAGMENT_TAG")
            }
        }
        true
    }

    /**
     * Always enabled, so it takes every back press and calls exit on the router of the selected
     * tab; an unknown selected id makes the press do nothing.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Log.d("APP_TAG", "CICERONE MainActivity " +
                    "backPressedCallback: " +
                    "binding.bottomNavigation.selectedItemId ${binding.bottomNavigation.selectedItemId}")
            when(binding.bottomNavigation.selectedItemId) {
                R.id.menu_main -> {
                    ciceroneHolder.getCicerone("MAIN_FRAGMENT_TAG").router.exit()
                }
                R.id.menu_other -> {
                    ciceroneHolder.getCicerone("OTHER_FRAGMENT_TAG").router.exit()
                }
                R.id.menu_profile -> {
                    ciceroneHolder.getCicerone("PROFILE_FRAGMENT_TAG").router.exit()
                }
                R.id.menu_session -> {
                    ciceroneHolder.getCicerone("SESSION_FRAGMENT_TAG").router.exit()
                }
            }
        }
    }

    override fun setBottomNavViewVisibility(isVisible: Boolean) {
        binding.bottomNavigation.isVisible = isVisible
    }

    override fun selectTab(id: Int) {
        // While resumed this triggers navBarListener; while paused only the item changes, and
        // onResume later shows the tab.
        binding.bottomNavigation.selectedItemId = id
    }

    override fun onResume() {
        super.onResume()
        // The navigator is attached only while the activity is resumed.
        generalCiceroneHolder.cicerone.getNavigatorHolder().setNavigator(navigator)
        binding.bottomNavigation.setOnItemSelectedListener(navBarListener)
        // Re-shows the selected tab's fragment, because item changes made while the listener was
        // detached never reached selectTab.
        when(binding.bottomNavigation.selectedItemId) {
            R.id.menu_main -> {
                selectTab("MAIN_FRAGMENT_TAG")
            }
            R.id.menu_other -> {
                selectTab("OTHER_FRAGMENT_TAG")
            }
            R.id.menu_profile -> {
                selectTab("PROFILE_FRAGMENT_TAG")
            }
            R.id.menu_session -> {
                selectTab("SESSION_FRAGMENT_TAG")
            }
        }
    }

    override fun onPause() {
        // Detached before super.onPause, so no command is applied to the pausing activity.
        generalCiceroneHolder.cicerone.getNavigatorHolder().removeNavigator()
        binding.bottomNavigation.setOnItemSelectedListener(null)
        super.onPause()
    }

    // Shows the tab's fragment (adding it on first use) and hides the visible one
    private fun selectTab(tab: String) {
        val fm = supportFragmentManager
        // The first visible fragment is taken as the current tab.
        val currentFragment = fm.fragments.find { it.isVisible }
        val newFragment = fm.findFragmentByTag(tab)
        // Reselecting the tab that is already visible does nothing.
        if (currentFragment != null && newFragment != null && currentFragment == newFragment) {
            Log.d("APP_TAG", "CICERONE MainActivity " +
                    "selectTab: " +
                    "currentFragment ${currentFragment}")
            return
        }

        fm.beginTransaction().apply {
            if (newFragment == null)
                // A tab created for the first time is added under its tag so later lookups find
                // it; it gets no onShow call.
                add(R.id.mainContainer, Screens.tab(tab).createFragment(fm.fragmentFactory), tab)
            if (currentFragment != null)
                hide(currentFragment)
            if (newFragment != null) {
                show(newFragment)
            }
            (newFragment as? TabContainerFragment)?.onShow()
        }.commitNow()
    }
}
