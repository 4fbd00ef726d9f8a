/*
 * Binds the i_profile_achievements layout, whose root is the RecyclerView and which has no other
 * bound child. inflate builds the tree and bind wraps its root, so getRoot is the only view this
 * binding gives.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import ru.renretro.cai.trails.R;

/** The views of i_profile_achievements.xml that its code binds. */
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
  public static IProfileAchievementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IProfileAchievementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.i_profile_achievements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IProfileAchievementsBinding bind(@NonNull View rootView) {
    // No child lookups take place, so the only failure is a ClassCastException when the root is
    // not a RecyclerView.
    return new IProfileAchievementsBinding((RecyclerView) rootView);
  }
}
