/*
 * Supplies an AuthServiceV2 to Dagger by calling DataModuleV2.providePublicAuthServiceV2 with a
 * Gson and an OkHttpClient. Three factories in this package produce AuthServiceV2, and this one
 * routes through the public variant of the module method. Like the refresh variant, it takes the
 * client directly rather than a shared Retrofit, so its client is whatever okClientProvider is
 * bound to.
 */
package ru.renretro.cai.trails.data.api.v2;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.renretro.cai.trails.data.api.v2.services.AuthServiceV2;

public final class DataModuleV2_ProvidePublicAuthServiceV2Factory implements Factory<AuthServiceV2> {
  private final DataModuleV2 module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okClientProvider;

  private DataModuleV2_ProvidePublicAuthServiceV2Factory(DataModuleV2 module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okClientProvider = okClientProvider;
  }

  @Override
  public AuthServiceV2 get() {
    // Java evaluates arguments left to right, so the Gson is resolved before the OkHttpClient on
    // every call.
    return providePublicAuthServiceV2(module, gsonProvider.get(), okClientProvider.get());
  }

  public static DataModuleV2_ProvidePublicAuthServiceV2Factory create(DataModuleV2 module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okClientProvider) {
    return new DataModuleV2_ProvidePublicAuthServiceV2Factory(module, gsonProvider, okClientProvider);
  }

  public static AuthServiceV2 providePublicAuthServiceV2(DataModuleV2 instance, Gson gson,
      OkHttpClient okClient) {
    // A null from the module raises a NullPointerException here, and the module method is re-run
    // on each get() because nothing is stored.
    return Preconditions.checkNotNullFromProvides(instance.providePublicAuthServiceV2(gson, okClient));
  }
}
