/*
 * Gives typed access to the views of the i_active_segment layout: a MaterialCardView root holding
 * two buttons, an ImageView, a RatingBar and thirteen text views. Creation always passes through
 * bind. bind resolves all seventeen children by id, one after another, and stops at the first that
 * is absent. It then throws with that view's resource name instead of building a partial object.
 * The resulting instance is immutable and only wraps views that already belong to the inflated
 * tree.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ru.renretro.cai.trails.R;

/**
 * The private constructor leaves bind as the single way to obtain an instance, so a caller can
 * rely on every public field being set.
 */
@SuppressWarnings("ALL")
public final class IActiveSegmentBinding implements ViewBinding {
  /**
   * The card handed to bind; getRoot returns exactly this object, not any container it was added
   * to.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnCompleteSegment;

  @NonNull
  public final MaterialButton btnStartSegment;

  @NonNull
  public final ImageView ivStatusIcon;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvCalories;

  @NonNull
  public final TextView tvDifficulty;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvEndPoint;

  @NonNull
  public final TextView tvHeartRate;

  @NonNull
  public final TextView tvLength;

  @NonNull
  public final TextView tvNotes;

  @NonNull
  public final TextView tvPulseRange;

  @NonNull
  public final TextView tvPulseRecommendation;

  @NonNull
  public final TextView tvSegmentName;

  @NonNull
  public final TextView tvSegmentOrder;

  @NonNull
  public final TextView tvStartPoint;

  @NonNull
  public final TextView tvStatus;

  /**
   * Assigns the seventeen references plus the root in the order bind supplies them.
   */
  private IActiveSegmentBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnCompleteSegment, @NonNull MaterialButton btnStartSegment,
      @NonNull ImageView ivStatusIcon, @NonNull RatingBar ratingBar, @NonNull TextView tvCalories,
      @NonNull TextView tvDifficulty, @NonNull TextView tvDuration, @NonNull TextView tvEndPoint,
      @NonNull TextView tvHeartRate, @NonNull TextView tvLength, @NonNull TextView tvNotes,
      @NonNull TextView tvPulseRange, @NonNull TextView tvPulseRecommendation,
      @NonNull TextView tvSegmentName, @NonNull TextView tvSegmentOrder,
      @NonNull TextView tvStartPoint, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnCompleteSegment = btnCompleteSegment;
    this.btnStartSegment = btnStartSegment;
    this.ivStatusIcon = ivStatusIcon;
    this.ratingBar = ratingBar;
    this.tvCalories = tvCalories;
    this.tvDifficulty = tvDifficulty;
    this.tvDuration = tvDuration;
    this.tvEndPoint = tvEndPoint;
    this.tvHeartRate = tvHeartRate;
    this.tvLength = tvLength;
    this.tvNotes = tvNotes;
    this.tvPulseRange = tvPulseRange;
    this.tvPulseRecommendation = tvPulseRecommendation;
    this.tvSegmentName = tvSegmentName;
    this.tvSegmentOrder = tvSegmentOrder;
    this.tvStartPoint = tvStartPoint;
    this.tvStatus = tvStatus;
  }

  /**
   * Returns the card at the top of the layout, which a caller adds to a container when it inflated
   * without attaching.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with a null parent and no attachment, so the card has no
   * parent-derived layout parameters.
   */
  @NonNull
  public static IActiveSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, since it is used directly to add the view.
   */
  @NonNull
  public static IActiveSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes LayoutInflater return the card itself instead of parent;
    // parent, when non-null, only supplies layout parameters.
    View root = inflater.inflate(R.layout.i_active_segment, parent, false);
    if (attachToParent) {
      // Attaching manually after inflation keeps the object passed to bind equal to the layout
      // root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IActiveSegmentBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so when a lookup fails it still holds the id of the
    // view that was not found.
    int id;
    // Each null result breaks out of this labeled block, skipping the constructor and landing on
    // the throw.
    missingId: {
      // Order matters only for reporting. If both tvNotes and tvStatus are absent, the loop stops
      // at tvNotes, so the message names tvNotes and tvStatus is never searched.
      id = R.id.btnCompleteSegment;
      MaterialButton btnCompleteSegment = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleteSegment == null) {
        break missingId;
      }

      id = R.id.btnStartSegment;
      MaterialButton btnStartSegment = ViewBindings.findChildViewById(rootView, id);
      if (btnStartSegment == null) {
        break missingId;
      }

      id = R.id.ivStatusIcon;
      // A view found under this id that is not an ImageView fails the assignment with
      // ClassCastException instead of breaking to the throw.
      ImageView ivStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusIcon == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tvCalories;
      TextView tvCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCalories == null) {
        break missingId;
      }

      id = R.id.tvDifficulty;
      TextView tvDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (tvDifficulty == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvEndPoint;
      TextView tvEndPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvEndPoint == null) {
        break missingId;
      }

      id = R.id.tvHeartRate;
      TextView tvHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRate == null) {
        break missingId;
      }

      id = R.id.tvLength;
      TextView tvLength = ViewBindings.findChildViewById(rootView, id);
      if (tvLength == null) {
        break missingId;
      }

      id = R.id.tvNotes;
      TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.tvPulseRange;
      TextView tvPulseRange = ViewBindings.findChildViewById(rootView, id);
      if (tvPulseRange == null) {
        break missingId;
      }

      id = R.id.tvPulseRecommendation;
      TextView tvPulseRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (tvPulseRecommendation == null) {
        break missingId;
      }

      id = R.id.tvSegmentName;
      TextView tvSegmentName = ViewBindings.findChildViewById(rootView, id);
      if (tvSegmentName == null) {
        break missingId;
      }

      id = R.id.tvSegmentOrder;
      TextView tvSegmentOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvSegmentOrder == null) {
        break missingId;
      }

      id = R.id.tvStartPoint;
      TextView tvStartPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvStartPoint == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a MaterialCardView throws
      // ClassCastException here, after every child lookup has passed.
      return new IActiveSegmentBinding((MaterialCardView) rootView, btnCompleteSegment,
          btnStartSegment, ivStatusIcon, ratingBar, tvCalories, tvDifficulty, tvDuration, tvEndPoint,
          tvHeartRate, tvLength, tvNotes, tvPulseRange, tvPulseRecommendation, tvSegmentName,
          tvSegmentOrder, tvStartPoint, tvStatus);
    }
    // Converts the failing numeric id into its package:id/entry resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals that the layout and this class disagree about which views
    // exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
