/*
 * Binds the i_user_statistics layout: a MaterialCardView root holding two Guidelines, a
 * ProgressBar, a RatingBar and nineteen TextViews. Eighteen of the TextViews come in pairs named X
 * and XLabel, and tvTitle stands alone. Both inflate overloads inflate the layout and pass the
 * root to bind, and bind is also the entry point for a root already inflated elsewhere. bind looks
 * up all twenty-three children in a fixed order and builds the binding only when none is missing.
 * A caller that holds an instance can therefore read every public field without null checks.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.renretro.cai.trails.R;

public final class IUserStatisticsBinding implements ViewBinding {
  /**
   * The same object that getRoot returns, typed as MaterialCardView because bind casts the root to
   * that class.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The guidelines are required just like the text views: a layout that lacks either one fails
   * bind with that guideline's ID.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  /**
   * The progress and rating widgets use their framework types. A view that has the matching ID but
   * another class fails with ClassCastException at its assignment in bind.
   */
  @NonNull
  public final ProgressBar progressCompletion;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvAverageRating;

  @NonNull
  public final TextView tvAverageRatingLabel;

  @NonNull
  public final TextView tvCompletedRoutes;

  @NonNull
  public final TextView tvCompletedRoutesLabel;

  @NonNull
  public final TextView tvCompletionRate;

  @NonNull
  public final TextView tvCompletionRateLabel;

  @NonNull
  public final TextView tvFastestRoute;

  @NonNull
  public final TextView tvFastestRouteLabel;

  @NonNull
  public final TextView tvFavoriteZone;

  @NonNull
  public final TextView tvFavoriteZoneLabel;

  @NonNull
  public final TextView tvLongestRoute;

  @NonNull
  public final TextView tvLongestRouteLabel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalDistance;

  @NonNull
  public final TextView tvTotalDistanceLabel;

  @NonNull
  public final TextView tvTotalDuration;

  @NonNull
  public final TextView tvTotalDurationLabel;

  @NonNull
  public final TextView tvTotalRoutes;

  @NonNull
  public final TextView tvTotalRoutesLabel;

  /**
   * Takes the root plus twenty-three child views. bind, the only caller of this private
   * constructor, has already checked each one for null.
   */
  private IUserStatisticsBinding(@NonNull MaterialCardView rootView,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull ProgressBar progressCompletion, @NonNull RatingBar ratingBar,
      @NonNull TextView tvAverageRating, @NonNull TextView tvAverageRatingLabel,
      @NonNull TextView tvCompletedRoutes, @NonNull TextView tvCompletedRoutesLabel,
      @NonNull TextView tvCompletionRate, @NonNull TextView tvCompletionRateLabel,
      @NonNull TextView tvFastestRoute, @NonNull TextView tvFastestRouteLabel,
      @NonNull TextView tvFavoriteZone, @NonNull TextView tvFavoriteZoneLabel,
      @NonNull TextView tvLongestRoute, @NonNull TextView tvLongestRouteLabel,
      @NonNull TextView tvTitle, @NonNull TextView tvTotalDistance,
      @NonNull TextView tvTotalDistanceLabel, @NonNull TextView tvTotalDuration,
      @NonNull TextView tvTotalDurationLabel, @NonNull TextView tvTotalRoutes,
      @NonNull TextView tvTotalRoutesLabel) {
    this.rootView = rootView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.progressCompletion = progressCompletion;
    this.ratingBar = ratingBar;
    this.tvAverageRating = tvAverageRating;
    this.tvAverageRatingLabel = tvAverageRatingLabel;
    this.tvCompletedRoutes = tvCompletedRoutes;
    this.tvCompletedRoutesLabel = tvCompletedRoutesLabel;
    this.tvCompletionRate = tvCompletionRate;
    this.tvCompletionRateLabel = tvCompletionRateLabel;
    this.tvFastestRoute = tvFastestRoute;
    this.tvFastestRouteLabel = tvFastestRouteLabel;
    this.tvFavoriteZone = tvFavoriteZone;
    this.tvFavoriteZoneLabel = tvFavoriteZoneLabel;
    this.tvLongestRoute = tvLongestRoute;
    this.tvLongestRouteLabel = tvLongestRouteLabel;
    this.tvTitle = tvTitle;
    this.tvTotalDistance = tvTotalDistance;
    this.tvTotalDistanceLabel = tvTotalDistanceLabel;
    this.tvTotalDuration = tvTotalDuration;
    this.tvTotalDurationLabel = tvTotalDurationLabel;
    this.tvTotalRoutes = tvTotalRoutes;
    this.tvTotalRoutesLabel = tvTotalRoutesLabel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IUserStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the card detached, so the caller adds it to a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IUserStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation and attaching are kept separate. The inflater uses parent only for layout params,
    // and addView below runs only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.i_user_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IUserStatisticsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // This is the first of twenty-three lookups, and their order decides which ID is reported
      // when several views are absent. For example, if guideline2 and tvTitle are both missing, id
      // still holds R.id.guideline2 when the block is left.
      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.progressCompletion;
      ProgressBar progressCompletion = ViewBindings.findChildViewById(rootView, id);
      if (progressCompletion == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tvAverageRating;
      TextView tvAverageRating = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageRating == null) {
        break missingId;
      }

      id = R.id.tvAverageRatingLabel;
      TextView tvAverageRatingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageRatingLabel == null) {
        break missingId;
      }

      id = R.id.tvCompletedRoutes;
      TextView tvCompletedRoutes = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedRoutes == null) {
        break missingId;
      }

      id = R.id.tvCompletedRoutesLabel;
      TextView tvCompletedRoutesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedRoutesLabel == null) {
        break missingId;
      }

      id = R.id.tvCompletionRate;
      TextView tvCompletionRate = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletionRate == null) {
        break missingId;
      }

      id = R.id.tvCompletionRateLabel;
      TextView tvCompletionRateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletionRateLabel == null) {
        break missingId;
      }

      id = R.id.tvFastestRoute;
      TextView tvFastestRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvFastestRoute == null) {
        break missingId;
      }

      id = R.id.tvFastestRouteLabel;
      TextView tvFastestRouteLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFastestRouteLabel == null) {
        break missingId;
      }

      id = R.id.tvFavoriteZone;
      TextView tvFavoriteZone = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteZone == null) {
        break missingId;
      }

      id = R.id.tvFavoriteZoneLabel;
      TextView tvFavoriteZoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteZoneLabel == null) {
        break missingId;
      }

      id = R.id.tvLongestRoute;
      TextView tvLongestRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvLongestRoute == null) {
        break missingId;
      }

      id = R.id.tvLongestRouteLabel;
      TextView tvLongestRouteLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLongestRouteLabel == null) {
        break missingId;
      }

      // tvTitle has no Label partner, unlike the views around it, but it is required all the same.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalDistance;
      TextView tvTotalDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDistance == null) {
        break missingId;
      }

      id = R.id.tvTotalDistanceLabel;
      TextView tvTotalDistanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDistanceLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalDuration;
      TextView tvTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDuration == null) {
        break missingId;
      }

      id = R.id.tvTotalDurationLabel;
      TextView tvTotalDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDurationLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalRoutes;
      TextView tvTotalRoutes = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRoutes == null) {
        break missingId;
      }

      id = R.id.tvTotalRoutesLabel;
      TextView tvTotalRoutesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRoutesLabel == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups returned a view. The root cast throws
      // ClassCastException when the view passed in is not a MaterialCardView.
      return new IUserStatisticsBinding((MaterialCardView) rootView, guideline1, guideline2,
          progressCompletion, ratingBar, tvAverageRating, tvAverageRatingLabel, tvCompletedRoutes,
          tvCompletedRoutesLabel, tvCompletionRate, tvCompletionRateLabel, tvFastestRoute,
          tvFastestRouteLabel, tvFavoriteZone, tvFavoriteZoneLabel, tvLongestRoute,
          tvLongestRouteLabel, tvTitle, tvTotalDistance, tvTotalDistanceLabel, tvTotalDuration,
          tvTotalDurationLabel, tvTotalRoutes, tvTotalRoutesLabel);
    }
    // Runs only after a break, when id holds the first missing view's ID. getResourceName turns
    // that ID into a readable name for the message, so a missing tvTotalRoutesLabel reports a name
    // ending in id/tvTotalRoutesLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
