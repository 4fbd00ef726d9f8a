/*
 * Wraps the i_bottom_alert_dialog_item layout, whose single root view is a MaterialTextView.
 * Because there are no children to resolve, bind only checks for null and casts.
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
public final class IBottomAlertDialogItemBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  /**
   * The root is the only view this binding holds.
   */
  private IBottomAlertDialogItemBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static IBottomAlertDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IBottomAlertDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachment keeps the returned object the text view itself, which the cast
    // in bind requires.
    View root = inflater.inflate(R.layout.i_bottom_alert_dialog_item, parent, false);
    // When this is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IBottomAlertDialogItemBinding bind(@NonNull View rootView) {
    // A null root fails fast with the argument name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a MaterialTextView.
    return new IBottomAlertDialogItemBinding((MaterialTextView) rootView);
  }
}
