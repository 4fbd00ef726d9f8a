/*
 * Builds HrvLocalArtifactsStore for Dagger from an Android Context and a Gson instance, each held
 * as a Provider. create only stores them, and each get resolves both and passes them to
 * newInstance for a new store.
 */
package ru.renretro.cai.trails.data.local;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HrvLocalArtifactsStore_Factory implements Factory<HrvLocalArtifactsStore> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private HrvLocalArtifactsStore_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public HrvLocalArtifactsStore get() {
    // Context is resolved before Gson on each call, and neither is kept by the factory between
    // calls.
    return newInstance(contextProvider.get(), gsonProvider.get());
  }

  public static HrvLocalArtifactsStore_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new HrvLocalArtifactsStore_Factory(contextProvider, gsonProvider);
  }

  public static HrvLocalArtifactsStore newInstance(Context context, Gson gson) {
    return new HrvLocalArtifactsStore(context, gson);
  }
}
