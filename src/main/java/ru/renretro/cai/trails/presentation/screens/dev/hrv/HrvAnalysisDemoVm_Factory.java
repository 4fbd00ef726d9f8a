/*
 * Builds HrvAnalysisDemoVm objects for Dagger from three providers: an asset loader, a local
 * artifacts store and a navigation holder. create wraps the providers once. Each get call then
 * asks every provider for its value and passes the three values to newInstance, which calls the
 * view-model constructor directly.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.local.HrvLocalArtifactsStore;
import ru.renretro.cai.trails.presentation.screens.dev.hrv.model.HrvDemoAssetLoader;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

public final class HrvAnalysisDemoVm_Factory implements Factory<HrvAnalysisDemoVm> {
  private final Provider<HrvDemoAssetLoader> assetLoaderProvider;

  private final Provider<HrvLocalArtifactsStore> hrvLocalArtifactsStoreProvider;

  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  /**
   * Private, so the only way to get a factory is through create.
   */
  private HrvAnalysisDemoVm_Factory(Provider<HrvDemoAssetLoader> assetLoaderProvider,
      Provider<HrvLocalArtifactsStore> hrvLocalArtifactsStoreProvider,
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider) {
    this.assetLoaderProvider = assetLoaderProvider;
    this.hrvLocalArtifactsStoreProvider = hrvLocalArtifactsStoreProvider;
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
  }

  @Override
  public HrvAnalysisDemoVm get() {
    // Providers are asked in constructor parameter order. Whether a provider hands back a shared
    // object or a new one depends on its binding, not on this factory.
    return newInstance(assetLoaderProvider.get(), hrvLocalArtifactsStoreProvider.get(), localCiceroneHolderProvider.get());
  }

  public static HrvAnalysisDemoVm_Factory create(
      Provider<HrvDemoAssetLoader> assetLoaderProvider,
      Provider<HrvLocalArtifactsStore> hrvLocalArtifactsStoreProvider,
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider) {
    return new HrvAnalysisDemoVm_Factory(assetLoaderProvider, hrvLocalArtifactsStoreProvider, localCiceroneHolderProvider);
  }

  /**
   * Static path that builds the view model from objects the caller already holds, without going
   * through any provider.
   */
  public static HrvAnalysisDemoVm newInstance(HrvDemoAssetLoader assetLoader,
      HrvLocalArtifactsStore hrvLocalArtifactsStore, LocalCiceroneHolder localCiceroneHolder) {
    return new HrvAnalysisDemoVm(assetLoader, hrvLocalArtifactsStore, localCiceroneHolder);
  }
}
