/*
 * Gives typed access to the i_input_chips layout: a LinearLayoutCompat root with the ChipGroup
 * chipsGroup and the text views tvError and tvHint. Both inflate overloads route through bind.
 * bind looks the three children up in order and builds the binding only if all exist; otherwise it
 * throws with the first missing one's resource name.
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

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

public final class IInputChipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ChipGroup chipsGroup;

  @NonNull
  public final MaterialTextView tvError;

  @NonNull
  public final MaterialTextView tvHint;

  private IInputChipsBinding(@NonNull LinearLayoutCompat rootView, @NonNull ChipGroup chipsGroup,
      @NonNull MaterialTextView tvError, @NonNull MaterialTextView tvHint) {
    this.rootView = rootView;
    this.chipsGroup = chipsGroup;
    this.tvError = tvError;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static IInputChipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IInputChipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching, if asked, happens below so the inflated
    // root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.i_input_chips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IInputChipsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.chipsGroup;
      // Cast to ChipGroup at assignment: a view of another type with this id throws
      // ClassCastException instead of being reported as missing.
      ChipGroup chipsGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipsGroup == null) {
        break missingId;
      }

      id = R.id.tvError;
      MaterialTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Checked last, so tvHint is named only when chipsGroup and tvError were both found.
      id = R.id.tvHint;
      MaterialTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new IInputChipsBinding((LinearLayoutCompat) rootView, chipsGroup, tvError, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
