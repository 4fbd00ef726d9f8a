/*
 * Wraps the i_divider layout, whose ConstraintLayout root is the only view it exposes; inflate
 * builds the view and bind checks and casts it.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.renretro.cai.trails.R;

public final class IDividerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private IDividerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.i_divider, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IDividerBinding bind(@NonNull View rootView) {
    // Without this check a null view would pass the cast below unchanged and be stored as the
    // root, so it is rejected here under the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IDividerBinding((ConstraintLayout) rootView);
  }
}
