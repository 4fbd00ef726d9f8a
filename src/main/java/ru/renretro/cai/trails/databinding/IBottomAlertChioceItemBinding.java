/*
 * Gives typed access to the i_bottom_alert_chioce_item layout, a ConstraintLayout root holding two
 * image views and two text views. Both inflate overloads hand the inflated root to bind. bind
 * resolves the four children in order and throws on the first one that is absent, so an instance
 * always has all four set.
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

import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

/**
 * Instances exist only through bind, because the constructor is private.
 */
@SuppressWarnings("ALL")
public final class IBottomAlertChioceItemBinding implements ViewBinding {
  /**
   * The ConstraintLayout given to bind; getRoot returns it as is.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivChecked;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final MaterialTextView tvName;

  @NonNull
  public final MaterialTextView tvSubTitle;

  /**
   * Stores the references bind found; it performs no checks of its own.
   */
  private IBottomAlertChioceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivChecked, @NonNull AppCompatImageView ivIcon,
      @NonNull MaterialTextView tvName, @NonNull MaterialTextView tvSubTitle) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IBottomAlertChioceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IBottomAlertChioceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the ConstraintLayout itself instead of
    // parent, which is what bind casts.
    View root = inflater.inflate(R.layout.i_bottom_alert_chioce_item, parent, false);
    // A true value with a null parent fails here, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IBottomAlertChioceItemBinding bind(@NonNull View rootView) {
    // Always set to the id being searched, so it identifies the absent view after a break.
    int id;
    missingId: {
      // The check order is ivChecked, ivIcon, tvName, tvSubTitle; if both image views are absent,
      // only ivChecked is reported.
      id = R.id.ivChecked;
      AppCompatImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvName;
      MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      MaterialTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the given view is not a ConstraintLayout.
      return new IBottomAlertChioceItemBinding((ConstraintLayout) rootView, ivChecked, ivIcon,
          tvName, tvSubTitle);
    }
    // Reports the first absent id by its resource name, for example one ending in id/tvSubTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
