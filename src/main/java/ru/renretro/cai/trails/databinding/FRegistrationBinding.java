/*
 * Binds the children of the f_registration layout to typed public fields, so callers reach them
 * without their own lookups. Either inflate overload ends in bind, and bind can also be called on
 * a root that was inflated elsewhere. bind looks up twelve required children by id in a fixed
 * order and stops at the first one not found, throwing a NullPointerException that names that id.
 * If every lookup succeeds, it builds a binding whose final fields stay fixed for the life of the
 * object.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

public final class FRegistrationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ConstraintLayout because bind casts
   * the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnRegister;

  @NonNull
  public final TextInputEditText etFio;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etPasswordConfirm;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputLayout tilFio;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilPasswordConfirm;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView tvLogin;

  /**
   * Private, so bind is the only path to an instance, and bind calls it only after every lookup
   * returned a non-null view.
   */
  private FRegistrationBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton btnRegister, @NonNull TextInputEditText etFio,
      @NonNull TextInputEditText etPassword, @NonNull TextInputEditText etPasswordConfirm,
      @NonNull TextInputEditText etPhone, @NonNull TextInputLayout tilFio,
      @NonNull TextInputLayout tilPassword, @NonNull TextInputLayout tilPasswordConfirm,
      @NonNull TextInputLayout tilPhone, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialTextView tvLogin) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnRegister = btnRegister;
    this.etFio = etFio;
    this.etPassword = etPassword;
    this.etPasswordConfirm = etPasswordConfirm;
    this.etPhone = etPhone;
    this.tilFio = tilFio;
    this.tilPassword = tilPassword;
    this.tilPasswordConfirm = tilPasswordConfirm;
    this.tilPhone = tilPhone;
    this.toolbar = toolbar;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means no parent supplies layout parameters for the
    // inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; attaching happens afterwards, while the parent, when
    // given, still supplies layout parameters to the root.
    View root = inflater.inflate(R.layout.f_registration, parent, false);
    // Attaching requires a non-null parent; passing null with true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same lookups as a root supplied by the caller.
    return bind(root);
  }

  @NonNull
  public static FRegistrationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break out of this labelled block skips the return and reaches the throw below, with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      MaterialButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.etFio;
      TextInputEditText etFio = ViewBindings.findChildViewById(rootView, id);
      if (etFio == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPasswordConfirm;
      TextInputEditText etPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.tilFio;
      TextInputLayout tilFio = ViewBindings.findChildViewById(rootView, id);
      if (tilFio == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tilPasswordConfirm;
      TextInputLayout tilPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tilPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      MaterialTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root class fails here with a
      // ClassCastException even though every child was found.
      return new FRegistrationBinding((ConstraintLayout) rootView, appBar, btnRegister, etFio,
          etPassword, etPasswordConfirm, etPhone, tilFio, tilPassword, tilPasswordConfirm, tilPhone,
          toolbar, tvLogin);
    }
    // Turns the numeric id into its resource name, in the form package:type/entry, so the message
    // points at a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
