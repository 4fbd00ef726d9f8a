/*
 * Wraps one media item cell of the picker and exposes its five child views as final fields, so
 * callers do not repeat findViewById calls. Either inflate overload builds the view tree from
 * R.layout.activity_media_picker_media_item and hands it to bind. bind can also be called on a
 * view that already exists. It resolves each child id in a fixed order and builds the instance
 * only when all are found. Otherwise it throws a NullPointerException naming the missing id, so a
 * constructed binding holds no null views.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;
import ru.zendafen.template.presentation.utils.view.SquareFrameLayout;

/** ViewBinding pour ActivityMediaPickerMediaItemBinding. */
@SuppressWarnings("all")
public final class ActivityMediaPickerMediaItemBinding  implements ViewBinding {

  @NonNull
  private final SquareFrameLayout rootView;

  /**
   * ConstraintLayout Group; changing its visibility changes every view it references together.
   */
  @NonNull
  public final Group groupSelected;

  @NonNull
  public final ShapeableImageView ivImage;

  @NonNull
  public final AppCompatImageView ivSelected;

  @NonNull
  public final AppCompatImageView ivSelectedIcon;

  @NonNull
  public final MaterialTextView tvVideoLength;

  private ActivityMediaPickerMediaItemBinding(@NonNull SquareFrameLayout rootView,
      @NonNull Group groupSelected, @NonNull ShapeableImageView ivImage,
      @NonNull AppCompatImageView ivSelected, @NonNull AppCompatImageView ivSelectedIcon,
      @NonNull MaterialTextView tvVideoLength) {
    this.rootView = rootView;
    this.groupSelected = groupSelected;
    this.ivImage = ivImage;
    this.ivSelected = ivSelected;
    this.ivSelectedIcon = ivSelectedIcon;
    this.tvVideoLength = tvVideoLength;
  }

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaPickerMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaPickerMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // params. The returned view stays the layout's own root, which bind casts to
    // SquareFrameLayout. Attaching happens by hand below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_media_picker_media_item, parent, false);
	  if (attachToParent) {
	    parent.addView(root);
	  }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaPickerMediaItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
    // id is set before each lookup, so when a lookup returns null and breaks out of the block, id
    // still names the view that was missing.
    id = R.id.groupSelected;
    Group groupSelected = ViewBindings.findChildViewById(rootView, id);
     if (groupSelected == null) { break missingId; }

    id = R.id.ivImage;
    ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
     if (ivImage == null) { break missingId; }

    id = R.id.ivSelected;
    AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
     if (ivSelected == null) { break missingId; }

    id = R.id.ivSelectedIcon;
    AppCompatImageView ivSelectedIcon = ViewBindings.findChildViewById(rootView, id);
     if (ivSelectedIcon == null) { break missingId; }

    id = R.id.tvVideoLength;
    MaterialTextView tvVideoLength = ViewBindings.findChildViewById(rootView, id);
     if (tvVideoLength == null) { break missingId; }

    return new ActivityMediaPickerMediaItemBinding((SquareFrameLayout) rootView, groupSelected,
        ivImage, ivSelected, ivSelectedIcon, tvVideoLength);
     }
     String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
