package ru.renretro.cai.trails.presentation.screens.admin.userdetails;

/**
 * The component implements this to set the injected fields of AdminUserDetailsFragment.
 */
public interface AdminUserDetailsFragment_GeneratedInjector {
  void injectAdminUserDetailsFragment(AdminUserDetailsFragment adminUserDetailsFragment);
}
