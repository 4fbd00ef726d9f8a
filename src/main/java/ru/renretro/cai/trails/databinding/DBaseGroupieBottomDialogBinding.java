/*
 * Wraps the bottom dialog layout R.layout.d_base_groupie_bottom_dialog, whose FrameLayout root
 * holds one required RecyclerView, rvItems. inflate creates the tree and delegates to bind. bind
 * returns a binding only when rvItems is found, and otherwise throws a NullPointerException with
 * that id's resource name.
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

/** ViewBinding pour DBaseGroupieBottomDialogBinding. */
@SuppressWarnings("all")
public final class DBaseGroupieBottomDialogBinding  implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  /**
   * Non-null once constructed, since bind rejects a layout without it.
   */
  @NonNull
  public final RecyclerView rvItems;

  private DBaseGroupieBottomDialogBinding(@NonNull FrameLayout rootView,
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
  public static DBaseGroupieBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DBaseGroupieBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the layout's FrameLayout root, not parent.
    // A true attachToParent then adds the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.d_base_groupie_bottom_dialog, parent, false);
	  if (attachToParent) {
	    parent.addView(root);
	  }
    return bind(root);
  }

  @NonNull
  public static DBaseGroupieBottomDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
    id = R.id.rvItems;
    RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
     if (rvItems == null) { break missingId; }

    return new DBaseGroupieBottomDialogBinding((FrameLayout) rootView, rvItems);
     }
     String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
