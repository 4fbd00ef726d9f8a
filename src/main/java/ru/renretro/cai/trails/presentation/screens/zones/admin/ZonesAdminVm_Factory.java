/*
 * Builds ZonesAdminVm instances for Dagger from four dependency providers: the local and general
 * navigation holders, app resources and the zone repository. create captures the providers once.
 * Each get call then pulls a value from every provider and passes them to newInstance, which calls
 * the view model constructor directly. Because newInstance uses new, every get returns a distinct
 * view model; whether the dependencies are shared depends on how each provider is scoped.
 */
package ru.renretro.cai.trails.presentation.screens.zones.admin;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.repos.ZoneRepository;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;
import ru.zendafen.template.presentation.utils.resources.AppResources;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ZonesAdminVm_Factory implements Factory<ZonesAdminVm> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<ZoneRepository> zonesRepoProvider;

  private ZonesAdminVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AppResources> appResourcesProvider, Provider<ZoneRepository> zonesRepoProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.zonesRepoProvider = zonesRepoProvider;
  }

  @Override
  public ZonesAdminVm get() {
    // The arguments must follow the ZonesAdminVm constructor's parameter order exactly, and all
    // four providers are queried on every call rather than cached here.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), appResourcesProvider.get(), zonesRepoProvider.get());
  }

  public static ZonesAdminVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AppResources> appResourcesProvider, Provider<ZoneRepository> zonesRepoProvider) {
    return new ZonesAdminVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, appResourcesProvider, zonesRepoProvider);
  }

  // Static, so callers that already hold the dependencies can build the view model without
  // wrapping them in providers.
  public static ZonesAdminVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, AppResources appResources,
      ZoneRepository zonesRepo) {
    return new ZonesAdminVm(localCiceroneHolder, generalCiceroneHolder, appResources, zonesRepo);
  }
}
