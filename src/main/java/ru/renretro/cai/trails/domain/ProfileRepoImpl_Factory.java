/*
 * Builds ProfileRepoImpl for Dagger from an ApiService provider. create wraps the provider, and
 * every get fetches an ApiService and constructs a new repository through newInstance.
 */
package ru.renretro.cai.trails.domain;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.service.ApiService;

public final class ProfileRepoImpl_Factory implements Factory<ProfileRepoImpl> {
  private final Provider<ApiService> apiServiceProvider;

  private ProfileRepoImpl_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ProfileRepoImpl get() {
    return newInstance(apiServiceProvider.get());
  }

  public static ProfileRepoImpl_Factory create(Provider<ApiService> apiServiceProvider) {
    return new ProfileRepoImpl_Factory(apiServiceProvider);
  }

  /**
   * Usable on its own to build a repository from an ApiService already at hand, with no provider
   * involved.
   */
  public static ProfileRepoImpl newInstance(ApiService apiService) {
    return new ProfileRepoImpl(apiService);
  }
}
