package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

public final class IRoutePreviewActionsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnChoose;

  @NonNull
  public final MaterialButton btnShow;

  @NonNull
  public final ShapeableImageView ivImage;

  /**
   * Typed as LinearLayout, so the layout must declare this view as a LinearLayout or a subclass;
   * otherwise the assignment from the generic lookup in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutMeta;

  @NonNull
  public final MaterialTextView tvDescription;

  @NonNull
  public final MaterialTextView tvLengthCount;

  @NonNull
  public final MaterialTextView tvName;

  private IRoutePreviewActionsBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnChoose, @NonNull MaterialButton btnShow,
      @NonNull ShapeableImageView ivImage, @NonNull LinearLayout layoutMeta,
      @NonNull MaterialTextView tvDescription, @NonNull MaterialTextView tvLengthCount,
      @NonNull MaterialTextView tvName) {
    this.rootView = rootView;
    this.btnChoose = btnChoose;
    this.btnShow = btnShow;
    this.ivImage = ivImage;
    this.layoutMeta = layoutMeta;
    this.tvDescription = tvDescription;
    this.tvLengthCount = tvLengthCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IRoutePreviewActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IRoutePreviewActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the card's layout params be generated
    // for that parent, while bind still receives the card.
    View root = inflater.inflate(R.layout.i_route_preview_actions, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IRoutePreviewActionsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id at the failing ID; for example, R.id.btnShow
    // is reported when btnChoose was found but btnShow was not.
    missingId: {
      id = R.id.btnChoose;
      MaterialButton btnChoose = ViewBindings.findChildViewById(rootView, id);
      if (btnChoose == null) {
        break missingId;
      }

      id = R.id.btnShow;
      MaterialButton btnShow = ViewBindings.findChildViewById(rootView, id);
      if (btnShow == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.layoutMeta;
      LinearLayout layoutMeta = ViewBindings.findChildViewById(rootView, id);
      if (layoutMeta == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      MaterialTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvLengthCount;
      MaterialTextView tvLengthCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLengthCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new IRoutePreviewActionsBinding((MaterialCardView) rootView, btnChoose, btnShow,
          ivImage, layoutMeta, tvDescription, tvLengthCount, tvName);
    }
    // The message is built from the resource's full name, so the log shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
