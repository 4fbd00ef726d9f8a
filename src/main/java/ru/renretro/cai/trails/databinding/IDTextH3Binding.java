/*
 * Binds a layout whose root is itself a single MaterialTextView with no children: inflate builds
 * R.layout.i_d_text_h3 and bind wraps that root.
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

public final class IDTextH3Binding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  private IDTextH3Binding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static IDTextH3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IDTextH3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the text view, not the parent; attaching
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.i_d_text_h3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IDTextH3Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a MaterialTextView makes this cast throw ClassCastException.
    return new IDTextH3Binding((MaterialTextView) rootView);
  }
}
