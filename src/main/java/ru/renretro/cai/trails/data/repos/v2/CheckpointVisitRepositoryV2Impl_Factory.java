/*
 * Supplies CheckpointVisitRepositoryV2Impl objects for Dagger from one Provider of
 * CheckpointVisitServiceV2. Each get() pulls a service from that provider and passes it to
 * newInstance, which calls the constructor, so every call builds a new repository. The constructor
 * is private, so a factory is obtained only through create().
 */
package ru.renretro.cai.trails.data.repos.v2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.api.v2.services.CheckpointVisitServiceV2;

public final class CheckpointVisitRepositoryV2Impl_Factory implements Factory<CheckpointVisitRepositoryV2Impl> {
  private final Provider<CheckpointVisitServiceV2> checkpointVisitServiceV2Provider;

  private CheckpointVisitRepositoryV2Impl_Factory(
      Provider<CheckpointVisitServiceV2> checkpointVisitServiceV2Provider) {
    this.checkpointVisitServiceV2Provider = checkpointVisitServiceV2Provider;
  }

  @Override
  public CheckpointVisitRepositoryV2Impl get() {
    return newInstance(checkpointVisitServiceV2Provider.get());
  }

  public static CheckpointVisitRepositoryV2Impl_Factory create(
      Provider<CheckpointVisitServiceV2> checkpointVisitServiceV2Provider) {
    return new CheckpointVisitRepositoryV2Impl_Factory(checkpointVisitServiceV2Provider);
  }

  public static CheckpointVisitRepositoryV2Impl newInstance(
      CheckpointVisitServiceV2 checkpointVisitServiceV2) {
    return new CheckpointVisitRepositoryV2Impl(checkpointVisitServiceV2);
  }
}
