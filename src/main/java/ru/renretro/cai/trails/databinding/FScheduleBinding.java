/*
 * Wraps the f_schedule layout, whose root is a ConstraintLayout, without exposing any child views.
 * inflate builds the tree and passes its root to bind, which checks it and casts it before calling
 * the private constructor.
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

public final class FScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FScheduleBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.f_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FScheduleBinding bind(@NonNull View rootView) {
    // No child lookups happen in this class, so this explicit check is the only guard against a
    // null root. A root of another type fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FScheduleBinding((ConstraintLayout) rootView);
  }
}
