/*
 * Supplies ZoneRepositoryV2Impl objects for Dagger: get() reads a ZoneServiceV2 from the held
 * provider and forwards it to newInstance, which runs the constructor.
 */
package ru.renretro.cai.trails.data.repos.v2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.api.v2.services.ZoneServiceV2;

public final class ZoneRepositoryV2Impl_Factory implements Factory<ZoneRepositoryV2Impl> {
  private final Provider<ZoneServiceV2> zoneServiceV2Provider;

  private ZoneRepositoryV2Impl_Factory(Provider<ZoneServiceV2> zoneServiceV2Provider) {
    this.zoneServiceV2Provider = zoneServiceV2Provider;
  }

  @Override
  public ZoneRepositoryV2Impl get() {
    // A fresh repository is built on every call.
    return newInstance(zoneServiceV2Provider.get());
  }

  public static ZoneRepositoryV2Impl_Factory create(Provider<ZoneServiceV2> zoneServiceV2Provider) {
    return new ZoneRepositoryV2Impl_Factory(zoneServiceV2Provider);
  }

  public static ZoneRepositoryV2Impl newInstance(ZoneServiceV2 zoneServiceV2) {
    return new ZoneRepositoryV2Impl(zoneServiceV2);
  }
}
