package ru.renretro.cai.trails.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** The views of i_profile_achievements.xml that its item binds. */
public final class IProfileAchievementsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private IProfileAchievementsBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static IProfileAchievementsBinding bind(@NonNull View rootView) {
    return new IProfileAchievementsBinding((RecyclerView) rootView);
  }
}
