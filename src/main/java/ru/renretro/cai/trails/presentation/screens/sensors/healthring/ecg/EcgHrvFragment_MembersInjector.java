/*
 * Sets the healthRingManager field of an EcgHrvFragment from a Provider. create wraps the
 * provider. Each injectMembers call takes a value from it and passes it to the static
 * injectHealthRingManager, which can also be called directly with a manager already in hand.
 */
package ru.renretro.cai.trails.presentation.screens.sensors.healthring.ecg;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.renretro.cai.trails.sensors.managers.HealthRingManager;

public final class EcgHrvFragment_MembersInjector implements MembersInjector<EcgHrvFragment> {
  private final Provider<HealthRingManager> healthRingManagerProvider;

  private EcgHrvFragment_MembersInjector(Provider<HealthRingManager> healthRingManagerProvider) {
    this.healthRingManagerProvider = healthRingManagerProvider;
  }

  @Override
  public void injectMembers(EcgHrvFragment instance) {
    // The provider is asked at each injection rather than once at construction.
    injectHealthRingManager(instance, healthRingManagerProvider.get());
  }

  public static MembersInjector<EcgHrvFragment> create(
      Provider<HealthRingManager> healthRingManagerProvider) {
    return new EcgHrvFragment_MembersInjector(healthRingManagerProvider);
  }

  public static void injectHealthRingManager(EcgHrvFragment instance,
      HealthRingManager healthRingManager) {
    // Direct field write: the field has to be visible from this package, and any earlier value is
    // overwritten.
    instance.healthRingManager = healthRingManager;
  }
}
