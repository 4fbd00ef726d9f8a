/*
 * Builds a ZoneRepository from a ZoneService and a MediaManager. create stores both providers. get
 * resolves the service and then the media manager and passes them to newInstance, which calls the
 * constructor, giving a new repository on every get call.
 */
package ru.renretro.cai.trails.domain.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.service.ZoneService;
import ru.renretro.cai.trails.domain.managers.MediaManager;

public final class ZoneRepository_Factory implements Factory<ZoneRepository> {
  private final Provider<ZoneService> zoneServiceProvider;

  private final Provider<MediaManager> mediaManagerProvider;

  private ZoneRepository_Factory(Provider<ZoneService> zoneServiceProvider,
      Provider<MediaManager> mediaManagerProvider) {
    this.zoneServiceProvider = zoneServiceProvider;
    this.mediaManagerProvider = mediaManagerProvider;
  }

  @Override
  public ZoneRepository get() {
    return newInstance(zoneServiceProvider.get(), mediaManagerProvider.get());
  }

  /**
   * Each call wraps the given providers in a new factory, and no factory instance is shared
   * between calls.
   */
  public static ZoneRepository_Factory create(Provider<ZoneService> zoneServiceProvider,
      Provider<MediaManager> mediaManagerProvider) {
    return new ZoneRepository_Factory(zoneServiceProvider, mediaManagerProvider);
  }

  public static ZoneRepository newInstance(ZoneService zoneService, MediaManager mediaManager) {
    return new ZoneRepository(zoneService, mediaManager);
  }
}
