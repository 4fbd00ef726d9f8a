/*
 * Wraps the i_d_chips layout, whose root is itself a ChipGroup with no child bound by ID. Either
 * inflate method ends in bind, which only checks for null and casts.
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

public final class IDChipsBinding implements ViewBinding {
  @NonNull
  private final ChipGroup rootView;

  private IDChipsBinding(@NonNull ChipGroup rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ChipGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static IDChipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IDChipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent. Attaching needs attachToParent true and a non-null parent.
    View root = inflater.inflate(R.layout.i_d_chips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IDChipsBinding bind(@NonNull View rootView) {
    // bind does no ID lookups, so this null check is its only validation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a ChipGroup.
    return new IDChipsBinding((ChipGroup) rootView);
  }
}
