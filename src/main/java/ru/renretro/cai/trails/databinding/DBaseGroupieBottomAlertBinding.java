/*
 * Exposes the RecyclerView of the bottom alert layout along with its FrameLayout root. Both
 * inflate overloads build R.layout.d_base_groupie_bottom_alert and delegate to bind. bind requires
 * the rvItems child and throws a NullPointerException with its resource name when it is absent.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.renretro.cai.trails.R;

/** ViewBinding pour DBaseGroupieBottomAlertBinding. */
@SuppressWarnings("all")
public final class DBaseGroupieBottomAlertBinding  implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvItems;

  private DBaseGroupieBottomAlertBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvItems) {
    this.rootView = rootView;
    this.rvItems = rvItems;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DBaseGroupieBottomAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DBaseGroupieBottomAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the FrameLayout root. Attaching happens
    // below only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.d_base_groupie_bottom_alert, parent, false);
	  if (attachToParent) {
	    parent.addView(root);
	  }
    return bind(root);
  }

  @NonNull
  public static DBaseGroupieBottomAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
    id = R.id.rvItems;
    RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
     if (rvItems == null) { break missingId; }

    // The cast requires the root view to be a FrameLayout, or it throws ClassCastException.
    return new DBaseGroupieBottomAlertBinding((FrameLayout) rootView, rvItems);
     }
     String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
