/*
 * Creates AnalysisRepoImpl instances for Dagger from an ApiService provider and an AuthManager
 * provider. The private constructor leaves create as the only way to build the factory. Each get
 * resolves both dependencies and passes them to newInstance in constructor order.
 */
package ru.renretro.cai.trails.domain;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.service.ApiService;
import ru.zendafen.template.domain.manager.auth.AuthManager;

public final class AnalysisRepoImpl_Factory implements Factory<AnalysisRepoImpl> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AuthManager> authManagerProvider;

  private AnalysisRepoImpl_Factory(Provider<ApiService> apiServiceProvider,
      Provider<AuthManager> authManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public AnalysisRepoImpl get() {
    // Both providers are queried on every get, so any reuse of ApiService or AuthManager is
    // decided by those providers, not here.
    return newInstance(apiServiceProvider.get(), authManagerProvider.get());
  }

  public static AnalysisRepoImpl_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<AuthManager> authManagerProvider) {
    return new AnalysisRepoImpl_Factory(apiServiceProvider, authManagerProvider);
  }

  public static AnalysisRepoImpl newInstance(ApiService apiService, AuthManager authManager) {
    return new AnalysisRepoImpl(apiService, authManager);
  }
}
