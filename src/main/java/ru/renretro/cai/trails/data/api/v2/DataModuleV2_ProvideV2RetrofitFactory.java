/*
 * Supplies a Retrofit to Dagger by calling DataModuleV2.provideV2Retrofit with a Gson and an
 * OkHttpClient. Both values are resolved from their providers during get(), Gson first. Whether
 * the authorized or the unauthorized client is used depends on the binding behind
 * okClientProvider, not on this class.
 */
package ru.renretro.cai.trails.data.api.v2;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DataModuleV2_ProvideV2RetrofitFactory implements Factory<Retrofit> {
  private final DataModuleV2 module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okClientProvider;

  private DataModuleV2_ProvideV2RetrofitFactory(DataModuleV2 module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okClientProvider = okClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideV2Retrofit(module, gsonProvider.get(), okClientProvider.get());
  }

  public static DataModuleV2_ProvideV2RetrofitFactory create(DataModuleV2 module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okClientProvider) {
    return new DataModuleV2_ProvideV2RetrofitFactory(module, gsonProvider, okClientProvider);
  }

  public static Retrofit provideV2Retrofit(DataModuleV2 instance, Gson gson, OkHttpClient okClient) {
    // A null Retrofit from the module is rejected here with a NullPointerException. No result is
    // kept between calls.
    return Preconditions.checkNotNullFromProvides(instance.provideV2Retrofit(gson, okClient));
  }
}
