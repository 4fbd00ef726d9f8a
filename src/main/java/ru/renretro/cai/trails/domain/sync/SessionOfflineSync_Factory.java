/*
 * Produces SessionOfflineSync instances wired with a local session store, the v2 session and
 * checkpoint-visit repositories, a telemetry API and a Gson instance. The factory keeps one
 * provider per dependency, and get resolves all five eagerly before forwarding them to
 * newInstance, which calls the constructor. Nothing is cached here, so each get yields a separate
 * SessionOfflineSync. The same Gson or repository objects are shared only if their providers
 * return shared objects.
 */
package ru.renretro.cai.trails.domain.sync;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.local.session.SessionLocalStore;
import ru.renretro.cai.trails.domain.repos.v2.CheckpointVisitRepositoryV2;
import ru.renretro.cai.trails.domain.repos.v2.SessionRepositoryV2;
import ru.renretro.cai.trails.domain.telemetry.SessionTelemetryApi;

public final class SessionOfflineSync_Factory implements Factory<SessionOfflineSync> {
  private final Provider<SessionLocalStore> localStoreProvider;

  private final Provider<SessionRepositoryV2> sessionRepositoryProvider;

  private final Provider<CheckpointVisitRepositoryV2> checkpointVisitRepositoryProvider;

  private final Provider<SessionTelemetryApi> telemetryApiProvider;

  private final Provider<Gson> gsonProvider;

  private SessionOfflineSync_Factory(Provider<SessionLocalStore> localStoreProvider,
      Provider<SessionRepositoryV2> sessionRepositoryProvider,
      Provider<CheckpointVisitRepositoryV2> checkpointVisitRepositoryProvider,
      Provider<SessionTelemetryApi> telemetryApiProvider, Provider<Gson> gsonProvider) {
    this.localStoreProvider = localStoreProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.checkpointVisitRepositoryProvider = checkpointVisitRepositoryProvider;
    this.telemetryApiProvider = telemetryApiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SessionOfflineSync get() {
    // All five dependencies are resolved before construction, in the order written. None is
    // deferred, unlike the Lazy wrapping that SyncCoordinator_Factory uses for the telemetry
    // recorder.
    return newInstance(localStoreProvider.get(), sessionRepositoryProvider.get(), checkpointVisitRepositoryProvider.get(), telemetryApiProvider.get(), gsonProvider.get());
  }

  public static SessionOfflineSync_Factory create(Provider<SessionLocalStore> localStoreProvider,
      Provider<SessionRepositoryV2> sessionRepositoryProvider,
      Provider<CheckpointVisitRepositoryV2> checkpointVisitRepositoryProvider,
      Provider<SessionTelemetryApi> telemetryApiProvider, Provider<Gson> gsonProvider) {
    return new SessionOfflineSync_Factory(localStoreProvider, sessionRepositoryProvider, checkpointVisitRepositoryProvider, telemetryApiProvider, gsonProvider);
  }

  /**
   * The parameters are named sessionRepositoryV2 and checkpointVisitRepositoryV2 here, but they
   * map by position onto the provider fields used in get.
   */
  public static SessionOfflineSync newInstance(SessionLocalStore localStore,
      SessionRepositoryV2 sessionRepositoryV2,
      CheckpointVisitRepositoryV2 checkpointVisitRepositoryV2,
      SessionTelemetryApi telemetryApi, Gson gson) {
    return new SessionOfflineSync(localStore, sessionRepositoryV2, checkpointVisitRepositoryV2, telemetryApi, gson);
  }
}
