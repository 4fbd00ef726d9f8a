/*
 * Wraps the i_bottom_alert_dialog_header layout, whose root is itself a MaterialTextView with no
 * child views. Inflation and binding therefore reduce to a null check and a cast.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

@SuppressWarnings("ALL")
public final class IBottomAlertDialogHeaderBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  /**
   * Keeps only the root, since the layout has nothing else to bind.
   */
  private IBottomAlertDialogHeaderBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static IBottomAlertDialogHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IBottomAlertDialogHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes the returned view the MaterialTextView rather than
    // parent.
    View root = inflater.inflate(R.layout.i_bottom_alert_dialog_header, parent, false);
    // parent must be non-null when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IBottomAlertDialogHeaderBinding bind(@NonNull View rootView) {
    // Rejects a null root explicitly, naming the argument, instead of failing later on the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a MaterialTextView.
    return new IBottomAlertDialogHeaderBinding((MaterialTextView) rootView);
  }
}
