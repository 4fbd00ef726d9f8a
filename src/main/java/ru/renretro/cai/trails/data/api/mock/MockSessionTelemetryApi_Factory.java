/*
 * Builds MockSessionTelemetryApi objects for Dagger from a Context and a Gson, each held behind
 * its own provider. The private constructor only stores the two providers and resolves neither of
 * them. get() reads the Context first and the Gson second, then passes both to newInstance, so
 * each call makes a new object.
 */
package ru.renretro.cai.trails.data.api.mock;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MockSessionTelemetryApi_Factory implements Factory<MockSessionTelemetryApi> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private MockSessionTelemetryApi_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MockSessionTelemetryApi get() {
    return newInstance(contextProvider.get(), gsonProvider.get());
  }

  public static MockSessionTelemetryApi_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new MockSessionTelemetryApi_Factory(contextProvider, gsonProvider);
  }

  public static MockSessionTelemetryApi newInstance(Context context, Gson gson) {
    return new MockSessionTelemetryApi(context, gson);
  }
}
