package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

public final class IRoutePreviewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ShapeableImageView ivImage;

  @NonNull
  public final LinearLayout layoutStats;

  /**
   * Declared as a plain TextView while tvDescription and tvName are MaterialTextView, so the
   * layout may use a TextView or any subclass here.
   */
  @NonNull
  public final TextView tvCaloriesCount;

  @NonNull
  public final MaterialTextView tvDescription;

  @NonNull
  public final TextView tvLengthCount;

  @NonNull
  public final MaterialTextView tvName;

  @NonNull
  public final TextView tvPointsCount;

  /**
   * Stores the references unchanged; bind has resolved each one from rootView before this runs.
   */
  private IRoutePreviewBinding(@NonNull MaterialCardView rootView,
      @NonNull ShapeableImageView ivImage, @NonNull LinearLayout layoutStats,
      @NonNull TextView tvCaloriesCount, @NonNull MaterialTextView tvDescription,
      @NonNull TextView tvLengthCount, @NonNull MaterialTextView tvName,
      @NonNull TextView tvPointsCount) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.layoutStats = layoutStats;
    this.tvCaloriesCount = tvCaloriesCount;
    this.tvDescription = tvDescription;
    this.tvLengthCount = tvLengthCount;
    this.tvName = tvName;
    this.tvPointsCount = tvPointsCount;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IRoutePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached card with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IRoutePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching keeps the returned view as the card itself,
    // which bind needs for its cast.
    View root = inflater.inflate(R.layout.i_route_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IRoutePreviewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failure in any of the seven lookups jump straight past the
    // constructor to the error path.
    missingId: {
      id = R.id.ivImage;
      ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.layoutStats;
      LinearLayout layoutStats = ViewBindings.findChildViewById(rootView, id);
      if (layoutStats == null) {
        break missingId;
      }

      id = R.id.tvCaloriesCount;
      TextView tvCaloriesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCaloriesCount == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      MaterialTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvLengthCount;
      TextView tvLengthCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLengthCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPointsCount;
      TextView tvPointsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsCount == null) {
        break missingId;
      }

      // The root must be a MaterialCardView for this cast to succeed.
      return new IRoutePreviewBinding((MaterialCardView) rootView, ivImage, layoutStats,
          tvCaloriesCount, tvDescription, tvLengthCount, tvName, tvPointsCount);
    }
    // getResourceName reports the failed ID by name; when only tvPointsCount, the last check, is
    // missing, every earlier lookup has already run before the throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
