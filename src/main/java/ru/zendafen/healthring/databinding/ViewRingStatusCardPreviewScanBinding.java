/*
 * Binds a layout rooted at a MaterialCardView that exposes no child views, only the root. inflate
 * builds the layout without attaching it, adds it to the parent when asked, and bind wraps the
 * root after a null check and a cast.
 */
package ru.zendafen.healthring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import ru.zendafen.healthring.R;

public final class ViewRingStatusCardPreviewScanBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Private, so every binding passes through bind's null check first.
   */
  private ViewRingStatusCardPreviewScanBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRingStatusCardPreviewScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied and the caller
    // attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRingStatusCardPreviewScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, so the returned view is always the card root.
    View root = inflater.inflate(R.layout.view_ring_status_card_preview_scan, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRingStatusCardPreviewScanBinding bind(@NonNull View rootView) {
    // With no child lookups here, nothing else would fail on null. Casting null succeeds, so
    // without this check the binding would return null from getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new ViewRingStatusCardPreviewScanBinding((MaterialCardView) rootView);
  }
}
