/*
 * Gives typed access to the i_block_image layout, a CardView root holding an image, a title, a
 * description and a gradient view. inflate creates the tree, and bind checks for the four children
 * in turn. bind throws on the first one it cannot find.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

/**
 * Obtainable only through bind, since the constructor is private.
 */
@SuppressWarnings("ALL")
public final class IBlockImageBinding implements ViewBinding {
  /**
   * The CardView given to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final MaterialTextView tvDescription;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Typed as plain View, so any view carrying this id satisfies the lookup.
   */
  @NonNull
  public final View vGradient;

  private IBlockImageBinding(@NonNull CardView rootView, @NonNull AppCompatImageView ivImage,
      @NonNull MaterialTextView tvDescription, @NonNull MaterialTextView tvTitle,
      @NonNull View vGradient) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.vGradient = vGradient;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IBlockImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IBlockImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the card itself, which bind casts; parent only
    // provides layout parameters.
    View root = inflater.inflate(R.layout.i_block_image, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IBlockImageBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, which is the absent one after a break.
    int id;
    missingId: {
      id = R.id.ivImage;
      // A view with this id that is not an AppCompatImageView throws ClassCastException on
      // assignment rather than reaching the throw below.
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      MaterialTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vGradient;
      View vGradient = ViewBindings.findChildViewById(rootView, id);
      if (vGradient == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new IBlockImageBinding((CardView) rootView, ivImage, tvDescription, tvTitle, vGradient);
    }
    // The name has the form package:id/entry; for example, it ends in id/tvTitle when only the
    // title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
