/*
 * Builds JsonStorage for Dagger from an Android Context and a Gson instance, each reached through
 * a Provider. create stores them, and each get resolves both and passes them to newInstance, which
 * returns a new storage object.
 */
package ru.renretro.cai.trails.data.local.json;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JsonStorage_Factory implements Factory<JsonStorage> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private JsonStorage_Factory(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public JsonStorage get() {
    // Both providers are resolved on each call, so two get calls give two storage objects.
    return newInstance(contextProvider.get(), gsonProvider.get());
  }

  public static JsonStorage_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new JsonStorage_Factory(contextProvider, gsonProvider);
  }

  public static JsonStorage newInstance(Context context, Gson gson) {
    return new JsonStorage(context, gson);
  }
}
