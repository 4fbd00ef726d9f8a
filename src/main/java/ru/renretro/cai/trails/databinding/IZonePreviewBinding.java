/*
 * Wraps a card inflated from R.layout.i_zone_preview and keeps references to its nine children:
 * one shapeable image, three plain image views and five text views. Both inflate overloads inflate
 * the layout detached, optionally add it to a parent, and then pass the root to bind. bind looks
 * up each child by id in a fixed order and builds the binding only when all of them are found.
 * Otherwise it throws an exception that names the first missing id, so the caller never receives a
 * partly filled binding.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

public final class IZonePreviewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView ivCalories;

  @NonNull
  public final ShapeableImageView ivImage;

  @NonNull
  public final AppCompatImageView ivLength;

  @NonNull
  public final AppCompatImageView ivPoints;

  @NonNull
  public final MaterialTextView tvCaloriesCount;

  @NonNull
  public final MaterialTextView tvDescription;

  @NonNull
  public final MaterialTextView tvLengthCount;

  @NonNull
  public final MaterialTextView tvName;

  @NonNull
  public final MaterialTextView tvPointsCount;

  private IZonePreviewBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView ivCalories, @NonNull ShapeableImageView ivImage,
      @NonNull AppCompatImageView ivLength, @NonNull AppCompatImageView ivPoints,
      @NonNull MaterialTextView tvCaloriesCount, @NonNull MaterialTextView tvDescription,
      @NonNull MaterialTextView tvLengthCount, @NonNull MaterialTextView tvName,
      @NonNull MaterialTextView tvPointsCount) {
    this.rootView = rootView;
    this.ivCalories = ivCalories;
    this.ivImage = ivImage;
    this.ivLength = ivLength;
    this.ivPoints = ivPoints;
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
  public static IZonePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IZonePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // without adding it; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.i_zone_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IZonePreviewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    // Lookups run in field order, so if both ivLength and tvName are absent the exception names
    // ivLength only, and supplying it will then expose tvName on the next run.
    missingId: {
      id = R.id.ivCalories;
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

      id = R.id.ivPoints;
      AppCompatImageView ivPoints = ViewBindings.findChildViewById(rootView, id);
      if (ivPoints == null) {
        break missingId;
      }

      id = R.id.tvCaloriesCount;
      MaterialTextView tvCaloriesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCaloriesCount == null) {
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

      id = R.id.tvPointsCount;
      MaterialTextView tvPointsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsCount == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a layout that is missing a
      // child reports the missing id even when its root is not a card; a root of another type with
      // all children present throws ClassCastException here.
      return new IZonePreviewBinding((MaterialCardView) rootView, ivCalories, ivImage, ivLength,
          ivPoints, tvCaloriesCount, tvDescription, tvLengthCount, tvName, tvPointsCount);
    }
    // The id still holds the value of the lookup that failed, and it is resolved to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
