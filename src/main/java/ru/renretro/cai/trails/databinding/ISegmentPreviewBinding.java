/*
 * Holds typed references to the views of the i_segment_preview layout: a ConstraintLayout root
 * with thirteen child views, namely five image views, six MaterialTextViews and two plain divider
 * views. Callers either inflate the layout through one of the inflate overloads or pass an already
 * inflated root to bind. Both inflate overloads finish by calling bind, which looks up every child
 * by ID and hands them to the private constructor. All fields are final, so a binding keeps the
 * same view references for as long as it exists.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

public final class ISegmentPreviewBinding implements ViewBinding {
  /**
   * The same object that getRoot returns, typed as ConstraintLayout because bind casts the root to
   * that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCalories;

  @NonNull
  public final ShapeableImageView ivImage;

  @NonNull
  public final AppCompatImageView ivLength;

  @NonNull
  public final AppCompatImageView ivPulse;

  @NonNull
  public final AppCompatImageView ivTime;

  @NonNull
  public final MaterialTextView tvCaloriesCount;

  @NonNull
  public final MaterialTextView tvDifficultyCount;

  @NonNull
  public final MaterialTextView tvLengthCount;

  @NonNull
  public final MaterialTextView tvName;

  @NonNull
  public final MaterialTextView tvPulseCount;

  @NonNull
  public final MaterialTextView tvTimeCountCount;

  @NonNull
  public final View vDividerLeft;

  @NonNull
  public final View vDividerRight;

  /**
   * Private, so bind is the only caller, and bind passes only views it has already found to be
   * non-null.
   */
  private ISegmentPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCalories, @NonNull ShapeableImageView ivImage,
      @NonNull AppCompatImageView ivLength, @NonNull AppCompatImageView ivPulse,
      @NonNull AppCompatImageView ivTime, @NonNull MaterialTextView tvCaloriesCount,
      @NonNull MaterialTextView tvDifficultyCount, @NonNull MaterialTextView tvLengthCount,
      @NonNull MaterialTextView tvName, @NonNull MaterialTextView tvPulseCount,
      @NonNull MaterialTextView tvTimeCountCount, @NonNull View vDividerLeft,
      @NonNull View vDividerRight) {
    this.rootView = rootView;
    this.ivCalories = ivCalories;
    this.ivImage = ivImage;
    this.ivLength = ivLength;
    this.ivPulse = ivPulse;
    this.ivTime = ivTime;
    this.tvCaloriesCount = tvCaloriesCount;
    this.tvDifficultyCount = tvDifficultyCount;
    this.tvLengthCount = tvLengthCount;
    this.tvName = tvName;
    this.tvPulseCount = tvPulseCount;
    this.tvTimeCountCount = tvTimeCountCount;
    this.vDividerLeft = vDividerLeft;
    this.vDividerRight = vDividerRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached, so the caller must add it to a container
   * itself.
   */
  @NonNull
  public static ISegmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ISegmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it without attaching
    // it. The attach happens just below, so when attachToParent is true parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.i_segment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ISegmentPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // The lookups run in a fixed order, so when several views are missing only the earliest one
      // is reported. For example, with both tvName and vDividerRight absent, id still holds
      // R.id.tvName when the block is left.
      id = R.id.ivCalories;
      // The lookup is generic, so a view that has this ID but another class fails with
      // ClassCastException at this assignment.
      AppCompatImageView ivCalories = ViewBindings.findChildViewById(rootView, id);
      if (ivCalories == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivLength;
      AppCompatImageView ivLength = ViewBindings.findChildViewById(rootView, id);
      if (ivLength == null) {
        break missingId;
      }

      id = R.id.ivPulse;
      AppCompatImageView ivPulse = ViewBindings.findChildViewById(rootView, id);
      if (ivPulse == null) {
        break missingId;
      }

      id = R.id.ivTime;
      AppCompatImageView ivTime = ViewBindings.findChildViewById(rootView, id);
      if (ivTime == null) {
        break missingId;
      }

      id = R.id.tvCaloriesCount;
      MaterialTextView tvCaloriesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCaloriesCount == null) {
        break missingId;
      }

      id = R.id.tvDifficultyCount;
      MaterialTextView tvDifficultyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDifficultyCount == null) {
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

      id = R.id.tvPulseCount;
      MaterialTextView tvPulseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPulseCount == null) {
        break missingId;
      }

      id = R.id.tvTimeCountCount;
      MaterialTextView tvTimeCountCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeCountCount == null) {
        break missingId;
      }

      id = R.id.vDividerLeft;
      View vDividerLeft = ViewBindings.findChildViewById(rootView, id);
      if (vDividerLeft == null) {
        break missingId;
      }

      id = R.id.vDividerRight;
      View vDividerRight = ViewBindings.findChildViewById(rootView, id);
      if (vDividerRight == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned a view. The root cast throws
      // ClassCastException if the view passed in is not a ConstraintLayout.
      return new ISegmentPreviewBinding((ConstraintLayout) rootView, ivCalories, ivImage, ivLength,
          ivPulse, ivTime, tvCaloriesCount, tvDifficultyCount, tvLengthCount, tvName, tvPulseCount,
          tvTimeCountCount, vDividerLeft, vDividerRight);
    }
    // Converts the numeric ID into its resource name so the exception names the view. In the case
    // above, that is a name ending in id/tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
