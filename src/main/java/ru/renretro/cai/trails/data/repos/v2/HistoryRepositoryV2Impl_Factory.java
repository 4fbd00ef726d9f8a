/*
 * Supplies HistoryRepositoryV2Impl objects for Dagger from a single HistoryServiceV2 provider:
 * get() fetches the service and passes it to newInstance, which runs the constructor.
 */
package ru.renretro.cai.trails.data.repos.v2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.api.v2.services.HistoryServiceV2;

public final class HistoryRepositoryV2Impl_Factory implements Factory<HistoryRepositoryV2Impl> {
  private final Provider<HistoryServiceV2> historyServiceV2Provider;

  private HistoryRepositoryV2Impl_Factory(Provider<HistoryServiceV2> historyServiceV2Provider) {
    this.historyServiceV2Provider = historyServiceV2Provider;
  }

  @Override
  public HistoryRepositoryV2Impl get() {
    // A new repository is made on each call, since this factory keeps no instance; any reuse has
    // to come from the provider.
    return newInstance(historyServiceV2Provider.get());
  }

  public static HistoryRepositoryV2Impl_Factory create(
      Provider<HistoryServiceV2> historyServiceV2Provider) {
    return new HistoryRepositoryV2Impl_Factory(historyServiceV2Provider);
  }

  public static HistoryRepositoryV2Impl newInstance(HistoryServiceV2 historyServiceV2) {
    return new HistoryRepositoryV2Impl(historyServiceV2);
  }
}
