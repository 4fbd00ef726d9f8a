/*
 * Builds a ControlPointRepository from a ControlPointService and a MediaManager. create stores
 * both providers. get resolves the service first and then the media manager, and hands them to
 * newInstance, which calls the constructor. Each get returns a new repository instance.
 */
package ru.renretro.cai.trails.domain.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.service.ControlPointService;
import ru.renretro.cai.trails.domain.managers.MediaManager;

public final class ControlPointRepository_Factory implements Factory<ControlPointRepository> {
  private final Provider<ControlPointService> controlPointServiceProvider;

  private final Provider<MediaManager> mediaManagerProvider;

  private ControlPointRepository_Factory(
      Provider<ControlPointService> controlPointServiceProvider,
      Provider<MediaManager> mediaManagerProvider) {
    this.controlPointServiceProvider = controlPointServiceProvider;
    this.mediaManagerProvider = mediaManagerProvider;
  }

  @Override
  public ControlPointRepository get() {
    // Both providers are asked on every call and nothing is stored in this factory, so repeated
    // calls return distinct repositories.
    return newInstance(controlPointServiceProvider.get(), mediaManagerProvider.get());
  }

  public static ControlPointRepository_Factory create(
      Provider<ControlPointService> controlPointServiceProvider,
      Provider<MediaManager> mediaManagerProvider) {
    return new ControlPointRepository_Factory(controlPointServiceProvider, mediaManagerProvider);
  }

  public static ControlPointRepository newInstance(ControlPointService controlPointService,
      MediaManager mediaManager) {
    return new ControlPointRepository(controlPointService, mediaManager);
  }
}
