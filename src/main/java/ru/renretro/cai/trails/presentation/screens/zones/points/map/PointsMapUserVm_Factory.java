/*
 * Builds PointsMapUserVm instances for Dagger from three providers: the local and general
 * navigation holders and the version-two control point repository. create wraps the providers in a
 * new factory. get reads one value from each provider and passes them to newInstance, which calls
 * the view model constructor directly.
 */
package ru.renretro.cai.trails.presentation.screens.zones.points.map;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.repos.v2.ControlPointRepositoryV2;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

public final class PointsMapUserVm_Factory implements Factory<PointsMapUserVm> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<ControlPointRepositoryV2> pointRepositoryV2Provider;

  /**
   * Private, so create is the entry point; the providers are not read until get runs.
   */
  private PointsMapUserVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<ControlPointRepositoryV2> pointRepositoryV2Provider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.pointRepositoryV2Provider = pointRepositoryV2Provider;
  }

  @Override
  public PointsMapUserVm get() {
    // Argument order follows the PointsMapUserVm constructor, and a new view model is made on
    // every call.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), pointRepositoryV2Provider.get());
  }

  public static PointsMapUserVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<ControlPointRepositoryV2> pointRepositoryV2Provider) {
    return new PointsMapUserVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, pointRepositoryV2Provider);
  }

  /**
   * Builds the view model from dependencies the caller already holds, without going through the
   * providers.
   */
  public static PointsMapUserVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, ControlPointRepositoryV2 pointRepositoryV2) {
    return new PointsMapUserVm(localCiceroneHolder, generalCiceroneHolder, pointRepositoryV2);
  }
}
