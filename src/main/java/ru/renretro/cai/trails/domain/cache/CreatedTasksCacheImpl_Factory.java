/*
 * Builds a CreatedTasksCacheImpl from an application Context and a Gson instance. The factory
 * keeps only the two providers. Each get call resolves both, the context first, and forwards them
 * to newInstance, which invokes the constructor directly.
 */
package ru.renretro.cai.trails.domain.cache;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CreatedTasksCacheImpl_Factory implements Factory<CreatedTasksCacheImpl> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<Gson> gsonProvider;

  private CreatedTasksCacheImpl_Factory(Provider<Context> applicationContextProvider,
      Provider<Gson> gsonProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CreatedTasksCacheImpl get() {
    return newInstance(applicationContextProvider.get(), gsonProvider.get());
  }

  public static CreatedTasksCacheImpl_Factory create(Provider<Context> applicationContextProvider,
      Provider<Gson> gsonProvider) {
    return new CreatedTasksCacheImpl_Factory(applicationContextProvider, gsonProvider);
  }

  /**
   * Lets callers that already hold a context and a Gson build the cache without going through the
   * providers.
   */
  public static CreatedTasksCacheImpl newInstance(Context applicationContext, Gson gson) {
    return new CreatedTasksCacheImpl(applicationContext, gson);
  }
}
