/*
 * Gives typed access to the i_input_selector layout: a TextInputLayout root and its inner edit
 * field text. The inflate overloads create the layout and hand it to bind. bind looks up text and
 * throws naming it if absent; otherwise it exposes the root again as tilText.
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

public final class IInputSelectorBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText text;

  @NonNull
  public final TextInputLayout tilText;

  private IInputSelectorBinding(@NonNull TextInputLayout rootView, @NonNull TextInputEditText text,
      @NonNull TextInputLayout tilText) {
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
  public static IInputSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IInputSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout params; attachment, if requested, is the addView
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.i_input_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IInputSelectorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.text;
      TextInputEditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // tilText and getRoot() refer to one view; a root that is not a TextInputLayout throws
      // ClassCastException here.
      TextInputLayout tilText = (TextInputLayout) rootView;

      return new IInputSelectorBinding((TextInputLayout) rootView, text, tilText);
    }
    // Converts the numeric id into its package:id/name form, here ending in id/text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
