package ru.renretro.cai.trails.presentation.screens.admin.historydetails;

/**
 * The component implements this to set the injected fields of AdminRouteHistoryDetailsFragment.
 */
public interface AdminRouteHistoryDetailsFragment_GeneratedInjector {
  void injectAdminRouteHistoryDetailsFragment(AdminRouteHistoryDetailsFragment adminRouteHistoryDetailsFragment);
}
