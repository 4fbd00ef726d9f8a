/*
 * Wraps the i_d_empty_space layout, whose root is a plain View with no children bound. inflate
 * creates the view and bind only checks it for null. The result exposes nothing beyond getRoot.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.renretro.cai.trails.R;

public final class IDEmptySpaceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IDEmptySpaceBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IDEmptySpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IDEmptySpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent. The view is added only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.i_d_empty_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IDEmptySpaceBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is stored as a plain View, so any non-null view is accepted and no
    // ClassCastException can arise here.
    return new IDEmptySpaceBinding((View) rootView);
  }
}
