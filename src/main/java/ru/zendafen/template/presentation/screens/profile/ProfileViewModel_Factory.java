package ru.zendafen.template.presentation.screens.profile;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.api.v2.services.AuthServiceV2;
import ru.renretro.cai.trails.domain.DetectionsRepo;
import ru.renretro.cai.trails.domain.DevMenuPrefs;
import ru.renretro.cai.trails.domain.ProfileRepo;
import ru.renretro.cai.trails.domain.repos.UserRepository;
import ru.zendafen.template.domain.manager.auth.AuthManager;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;
import ru.zendafen.template.presentation.utils.resources.AppResources;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<DetectionsRepo> detectionsRepoProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<AuthServiceV2> authServiceV2Provider;

  private final Provider<ProfileRepo> profileRepoProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DevMenuPrefs> devMenuPrefsProvider;

  /**
   * Private, so instances are created only through create(). The nine providers are stored in the
   * same order that newInstance takes them.
   */
  private ProfileViewModel_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AppResources> appResourcesProvider, Provider<DetectionsRepo> detectionsRepoProvider,
      Provider<AuthManager> authManagerProvider, Provider<AuthServiceV2> authServiceV2Provider,
      Provider<ProfileRepo> profileRepoProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<DevMenuPrefs> devMenuPrefsProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.detectionsRepoProvider = detectionsRepoProvider;
    this.authManagerProvider = authManagerProvider;
    this.authServiceV2Provider = authServiceV2Provider;
    this.profileRepoProvider = profileRepoProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.devMenuPrefsProvider = devMenuPrefsProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Every call asks each provider again, so a fresh ProfileViewModel is built per call. Whether
    // its dependencies are shared depends only on how each one is scoped.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), appResourcesProvider.get(), detectionsRepoProvider.get(), authManagerProvider.get(), authServiceV2Provider.get(), profileRepoProvider.get(), userRepositoryProvider.get(), devMenuPrefsProvider.get());
  }

  /**
   * Wraps the providers without resolving any of them. No dependency is built until get() runs.
   */
  public static ProfileViewModel_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AppResources> appResourcesProvider, Provider<DetectionsRepo> detectionsRepoProvider,
      Provider<AuthManager> authManagerProvider, Provider<AuthServiceV2> authServiceV2Provider,
      Provider<ProfileRepo> profileRepoProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<DevMenuPrefs> devMenuPrefsProvider) {
    return new ProfileViewModel_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, appResourcesProvider, detectionsRepoProvider, authManagerProvider, authServiceV2Provider, profileRepoProvider, userRepositoryProvider, devMenuPrefsProvider);
  }

  /**
   * The parameter order must match the ProfileViewModel constructor. All nine types differ, so a
   * mismatch fails to compile rather than silently swapping values.
   */
  public static ProfileViewModel newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, AppResources appResources,
      DetectionsRepo detectionsRepo, AuthManager authManager, AuthServiceV2 authServiceV2,
      ProfileRepo profileRepo, UserRepository userRepository, DevMenuPrefs devMenuPrefs) {
    return new ProfileViewModel(localCiceroneHolder, generalCiceroneHolder, appResources, detectionsRepo, authManager, authServiceV2, profileRepo, userRepository, devMenuPrefs);
  }
}
