/*
 * Fills the controlPointRepositoryV2 field of an already constructed ControlPointInfoDialog.
 * injectMembers asks the provider for a repository and delegates to the static setter, which
 * assigns the field directly.
 */
package ru.renretro.cai.trails.presentation.dialogs;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.repos.v2.ControlPointRepositoryV2;

public final class ControlPointInfoDialog_MembersInjector implements MembersInjector<ControlPointInfoDialog> {
  private final Provider<ControlPointRepositoryV2> controlPointRepositoryV2Provider;

  private ControlPointInfoDialog_MembersInjector(
      Provider<ControlPointRepositoryV2> controlPointRepositoryV2Provider) {
    this.controlPointRepositoryV2Provider = controlPointRepositoryV2Provider;
  }

  @Override
  public void injectMembers(ControlPointInfoDialog instance) {
    // The provider is queried on every call, so injecting the same dialog twice may replace the
    // field with a different repository object.
    injectControlPointRepositoryV2(instance, controlPointRepositoryV2Provider.get());
  }

  public static MembersInjector<ControlPointInfoDialog> create(
      Provider<ControlPointRepositoryV2> controlPointRepositoryV2Provider) {
    return new ControlPointInfoDialog_MembersInjector(controlPointRepositoryV2Provider);
  }

  /**
   * Writes the field directly, so the field must stay non-private and visible within this package.
   */
  public static void injectControlPointRepositoryV2(ControlPointInfoDialog instance,
      ControlPointRepositoryV2 controlPointRepositoryV2) {
    instance.controlPointRepositoryV2 = controlPointRepositoryV2;
  }
}
