/*
 * Builds PointDetailsVm instances for Dagger from five providers: the local and general navigation
 * holders, app resources, the version-two control point repository and the auth manager. create
 * wraps the providers in a new factory. get reads one value from each provider in constructor
 * order and passes them to newInstance, which calls the view model constructor directly. Providers
 * are read only inside get, so whether the dependencies are shared between view models depends on
 * their own bindings, not on this factory.
 */
package ru.renretro.cai.trails.presentation.screens.zones.point.details;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.repos.v2.ControlPointRepositoryV2;
import ru.zendafen.template.domain.manager.auth.AuthManager;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;
import ru.zendafen.template.presentation.utils.resources.AppResources;

public final class PointDetailsVm_Factory implements Factory<PointDetailsVm> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<ControlPointRepositoryV2> pointRepositoryV2Provider;

  private final Provider<AuthManager> authManagerProvider;

  /**
   * Private, so create is the only way to build the factory; the providers are stored as given and
   * not read until get runs.
   */
  private PointDetailsVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<ControlPointRepositoryV2> pointRepositoryV2Provider,
      Provider<AuthManager> authManagerProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.pointRepositoryV2Provider = pointRepositoryV2Provider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public PointDetailsVm get() {
    // Argument order must match the PointDetailsVm constructor: the two holders, then resources,
    // the repository and the auth manager. A new view model is made on every call.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), appResourcesProvider.get(), pointRepositoryV2Provider.get(), authManagerProvider.get());
  }

  public static PointDetailsVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<ControlPointRepositoryV2> pointRepositoryV2Provider,
      Provider<AuthManager> authManagerProvider) {
    return new PointDetailsVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, appResourcesProvider, pointRepositoryV2Provider, authManagerProvider);
  }

  /**
   * Lets callers that already hold all five dependencies build the view model without going
   * through providers.
   */
  public static PointDetailsVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, AppResources appResources,
      ControlPointRepositoryV2 pointRepositoryV2, AuthManager authManager) {
    return new PointDetailsVm(localCiceroneHolder, generalCiceroneHolder, appResources, pointRepositoryV2, authManager);
  }
}
