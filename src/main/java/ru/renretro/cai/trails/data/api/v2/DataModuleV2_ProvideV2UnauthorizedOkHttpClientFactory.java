/*
 * Supplies the OkHttpClient from DataModuleV2.provideV2UnauthorizedOkHttpClient, whose only input
 * is a BaseResponseV2Interceptor. It does not receive the auth interceptor, the proactive refresh
 * interceptor or the refresh authenticator that the authorized client factory passes to its module
 * method. The interceptor is fetched from its provider on each get(), and the module result is
 * null-checked before it is returned.
 */
package ru.renretro.cai.trails.data.api.v2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.renretro.cai.trails.data.api.v2.interceptors.BaseResponseV2Interceptor;

public final class DataModuleV2_ProvideV2UnauthorizedOkHttpClientFactory implements Factory<OkHttpClient> {
  private final DataModuleV2 module;

  private final Provider<BaseResponseV2Interceptor> baseResponseV2InterceptorProvider;

  private DataModuleV2_ProvideV2UnauthorizedOkHttpClientFactory(DataModuleV2 module,
      Provider<BaseResponseV2Interceptor> baseResponseV2InterceptorProvider) {
    this.module = module;
    this.baseResponseV2InterceptorProvider = baseResponseV2InterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideV2UnauthorizedOkHttpClient(module, baseResponseV2InterceptorProvider.get());
  }

  public static DataModuleV2_ProvideV2UnauthorizedOkHttpClientFactory create(DataModuleV2 module,
      Provider<BaseResponseV2Interceptor> baseResponseV2InterceptorProvider) {
    return new DataModuleV2_ProvideV2UnauthorizedOkHttpClientFactory(module, baseResponseV2InterceptorProvider);
  }

  public static OkHttpClient provideV2UnauthorizedOkHttpClient(DataModuleV2 instance,
      BaseResponseV2Interceptor baseResponseV2Interceptor) {
    // A null client from the module raises a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideV2UnauthorizedOkHttpClient(baseResponseV2Interceptor));
  }
}
