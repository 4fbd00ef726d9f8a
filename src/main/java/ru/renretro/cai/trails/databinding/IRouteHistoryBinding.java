package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.renretro.cai.trails.R;

public final class IRouteHistoryBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as the card type, so callers get the card without a
   * cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnMenu;

  @NonNull
  public final ImageView ivRouteImage;

  @NonNull
  public final ImageView ivSyncStatus;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvCompletedDate;

  @NonNull
  public final TextView tvDifficulty;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvNotes;

  @NonNull
  public final TextView tvPhotosCount;

  @NonNull
  public final TextView tvRatingLabel;

  @NonNull
  public final TextView tvRouteDescription;

  @NonNull
  public final TextView tvRouteName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvZoneName;

  /**
   * Private so every instance comes from bind after all fifteen lookups have succeeded; it only
   * stores the references.
   */
  private IRouteHistoryBinding(@NonNull MaterialCardView rootView, @NonNull ImageButton btnMenu,
      @NonNull ImageView ivRouteImage, @NonNull ImageView ivSyncStatus,
      @NonNull RatingBar ratingBar, @NonNull TextView tvCompletedDate,
      @NonNull TextView tvDifficulty, @NonNull TextView tvDistance, @NonNull TextView tvDuration,
      @NonNull TextView tvNotes, @NonNull TextView tvPhotosCount, @NonNull TextView tvRatingLabel,
      @NonNull TextView tvRouteDescription, @NonNull TextView tvRouteName,
      @NonNull TextView tvStatus, @NonNull TextView tvZoneName) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.ivRouteImage = ivRouteImage;
    this.ivSyncStatus = ivSyncStatus;
    this.ratingBar = ratingBar;
    this.tvCompletedDate = tvCompletedDate;
    this.tvDifficulty = tvDifficulty;
    this.tvDistance = tvDistance;
    this.tvDuration = tvDuration;
    this.tvNotes = tvNotes;
    this.tvPhotosCount = tvPhotosCount;
    this.tvRatingLabel = tvRatingLabel;
    this.tvRouteDescription = tvRouteDescription;
    this.tvRouteName = tvRouteName;
    this.tvStatus = tvStatus;
    this.tvZoneName = tvZoneName;
  }

  /**
   * Returns the same card every time, narrowing the ViewBinding return type to MaterialCardView.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from XML are not resolved against any
   * container, and the view is left unattached for the caller to add.
   */
  @NonNull
  public static IRouteHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IRouteHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done separately below so bind
    // always receives the inflated card itself rather than the parent, which inflate returns when
    // it attaches.
    View root = inflater.inflate(R.layout.i_route_history, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IRouteHistoryBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup and outlives the labeled block, so the code after it can
    // report exactly which ID failed.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss; a card lacking both tvNotes and
      // tvStatus reports tvNotes, since tvNotes is checked earlier.
      id = R.id.btnMenu;
      ImageButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ivRouteImage;
      ImageView ivRouteImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRouteImage == null) {
        break missingId;
      }

      id = R.id.ivSyncStatus;
      ImageView ivSyncStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSyncStatus == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tvCompletedDate;
      TextView tvCompletedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedDate == null) {
        break missingId;
      }

      id = R.id.tvDifficulty;
      TextView tvDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (tvDifficulty == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvNotes;
      TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.tvPhotosCount;
      TextView tvPhotosCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotosCount == null) {
        break missingId;
      }

      id = R.id.tvRatingLabel;
      TextView tvRatingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingLabel == null) {
        break missingId;
      }

      id = R.id.tvRouteDescription;
      TextView tvRouteDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteDescription == null) {
        break missingId;
      }

      id = R.id.tvRouteName;
      TextView tvRouteName = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvZoneName;
      TextView tvZoneName = ViewBindings.findChildViewById(rootView, id);
      if (tvZoneName == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a MaterialCardView; any other root type throws
      // ClassCastException here.
      return new IRouteHistoryBinding((MaterialCardView) rootView, btnMenu, ivRouteImage,
          ivSyncStatus, ratingBar, tvCompletedDate, tvDifficulty, tvDistance, tvDuration, tvNotes,
          tvPhotosCount, tvRatingLabel, tvRouteDescription, tvRouteName, tvStatus, tvZoneName);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, and the
    // failure is raised as a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
