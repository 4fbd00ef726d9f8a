/*
 * Builds UserRepositoryImpl objects for Dagger's dependency graph from two providers, one for
 * JsonStorage and one for RouteHistoryService. Each get() asks the JsonStorage provider first,
 * then the RouteHistoryService provider, and hands both results to newInstance, which only runs
 * the constructor. The constructor is private, so a factory is obtained through create().
 * newInstance can be called directly when both dependencies are already at hand.
 */
package ru.renretro.cai.trails.data.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.local.json.JsonStorage;
import ru.renretro.cai.trails.data.service.RouteHistoryService;

public final class UserRepositoryImpl_Factory implements Factory<UserRepositoryImpl> {
  private final Provider<JsonStorage> jsonStorageProvider;

  private final Provider<RouteHistoryService> routeHistoryServiceProvider;

  private UserRepositoryImpl_Factory(Provider<JsonStorage> jsonStorageProvider,
      Provider<RouteHistoryService> routeHistoryServiceProvider) {
    this.jsonStorageProvider = jsonStorageProvider;
    this.routeHistoryServiceProvider = routeHistoryServiceProvider;
  }

  @Override
  public UserRepositoryImpl get() {
    return newInstance(jsonStorageProvider.get(), routeHistoryServiceProvider.get());
  }

  public static UserRepositoryImpl_Factory create(Provider<JsonStorage> jsonStorageProvider,
      Provider<RouteHistoryService> routeHistoryServiceProvider) {
    return new UserRepositoryImpl_Factory(jsonStorageProvider, routeHistoryServiceProvider);
  }

  public static UserRepositoryImpl newInstance(JsonStorage jsonStorage,
      RouteHistoryService routeHistoryService) {
    return new UserRepositoryImpl(jsonStorage, routeHistoryService);
  }
}
