/*
 * Gives typed access to the i_bottom_sheet_header_dragger layout, a FrameLayout root with one
 * child, vDragger. bind looks that child up by id and returns a binding holding both views. If the
 * child is absent, it throws with the child's resource name.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.renretro.cai.trails.R;

/**
 * Only bind can create an instance, because the constructor is private.
 */
@SuppressWarnings("ALL")
public final class IBottomSheetHeaderDraggerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view with this id satisfies the lookup.
   */
  @NonNull
  public final View vDragger;

  private IBottomSheetHeaderDraggerBinding(@NonNull FrameLayout rootView, @NonNull View vDragger) {
    this.rootView = rootView;
    this.vDragger = vDragger;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IBottomSheetHeaderDraggerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IBottomSheetHeaderDraggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the FrameLayout, not parent, is returned and passed to bind.
    View root = inflater.inflate(R.layout.i_bottom_sheet_header_dragger, parent, false);
    // parent must be non-null if attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IBottomSheetHeaderDraggerBinding bind(@NonNull View rootView) {
    // Keeps the searched id so the throw below can name it.
    int id;
    missingId: {
      id = R.id.vDragger;
      View vDragger = ViewBindings.findChildViewById(rootView, id);
      if (vDragger == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a FrameLayout.
      return new IBottomSheetHeaderDraggerBinding((FrameLayout) rootView, vDragger);
    }
    // Reached only when vDragger is absent, so the message always ends in id/vDragger.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
