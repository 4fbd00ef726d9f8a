/*
 * Builds ActiveSessionCache for Dagger from an Android Context and a Gson instance, each held as a
 * Provider. create stores them unresolved, and each get resolves both and hands them to
 * newInstance for a new cache.
 */
package ru.renretro.cai.trails.data.local.session;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ActiveSessionCache_Factory implements Factory<ActiveSessionCache> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private ActiveSessionCache_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ActiveSessionCache get() {
    return newInstance(contextProvider.get(), gsonProvider.get());
  }

  public static ActiveSessionCache_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new ActiveSessionCache_Factory(contextProvider, gsonProvider);
  }

  /**
   * Direct construction path: context first, then Gson, in the same order as the cache's
   * constructor.
   */
  public static ActiveSessionCache newInstance(Context context, Gson gson) {
    return new ActiveSessionCache(context, gson);
  }
}
