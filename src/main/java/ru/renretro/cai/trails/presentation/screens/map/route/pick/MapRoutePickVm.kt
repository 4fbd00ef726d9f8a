/*
 * Keeps the result code and starting route given by initArgs. On save, it sends a copy of that
 * route with the new curve points back through the local router, then exits.
 */
package ru.renretro.cai.trails.presentation.screens.map.route.pick

import javax.inject.Inject

import org.osmdroid.util.GeoPoint

import ru.renretro.cai.trails.presentation.screens.map.route.MapRouteData
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmViewModel

class MapRoutePickVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
) : BaseMvvmViewModel(),
    IMapRoutePickVm {

    private var resultCodeArg: String? = null
    private var initRouteArg: MapRouteData? = null

    override val localHolder: LocalCiceroneHolder
        get() = localCiceroneHolder

    override val genHolder: GeneralCiceroneHolder
        get() = generalCiceroneHolder

    override fun initArgs(resultCode: String, initRoute: MapRouteData?) {
        resultCodeArg = resultCode
        initRouteArg = initRoute
    }

    override fun onSaveClick(curvePoints: List<GeoPoint>) {
        // A result is sent only if initArgs has already stored a result code and a non-null route.
        // For example, passing a null initRoute skips the result but still exits.
        resultCodeArg?.let { resultCode ->
            initRouteArg?.let { route ->
                localCiceroneHolder.currentRouter.router.sendResult(
                    resultCode, route.copy(curvePoints = curvePoints)
                )
            }
        }

        // Exit is called on every save, whether or not a result was sent.
        localCiceroneHolder.currentRouter.router.exit()
    }
}
