/*
 * Binds the children of the f_route_readiness layout to typed public fields, so callers reach them
 * without their own lookups. Either inflate overload ends in bind, and bind can also be called on
 * a root that was inflated elsewhere. bind looks up fifteen required children by id in a fixed
 * order and stops at the first one not found, throwing a NullPointerException that names that id.
 * If every lookup succeeds, it builds a binding whose final fields stay fixed for the life of the
 * object. Adding a view to the binding means adding a field, a constructor parameter, an
 * assignment and a lookup here.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

public final class FRouteReadinessBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ConstraintLayout because bind casts
   * the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnStart;

  @NonNull
  public final ImageView ivLocationState;

  @NonNull
  public final ImageView ivMapState;

  @NonNull
  public final ImageView ivSensorState;

  @NonNull
  public final LinearLayout rowLocation;

  @NonNull
  public final LinearLayout rowMap;

  @NonNull
  public final LinearLayout rowSensor;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView tvHeading;

  @NonNull
  public final MaterialTextView tvLocationStatus;

  @NonNull
  public final MaterialTextView tvMapStatus;

  @NonNull
  public final MaterialTextView tvRoute;

  @NonNull
  public final MaterialTextView tvSensorHint;

  @NonNull
  public final MaterialTextView tvSensorStatus;

  /**
   * Private, so bind is the only path to an instance, and bind calls it only after every lookup
   * returned a non-null view. The argument order must match the order in which bind passes its
   * locals.
   */
  private FRouteReadinessBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton btnStart, @NonNull ImageView ivLocationState,
      @NonNull ImageView ivMapState, @NonNull ImageView ivSensorState,
      @NonNull LinearLayout rowLocation, @NonNull LinearLayout rowMap,
      @NonNull LinearLayout rowSensor, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialTextView tvHeading, @NonNull MaterialTextView tvLocationStatus,
      @NonNull MaterialTextView tvMapStatus, @NonNull MaterialTextView tvRoute,
      @NonNull MaterialTextView tvSensorHint, @NonNull MaterialTextView tvSensorStatus) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnStart = btnStart;
    this.ivLocationState = ivLocationState;
    this.ivMapState = ivMapState;
    this.ivSensorState = ivSensorState;
    this.rowLocation = rowLocation;
    this.rowMap = rowMap;
    this.rowSensor = rowSensor;
    this.toolbar = toolbar;
    this.tvHeading = tvHeading;
    this.tvLocationStatus = tvLocationStatus;
    this.tvMapStatus = tvMapStatus;
    this.tvRoute = tvRoute;
    this.tvSensorHint = tvSensorHint;
    this.tvSensorStatus = tvSensorStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FRouteReadinessBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means no parent supplies layout parameters for the
    // inflated root, and the caller must attach it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FRouteReadinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; attaching happens afterwards, while the parent, when
    // given, still supplies layout parameters to the root.
    View root = inflater.inflate(R.layout.f_route_readiness, parent, false);
    // Attaching requires a non-null parent; passing null with true fails at addView. The root is
    // added before bind runs, so a failed lookup throws with the view already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same lookups as a root supplied by the caller.
    return bind(root);
  }

  @NonNull
  public static FRouteReadinessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break out of this labelled block skips the return and reaches the throw below, with id
    // still holding the lookup that failed. For example, if ivMapState is absent, id holds
    // R.id.ivMapState, and none of the later lookups run.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnStart;
      MaterialButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.ivLocationState;
      ImageView ivLocationState = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationState == null) {
        break missingId;
      }

      id = R.id.ivMapState;
      ImageView ivMapState = ViewBindings.findChildViewById(rootView, id);
      if (ivMapState == null) {
        break missingId;
      }

      id = R.id.ivSensorState;
      ImageView ivSensorState = ViewBindings.findChildViewById(rootView, id);
      if (ivSensorState == null) {
        break missingId;
      }

      id = R.id.rowLocation;
      LinearLayout rowLocation = ViewBindings.findChildViewById(rootView, id);
      if (rowLocation == null) {
        break missingId;
      }

      id = R.id.rowMap;
      LinearLayout rowMap = ViewBindings.findChildViewById(rootView, id);
      if (rowMap == null) {
        break missingId;
      }

      id = R.id.rowSensor;
      LinearLayout rowSensor = ViewBindings.findChildViewById(rootView, id);
      if (rowSensor == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      MaterialTextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.tvLocationStatus;
      MaterialTextView tvLocationStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationStatus == null) {
        break missingId;
      }

      id = R.id.tvMapStatus;
      MaterialTextView tvMapStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMapStatus == null) {
        break missingId;
      }

      id = R.id.tvRoute;
      MaterialTextView tvRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvRoute == null) {
        break missingId;
      }

      id = R.id.tvSensorHint;
      MaterialTextView tvSensorHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorHint == null) {
        break missingId;
      }

      id = R.id.tvSensorStatus;
      MaterialTextView tvSensorStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorStatus == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root class fails here with a
      // ClassCastException even though all fifteen children were found.
      return new FRouteReadinessBinding((ConstraintLayout) rootView, appBar, btnStart,
          ivLocationState, ivMapState, ivSensorState, rowLocation, rowMap, rowSensor, toolbar,
          tvHeading, tvLocationStatus, tvMapStatus, tvRoute, tvSensorHint, tvSensorStatus);
    }
    // Turns the numeric id into its resource name, in the form package:type/entry, so the message
    // points at a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than a null return, so callers never receive a
    // binding with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
