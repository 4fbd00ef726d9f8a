/*
 * Wires the app's dependency graph as a tree of Dagger components for Hilt, with SingletonC at the
 * root. Each nested builder module names one child subcomponent and binds that child's Builder to
 * a Hilt builder interface. This gives the chain SingletonC to ServiceC and ActivityRetainedC,
 * ActivityRetainedC to ActivityC and ViewModelC, ActivityC to FragmentC and ViewC, and FragmentC
 * to ViewWithFragmentC. A child sees every binding of its ancestors, and a scope annotation on a
 * component means a binding with that scope gets one instance per component instance. Android
 * classes are injected through the injector interfaces each component implements, and Hilt's
 * managers reach a child's builder through an entry-point interface on its parent.
 */
package ru.renretro.cai.trails;

import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

import ru.renretro.cai.trails.data.DataDiModule;
import ru.renretro.cai.trails.data.api.v2.DataModuleV2;
import ru.renretro.cai.trails.data.di.SensorStorageModule;
import ru.renretro.cai.trails.data.local.LocationTrackingServiceEntryPoint;
import ru.renretro.cai.trails.data.local.LocationTrackingService_GeneratedInjector;
import ru.renretro.cai.trails.data.repos.v2.RepositoriesV2Module;
import ru.renretro.cai.trails.di.AppEntryPoint;
import ru.renretro.cai.trails.di.SessionTelemetryModule;
import ru.renretro.cai.trails.di.UserModule;
import ru.renretro.cai.trails.domain.DomainModule;
import ru.renretro.cai.trails.presentation.dialogs.ControlPointInfoDialog_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.admin.historydetails.AdminRouteHistoryDetailsFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.admin.historydetails.AdminRouteHistoryDetailsVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.admin.userdetails.AdminUserDetailsFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.admin.userdetails.AdminUserDetailsVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.admin.users.AdminUsersFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.admin.users.AdminUsersVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.dev.hrv.HrvAnalysisDemoFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.dev.hrv.HrvAnalysisDemoVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.dev.simulator.MockRouteSimulatorFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.dev.simulator.MockRouteSimulatorVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.dev.walklogs.DevWalkLogFilesFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.dev.walklogs.DevWalkLogFilesVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.dev.walklogs.DevWalkLogViewerFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.dev.walklogs.DevWalkLogViewerVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.general.MainActivity_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.history.UserRoutesHistoryFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.history.UserRoutesHistoryVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.history.v2.HistoryDetailV2Fragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.history.v2.HistoryDetailV2Vm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.history.v2.HistoryV2Fragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.history.v2.HistoryV2Vm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.location.test.LocationTestFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.location.test.LocationTestVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.map.location.pick.MapLocationPickFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.map.location.pick.MapLocationPickVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.map.location.show.MapLocationShowFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.map.location.show.MapLocationShowVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.map.route.pick.MapRoutePickFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.map.route.pick.MapRoutePickVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.map.route.show.MapRouteShowFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.map.route.show.MapRouteShowVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.park.ParkLandingFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.park.ParkLandingVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.points.page.PointPageWebViewFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.points.page.PointPageWebViewVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.route.active.ActiveRouteFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.route.active.ActiveRouteVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.route.active.map.ActiveRouteMapFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.route.active.map.ActiveRouteMapVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.route.analytics.RouteAnalyticsFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.route.analytics.RouteAnalyticsVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.routes.readiness.RouteReadinessFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.routes.readiness.RouteReadinessVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.routes.view.RouteViewFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.routes.view.RouteViewVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.sensors.healthring.HealthRingConnectFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.sensors.healthring.HealthRingConnectVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.sensors.healthring.ecg.EcgHrvFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.sensors.healthring.ecg.EcgHrvVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.session.v2.SessionFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.session.v2.SessionVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.zones.ZonesFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.zones.ZonesVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.zones.admin.ZonesAdminFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.zones.admin.ZonesAdminVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.zones.details.ZoneDetailsFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.zones.details.ZoneDetailsVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.zones.details.user.ZoneDetailsUserFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.zones.details.user.ZoneDetailsUserMapFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.zones.details.user.ZoneDetailsUserMapVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.zones.details.user.ZoneDetailsUserVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.zones.edit.ZoneEditFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.zones.edit.ZoneEditVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.zones.edit.details.ZoneEditDetailsFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.zones.edit.details.ZoneEditDetailsVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.zones.point.details.PointDetailsFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.zones.point.details.PointDetailsVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.zones.point.edit.PointEditDetailsFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.zones.point.edit.PointEditDetailsVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.zones.points.map.PointsMapUserFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.zones.points.map.PointsMapUserVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.zones.routes.ZoneRoutesFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.zones.routes.ZoneRoutesVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.zones.routes.details.RouteDetailsFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.zones.routes.details.RouteDetailsVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.zones.routes.details.edit.RouteDetailsEditFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.zones.routes.details.edit.RouteDetailsEditVm_HiltModules;
import ru.renretro.cai.trails.presentation.screens.zones.segments.edit.SegmentEditDetailsFragment_GeneratedInjector;
import ru.renretro.cai.trails.presentation.screens.zones.segments.edit.SegmentEditDetailsVm_HiltModules;
import ru.renretro.cai.trails.sensors.service.HeartRateService_GeneratedInjector;
import ru.zendafen.template.data.DataModule;
import ru.zendafen.template.di.AppModule;
import ru.zendafen.template.di.NavigationModule;
import ru.zendafen.template.presentation.dialogs.create.CreateInstanceDialogVm_HiltModules;
import ru.zendafen.template.presentation.dialogs.create.CreateInstanceDialog_GeneratedInjector;
import ru.zendafen.template.presentation.screens.auth.login.LoginFragment_GeneratedInjector;
import ru.zendafen.template.presentation.screens.auth.login.LoginVm_HiltModules;
import ru.zendafen.template.presentation.screens.auth.password.ForgotPasswordFragment_GeneratedInjector;
import ru.zendafen.template.presentation.screens.auth.password.ForgotPasswordVm_HiltModules;
import ru.zendafen.template.presentation.screens.auth.password.ResetPasswordFragment_GeneratedInjector;
import ru.zendafen.template.presentation.screens.auth.password.ResetPasswordVm_HiltModules;
import ru.zendafen.template.presentation.screens.auth.registration.RegistrationFragment_GeneratedInjector;
import ru.zendafen.template.presentation.screens.auth.registration.RegistrationVm_HiltModules;
import ru.zendafen.template.presentation.screens.general.tabs.TabContainerFragment_GeneratedInjector;
import ru.zendafen.template.presentation.screens.other.OtherFragment_GeneratedInjector;
import ru.zendafen.template.presentation.screens.other.OtherViewModel_HiltModules;
import ru.zendafen.template.presentation.screens.picker.media.MediaPickerActivityVm_HiltModules;
import ru.zendafen.template.presentation.screens.picker.media.MediaPickerActivity_GeneratedInjector;
import ru.zendafen.template.presentation.screens.profile.ProfileFragment_GeneratedInjector;
import ru.zendafen.template.presentation.screens.profile.ProfileViewModel_HiltModules;
import ru.zendafen.template.presentation.screens.profile.achievement.AchievementDetailsFragment_GeneratedInjector;
import ru.zendafen.template.presentation.screens.profile.edit.EditProfileFragment_GeneratedInjector;
import ru.zendafen.template.presentation.screens.profile.edit.EditProfileVm_HiltModules;
import ru.zendafen.template.presentation.screens.profile.sensors.SensorSettingsFragment_GeneratedInjector;
import ru.zendafen.template.presentation.screens.profile.sensors.SensorSettingsVm_HiltModules;
import ru.zendafen.template.presentation.screens.splash.SplashFragment_GeneratedInjector;
import ru.zendafen.template.presentation.screens.splash.SplashViewModel_HiltModules;

/**
 * Holds every component and builder module as a nested static type, so they can refer to one
 * another directly, as when ActivityRetainedC lists ActivityCBuilderModule or ActivityC lists
 * FragmentCBuilderModule.
 */
public final class App_HiltComponents {
  /**
   * Private and empty so the holder cannot be instantiated; only its nested types are ever used.
   */
  private App_HiltComponents() {
  }

  /**
   * Listing ServiceC under subcomponents makes it a child of whatever component installs this
   * module, which is SingletonC, so services can inject any singleton binding.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Answers requests for the Hilt-wide ServiceComponentBuilder type with ServiceC.Builder.
     * SingletonC implements ServiceComponentManager.ServiceComponentBuilderEntryPoint, whose
     * accessor returns that type, so without this binding the entry point would have no provider
     * and the graph would not build.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Component for Android services. It has no modules of its own, so apart from what its builder
   * is handed, everything it injects comes from SingletonC. Each injector interface it implements
   * adds the injection method for one service class, here the location tracking and heart-rate
   * services. Another injected service would need its injector added to this list.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent,
      LocationTrackingService_GeneratedInjector,
      HeartRateService_GeneratedInjector {
    /**
     * Dagger supplies the implementation of this builder. Extending ServiceComponentBuilder lets
     * Hilt's service manager create one ServiceC per service through the generic interface,
     * without knowing this concrete type.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Makes ActivityRetainedC a child of SingletonC, the component that installs this module.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * SingletonC exposes ActivityRetainedComponentBuilder through the
     * HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint it
     * implements, and this binding satisfies that accessor with ActivityRetainedC.Builder.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Component that survives an activity's configuration changes. It installs
   * ViewModelCBuilderModule next to ActivityCBuilderModule, so ViewModelC is its child rather than
   * ActivityC's. Each KeyModule here pairs with the BindsModule of the same view model in
   * ViewModelC, and the two lists name the same fifty view models. Adding a view model means
   * adding both modules, one in each list. The lifecycle and saved-state wrapper modules add the
   * retained lifecycle and SavedStateHandle support that the view-model side draws on.
   */
  @Subcomponent(
      modules = {
          ActiveRouteMapVm_HiltModules.KeyModule.class,
          ActiveRouteVm_HiltModules.KeyModule.class,
          AdminRouteHistoryDetailsVm_HiltModules.KeyModule.class,
          AdminUserDetailsVm_HiltModules.KeyModule.class,
          AdminUsersVm_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          CreateInstanceDialogVm_HiltModules.KeyModule.class,
          DevWalkLogFilesVm_HiltModules.KeyModule.class,
          DevWalkLogViewerVm_HiltModules.KeyModule.class,
          EcgHrvVm_HiltModules.KeyModule.class,
          EditProfileVm_HiltModules.KeyModule.class,
          ForgotPasswordVm_HiltModules.KeyModule.class,
          HealthRingConnectVm_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          HistoryDetailV2Vm_HiltModules.KeyModule.class,
          HistoryV2Vm_HiltModules.KeyModule.class,
          HrvAnalysisDemoVm_HiltModules.KeyModule.class,
          LocationTestVm_HiltModules.KeyModule.class,
          LoginVm_HiltModules.KeyModule.class,
          MapLocationPickVm_HiltModules.KeyModule.class,
          MapLocationShowVm_HiltModules.KeyModule.class,
          MapRoutePickVm_HiltModules.KeyModule.class,
          MapRouteShowVm_HiltModules.KeyModule.class,
          MediaPickerActivityVm_HiltModules.KeyModule.class,
          MockRouteSimulatorVm_HiltModules.KeyModule.class,
          OtherViewModel_HiltModules.KeyModule.class,
          ParkLandingVm_HiltModules.KeyModule.class,
          PointDetailsVm_HiltModules.KeyModule.class,
          PointEditDetailsVm_HiltModules.KeyModule.class,
          PointPageWebViewVm_HiltModules.KeyModule.class,
          PointsMapUserVm_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          RegistrationVm_HiltModules.KeyModule.class,
          ResetPasswordVm_HiltModules.KeyModule.class,
          RouteAnalyticsVm_HiltModules.KeyModule.class,
          RouteDetailsEditVm_HiltModules.KeyModule.class,
          RouteDetailsVm_HiltModules.KeyModule.class,
          RouteReadinessVm_HiltModules.KeyModule.class,
          RouteViewVm_HiltModules.KeyModule.class,
          SegmentEditDetailsVm_HiltModules.KeyModule.class,
          SensorSettingsVm_HiltModules.KeyModule.class,
          SessionVm_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          UserRoutesHistoryVm_HiltModules.KeyModule.class,
          ZoneDetailsUserMapVm_HiltModules.KeyModule.class,
          ZoneDetailsUserVm_HiltModules.KeyModule.class,
          ZoneDetailsVm_HiltModules.KeyModule.class,
          ZoneEditDetailsVm_HiltModules.KeyModule.class,
          ZoneEditVm_HiltModules.KeyModule.class,
          ZoneRoutesVm_HiltModules.KeyModule.class,
          ZonesAdminVm_HiltModules.KeyModule.class,
          ZonesVm_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Builder reached by Hilt's activity-retained manager through the generic
    // ActivityRetainedComponentBuilder type bound above.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Installed by ActivityRetainedC, which makes ActivityC its child. Every activity component
   * built from it sees the retained and singleton bindings above it.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * ActivityRetainedC implements ActivityComponentManager.ActivityComponentBuilderEntryPoint,
     * whose accessor returns ActivityComponentBuilder; this binding answers it with
     * ActivityC.Builder.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Per-activity component. Its two builder modules make FragmentC and ViewC its children. Its
   * entry-point interfaces let Hilt's view-model factories and its fragment and view managers pull
   * what they need from an activity's component. MainActivity and MediaPickerActivity are the
   * activities injected here through the two injector interfaces. A binding scoped to the activity
   * is shared by that activity, its fragments and its views, but never by view models, which hang
   * off the retained component instead.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent,
      MainActivity_GeneratedInjector,
      MediaPickerActivity_GeneratedInjector {
    // Builder obtained by Hilt's activity manager through the ActivityComponentBuilder binding in
    // ActivityCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Installed in ActivityRetainedC, not in ActivityC; this placement alone is what puts ViewModelC
   * below the retained component.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Per-view-model component whose parent is ActivityRetainedC, so a view model can inject
   * retained and singleton bindings but nothing scoped to an activity, fragment or view. Each
   * BindsModule contributes one view model's binding.
   * HiltWrapper_HiltViewModelFactory_ViewModelModule and the ViewModelFactoriesEntryPoint
   * interface are how the factory reads those bindings back out of a built component. The list
   * must stay in step with the KeyModule list in ActivityRetainedC; both currently hold the same
   * fifty entries.
   */
  @Subcomponent(
      modules = {
          ActiveRouteMapVm_HiltModules.BindsModule.class,
          ActiveRouteVm_HiltModules.BindsModule.class,
          AdminRouteHistoryDetailsVm_HiltModules.BindsModule.class,
          AdminUserDetailsVm_HiltModules.BindsModule.class,
          AdminUsersVm_HiltModules.BindsModule.class,
          CreateInstanceDialogVm_HiltModules.BindsModule.class,
          DevWalkLogFilesVm_HiltModules.BindsModule.class,
          DevWalkLogViewerVm_HiltModules.BindsModule.class,
          EcgHrvVm_HiltModules.BindsModule.class,
          EditProfileVm_HiltModules.BindsModule.class,
          ForgotPasswordVm_HiltModules.BindsModule.class,
          HealthRingConnectVm_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HistoryDetailV2Vm_HiltModules.BindsModule.class,
          HistoryV2Vm_HiltModules.BindsModule.class,
          HrvAnalysisDemoVm_HiltModules.BindsModule.class,
          LocationTestVm_HiltModules.BindsModule.class,
          LoginVm_HiltModules.BindsModule.class,
          MapLocationPickVm_HiltModules.BindsModule.class,
          MapLocationShowVm_HiltModules.BindsModule.class,
          MapRoutePickVm_HiltModules.BindsModule.class,
          MapRouteShowVm_HiltModules.BindsModule.class,
          MediaPickerActivityVm_HiltModules.BindsModule.class,
          MockRouteSimulatorVm_HiltModules.BindsModule.class,
          OtherViewModel_HiltModules.BindsModule.class,
          ParkLandingVm_HiltModules.BindsModule.class,
          PointDetailsVm_HiltModules.BindsModule.class,
          PointEditDetailsVm_HiltModules.BindsModule.class,
          PointPageWebViewVm_HiltModules.BindsModule.class,
          PointsMapUserVm_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          RegistrationVm_HiltModules.BindsModule.class,
          ResetPasswordVm_HiltModules.BindsModule.class,
          RouteAnalyticsVm_HiltModules.BindsModule.class,
          RouteDetailsEditVm_HiltModules.BindsModule.class,
          RouteDetailsVm_HiltModules.BindsModule.class,
          RouteReadinessVm_HiltModules.BindsModule.class,
          RouteViewVm_HiltModules.BindsModule.class,
          SegmentEditDetailsVm_HiltModules.BindsModule.class,
          SensorSettingsVm_HiltModules.BindsModule.class,
          SessionVm_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          UserRoutesHistoryVm_HiltModules.BindsModule.class,
          ZoneDetailsUserMapVm_HiltModules.BindsModule.class,
          ZoneDetailsUserVm_HiltModules.BindsModule.class,
          ZoneDetailsVm_HiltModules.BindsModule.class,
          ZoneEditDetailsVm_HiltModules.BindsModule.class,
          ZoneEditVm_HiltModules.BindsModule.class,
          ZoneRoutesVm_HiltModules.BindsModule.class,
          ZonesAdminVm_HiltModules.BindsModule.class,
          ZonesVm_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Builder reached only through the ViewModelComponentBuilder binding in
    // ViewModelCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Installed by ActivityC, which makes FragmentC a child of the activity component, so fragments
   * reach activity, retained and singleton bindings.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * ActivityC implements FragmentComponentManager.FragmentComponentBuilderEntryPoint, whose
     * accessor returns FragmentComponentBuilder; this binding answers it with FragmentC.Builder.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Also installed by ActivityC, so ViewC is a sibling of FragmentC and views built from it see
   * activity-level bindings but none from a fragment.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Satisfies the ViewComponentBuilder accessor of
     * ViewComponentManager.ViewComponentBuilderEntryPoint, which ActivityC implements.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed by FragmentC, which puts ViewWithFragmentC one level below the fragment component.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * FragmentC implements ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint; this
     * binding gives its builder accessor the ViewWithFragmentC.Builder.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Per-fragment component, child of ActivityC. Each injector interface adds the injection method
   * for one fragment or dialog class, and a fragment is injected from this component only if its
   * interface appears in this list. DefaultViewModelFactories.FragmentEntryPoint lets a fragment's
   * default view-model factory be taken from this component. Its only module makes
   * ViewWithFragmentC its child. Some listed fragments, such as TabContainerFragment and
   * AchievementDetailsFragment, have no matching view-model modules, so only their fields are
   * injected here.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent,
      ControlPointInfoDialog_GeneratedInjector,
      AdminRouteHistoryDetailsFragment_GeneratedInjector,
      AdminUserDetailsFragment_GeneratedInjector,
      AdminUsersFragment_GeneratedInjector,
      HrvAnalysisDemoFragment_GeneratedInjector,
      MockRouteSimulatorFragment_GeneratedInjector,
      DevWalkLogFilesFragment_GeneratedInjector,
      DevWalkLogViewerFragment_GeneratedInjector,
      UserRoutesHistoryFragment_GeneratedInjector,
      HistoryDetailV2Fragment_GeneratedInjector,
      HistoryV2Fragment_GeneratedInjector,
      LocationTestFragment_GeneratedInjector,
      MapLocationPickFragment_GeneratedInjector,
      MapLocationShowFragment_GeneratedInjector,
      MapRoutePickFragment_GeneratedInjector,
      MapRouteShowFragment_GeneratedInjector,
      ParkLandingFragment_GeneratedInjector,
      PointPageWebViewFragment_GeneratedInjector,
      ActiveRouteFragment_GeneratedInjector,
      ActiveRouteMapFragment_GeneratedInjector,
      RouteAnalyticsFragment_GeneratedInjector,
      RouteReadinessFragment_GeneratedInjector,
      RouteViewFragment_GeneratedInjector,
      HealthRingConnectFragment_GeneratedInjector,
      EcgHrvFragment_GeneratedInjector,
      SessionFragment_GeneratedInjector,
      ZonesFragment_GeneratedInjector,
      ZonesAdminFragment_GeneratedInjector,
      ZoneDetailsFragment_GeneratedInjector,
      ZoneDetailsUserFragment_GeneratedInjector,
      ZoneDetailsUserMapFragment_GeneratedInjector,
      ZoneEditFragment_GeneratedInjector,
      ZoneEditDetailsFragment_GeneratedInjector,
      PointDetailsFragment_GeneratedInjector,
      PointEditDetailsFragment_GeneratedInjector,
      PointsMapUserFragment_GeneratedInjector,
      ZoneRoutesFragment_GeneratedInjector,
      RouteDetailsFragment_GeneratedInjector,
      RouteDetailsEditFragment_GeneratedInjector,
      SegmentEditDetailsFragment_GeneratedInjector,
      CreateInstanceDialog_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      ForgotPasswordFragment_GeneratedInjector,
      ResetPasswordFragment_GeneratedInjector,
      RegistrationFragment_GeneratedInjector,
      TabContainerFragment_GeneratedInjector,
      OtherFragment_GeneratedInjector,
      ProfileFragment_GeneratedInjector,
      AchievementDetailsFragment_GeneratedInjector,
      EditProfileFragment_GeneratedInjector,
      SensorSettingsFragment_GeneratedInjector,
      SplashFragment_GeneratedInjector {
    // Builder obtained by Hilt's fragment manager through the FragmentComponentBuilder binding in
    // FragmentCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * View component under ActivityC with no modules of its own, so its bindings are those of the
   * activity, the retained component and the singleton root.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Reached through the ViewComponentBuilder binding in ViewCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Reached through the ViewWithFragmentComponentBuilder binding in
     * ViewWithFragmentCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Root component, living as long as the application. Its module list is the source of every
   * app-wide binding. Two of those modules share the simple name DomainModule, so the one from the
   * template domain.manager package is written out in full. Carrying both the jakarta and the
   * javax Singleton annotations lets bindings marked with either scope live here. Besides the
   * builder entry points for its two children, it implements App_GeneratedInjector, found in this
   * package without an import, and two interfaces from the data.local and di packages whose
   * methods must be satisfied from these singleton bindings.
   */
  @Component(
      modules = {
          AppModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          DataDiModule.class,
          DataModule.class,
          DataModuleV2.class,
          DomainModule.class,
          ru.zendafen.template.domain.manager.DomainModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NavigationModule.class,
          RepositoriesV2Module.class,
          SensorStorageModule.class,
          SessionTelemetryModule.class,
          UserModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent,
      App_GeneratedInjector,
      LocationTrackingServiceEntryPoint,
      AppEntryPoint {
  }
}
