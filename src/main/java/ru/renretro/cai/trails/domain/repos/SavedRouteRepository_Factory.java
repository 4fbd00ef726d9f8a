/*
 * Builds a SavedRouteRepository from a SavedRouteService and a JsonStorage. create captures the
 * two providers. Each get resolves the service and then the storage and passes both to
 * newInstance, which calls the constructor, so every call yields a separate repository.
 */
package ru.renretro.cai.trails.domain.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.local.json.JsonStorage;
import ru.renretro.cai.trails.data.service.SavedRouteService;

public final class SavedRouteRepository_Factory implements Factory<SavedRouteRepository> {
  private final Provider<SavedRouteService> savedRouteServiceProvider;

  private final Provider<JsonStorage> jsonStorageProvider;

  private SavedRouteRepository_Factory(Provider<SavedRouteService> savedRouteServiceProvider,
      Provider<JsonStorage> jsonStorageProvider) {
    this.savedRouteServiceProvider = savedRouteServiceProvider;
    this.jsonStorageProvider = jsonStorageProvider;
  }

  @Override
  public SavedRouteRepository get() {
    // If either provider throws, its exception propagates and no repository is created. The
    // storage provider is not asked when the service provider throws.
    return newInstance(savedRouteServiceProvider.get(), jsonStorageProvider.get());
  }

  public static SavedRouteRepository_Factory create(
      Provider<SavedRouteService> savedRouteServiceProvider,
      Provider<JsonStorage> jsonStorageProvider) {
    return new SavedRouteRepository_Factory(savedRouteServiceProvider, jsonStorageProvider);
  }

  public static SavedRouteRepository newInstance(SavedRouteService savedRouteService,
      JsonStorage jsonStorage) {
    return new SavedRouteRepository(savedRouteService, jsonStorage);
  }
}
