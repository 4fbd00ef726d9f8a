/*
 * Builds RouteReadinessVm instances for Dagger from four providers: the local and general
 * navigation holders, the v2 route repository and a HeartRateServiceBridge. create stores the
 * providers once. Each get call resolves all four again and passes the results to newInstance,
 * which calls the constructor in a fixed positional order. newInstance can also be called directly
 * with ready dependencies.
 */
package ru.renretro.cai.trails.presentation.screens.routes.readiness;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.repos.v2.RouteRepositoryV2;
import ru.renretro.cai.trails.sensors.service.HeartRateServiceBridge;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class RouteReadinessVm_Factory implements Factory<RouteReadinessVm> {
  // Kept as providers, not values, so each get call asks for them again and every new view model
  // receives whatever the bindings return then.
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<RouteRepositoryV2> routeRepositoryV2Provider;

  private final Provider<HeartRateServiceBridge> heartRateServiceBridgeProvider;

  private RouteReadinessVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<RouteRepositoryV2> routeRepositoryV2Provider,
      Provider<HeartRateServiceBridge> heartRateServiceBridgeProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.routeRepositoryV2Provider = routeRepositoryV2Provider;
    this.heartRateServiceBridgeProvider = heartRateServiceBridgeProvider;
  }

  @Override
  public RouteReadinessVm get() {
    // Each call builds a fresh RouteReadinessVm. Nothing is cached here, so two get calls give two
    // separate objects.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), routeRepositoryV2Provider.get(), heartRateServiceBridgeProvider.get());
  }

  // The only way to build the factory, because the constructor is private. The providers are
  // stored as given, with no null checks.
  public static RouteReadinessVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<RouteRepositoryV2> routeRepositoryV2Provider,
      Provider<HeartRateServiceBridge> heartRateServiceBridgeProvider) {
    return new RouteReadinessVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, routeRepositoryV2Provider, heartRateServiceBridgeProvider);
  }

  // The arguments map by position onto the RouteReadinessVm constructor, so their order must match
  // it.
  public static RouteReadinessVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, RouteRepositoryV2 routeRepositoryV2,
      HeartRateServiceBridge heartRateServiceBridge) {
    return new RouteReadinessVm(localCiceroneHolder, generalCiceroneHolder, routeRepositoryV2, heartRateServiceBridge);
  }
}
