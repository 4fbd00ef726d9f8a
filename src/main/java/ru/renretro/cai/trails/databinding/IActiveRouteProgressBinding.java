/*
 * Gives typed access to the views of the i_active_route_progress layout, whose root is a
 * MaterialCardView holding three buttons, a progress bar and nine text views. Both inflate
 * overloads end in bind. bind looks up each child by id in a fixed order and either returns an
 * instance holding all thirteen references or throws, naming the first id it could not find. An
 * instance keeps no state beyond these final references, so it is only as current as the view tree
 * they point into.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ru.renretro.cai.trails.R;

/**
 * Instances come only from bind, because the constructor is private; once construction succeeds,
 * every public field is final and non-null.
 */
@SuppressWarnings("ALL")
public final class IActiveRouteProgressBinding implements ViewBinding {
  /**
   * The card that bind received, cast to MaterialCardView; getRoot hands back this same object.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnFinishRoute;

  @NonNull
  public final MaterialButton btnPauseRoute;

  @NonNull
  public final MaterialButton btnShowOnMap;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCurrentSegment;

  @NonNull
  public final TextView tvEstimatedDuration;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvProgressPercentage;

  @NonNull
  public final TextView tvRouteName;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalDistance;

  @NonNull
  public final TextView tvZoneName;

  /**
   * Stores the references exactly as bind found them, with no further checks.
   */
  private IActiveRouteProgressBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnFinishRoute, @NonNull MaterialButton btnPauseRoute,
      @NonNull MaterialButton btnShowOnMap, @NonNull ProgressBar progressBar,
      @NonNull TextView tvCurrentSegment, @NonNull TextView tvEstimatedDuration,
      @NonNull TextView tvProgress, @NonNull TextView tvProgressPercentage,
      @NonNull TextView tvRouteName, @NonNull TextView tvStartTime, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalDistance, @NonNull TextView tvZoneName) {
    this.rootView = rootView;
    this.btnFinishRoute = btnFinishRoute;
    this.btnPauseRoute = btnPauseRoute;
    this.btnShowOnMap = btnShowOnMap;
    this.progressBar = progressBar;
    this.tvCurrentSegment = tvCurrentSegment;
    this.tvEstimatedDuration = tvEstimatedDuration;
    this.tvProgress = tvProgress;
    this.tvProgressPercentage = tvProgressPercentage;
    this.tvRouteName = tvRouteName;
    this.tvStartTime = tvStartTime;
    this.tvTitle = tvTitle;
    this.tvTotalDistance = tvTotalDistance;
    this.tvZoneName = tvZoneName;
  }

  /**
   * Returns the card passed to bind, which is the top of the inflated layout itself, never a
   * parent it was attached to.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the card gets no layout parameters from a
   * container until a caller adds it somewhere.
   */
  @NonNull
  public static IActiveRouteProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is then used to add the view.
   */
  @NonNull
  public static IActiveRouteProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false makes LayoutInflater return the layout's own root rather than
    // parent, which bind needs for its cast; a non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.i_active_route_progress, parent, false);
    if (attachToParent) {
      // Adding the view here, after inflation, keeps the value handed to bind as the card rather
      // than the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IActiveRouteProgressBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the view that was absent.
    int id;
    // The block is left either by the return at its end or by a break on the first absent view;
    // nothing else reaches the throw below.
    missingId: {
      // Lookups run in this order and stop at the first miss. For example, if every view up to
      // tvRouteName exists but tvStartTime does not, id equals R.id.tvStartTime when control
      // reaches the throw, and tvTitle, tvTotalDistance and tvZoneName are never searched.
      id = R.id.btnFinishRoute;
      MaterialButton btnFinishRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishRoute == null) {
        break missingId;
      }

      id = R.id.btnPauseRoute;
      MaterialButton btnPauseRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnPauseRoute == null) {
        break missingId;
      }

      id = R.id.btnShowOnMap;
      MaterialButton btnShowOnMap = ViewBindings.findChildViewById(rootView, id);
      if (btnShowOnMap == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCurrentSegment;
      TextView tvCurrentSegment = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSegment == null) {
        break missingId;
      }

      id = R.id.tvEstimatedDuration;
      TextView tvEstimatedDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatedDuration == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvProgressPercentage;
      TextView tvProgressPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressPercentage == null) {
        break missingId;
      }

      id = R.id.tvRouteName;
      TextView tvRouteName = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteName == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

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

      id = R.id.tvZoneName;
      TextView tvZoneName = ViewBindings.findChildViewById(rootView, id);
      if (tvZoneName == null) {
        break missingId;
      }

      // Even when every child was found, this cast throws ClassCastException if the given root is
      // not a MaterialCardView.
      return new IActiveRouteProgressBinding((MaterialCardView) rootView, btnFinishRoute,
          btnPauseRoute, btnShowOnMap, progressBar, tvCurrentSegment, tvEstimatedDuration,
          tvProgress, tvProgressPercentage, tvRouteName, tvStartTime, tvTitle, tvTotalDistance,
          tvZoneName);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing, rather than returning null, means callers never receive a binding with an absent
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
