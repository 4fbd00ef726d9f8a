/*
 * Binds the create-instance dialog layout: a name field (a TextInputLayout and a
 * TextInputEditText), add and cancel buttons, and a title. Callers inflate
 * R.layout.d_base_create_instance through either inflate overload, or pass an existing view to
 * bind. bind resolves the five children in turn and builds the binding only when all of them are
 * present. Otherwise it throws a NullPointerException carrying the missing view's resource name.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

/** ViewBinding pour DBaseCreateInstanceBinding. */
@SuppressWarnings("all")
public final class DBaseCreateInstanceBinding  implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton add;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final MaterialTextView title;

  private DBaseCreateInstanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton add, @NonNull MaterialButton cancel,
      @NonNull TextInputEditText etName, @NonNull TextInputLayout tilName,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.add = add;
    this.cancel = cancel;
    this.etName = etName;
    this.tilName = tilName;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DBaseCreateInstanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DBaseCreateInstanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_base_create_instance, parent, false);
	  if (attachToParent) {
	    parent.addView(root);
	  }
    return bind(root);
  }

  @NonNull
  public static DBaseCreateInstanceBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any null lookup jumps past the constructor call to the throw below, carrying
    // the current id.
    missingId: {
    id = R.id.add;
    MaterialButton add = ViewBindings.findChildViewById(rootView, id);
     if (add == null) { break missingId; }

    id = R.id.cancel;
    MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
     if (cancel == null) { break missingId; }

    id = R.id.etName;
    TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
     if (etName == null) { break missingId; }

    id = R.id.tilName;
    TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
     if (tilName == null) { break missingId; }

    id = R.id.title;
    MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
     if (title == null) { break missingId; }

    // rootView must be a ConstraintLayout for this cast to succeed.
    return new DBaseCreateInstanceBinding((ConstraintLayout) rootView, add, cancel, etName, tilName,
        title);
     }
     // getResourceName turns the int id into its package:type/entry name, so a layout lacking
     // etName yields a message ending in id/etName.
     String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
