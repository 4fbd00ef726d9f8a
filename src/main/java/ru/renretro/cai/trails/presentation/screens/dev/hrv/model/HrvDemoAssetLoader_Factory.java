/*
 * Creates HrvDemoAssetLoader objects from an Android Context provider. create stores the provider.
 * Each get call reads a Context from it and hands it to newInstance, which calls the loader's
 * constructor.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv.model;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HrvDemoAssetLoader_Factory implements Factory<HrvDemoAssetLoader> {
  private final Provider<Context> contextProvider;

  private HrvDemoAssetLoader_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HrvDemoAssetLoader get() {
    return newInstance(contextProvider.get());
  }

  public static HrvDemoAssetLoader_Factory create(Provider<Context> contextProvider) {
    return new HrvDemoAssetLoader_Factory(contextProvider);
  }

  /**
   * Static path that builds a loader from a Context the caller already holds, bypassing the
   * provider.
   */
  public static HrvDemoAssetLoader newInstance(Context context) {
    return new HrvDemoAssetLoader(context);
  }
}
