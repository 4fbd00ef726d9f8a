/*
 * Wraps a layout whose root view is a single FrameLayout used as a loading container. Both inflate
 * methods build the view from R.layout.i_loading_thin and pass it to bind, which casts the root
 * and stores that same object as both the root and containerLoading.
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

public final class ILoadingThinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerLoading;

  private ILoadingThinBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerLoading) {
    this.rootView = rootView;
    this.containerLoading = containerLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ILoadingThinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ILoadingThinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, leaving attachment to the explicit addView below
    // while parent still supplies layout params.
    View root = inflater.inflate(R.layout.i_loading_thin, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ILoadingThinBinding bind(@NonNull View rootView) {
    // Runtime guard, since the @NonNull annotation alone does not reject null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the container itself; any non-FrameLayout root throws ClassCastException.
    FrameLayout containerLoading = (FrameLayout) rootView;

    return new ILoadingThinBinding((FrameLayout) rootView, containerLoading);
  }
}
