/*
 * Supplies a Retrofit by passing a Gson and an OkHttpClient, both taken from providers, to
 * DataModule.provideRetrofit. get resolves both dependencies and calls the static method, which
 * runs the module method and rejects a null result.
 */
package ru.zendafen.template.data;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DataModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final DataModule module;

  private final Provider<Gson> gsonProvider;

  /**
   * A plain Provider of OkHttpClient; which client arrives here is set by whoever calls create,
   * not by this class.
   */
  private final Provider<OkHttpClient> okClientProvider;

  private DataModule_ProvideRetrofitFactory(DataModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okClientProvider = okClientProvider;
  }

  @Override
  public Retrofit get() {
    // Gson is resolved before the client, and both are fetched again on every get.
    return provideRetrofit(module, gsonProvider.get(), okClientProvider.get());
  }

  public static DataModule_ProvideRetrofitFactory create(DataModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okClientProvider) {
    return new DataModule_ProvideRetrofitFactory(module, gsonProvider, okClientProvider);
  }

  public static Retrofit provideRetrofit(DataModule instance, Gson gson, OkHttpClient okClient) {
    // checkNotNullFromProvides turns a null Retrofit from the module method into a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(gson, okClient));
  }
}
