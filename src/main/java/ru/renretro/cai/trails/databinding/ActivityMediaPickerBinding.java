/*
 * Gives typed access to the views of the activity_media_picker layout: a ConstraintLayout root
 * with close and folder icons, the folder title, a RecyclerView of items, a top View, and an
 * included bottom action button layout wrapped in its own binding. inflate builds the tree and
 * passes it to bind. bind resolves the six children in a fixed order, nesting a second binding for
 * the included layout, and either returns a full binding or throws for the first id not found.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

public final class ActivityMediaPickerBinding implements ViewBinding {
  /**
   * Returned by getRoot(), typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivFolders;

  /**
   * Holds a nested binding rather than a raw view, so the included layout's own children are
   * reached through it.
   */
  @NonNull
  public final LayoutBottomActionButtonBinding layoutAction;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final MaterialTextView tvFolder;

  @NonNull
  public final View vTop;

  private ActivityMediaPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivFolders,
      @NonNull LayoutBottomActionButtonBinding layoutAction, @NonNull RecyclerView rvItems,
      @NonNull MaterialTextView tvFolder, @NonNull View vTop) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivFolders = ivFolders;
    this.layoutAction = layoutAction;
    this.rvItems = rvItems;
    this.tvFolder = tvFolder;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done, if asked, by the explicit step
    // below.
    View root = inflater.inflate(R.layout.activity_media_picker, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaPickerBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivFolders;
      AppCompatImageView ivFolders = ViewBindings.findChildViewById(rootView, id);
      if (ivFolders == null) {
        break missingId;
      }

      id = R.id.layoutAction;
      // The included layout is found here as a plain View. Its own children are resolved by
      // LayoutBottomActionButtonBinding.bind, so a failure in that call surfaces before rvItems
      // and the later views are checked.
      View layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
        break missingId;
      }
      LayoutBottomActionButtonBinding binding_layoutAction = LayoutBottomActionButtonBinding.bind(layoutAction);

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.tvFolder;
      MaterialTextView tvFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvFolder == null) {
        break missingId;
      }

      id = R.id.vTop;
      // vTop is kept as a plain View, so a view of any type carrying this id satisfies the lookup.
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout; another type throws
      // ClassCastException after all lookups have passed.
      return new ActivityMediaPickerBinding((ConstraintLayout) rootView, ivClose, ivFolders,
          binding_layoutAction, rvItems, tvFolder, vTop);
    }
    // getResourceName gives the package:type/entry name of the id held at the break. For example,
    // with rvItems missing, the message names rvItems, and tvFolder and vTop are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
