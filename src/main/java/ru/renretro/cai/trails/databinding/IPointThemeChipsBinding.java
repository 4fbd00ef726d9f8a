/*
 * Binds the i_point_theme_chips layout, whose root view is itself the chip group. bind does no
 * child lookup: it casts the root and stores it twice, so chipsGroup and getRoot return the same
 * object.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;

import ru.renretro.cai.trails.R;

public final class IPointThemeChipsBinding implements ViewBinding {
  @NonNull
  private final ChipGroup rootView;

  @NonNull
  public final ChipGroup chipsGroup;

  private IPointThemeChipsBinding(@NonNull ChipGroup rootView, @NonNull ChipGroup chipsGroup) {
    this.rootView = rootView;
    this.chipsGroup = chipsGroup;
  }

  @Override
  @NonNull
  public ChipGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static IPointThemeChipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IPointThemeChipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.i_point_theme_chips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IPointThemeChipsBinding bind(@NonNull View rootView) {
    // The only failure check here is on the root itself, since there is no child id to search for.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The chip group is the root, so the same view fills both fields and no lookup can fail.
    ChipGroup chipsGroup = (ChipGroup) rootView;

    return new IPointThemeChipsBinding((ChipGroup) rootView, chipsGroup);
  }
}
