/*
 * Builds a SessionManagerV2 from six collaborators: the v2 session, route and checkpoint-visit
 * repositories, an active-session cache, a local session store and an offline sync component.
 * create records one provider for each. get resolves all six in that order and passes them to
 * newInstance, which calls the constructor. Each get yields a new SessionManagerV2, and whether
 * the cache, store and sync objects are shared between managers depends on the providers. The
 * factory itself holds only these final provider references, so any number of callers can reuse
 * it.
 */
package ru.renretro.cai.trails.domain.managers;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.local.session.ActiveSessionCache;
import ru.renretro.cai.trails.data.local.session.SessionLocalStore;
import ru.renretro.cai.trails.domain.repos.v2.CheckpointVisitRepositoryV2;
import ru.renretro.cai.trails.domain.repos.v2.RouteRepositoryV2;
import ru.renretro.cai.trails.domain.repos.v2.SessionRepositoryV2;
import ru.renretro.cai.trails.domain.sync.SessionOfflineSync;

public final class SessionManagerV2_Factory implements Factory<SessionManagerV2> {
  private final Provider<SessionRepositoryV2> sessionRepositoryProvider;

  private final Provider<RouteRepositoryV2> routeRepositoryProvider;

  private final Provider<CheckpointVisitRepositoryV2> checkpointVisitRepositoryProvider;

  private final Provider<ActiveSessionCache> activeSessionCacheProvider;

  private final Provider<SessionLocalStore> sessionLocalStoreProvider;

  private final Provider<SessionOfflineSync> offlineSyncProvider;

  private SessionManagerV2_Factory(Provider<SessionRepositoryV2> sessionRepositoryProvider,
      Provider<RouteRepositoryV2> routeRepositoryProvider,
      Provider<CheckpointVisitRepositoryV2> checkpointVisitRepositoryProvider,
      Provider<ActiveSessionCache> activeSessionCacheProvider,
      Provider<SessionLocalStore> sessionLocalStoreProvider,
      Provider<SessionOfflineSync> offlineSyncProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.routeRepositoryProvider = routeRepositoryProvider;
    this.checkpointVisitRepositoryProvider = checkpointVisitRepositoryProvider;
    this.activeSessionCacheProvider = activeSessionCacheProvider;
    this.sessionLocalStoreProvider = sessionLocalStoreProvider;
    this.offlineSyncProvider = offlineSyncProvider;
  }

  @Override
  public SessionManagerV2 get() {
    // All six providers are resolved before construction starts. An exception from any of them
    // ends the call before the constructor runs, and the providers after the failing one are not
    // asked.
    return newInstance(sessionRepositoryProvider.get(), routeRepositoryProvider.get(), checkpointVisitRepositoryProvider.get(), activeSessionCacheProvider.get(), sessionLocalStoreProvider.get(), offlineSyncProvider.get());
  }

  public static SessionManagerV2_Factory create(
      Provider<SessionRepositoryV2> sessionRepositoryProvider,
      Provider<RouteRepositoryV2> routeRepositoryProvider,
      Provider<CheckpointVisitRepositoryV2> checkpointVisitRepositoryProvider,
      Provider<ActiveSessionCache> activeSessionCacheProvider,
      Provider<SessionLocalStore> sessionLocalStoreProvider,
      Provider<SessionOfflineSync> offlineSyncProvider) {
    return new SessionManagerV2_Factory(sessionRepositoryProvider, routeRepositoryProvider, checkpointVisitRepositoryProvider, activeSessionCacheProvider, sessionLocalStoreProvider, offlineSyncProvider);
  }

  /**
   * Calls the constructor directly for callers that already hold all six collaborators, without
   * consulting any provider.
   */
  public static SessionManagerV2 newInstance(SessionRepositoryV2 sessionRepository,
      RouteRepositoryV2 routeRepository, CheckpointVisitRepositoryV2 checkpointVisitRepository,
      ActiveSessionCache activeSessionCache, SessionLocalStore sessionLocalStore,
      SessionOfflineSync offlineSync) {
    return new SessionManagerV2(sessionRepository, routeRepository, checkpointVisitRepository, activeSessionCache, sessionLocalStore, offlineSync);
  }
}
