/*
 * Collects the views of a bottom dialog whose root is a CoordinatorLayout: the items RecyclerView,
 * the close icon, toolbar, title text and a plain View named vDragger. Inflation goes through
 * R.layout.d_base_groupie_bottom_coordinator_dialog and then bind, which checks items, ivClose,
 * toolbar, tvTitle and vDragger in that order. The first one not found stops construction with a
 * NullPointerException naming its id. Callers therefore get either a full binding or an exception.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

/** ViewBinding pour DBaseGroupieBottomCoordinatorDialogBinding. */
@SuppressWarnings("all")
public final class DBaseGroupieBottomCoordinatorDialogBinding  implements ViewBinding {

  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView items;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Typed as plain View, so the lookup accepts any view class carrying this id.
   */
  @NonNull
  public final View vDragger;

  private DBaseGroupieBottomCoordinatorDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView items, @NonNull AppCompatImageView ivClose,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView tvTitle, @NonNull View vDragger) {
    this.rootView = rootView;
    this.items = items;
    this.ivClose = ivClose;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.vDragger = vDragger;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DBaseGroupieBottomCoordinatorDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the inflated root unattached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DBaseGroupieBottomCoordinatorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_base_groupie_bottom_coordinator_dialog, parent, false);
	  if (attachToParent) {
	    parent.addView(root);
	  }
    return bind(root);
  }

  @NonNull
  public static DBaseGroupieBottomCoordinatorDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
    // Example: if toolbar is missing but items and ivClose exist, the two earlier lookups pass and
    // id is left at R.id.toolbar. The message then ends with id/toolbar, and tvTitle and vDragger
    // are never searched.
    id = R.id.items;
    RecyclerView items = ViewBindings.findChildViewById(rootView, id);
     if (items == null) { break missingId; }

    id = R.id.ivClose;
    AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
     if (ivClose == null) { break missingId; }

    id = R.id.toolbar;
    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
     if (toolbar == null) { break missingId; }

    id = R.id.tvTitle;
    MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
     if (tvTitle == null) { break missingId; }

    id = R.id.vDragger;
    View vDragger = ViewBindings.findChildViewById(rootView, id);
     if (vDragger == null) { break missingId; }

    return new DBaseGroupieBottomCoordinatorDialogBinding((CoordinatorLayout) rootView, items,
        ivClose, toolbar, tvTitle, vDragger);
     }
     // Reached only through break, so id holds the id whose lookup returned null.
     String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
