package ru.renretro.cai.trails.presentation.screens.admin.users;

/**
 * The component implements this to set the injected fields of AdminUsersFragment.
 */
public interface AdminUsersFragment_GeneratedInjector {
  void injectAdminUsersFragment(AdminUsersFragment adminUsersFragment);
}
