/*
 * Supplies ControlPointRepositoryV2Impl objects for Dagger: each get() reads a ZoneServiceV2 from
 * the held provider and passes it to newInstance, which builds a new repository.
 */
package ru.renretro.cai.trails.data.repos.v2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.api.v2.services.ZoneServiceV2;

public final class ControlPointRepositoryV2Impl_Factory implements Factory<ControlPointRepositoryV2Impl> {
  private final Provider<ZoneServiceV2> zoneServiceV2Provider;

  private ControlPointRepositoryV2Impl_Factory(Provider<ZoneServiceV2> zoneServiceV2Provider) {
    this.zoneServiceV2Provider = zoneServiceV2Provider;
  }

  @Override
  public ControlPointRepositoryV2Impl get() {
    // ZoneRepositoryV2Impl is built from the same service type, so whether the two repositories
    // share one service depends only on the providers given to their create() calls.
    return newInstance(zoneServiceV2Provider.get());
  }

  public static ControlPointRepositoryV2Impl_Factory create(
      Provider<ZoneServiceV2> zoneServiceV2Provider) {
    return new ControlPointRepositoryV2Impl_Factory(zoneServiceV2Provider);
  }

  public static ControlPointRepositoryV2Impl newInstance(ZoneServiceV2 zoneServiceV2) {
    return new ControlPointRepositoryV2Impl(zoneServiceV2);
  }
}
