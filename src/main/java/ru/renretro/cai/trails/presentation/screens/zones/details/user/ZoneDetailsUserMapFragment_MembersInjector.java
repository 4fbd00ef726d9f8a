/*
 * Fills the controlPointRepository field of a ZoneDetailsUserMapFragment after the fragment
 * already exists. create captures the repository provider. injectMembers then pulls one value from
 * it per call and writes it through the static injectControlPointRepository.
 */
package ru.renretro.cai.trails.presentation.screens.zones.details.user;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.repos.v2.ControlPointRepositoryV2;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ZoneDetailsUserMapFragment_MembersInjector implements MembersInjector<ZoneDetailsUserMapFragment> {
  private final Provider<ControlPointRepositoryV2> controlPointRepositoryProvider;

  private ZoneDetailsUserMapFragment_MembersInjector(
      Provider<ControlPointRepositoryV2> controlPointRepositoryProvider) {
    this.controlPointRepositoryProvider = controlPointRepositoryProvider;
  }

  @Override
  public void injectMembers(ZoneDetailsUserMapFragment instance) {
    injectControlPointRepository(instance, controlPointRepositoryProvider.get());
  }

  public static MembersInjector<ZoneDetailsUserMapFragment> create(
      Provider<ControlPointRepositoryV2> controlPointRepositoryProvider) {
    return new ZoneDetailsUserMapFragment_MembersInjector(controlPointRepositoryProvider);
  }

  public static void injectControlPointRepository(ZoneDetailsUserMapFragment instance,
      ControlPointRepositoryV2 controlPointRepository) {
    // This is a direct field write from another class, so the field cannot be private. The field
    // stays unset until injection runs, and a second injection overwrites it.
    instance.controlPointRepository = controlPointRepository;
  }
}
