/*
 * Builds ProfileViewModel instances for Dagger from thirteen providers, one for each constructor
 * argument. create() stores the providers without calling them. Each get() asks every provider for
 * a value in constructor order and passes the results to newInstance, which calls the
 * ProfileViewModel constructor directly. Whether a provider hands back a shared object or a new
 * one depends on the binding behind it, not on this class, so scoping changes belong where the
 * bindings are declared.
 */
package ru.zendafen.template.presentation.screens.profile;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.api.v2.services.AuthServiceV2;
import ru.renretro.cai.trails.domain.DetectionsRepo;
import ru.renretro.cai.trails.domain.DevMenuPrefs;
import ru.renretro.cai.trails.domain.ProfileRepo;
import ru.renretro.cai.trails.domain.repos.UserRepository;
import ru.renretro.cai.trails.domain.repos.v2.HistoryRepositoryV2;
import ru.renretro.cai.trails.domain.session.SessionMonitoringManager;
import ru.zendafen.template.domain.manager.auth.AuthManager;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;
import ru.zendafen.template.presentation.utils.resources.AppResources;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  /**
   * Each provider field is final and is set once in the constructor. None is checked for null
   * here, so a null provider fails only when get() first calls it.
   */
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<DetectionsRepo> detectionsRepoProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<AuthServiceV2> authServiceV2Provider;

  private final Provider<ProfileRepo> profileRepoProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<HistoryRepositoryV2> historyRepositoryV2Provider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DevMenuPrefs> devMenuPrefsProvider;

  private final Provider<SessionMonitoringManager> sessionMonitoringManagerProvider;

  private final Provider<Context> appContextProvider;

  /**
   * Private, so instances are created only through create(). The thirteen providers are stored in the
   * same order that newInstance takes them.
   */
  private ProfileViewModel_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AppResources> appResourcesProvider, Provider<DetectionsRepo> detectionsRepoProvider,
      Provider<AuthManager> authManagerProvider, Provider<AuthServiceV2> authServiceV2Provider,
      Provider<ProfileRepo> profileRepoProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<HistoryRepositoryV2> historyRepositoryV2Provider, Provider<Gson> gsonProvider,
      Provider<DevMenuPrefs> devMenuPrefsProvider,
      Provider<SessionMonitoringManager> sessionMonitoringManagerProvider,
      Provider<Context> appContextProvider) {
    // Each assignment pairs a parameter with the field of the same type. Reordering these lines
    // cannot swap values, because every field has a distinct type.
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.detectionsRepoProvider = detectionsRepoProvider;
    this.authManagerProvider = authManagerProvider;
    this.authServiceV2Provider = authServiceV2Provider;
    this.profileRepoProvider = profileRepoProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.historyRepositoryV2Provider = historyRepositoryV2Provider;
    this.gsonProvider = gsonProvider;
    this.devMenuPrefsProvider = devMenuPrefsProvider;
    this.sessionMonitoringManagerProvider = sessionMonitoringManagerProvider;
    this.appContextProvider = appContextProvider;
  }

  /**
   * Every call builds a new ProfileViewModel, because the factory keeps no instance of its own.
   * Keeping one view model per owner is left to the ViewModel store that asks for it.
   */
  @Override
  public ProfileViewModel get() {
    // Java evaluates these arguments left to right, so the providers are asked in field order. If
    // one throws, the later providers are never called and no view model is created.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), appResourcesProvider.get(), detectionsRepoProvider.get(), authManagerProvider.get(), authServiceV2Provider.get(), profileRepoProvider.get(), userRepositoryProvider.get(), historyRepositoryV2Provider.get(), gsonProvider.get(), devMenuPrefsProvider.get(), sessionMonitoringManagerProvider.get(), appContextProvider.get());
  }

  /**
   * Resolves nothing, so calling it is cheap even if get() is never used. Adding a dependency to
   * ProfileViewModel means adding a parameter here, in the private constructor, in get() and in
   * newInstance, all in the same position.
   */
  public static ProfileViewModel_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AppResources> appResourcesProvider, Provider<DetectionsRepo> detectionsRepoProvider,
      Provider<AuthManager> authManagerProvider, Provider<AuthServiceV2> authServiceV2Provider,
      Provider<ProfileRepo> profileRepoProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<HistoryRepositoryV2> historyRepositoryV2Provider, Provider<Gson> gsonProvider,
      Provider<DevMenuPrefs> devMenuPrefsProvider,
      Provider<SessionMonitoringManager> sessionMonitoringManagerProvider,
      Provider<Context> appContextProvider) {
    return new ProfileViewModel_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, appResourcesProvider, detectionsRepoProvider, authManagerProvider, authServiceV2Provider, profileRepoProvider, userRepositoryProvider, historyRepositoryV2Provider, gsonProvider, devMenuPrefsProvider, sessionMonitoringManagerProvider, appContextProvider);
  }

  /**
   * The parameter order must match the ProfileViewModel constructor. All thirteen types differ, so a
   * mismatch fails to compile rather than silently swapping values.
   */
  public static ProfileViewModel newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, AppResources appResources,
      DetectionsRepo detectionsRepo, AuthManager authManager, AuthServiceV2 authServiceV2,
      ProfileRepo profileRepo, UserRepository userRepository,
      HistoryRepositoryV2 historyRepositoryV2, Gson gson, DevMenuPrefs devMenuPrefs,
      SessionMonitoringManager sessionMonitoringManager, Context appContext) {
    // Passes every argument through unchanged, so any check on them, such as rejecting null, is up
    // to the ProfileViewModel constructor.
    return new ProfileViewModel(localCiceroneHolder, generalCiceroneHolder, appResources, detectionsRepo, authManager, authServiceV2, profileRepo, userRepository, historyRepositoryV2, gson, devMenuPrefs, sessionMonitoringManager, appContext);
  }
}
