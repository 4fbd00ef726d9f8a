/*
 * Binds a layout rooted at a FrameLayout and exposes that same root a second time as
 * statusCardContainer. bind only null-checks and casts the root, because it looks up no children
 * by ID. inflate creates the layout unattached and adds it to the parent when asked.
 */
package ru.zendafen.healthring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.zendafen.healthring.R;

public final class ViewRingStatusPanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, so views added to it become direct children of the root.
   */
  @NonNull
  public final FrameLayout statusCardContainer;

  private ViewRingStatusPanelBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout statusCardContainer) {
    this.rootView = rootView;
    this.statusCardContainer = statusCardContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRingStatusPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout params are not applied and the caller must
    // attach getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRingStatusPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, so the returned view is always the panel
    // root.
    View root = inflater.inflate(R.layout.view_ring_status_panel, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRingStatusPanelBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what stops a null root from producing a binding
    // with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup by ID is made; the container is the root view itself, cast once more to
    // FrameLayout.
    FrameLayout statusCardContainer = (FrameLayout) rootView;

    return new ViewRingStatusPanelBinding((FrameLayout) rootView, statusCardContainer);
  }
}
