/*
 * Binds a row layout rooted at a LinearLayout to three typed TextViews with the IDs textMac,
 * textName and textRssi. Either inflate overload inflates the layout unattached, adds it to the
 * parent only when asked, and passes the root to bind. bind looks up each child by ID and either
 * builds the binding or throws for the first ID it cannot find. The fields are final, so a binding
 * stays tied to the views found at bind time.
 */
package ru.zendafen.healthring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zendafen.healthring.R;

public final class ItemRingScanDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textMac;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textRssi;

  /**
   * Private, so bind is the only way to build a binding, and bind calls it only after every lookup
   * has returned a view.
   */
  private ItemRingScanDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView textMac,
      @NonNull TextView textName, @NonNull TextView textRssi) {
    this.rootView = rootView;
    this.textMac = textMac;
    this.textName = textName;
    this.textRssi = textRssi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRingScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRingScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the row root rather than the parent.
    // Passing parent still lets the root's layout params be built from its XML attributes.
    View root = inflater.inflate(R.layout.item_ring_scan_device, parent, false);
    // If attachToParent is true while parent is null, this throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRingScanDeviceBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.textMac;
      TextView textMac = ViewBindings.findChildViewById(rootView, id);
      if (textMac == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textRssi;
      TextView textRssi = ViewBindings.findChildViewById(rootView, id);
      if (textRssi == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemRingScanDeviceBinding((LinearLayout) rootView, textMac, textName, textRssi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
