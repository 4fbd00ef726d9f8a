/*
 * Collects navigation destinations as factory functions, each returning a screen object that wraps
 * a creation lambda. A FameFragmentScreen lambda yields a fragment, and a Cicerone ActivityScreen
 * lambda yields an Intent from a Context. Arguments are captured by those lambdas and reach the
 * fragment's newInstance or the intent only when the lambda is invoked, so a screen can be built
 * first and handed to a router later. Most fragment screens pass a string naming the fragment
 * class, some factories share that string, and several zone and map screens pass none. The object
 * holds no state, and home() reads ClientConfig on every call.
 */
package ru.zendafen.template.presentation.navigation

import android.content.Intent
import android.net.Uri
import android.util.Log

import com.github.terrakok.cicerone.androidx.ActivityScreen

import ru.renretro.cai.trails.config.ClientConfig
import ru.renretro.cai.trails.domain.models.map.MapLocation
import ru.renretro.cai.trails.presentation.screens.admin.historydetails.AdminRouteHistoryDetailsFragment
import ru.renretro.cai.trails.presentation.screens.admin.userdetails.AdminUserDetailsFragment
import ru.renretro.cai.trails.presentation.screens.admin.users.AdminUsersFragment
import ru.renretro.cai.trails.presentation.screens.dev.simulator.MockRouteSimulatorFragment
import ru.renretro.cai.trails.presentation.screens.dev.walklogs.DevLogCategory
import ru.renretro.cai.trails.presentation.screens.dev.walklogs.DevWalkLogFilesFragment
import ru.renretro.cai.trails.presentation.screens.dev.walklogs.DevWalkLogViewerFragment
import ru.renretro.cai.trails.presentation.screens.history.UserRoutesHistoryFragment
import ru.renretro.cai.trails.presentation.screens.history.v2.HistoryDetailV2Fragment
import ru.renretro.cai.trails.presentation.screens.history.v2.HistoryV2Fragment
import ru.renretro.cai.trails.presentation.screens.location.test.LocationTestFragment
import ru.renretro.cai.trails.presentation.screens.map.location.pick.MapLocationPickFragment
import ru.renretro.cai.trails.presentation.screens.map.location.show.MapLocationShowFragment
import ru.renretro.cai.trails.presentation.screens.map.route.MapRouteData
import ru.renretro.cai.trails.presentation.screens.map.route.pick.MapRoutePickFragment
import ru.renretro.cai.trails.presentation.screens.map.route.show.MapRouteShowFragment
import ru.renretro.cai.trails.presentation.screens.park.ParkLandingFragment
import ru.renretro.cai.trails.presentation.screens.points.page.PointPageWebViewFragment
import ru.renretro.cai.trails.presentation.screens.route.active.ActiveRouteFragment
import ru.renretro.cai.trails.presentation.screens.route.active.map.ActiveRouteMapFragment
import ru.renretro.cai.trails.presentation.screens.route.analytics.RouteAnalyticsFragment
import ru.renretro.cai.trails.presentation.screens.routes.readiness.RouteReadinessFragment
import ru.renretro.cai.trails.presentation.screens.routes.view.RouteViewFragment
import ru.renretro.cai.trails.presentation.screens.sensors.healthring.HealthRingConnectFragment
import ru.renretro.cai.trails.presentation.screens.session.v2.SessionFragment
import ru.renretro.cai.trails.presentation.screens.zones.ZonesFragment
import ru.renretro.cai.trails.presentation.screens.zones.admin.ZonesAdminFragment
import ru.renretro.cai.trails.presentation.screens.zones.details.ZoneDetailsFragment
import ru.renretro.cai.trails.presentation.screens.zones.details.user.ZoneDetailsUserMapFragment
import ru.renretro.cai.trails.presentation.screens.zones.edit.ZoneEditFragment
import ru.renretro.cai.trails.presentation.screens.zones.edit.details.ZoneEditDetailsFragment
import ru.renretro.cai.trails.presentation.screens.zones.point.details.PointDetailsFragment
import ru.renretro.cai.trails.presentation.screens.zones.point.edit.PointEditDetailsFragment
import ru.renretro.cai.trails.presentation.screens.zones.points.map.PointsMapUserFragment
import ru.renretro.cai.trails.presentation.screens.zones.routes.ZoneRoutesFragment
import ru.renretro.cai.trails.presentation.screens.zones.routes.details.RouteDetailsFragment
import ru.renretro.cai.trails.presentation.screens.zones.routes.details.edit.RouteDetailsEditFragment
import ru.renretro.cai.trails.presentation.screens.zones.segments.edit.SegmentEditDetailsFragment
import ru.zendafen.template.presentation.navigation.screens.FameFragmentScreen
import ru.zendafen.template.presentation.screens.auth.login.LoginFragment
import ru.zendafen.template.presentation.screens.auth.password.ForgotPasswordFragment
import ru.zendafen.template.presentation.screens.auth.password.ResetPasswordFragment
import ru.zendafen.template.presentation.screens.auth.registration.RegistrationFragment
import ru.zendafen.template.presentation.screens.general.tabs.TabContainerFragment
import ru.zendafen.template.presentation.screens.other.OtherFragment
import ru.zendafen.template.presentation.screens.picker.media.MediaPickerActivity
import ru.zendafen.template.presentation.screens.picker.media.MediaPickerActivityArgs
import ru.zendafen.template.presentation.screens.picker.media.PickerMediaType
import ru.zendafen.template.presentation.screens.profile.ProfileFragment
import ru.zendafen.template.presentation.screens.profile.achievement.AchievementDetailsFragment
import ru.zendafen.template.presentation.screens.profile.edit.EditProfileFragment
import ru.zendafen.template.presentation.screens.profile.sensors.SensorSettingsFragment
import ru.zendafen.template.presentation.screens.splash.SplashFragment

/**
 * Every factory constructs a new screen object on each call, so two calls with equal arguments
 * still return two distinct instances.
 */
object Screens {
    //Menu tabs screens
    fun tab(tabName: String) = FameFragmentScreen("TabContainerFragment") {
        // All tabs share the string "TabContainerFragment"; only the captured tabName, given to
        // getNewInstance, makes tab(a) and tab(b) differ.
        return@FameFragmentScreen TabContainerFragment.getNewInstance(tabName)
    }

    /**Глобально*/
    fun browser(url: String) = ActivityScreen {
        // Uri.parse does not validate its input, so even a malformed url still becomes an
        // ACTION_VIEW intent; the system picks the handling app when the intent is started.
        return@ActivityScreen Intent(Intent.ACTION_VIEW, Uri.parse(url))
    }

    /**[pickSingleImage] — открытие [MediaPickerActivity] для выбора одной картинки с кодом результата [resultCode] */
    fun pickSingleImage(resultCode: String): ActivityScreen {
        // Fills pickMedia's slots for a one-image pick: resultCode goes in the single-image slot,
        // the multiple-image and video codes are null, the type is IMAGE, minItems and maxItems
        // are both 1, and there is no video length limit. For example, pickSingleImage("avatar")
        // yields ("avatar", null, null, IMAGE, 1, 1, null).
        return pickMedia(resultCode, null, null, PickerMediaType.IMAGE, 1, 1, null)
    }

    /**[pickMedia] — открытие [MediaPickerActivity] с заданными кодами результата и ограничениями выбора */
    fun pickMedia(
        singleImageResultCode: String?,
        multipleImagesResultCode: String?,
        singleVideoResultCode: String?,
        mediaType: PickerMediaType,
        minItems: Int,
        maxItems: Int,
        maxVideoLengthSeconds: Int?
    ): ActivityScreen {
        // Only captures the arguments; the args object and the intent are built each time Cicerone
        // asks this ActivityScreen for its intent, passing a Context as it.
        return ActivityScreen {
            // Runs on every intent creation, and null result codes appear literally as "null" in
            // the message.
            Log.d(
                "APP_TAG",
                "pickMedia: pickMedia singleImageResultCode $singleImageResultCode multipleImagesResultCode $multipleImagesResultCode singleVideoResultCode $singleVideoResultCode"
            )
            // MediaPickerActivityArgs is filled positionally, so this order must match its
            // parameters: the three result codes, then the media type, minItems, maxItems and the
            // video length limit.
            MediaPickerActivity.newIntent(
                it,
                MediaPickerActivityArgs(
                    singleImageResultCode,
                    multipleImagesResultCode,
                    singleVideoResultCode,
                    mediaType,
                    minItems,
                    maxItems,
                    maxVideoLengthSeconds
                )
            )
        }
    }

    //Splash and Information screens
    fun splash() =
        FameFragmentScreen("SplashFragment") { return@FameFragmentScreen SplashFragment.newInstance() }

    //Tab Profile screens
    fun tabProfile() =
        FameFragmentScreen("ProfileFragment") { return@FameFragmentScreen ProfileFragment.newInstance() }

    /**
     * These profile sub-screens capture no arguments, so each lambda call builds a fresh fragment
     * from its parameterless newInstance.
     */
    fun editProfile() =
        FameFragmentScreen("EditProfileFragment") { return@FameFragmentScreen EditProfileFragment.newInstance() }

    fun sensorSettings() =
        FameFragmentScreen("SensorSettingsFragment") { return@FameFragmentScreen SensorSettingsFragment.newInstance() }

    fun healthRingConnect() =
        FameFragmentScreen("HealthRingConnectFragment") { return@FameFragmentScreen HealthRingConnectFragment.newInstance() }

    /**
     * achievementId is captured when the screen is built and handed unchanged to the fragment each
     * time the lambda runs.
     */
    fun achievementDetails(achievementId: Long) =
        FameFragmentScreen("AchievementDetailsFragment") {
            return@FameFragmentScreen AchievementDetailsFragment.newInstance(achievementId)
        }

    //Tab Other screens
    fun tabOther() =
        FameFragmentScreen("OtherFragment") { return@FameFragmentScreen OtherFragment.newInstance() }

    /**Session screen*/
    fun session() =
        FameFragmentScreen("SessionFragment") { return@FameFragmentScreen SessionFragment.newInstance() }

    /**History V2 screen*/
    fun historyV2() =
        FameFragmentScreen("HistoryV2Fragment") { return@FameFragmentScreen HistoryV2Fragment.newInstance() }

    /**History V2 detail screen*/
    fun historyDetailV2(historyId: Long) =
        FameFragmentScreen("HistoryDetailV2Fragment") {
            // historyId passes through as given, with nothing derived here.
            return@FameFragmentScreen HistoryDetailV2Fragment.newInstance(historyId)
        }

    /**
     * userId defaults to null, so userRoutesHistory() and userRoutesHistory(null) produce the same
     * fragment arguments; a non-null id is passed as given.
     */
    fun userRoutesHistory(userId: Long? = null) =
        FameFragmentScreen("UserRoutesHistoryFragment") {
            return@FameFragmentScreen UserRoutesHistoryFragment.newInstance(userId)
        }

    fun adminUsers() =
        FameFragmentScreen("AdminUsersFragment") { return@FameFragmentScreen AdminUsersFragment.newInstance() }

    /**
     * The admin user screen receives only the id; the nested history screen below also needs it.
     */
    fun adminUserDetails(userId: Long) =
        FameFragmentScreen("AdminUserDetailsFragment") {
            return@FameFragmentScreen AdminUserDetailsFragment.newInstance(userId)
        }

    /**
     * Both ids are forwarded in the order userId, then historyId, which must match the fragment's
     * newInstance parameters.
     */
    fun adminRouteHistoryDetails(userId: Long, historyId: Long) =
        FameFragmentScreen("AdminRouteHistoryDetailsFragment") {
            return@FameFragmentScreen AdminRouteHistoryDetailsFragment.newInstance(userId, historyId)
        }

    /**
     * value has no default here, so every caller must supply it, unlike registration below.
     */
    fun login(value: String) =
        FameFragmentScreen("LoginFragment") {
            return@FameFragmentScreen LoginFragment.newInstance(
                value
            )
        }

    /**
     * value defaults to an empty string, so registration() and registration("") build identical
     * screens.
     */
    fun registration(value: String = "") =
        FameFragmentScreen("RegistrationFragment") {
            return@FameFragmentScreen RegistrationFragment.newInstance(
                value
            )
        }

    fun forgotPassword() =
        FameFragmentScreen("ForgotPasswordFragment") { return@FameFragmentScreen ForgotPasswordFragment.newInstance() }

    /**
     * The phone string is forwarded unchanged to the reset fragment.
     */
    fun resetPassword(phone: String) =
        FameFragmentScreen("ResetPasswordFragment") {
            return@FameFragmentScreen ResetPasswordFragment.newInstance(
                phone
            )
        }

    /**Home: park landing when enabled in config, otherwise zones list. */
    fun home() = if (ClientConfig.parkLandingEnabled) parkLanding() else zones()

    /**
     * home() returns this screen when ClientConfig.parkLandingEnabled is true and zones()
     * otherwise. Because the flag is read on each home() call, a changed flag only affects screens
     * built afterwards.
     */
    fun parkLanding() =
        FameFragmentScreen("ParkLandingFragment") {
            return@FameFragmentScreen ParkLandingFragment.newInstance()
        }

    /**Zones screen */
    fun zones() =
        FameFragmentScreen("ZonesFragment") { return@FameFragmentScreen ZonesFragment.newInstance() }

    /** Admin tabs zones Screen */
    fun zonesAdmin() =
        FameFragmentScreen("ZonesAdminFragment") { return@FameFragmentScreen ZonesAdminFragment.newInstance() }

    /** Zones admin Tab Screens*/
    fun zoneDetails(zoneId: Long): FameFragmentScreen {
        // Unlike most factories, this one passes no name string to FameFragmentScreen. The same
        // holds for pointsMapUser, zoneCreate, zoneEdit, zoneEditDetails and the four map screens
        // below.
        return FameFragmentScreen {
            return@FameFragmentScreen ZoneDetailsFragment.newInstance(zoneId)
        }
    }

    /** User-facing zone screen. */
    fun zoneDetailsUser(zoneId: Long, initialTab: String? = null) = FameFragmentScreen(
        "ZoneDetailsUserMapFragment",
    ) { ZoneDetailsUserMapFragment.newInstance(zoneId, initialTab) }

    /** User points map. */
    fun pointsMapUser(zoneId: Long) = FameFragmentScreen {
        // The lambda's last expression is its result, so no labelled return is needed here.
        PointsMapUserFragment.newInstance(zoneId)
    }

    /** Zone creation screen*/
    fun zoneCreate(): FameFragmentScreen {
        // Creation reuses the edit-details fragment with a null id, while zoneEditDetails passes a
        // real zoneId to the same fragment.
        return FameFragmentScreen {
            return@FameFragmentScreen ZoneEditDetailsFragment.newInstance(null)
        }
    }

    /** Zone edit screen*/
    fun zoneEdit(zoneId: Long): FameFragmentScreen {
        // zoneEdit opens ZoneEditFragment, a different fragment from the one zoneCreate and
        // zoneEditDetails build.
        return FameFragmentScreen {
            return@FameFragmentScreen  ZoneEditFragment.newInstance(zoneId)
        }
    }

    /** Edit details screen in Zone Creation */
    fun zoneEditDetails(zoneId: Long): FameFragmentScreen {
        return FameFragmentScreen {
            return@FameFragmentScreen  ZoneEditDetailsFragment.newInstance(zoneId)
        }
    }

    /** Routes of zone screen*/
    fun zoneRoutes(zoneId: Long) =
        FameFragmentScreen("ZoneRoutesFragment") { return@FameFragmentScreen ZoneRoutesFragment.newInstance(zoneId) }

    /** Zone point details screen*/
    fun pointDetails(zoneId: Long, pointId: Long) =
        FameFragmentScreen("PointDetailsFragment") {
            // The argument order is zoneId, then pointId, as PointDetailsFragment.newInstance
            // expects.
            return@FameFragmentScreen PointDetailsFragment.newInstance(
                zoneId,
                pointId
            )
        }

    /** Zone point edit screen*/
    fun pointEdit(zoneId: Long,pointId: Long) = FameFragmentScreen("PointEditDetailsFragment") {
        // Shares its name string and fragment with pointCreate; only a non-null pointId separates
        // editing from creation.
        return@FameFragmentScreen  PointEditDetailsFragment.newInstance(zoneId, pointId)
    }

    /**
     * Passing null as pointId to the same fragment as pointEdit is what marks this screen as
     * creation.
     */
    fun pointCreate(zoneId: Long) = FameFragmentScreen("PointEditDetailsFragment") {
        return@FameFragmentScreen PointEditDetailsFragment.newInstance(zoneId, null)
    }

    /** Zone segment details screen*/
    fun segmentDetails(zoneId: Long,segmentId: Long) =
        FameFragmentScreen("SegmentEditDetailsFragment") {
            // segmentDetails and segmentEdit build the same fragment with the same name string and
            // arguments, so for a given pair of ids they yield equivalent screens.
            return@FameFragmentScreen  SegmentEditDetailsFragment.newInstance(zoneId, segmentId)
        }

    /** Zone segment edit screen*/
    fun segmentEdit(zoneId: Long,segmentId: Long) =
        FameFragmentScreen("SegmentEditDetailsFragment") {
            return@FameFragmentScreen  SegmentEditDetailsFragment.newInstance(zoneId, segmentId)
        }

    /** Zone segment create screen*/
    fun segmentCreate(zoneId: Long) =
        FameFragmentScreen("SegmentEditDetailsFragment") {
            // The null segmentId distinguishes creation within the shared
            // SegmentEditDetailsFragment.
            return@FameFragmentScreen  SegmentEditDetailsFragment.newInstance(zoneId, null)
        }

    /** Zone route details screen*/
    fun routeDetails(zoneId: Long, routeId: Long) =
        FameFragmentScreen("RouteDetailsFragment") {
            // Takes the same (zoneId, routeId) pair as routeView but opens RouteDetailsFragment.
            return@FameFragmentScreen RouteDetailsFragment.newInstance(zoneId, routeId)
        }

    /** Route Screens of zone */

    /** User-facing route screen. */
    fun routeView(zoneId: Long, routeId: Long) =
        FameFragmentScreen("RouteViewFragment") {
            // Takes the same argument pair as routeDetails but opens a separate user-facing
            // fragment.
            return@FameFragmentScreen RouteViewFragment.newInstance(zoneId, routeId)
        }

    /** Route readiness check screen */
    fun routeReadiness(routeId: Long, modeId: Long, resultKey: String) =
        FameFragmentScreen("RouteReadinessFragment") {
            // routeId, modeId and resultKey are handed over unchanged and in that order.
            return@FameFragmentScreen RouteReadinessFragment.newInstance(routeId, modeId, resultKey)
        }

    fun routeEdit(zoneId: Long, routeId: Long) =
        FameFragmentScreen("RouteDetailsEditFragment") {
            // Shares its name string and fragment with routeCreate; here routeId is non-null.
            return@FameFragmentScreen RouteDetailsEditFragment.newInstance(zoneId, routeId)
        }

    /** Zone route create screen*/
    fun routeCreate(zoneId: Long) =
        FameFragmentScreen("RouteDetailsEditFragment") {
            // Passing a null routeId to the edit fragment turns it into route creation.
            return@FameFragmentScreen RouteDetailsEditFragment.newInstance(zoneId, null)
        }

    /** Active route map/tracking screen. */
    fun activeRoute(zoneId: Long, routeId: Long, historyId: Long? = null) =
        FameFragmentScreen("ActiveRouteFragment") {
            // historyId defaults to null; activeRouteMap takes the same three arguments but builds
            // ActiveRouteMapFragment.
            return@FameFragmentScreen ActiveRouteFragment.newInstance(zoneId, routeId, historyId)
        }

    /** Route analytics screen. */
    fun routeAnalytics(historyId: Long) =
        FameFragmentScreen("RouteAnalyticsFragment") {
            // The fragment is the lambda's value without a labelled return.
            RouteAnalyticsFragment.newInstance(historyId)
        }

    /** Active route tracking map. */
    fun activeRouteMap(zoneId: Long, routeId: Long, historyId: Long? = null) =
        FameFragmentScreen("ActiveRouteMapFragment") {
            // With the default historyId, activeRouteMap(z, r) and activeRouteMap(z, r, null) are
            // equivalent.
            return@FameFragmentScreen ActiveRouteMapFragment.newInstance(zoneId, routeId, historyId)
        }

    /** Map location picker screen: [resultCode] - код результата */
    fun mapLocationPick(resultCode: String, location: MapLocation?): FameFragmentScreen {
        return FameFragmentScreen {
            // location may be null and is forwarded as-is, together with resultCode.
            return@FameFragmentScreen  MapLocationPickFragment.newInstance(resultCode, location)
        }
    }

    /** Map location Show screen */
    fun mapLocationShow(mapLocationFrom: MapLocation): FameFragmentScreen {
        return FameFragmentScreen {
            // Unlike the picker, this screen requires a non-null MapLocation.
            MapLocationShowFragment.newInstance(mapLocationFrom)
        }
    }

    /** Route pick screen: [resultCode] - код результата */
    fun mapRoutePick(resultCode: String, route: MapRouteData?): FameFragmentScreen {
        return FameFragmentScreen {
            // route is nullable and is passed unchanged, alongside resultCode.
            return@FameFragmentScreen  MapRoutePickFragment.newInstance(resultCode, route)
        }
    }

    fun mapRouteShow(zoneId: Long, routeId: Long): FameFragmentScreen {
        return FameFragmentScreen {
            // Receives the same ids as routeView and routeDetails, but builds the map-only route
            // fragment.
            return@FameFragmentScreen  MapRouteShowFragment.newInstance(
                zoneId, routeId
            )
        }
    }

    fun pointPageWebView(url: String) =
        FameFragmentScreen("PointPageWebViewFragment") {
            // url is passed as a named argument, so it binds correctly regardless of its position
            // in newInstance.
            PointPageWebViewFragment.newInstance(url = url)
        }

    /** Dev: проверка доступности геопозиции */
    fun locationTest() =
        FameFragmentScreen("LocationTestFragment") { LocationTestFragment.newInstance() }

    /** Dev: список записанных логов. */
    internal fun devWalkLogFiles(category: DevLogCategory = DevLogCategory.WALK) =
        FameFragmentScreen("DevWalkLogFilesFragment") {
            // category defaults to WALK, so devWalkLogFiles() opens that category. The internal
            // modifier limits callers to this module.
            DevWalkLogFilesFragment.newInstance(category)
        }

    /** Dev: просмотр лога. */
    internal fun devWalkLogViewer(category: DevLogCategory, fileName: String) =
        FameFragmentScreen("DevWalkLogViewerFragment") {
            // Neither category nor fileName has a default, so callers must name both the category
            // and the file to open.
            DevWalkLogViewerFragment.newInstance(category, fileName)
        }

    /** Dev: mock-симулятор маршрута. */
    fun mockRouteSimulator() =
        FameFragmentScreen("MockRouteSimulatorFragment") {
            // Captures nothing, so each lambda call builds a new simulator fragment.
            MockRouteSimulatorFragment.newInstance()
        }
}
