/*
 * Gives typed access to the bottom_sheet_ecg_contact layout: inflate builds the view tree and bind
 * looks up its one required child, buttonStopFromSheet. Only bind creates instances, through the
 * private constructor, so the root and that button are both non-null in any object that exists.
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

import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

public final class BottomSheetEcgContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView buttonStopFromSheet;

  private BottomSheetEcgContactBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView buttonStopFromSheet) {
    this.rootView = rootView;
    this.buttonStopFromSheet = buttonStopFromSheet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetEcgContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetEcgContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the layout's own root rather than the
    // parent; when attachToParent is true the root is added by hand, so a null parent then throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_ecg_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetEcgContactBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      id = R.id.buttonStopFromSheet;
      MaterialTextView buttonStopFromSheet = ViewBindings.findChildViewById(rootView, id);
      if (buttonStopFromSheet == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails with
      // ClassCastException.
      return new BottomSheetEcgContactBinding((LinearLayout) rootView, buttonStopFromSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
