/*
 * Builds SessionLocalStore for Dagger from an Android Context and a Gson instance held as
 * Providers. create only keeps the providers, and each get resolves both and passes them to
 * newInstance to construct a new store.
 */
package ru.renretro.cai.trails.data.local.session;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SessionLocalStore_Factory implements Factory<SessionLocalStore> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private SessionLocalStore_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SessionLocalStore get() {
    return newInstance(contextProvider.get(), gsonProvider.get());
  }

  public static SessionLocalStore_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new SessionLocalStore_Factory(contextProvider, gsonProvider);
  }

  /**
   * Usable directly when both dependencies are already at hand; get calls it with freshly resolved
   * values.
   */
  public static SessionLocalStore newInstance(Context context, Gson gson) {
    return new SessionLocalStore(context, gson);
  }
}
