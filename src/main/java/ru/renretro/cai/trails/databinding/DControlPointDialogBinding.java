/*
 * Binds the control point dialog layout, a LinearLayout root with thirteen required child views.
 * They are two buttons, a MaxHeightNestedScrollView, a footer LinearLayout, a horizontal gallery
 * scroll view and row, an image, a progress indicator, a chip group, an objects container with its
 * header, and title and body texts. Either inflate overload builds R.layout.d_control_point_dialog
 * and hands it to bind. bind looks the children up one by one in the order of its constructor
 * parameters. Any absent child stops the lookup and throws a NullPointerException naming it;
 * otherwise all thirteen references are stored in public final fields.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;
import ru.renretro.cai.trails.presentation.views.MaxHeightNestedScrollView;

/** ViewBinding pour DControlPointDialogBinding. */
@SuppressWarnings("all")
public final class DControlPointDialogBinding  implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnBackToPoint;

  @NonNull
  public final MaterialButton btnClose;

  /**
   * If the view carrying this id is of another class, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final MaxHeightNestedScrollView contentScroll;

  @NonNull
  public final LinearLayout footerBar;

  /**
   * A separate required lookup from galleryScroll; bind fails if either id is absent.
   */
  @NonNull
  public final LinearLayout galleryRow;

  @NonNull
  public final HorizontalScrollView galleryScroll;

  @NonNull
  public final ShapeableImageView ivImage;

  @NonNull
  public final LinearLayout objectsContainer;

  /**
   * Stored like any other view; bind does not change its visibility or state.
   */
  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final ChipGroup themeChips;

  @NonNull
  public final MaterialTextView tvBody;

  @NonNull
  public final MaterialTextView tvObjectsHeader;

  @NonNull
  public final MaterialTextView tvTitle;

  private DControlPointDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnBackToPoint, @NonNull MaterialButton btnClose,
      @NonNull MaxHeightNestedScrollView contentScroll, @NonNull LinearLayout footerBar,
      @NonNull LinearLayout galleryRow, @NonNull HorizontalScrollView galleryScroll,
      @NonNull ShapeableImageView ivImage, @NonNull LinearLayout objectsContainer,
      @NonNull CircularProgressIndicator progress, @NonNull ChipGroup themeChips,
      @NonNull MaterialTextView tvBody, @NonNull MaterialTextView tvObjectsHeader,
      @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.btnBackToPoint = btnBackToPoint;
    this.btnClose = btnClose;
    this.contentScroll = contentScroll;
    this.footerBar = footerBar;
    this.galleryRow = galleryRow;
    this.galleryScroll = galleryScroll;
    this.ivImage = ivImage;
    this.objectsContainer = objectsContainer;
    this.progress = progress;
    this.themeChips = themeChips;
    this.tvBody = tvBody;
    this.tvObjectsHeader = tvObjectsHeader;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DControlPointDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DControlPointDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the dialog's own LinearLayout, which bind casts.
    // With attachToParent true the root is added to parent here, so parent must then be non-null.
    View root = inflater.inflate(R.layout.d_control_point_dialog, parent, false);
	  if (attachToParent) {
	    parent.addView(root);
	  }
    return bind(root);
  }

  @NonNull
  public static DControlPointDialogBinding bind(@NonNull View rootView) {
    // Shared by every lookup below; after a break it holds the id that was not found, and the
    // message after the block reports it.
    int id;
    missingId: {
    // Lookups run in constructor order, so when several views are absent only the first is
    // reported. For example, a layout lacking both galleryRow and tvTitle fails on galleryRow;
    // once that is fixed, tvTitle fails on the next bind.
    id = R.id.btnBackToPoint;
    MaterialButton btnBackToPoint = ViewBindings.findChildViewById(rootView, id);
     if (btnBackToPoint == null) { break missingId; }

    id = R.id.btnClose;
    MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
     if (btnClose == null) { break missingId; }

    id = R.id.contentScroll;
    MaxHeightNestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
     if (contentScroll == null) { break missingId; }

    id = R.id.footerBar;
    LinearLayout footerBar = ViewBindings.findChildViewById(rootView, id);
     if (footerBar == null) { break missingId; }

    id = R.id.galleryRow;
    LinearLayout galleryRow = ViewBindings.findChildViewById(rootView, id);
     if (galleryRow == null) { break missingId; }

    id = R.id.galleryScroll;
    HorizontalScrollView galleryScroll = ViewBindings.findChildViewById(rootView, id);
     if (galleryScroll == null) { break missingId; }

    id = R.id.ivImage;
    ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
     if (ivImage == null) { break missingId; }

    id = R.id.objectsContainer;
    LinearLayout objectsContainer = ViewBindings.findChildViewById(rootView, id);
     if (objectsContainer == null) { break missingId; }

    id = R.id.progress;
    CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
     if (progress == null) { break missingId; }

    id = R.id.themeChips;
    ChipGroup themeChips = ViewBindings.findChildViewById(rootView, id);
     if (themeChips == null) { break missingId; }

    id = R.id.tvBody;
    MaterialTextView tvBody = ViewBindings.findChildViewById(rootView, id);
     if (tvBody == null) { break missingId; }

    id = R.id.tvObjectsHeader;
    MaterialTextView tvObjectsHeader = ViewBindings.findChildViewById(rootView, id);
     if (tvObjectsHeader == null) { break missingId; }

    id = R.id.tvTitle;
    MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
     if (tvTitle == null) { break missingId; }

    // All thirteen lookups succeeded here, but the cast still throws ClassCastException unless
    // rootView is a LinearLayout.
    return new DControlPointDialogBinding((LinearLayout) rootView, btnBackToPoint, btnClose,
        contentScroll, footerBar, galleryRow, galleryScroll, ivImage, objectsContainer, progress,
        themeChips, tvBody, tvObjectsHeader, tvTitle);
     }
     // getResourceName yields a package:type/entry string, for example one ending in id/themeChips
     // when the chip group is absent; the error is raised as a NullPointerException.
     String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
