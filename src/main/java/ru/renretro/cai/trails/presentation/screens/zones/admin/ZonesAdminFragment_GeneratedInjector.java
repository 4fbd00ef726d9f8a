/*
 * Declares the method through which a Hilt component fills a ZonesAdminFragment's injected
 * members.
 */
package ru.renretro.cai.trails.presentation.screens.zones.admin;

public interface ZonesAdminFragment_GeneratedInjector {
  void injectZonesAdminFragment(ZonesAdminFragment zonesAdminFragment);
}
