/*
 * Wraps the i_d_chips_chip layout, whose root is a single Chip with no child views bound. Both
 * inflate methods pass the inflated Chip to bind, which checks it for null and casts it.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import ru.renretro.cai.trails.R;

public final class IDChipsChipBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private IDChipsChipBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static IDChipsChipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the Chip is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IDChipsChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the Chip its layout params, and it is added only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.i_d_chips_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IDChipsChipBinding bind(@NonNull View rootView) {
    // A null root is rejected here with a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a Chip.
    return new IDChipsChipBinding((Chip) rootView);
  }
}
