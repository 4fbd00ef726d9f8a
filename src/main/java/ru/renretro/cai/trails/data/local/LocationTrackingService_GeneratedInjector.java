/*
 * Declares the method a component implements to inject dependencies into an existing
 * LocationTrackingService.
 */
package ru.renretro.cai.trails.data.local;

public interface LocationTrackingService_GeneratedInjector {
  void injectLocationTrackingService(LocationTrackingService locationTrackingService);
}
