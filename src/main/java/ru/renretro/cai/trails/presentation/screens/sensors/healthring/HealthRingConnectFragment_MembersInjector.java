/*
 * Sets the healthRingManager field of a HealthRingConnectFragment from a Provider. create wraps
 * the provider. Each injectMembers call takes a value from that provider and passes it to the
 * static injectHealthRingManager, which other code can also call directly with a manager it
 * already has.
 */
package ru.renretro.cai.trails.presentation.screens.sensors.healthring;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.renretro.cai.trails.sensors.managers.HealthRingManager;

public final class HealthRingConnectFragment_MembersInjector implements MembersInjector<HealthRingConnectFragment> {
  private final Provider<HealthRingManager> healthRingManagerProvider;

  private HealthRingConnectFragment_MembersInjector(
      Provider<HealthRingManager> healthRingManagerProvider) {
    this.healthRingManagerProvider = healthRingManagerProvider;
  }

  @Override
  public void injectMembers(HealthRingConnectFragment instance) {
    // The provider is asked at injection time, not when the injector is built, so each injection
    // gets whatever the provider returns at that moment.
    injectHealthRingManager(instance, healthRingManagerProvider.get());
  }

  public static MembersInjector<HealthRingConnectFragment> create(
      Provider<HealthRingManager> healthRingManagerProvider) {
    return new HealthRingConnectFragment_MembersInjector(healthRingManagerProvider);
  }

  public static void injectHealthRingManager(HealthRingConnectFragment instance,
      HealthRingManager healthRingManager) {
    // Writes the field directly, so the field has to be visible from this package; any value
    // already there is replaced without a check.
    instance.healthRingManager = healthRingManager;
  }
}
