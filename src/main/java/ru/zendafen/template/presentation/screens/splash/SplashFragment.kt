/*
 * Shows the splash layout with the bottom navigation hidden. Startup routing lives entirely in the
 * view model, which Hilt supplies as SplashViewModel behind the ISplashViewModel type.
 */
package ru.zendafen.template.presentation.screens.splash

import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.databinding.FSplashBinding
import ru.zendafen.template.presentation.screens.base.BaseFragment

@AndroidEntryPoint(BaseFragment::class)
class SplashFragment : Hilt_SplashFragment<ISplashViewModel>(R.layout.f_splash) {

    /**
     * Created lazily by the viewModels delegate, so routing starts on the first access of vm.
     */
    override val vm: ISplashViewModel by viewModels<SplashViewModel>()

    private val binding by viewBinding(FSplashBinding::bind)

    override val isBottomNavViewVisible = false

    companion object {
        fun newInstance(): SplashFragment {
            return SplashFragment()
        }
    }
}
