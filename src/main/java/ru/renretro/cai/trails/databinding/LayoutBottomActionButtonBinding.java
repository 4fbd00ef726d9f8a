/*
 * Binds the LinearLayoutCompat from R.layout.layout_bottom_action_button to a MaterialButton and a
 * second child view. Both inflate overloads inflate the layout detached, optionally add it to a
 * parent, and then call bind. bind checks btnAction first and vDivider second, and throws with the
 * name of the first missing id. It returns a binding only when both are present.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.renretro.cai.trails.R;

public final class LayoutBottomActionButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnAction;

  /**
   * Typed as plain View, so a view of any kind with id vDivider satisfies bind; btnAction, by
   * contrast, must really be a MaterialButton, or assigning the lookup result throws
   * ClassCastException.
   */
  @NonNull
  public final View vDivider;

  private LayoutBottomActionButtonBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnAction, @NonNull View vDivider) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand, so attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.layout_bottom_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomActionButtonBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat only after both children were found, so a missing
      // id is reported before any mismatch in the root type.
      return new LayoutBottomActionButtonBinding((LinearLayoutCompat) rootView, btnAction, vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
