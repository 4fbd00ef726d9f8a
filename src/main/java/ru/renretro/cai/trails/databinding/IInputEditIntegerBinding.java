/*
 * Gives typed access to the i_input_edit_integer layout: its TextInputLayout root and the edit
 * field text inside it. The inflate overloads build the layout and call bind, which requires text
 * to be present and reuses the root as tilText.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.renretro.cai.trails.R;

public final class IInputEditIntegerBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText text;

  @NonNull
  public final TextInputLayout tilText;

  private IInputEditIntegerBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText text, @NonNull TextInputLayout tilText) {
    this.rootView = rootView;
    this.text = text;
    this.tilText = tilText;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IInputEditIntegerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching leaves the caller to add the returned root where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IInputEditIntegerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the new root and
    // the explicit addView below does any attaching.
    View root = inflater.inflate(R.layout.i_input_edit_integer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IInputEditIntegerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.text;
      TextInputEditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // No lookup here: tilText is the same view as the root, so this line cannot reach the
      // missing-id path, though a root that is not a TextInputLayout throws ClassCastException.
      TextInputLayout tilText = (TextInputLayout) rootView;

      return new IInputEditIntegerBinding((TextInputLayout) rootView, text, tilText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
