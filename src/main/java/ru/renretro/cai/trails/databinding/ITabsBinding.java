/*
 * Wraps the i_tabs layout, whose root is itself a TabLayout, so the root and the single exposed
 * view are one object.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import ru.renretro.cai.trails.R;

public final class ITabsBinding implements ViewBinding {
  @NonNull
  private final TabLayout rootView;

  @NonNull
  public final TabLayout tabs;

  private ITabsBinding(@NonNull TabLayout rootView, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public TabLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ITabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ITabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated against parent without attaching, so the root takes its layout params
    // from parent. Attaching is done below and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.i_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ITabsBinding bind(@NonNull View rootView) {
    // Gives a NullPointerException with a named message for a null argument, because the
    // annotation alone does not stop null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TabLayout throws ClassCastException here; otherwise tabs and rootView
    // hold the same instance.
    TabLayout tabs = (TabLayout) rootView;

    return new ITabsBinding((TabLayout) rootView, tabs);
  }
}
