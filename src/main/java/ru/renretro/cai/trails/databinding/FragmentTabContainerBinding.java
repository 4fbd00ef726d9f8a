/*
 * Binds a layout whose root is itself a FragmentContainerView. No descendant lookup happens; bind
 * stores the root twice, as rootView and as ftcContainer, so both refer to the same view.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ru.renretro.cai.trails.R;

/** View binding wrapper for the fragment tab container layout. */
public final class FragmentTabContainerBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * Same object as rootView rather than a separate child, so getRoot and this field are
   * interchangeable.
   */
  @NonNull
  public final FragmentContainerView ftcContainer;

  private FragmentTabContainerBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView ftcContainer) {
    this.rootView = rootView;
    this.ftcContainer = ftcContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets default layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. The view is attached below when attachToParent is true,
    // and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_tab_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabContainerBinding bind(@NonNull View rootView) {
    // No id lookup dereferences rootView first, and casting null succeeds in Java, so without this
    // check a null root would be stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    FragmentContainerView ftcContainer = (FragmentContainerView) rootView;

    return new FragmentTabContainerBinding((FragmentContainerView) rootView, ftcContainer);
  }
}
