/*
 * Wraps the f_profile_edit layout: a toolbar, five text input fields, one text input layout and a
 * save button under a LinearLayout root. A caller gets an instance from inflate or bind. bind
 * resolves all eight children in a fixed order and builds the object only when every lookup
 * succeeds. The fields are public and final, so callers read the views directly, and each instance
 * stays tied to the single view tree it was built from.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.renretro.cai.trails.R;

public final class FProfileEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText etAge;

  @NonNull
  public final TextInputEditText etHeight;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etRestingHr;

  @NonNull
  public final TextInputEditText etWeight;

  /**
   * Of the input containers, only tilName has a field. The other four inputs are reachable only
   * through their edit text fields.
   */
  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final MaterialToolbar toolbar;

  private FProfileEditBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnSave,
      @NonNull TextInputEditText etAge, @NonNull TextInputEditText etHeight,
      @NonNull TextInputEditText etName, @NonNull TextInputEditText etRestingHr,
      @NonNull TextInputEditText etWeight, @NonNull TextInputLayout tilName,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etAge = etAge;
    this.etHeight = etHeight;
    this.etName = etName;
    this.etRestingHr = etRestingHr;
    this.etWeight = etWeight;
    this.tilName = tilName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root that parent's layout params without adding it. It is
    // added below only if attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.f_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FProfileEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The eight lookups run in the written order, and the first null breaks out with id still on
    // that ID. For example, if etRestingHr is missing, btnSave through etName are found, the
    // message names etRestingHr, and etWeight, tilName and toolbar are never searched.
    missingId: {
      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etAge;
      TextInputEditText etAge = ViewBindings.findChildViewById(rootView, id);
      if (etAge == null) {
        break missingId;
      }

      id = R.id.etHeight;
      TextInputEditText etHeight = ViewBindings.findChildViewById(rootView, id);
      if (etHeight == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etRestingHr;
      TextInputEditText etRestingHr = ViewBindings.findChildViewById(rootView, id);
      if (etRestingHr == null) {
        break missingId;
      }

      id = R.id.etWeight;
      TextInputEditText etWeight = ViewBindings.findChildViewById(rootView, id);
      if (etWeight == null) {
        break missingId;
      }

      id = R.id.tilName;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Swapping two same-typed
      // edit texts would compile but bind the wrong fields. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new FProfileEditBinding((LinearLayout) rootView, btnSave, etAge, etHeight, etName,
          etRestingHr, etWeight, tilName, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
