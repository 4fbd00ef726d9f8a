package ru.renretro.cai.trails.presentation.screens.admin.userdetails;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.service.AdminService;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;
import ru.zendafen.template.presentation.utils.resources.AppResources;

/**
 * Builds AdminUserDetailsVm from four providers. The argument order in newInstance must match the
 * view model's constructor, or the build breaks.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AdminUserDetailsVm_Factory implements Factory<AdminUserDetailsVm> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<AdminService> adminServiceProvider;

  // Private, so instances come only through create(). The providers are stored and stay unresolved
  // until get().
  private AdminUserDetailsVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AppResources> appResourcesProvider, Provider<AdminService> adminServiceProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.adminServiceProvider = adminServiceProvider;
  }

  @Override
  public AdminUserDetailsVm get() {
    // The providers are asked again on every call, so each get() returns a new view model.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), appResourcesProvider.get(), adminServiceProvider.get());
  }

  public static AdminUserDetailsVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AppResources> appResourcesProvider, Provider<AdminService> adminServiceProvider) {
    return new AdminUserDetailsVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, appResourcesProvider, adminServiceProvider);
  }

  // Builds the view model from values already in hand, with no providers involved; get() delegates
  // here.
  public static AdminUserDetailsVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, AppResources appResources,
      AdminService adminService) {
    return new AdminUserDetailsVm(localCiceroneHolder, generalCiceroneHolder, appResources, adminService);
  }
}
