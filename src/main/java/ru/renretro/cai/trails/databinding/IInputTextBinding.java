/*
 * Wraps a layout whose root view is itself a single edit text and gives typed access to it. Both
 * inflate methods build the view from R.layout.i_input_text and pass it to bind, which casts the
 * root and stores that one object as both the root and etInputTextField.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import ru.renretro.cai.trails.R;

public final class IInputTextBinding implements ViewBinding {
  @NonNull
  private final AppCompatEditText rootView;

  @NonNull
  public final AppCompatEditText etInputTextField;

  private IInputTextBinding(@NonNull AppCompatEditText rootView,
      @NonNull AppCompatEditText etInputTextField) {
    this.rootView = rootView;
    this.etInputTextField = etInputTextField;
  }

  @Override
  @NonNull
  public AppCompatEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static IInputTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching, so parent only supplies layout params and attaching
    // happens solely through addView below.
    View root = inflater.inflate(R.layout.i_input_text, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IInputTextBinding bind(@NonNull View rootView) {
    // Checked explicitly because @NonNull is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the field itself; a root of another type throws ClassCastException here.
    AppCompatEditText etInputTextField = (AppCompatEditText) rootView;

    return new IInputTextBinding((AppCompatEditText) rootView, etInputTextField);
  }
}
