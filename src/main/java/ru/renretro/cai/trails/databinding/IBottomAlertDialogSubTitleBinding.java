/*
 * Wraps the i_bottom_alert_dialog_sub_title layout, which consists of one MaterialTextView and
 * nothing beneath it. inflate produces that view, and bind null-checks it and casts it.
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
public final class IBottomAlertDialogSubTitleBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  /**
   * Holds nothing but the root, since there are no children to look up.
   */
  private IBottomAlertDialogSubTitleBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static IBottomAlertDialogSubTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IBottomAlertDialogSubTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the MaterialTextView itself rather than parent, so bind
    // can cast it.
    View root = inflater.inflate(R.layout.i_bottom_alert_dialog_sub_title, parent, false);
    // Attaching needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IBottomAlertDialogSubTitleBinding bind(@NonNull View rootView) {
    // Fails immediately on a null root, with "rootView" as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a MaterialTextView.
    return new IBottomAlertDialogSubTitleBinding((MaterialTextView) rootView);
  }
}
