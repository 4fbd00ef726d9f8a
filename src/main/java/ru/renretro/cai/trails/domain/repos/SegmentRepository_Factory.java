/*
 * Builds a SegmentRepository from a SegmentService, a ControlPointService and a MediaManager.
 * create holds one provider for each. get resolves them in that order and forwards them to
 * newInstance, which calls the constructor, so each get yields a new repository.
 */
package ru.renretro.cai.trails.domain.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.service.ControlPointService;
import ru.renretro.cai.trails.data.service.SegmentService;
import ru.renretro.cai.trails.domain.managers.MediaManager;

public final class SegmentRepository_Factory implements Factory<SegmentRepository> {
  private final Provider<SegmentService> segmentServiceProvider;

  /**
   * Supplies the ControlPointService that the constructor receives as its second argument, named
   * pointService there.
   */
  private final Provider<ControlPointService> pointServiceProvider;

  private final Provider<MediaManager> mediaManagerProvider;

  private SegmentRepository_Factory(Provider<SegmentService> segmentServiceProvider,
      Provider<ControlPointService> pointServiceProvider,
      Provider<MediaManager> mediaManagerProvider) {
    this.segmentServiceProvider = segmentServiceProvider;
    this.pointServiceProvider = pointServiceProvider;
    this.mediaManagerProvider = mediaManagerProvider;
  }

  @Override
  public SegmentRepository get() {
    return newInstance(segmentServiceProvider.get(), pointServiceProvider.get(), mediaManagerProvider.get());
  }

  public static SegmentRepository_Factory create(Provider<SegmentService> segmentServiceProvider,
      Provider<ControlPointService> pointServiceProvider,
      Provider<MediaManager> mediaManagerProvider) {
    return new SegmentRepository_Factory(segmentServiceProvider, pointServiceProvider, mediaManagerProvider);
  }

  public static SegmentRepository newInstance(SegmentService segmentService,
      ControlPointService pointService, MediaManager mediaManager) {
    // The argument order follows the constructor: segment service, then point service, then media
    // manager.
    return new SegmentRepository(segmentService, pointService, mediaManager);
  }
}
