/*
 * Binds a layout that is only a FrameLayout root with no named children: inflate builds
 * R.layout.i_d_items_group_header and bind wraps that root.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.renretro.cai.trails.R;

public final class IDItemsGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private IDItemsGroupHeaderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IDItemsGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IDItemsGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout's top view; when attaching, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.i_d_items_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IDItemsGroupHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view of any other type than FrameLayout makes this cast throw ClassCastException.
    return new IDItemsGroupHeaderBinding((FrameLayout) rootView);
  }
}
