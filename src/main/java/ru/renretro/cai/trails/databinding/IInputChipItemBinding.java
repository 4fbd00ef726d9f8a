/*
 * Wraps the i_input_chip_item layout, whose root is a single Chip with no bound children; inflate
 * creates it and bind checks and casts it.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import ru.renretro.cai.trails.R;

public final class IInputChipItemBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private IInputChipItemBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static IInputChipItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IInputChipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.i_input_chip_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IInputChipItemBinding bind(@NonNull View rootView) {
    // A null view would slip through the cast below, since casting null succeeds, so it is
    // rejected here with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IInputChipItemBinding((Chip) rootView);
  }
}
