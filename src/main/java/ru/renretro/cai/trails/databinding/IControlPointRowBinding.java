/*
 * Binds the i_control_point_row layout, a MaterialCardView holding a background image and two text
 * views for a name and a description. inflate creates the card and passes it to bind. bind, which
 * can also be called directly on an existing card, looks up the three children by ID in order. The
 * result is built only when all three are present, so its fields are never null.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

public final class IControlPointRowBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ShapeableImageView ivBackground;

  @NonNull
  public final MaterialTextView tvDesc;

  @NonNull
  public final MaterialTextView tvName;

  private IControlPointRowBinding(@NonNull MaterialCardView rootView,
      @NonNull ShapeableImageView ivBackground, @NonNull MaterialTextView tvDesc,
      @NonNull MaterialTextView tvName) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IControlPointRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card is not attached and receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IControlPointRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching. The card is added to parent only when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.i_control_point_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IControlPointRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run ivBackground, tvDesc, tvName. The first one to return null stops the block with
    // id on its ID. For example, a missing tvDesc is reported as R.id.tvDesc and tvName is not
    // searched.
    missingId: {
      id = R.id.ivBackground;
      ShapeableImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      MaterialTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a MaterialCardView.
      return new IControlPointRowBinding((MaterialCardView) rootView, ivBackground, tvDesc, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
