/*
 * Supplies an AuthServiceV2 to Dagger by calling DataModuleV2.provideAuthRefreshServiceV2 with a
 * Gson and an OkHttpClient. The Retrofit-based service factories in this package receive a
 * Retrofit, but this one receives the client directly. Which client backs this service is
 * therefore decided by the binding behind okClientProvider, not by this class.
 */
package ru.renretro.cai.trails.data.api.v2;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.renretro.cai.trails.data.api.v2.services.AuthServiceV2;

public final class DataModuleV2_ProvideAuthRefreshServiceV2Factory implements Factory<AuthServiceV2> {
  private final DataModuleV2 module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okClientProvider;

  private DataModuleV2_ProvideAuthRefreshServiceV2Factory(DataModuleV2 module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okClientProvider = okClientProvider;
  }

  @Override
  public AuthServiceV2 get() {
    return provideAuthRefreshServiceV2(module, gsonProvider.get(), okClientProvider.get());
  }

  public static DataModuleV2_ProvideAuthRefreshServiceV2Factory create(DataModuleV2 module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okClientProvider) {
    return new DataModuleV2_ProvideAuthRefreshServiceV2Factory(module, gsonProvider, okClientProvider);
  }

  public static AuthServiceV2 provideAuthRefreshServiceV2(DataModuleV2 instance, Gson gson,
      OkHttpClient okClient) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // never reaches an injection site. This factory caches nothing, so the module method runs on
    // every get().
    return Preconditions.checkNotNullFromProvides(instance.provideAuthRefreshServiceV2(gson, okClient));
  }
}
