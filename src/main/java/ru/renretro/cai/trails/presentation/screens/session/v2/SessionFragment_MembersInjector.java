/*
 * Fills the devMenuPrefs field of a SessionFragment from a Dagger provider; create builds the
 * injector, and injectMembers pulls one value and hands it to the static setter.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.DevMenuPrefs;

public final class SessionFragment_MembersInjector implements MembersInjector<SessionFragment> {
  private final Provider<DevMenuPrefs> devMenuPrefsProvider;

  private SessionFragment_MembersInjector(Provider<DevMenuPrefs> devMenuPrefsProvider) {
    this.devMenuPrefsProvider = devMenuPrefsProvider;
  }

  @Override
  public void injectMembers(SessionFragment instance) {
    // The provider is asked again on every call, so whether fragments share one DevMenuPrefs
    // depends on that provider's scope.
    injectDevMenuPrefs(instance, devMenuPrefsProvider.get());
  }

  public static MembersInjector<SessionFragment> create(
      Provider<DevMenuPrefs> devMenuPrefsProvider) {
    return new SessionFragment_MembersInjector(devMenuPrefsProvider);
  }

  public static void injectDevMenuPrefs(SessionFragment instance, DevMenuPrefs devMenuPrefs) {
    // Assigns the field directly, so it must stay non-private and non-final.
    instance.devMenuPrefs = devMenuPrefs;
  }
}
