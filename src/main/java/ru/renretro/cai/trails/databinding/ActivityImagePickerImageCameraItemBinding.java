/*
 * Wraps the inflated activity_image_picker_image_camera_item layout and gives typed access to its
 * SquareFrameLayout root and its ivSelectedIcon image view. Both inflate methods end in bind. bind
 * looks up the child by id and throws NullPointerException naming the id if it is absent, so a
 * returned binding never holds a null view.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.renretro.cai.trails.R;
import ru.zendafen.template.presentation.utils.view.SquareFrameLayout;

public final class ActivityImagePickerImageCameraItemBinding implements ViewBinding {
  /**
   * Returned by getRoot(), typed as the layout's root class so callers need no cast.
   */
  @NonNull
  private final SquareFrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivSelectedIcon;

  private ActivityImagePickerImageCameraItemBinding(@NonNull SquareFrameLayout rootView,
      @NonNull AppCompatImageView ivSelectedIcon) {
    this.rootView = rootView;
    this.ivSelectedIcon = ivSelectedIcon;
  }

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePickerImageCameraItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePickerImageCameraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated; attaching is left to the
    // explicit step below.
    View root = inflater.inflate(R.layout.activity_image_picker_image_camera_item, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePickerImageCameraItemBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.ivSelectedIcon;
      AppCompatImageView ivSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedIcon == null) {
        break missingId;
      }

      // The cast requires the view passed in to be a SquareFrameLayout; any other type throws
      // ClassCastException here, even though the child was found.
      return new ActivityImagePickerImageCameraItemBinding((SquareFrameLayout) rootView,
          ivSelectedIcon);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
