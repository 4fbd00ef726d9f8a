/*
 * Holds typed references to the eighteen child views of the f_route_view layout: the app bar and
 * toolbar, an osmdroid map, a scroll area, a mode toggle group with two buttons, a start button, a
 * nearby-points container and the text views. Both inflate overloads build the tree from
 * R.layout.f_route_view and pass its root to bind. bind looks up each child id in a fixed order
 * and stops at the first one it cannot find. Only a complete set reaches the private constructor,
 * so every returned instance refers to views of that one tree.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textview.MaterialTextView;

import org.osmdroid.views.MapView;

import ru.renretro.cai.trails.R;

public final class FRouteViewBinding implements ViewBinding {
  /**
   * Root of the layout, kept for getRoot; it is the same object bind received, cast to
   * ConstraintLayout only after every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once from a view that bind has already checked against
   * null, which is what makes the NonNull annotations hold for the life of the instance.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnModesMedical;

  @NonNull
  public final MaterialButton btnModesRegular;

  @NonNull
  public final MaterialButton btnStart;

  /**
   * An osmdroid MapView taken from the layout as it is; nothing in this class configures it beyond
   * finding it.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final LinearLayout modesContainer;

  @NonNull
  public final MaterialButtonToggleGroup modesToggleGroup;

  @NonNull
  public final LinearLayout nearbyPointsContainer;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView tvDesc;

  @NonNull
  public final MaterialTextView tvMeta;

  @NonNull
  public final MaterialTextView tvModesHint;

  @NonNull
  public final MaterialTextView tvModesTitle;

  @NonNull
  public final MaterialTextView tvNearbyPointsCount;

  @NonNull
  public final MaterialTextView tvNearbyPointsTitle;

  @NonNull
  public final MaterialTextView tvSelectedModeHint;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Private, so instances come only from bind, which guarantees that no argument is null.
   * Parameters follow the alphabetical field order, and several share a type (three
   * MaterialButtons, eight MaterialTextViews), so swapping two of them would still compile but
   * bind the wrong views.
   */
  private FRouteViewBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton btnModesMedical, @NonNull MaterialButton btnModesRegular,
      @NonNull MaterialButton btnStart, @NonNull MapView mapView,
      @NonNull LinearLayout modesContainer, @NonNull MaterialButtonToggleGroup modesToggleGroup,
      @NonNull LinearLayout nearbyPointsContainer, @NonNull NestedScrollView scroll,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView tvDesc,
      @NonNull MaterialTextView tvMeta, @NonNull MaterialTextView tvModesHint,
      @NonNull MaterialTextView tvModesTitle, @NonNull MaterialTextView tvNearbyPointsCount,
      @NonNull MaterialTextView tvNearbyPointsTitle, @NonNull MaterialTextView tvSelectedModeHint,
      @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnModesMedical = btnModesMedical;
    this.btnModesRegular = btnModesRegular;
    this.btnStart = btnStart;
    this.mapView = mapView;
    this.modesContainer = modesContainer;
    this.modesToggleGroup = modesToggleGroup;
    this.nearbyPointsContainer = nearbyPointsContainer;
    this.scroll = scroll;
    this.toolbar = toolbar;
    this.tvDesc = tvDesc;
    this.tvMeta = tvMeta;
    this.tvModesHint = tvModesHint;
    this.tvModesTitle = tvModesTitle;
    this.tvNearbyPointsCount = tvNearbyPointsCount;
    this.tvNearbyPointsTitle = tvNearbyPointsTitle;
    this.tvSelectedModeHint = tvSelectedModeHint;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns exactly the view bind was given, which is the view to attach or use as the screen's
   * content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater ignores the root's layout_ attributes and the root stays
   * detached.
   */
  @NonNull
  public static FRouteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FRouteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so that the root's layout_ attributes are turned into matching
    // LayoutParams; attachToRoot is always false here, and attaching is done by the step below
    // instead.
    View root = inflater.inflate(R.layout.f_route_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing, the exception comes after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Expects the root of an f_route_view tree or any tree with the same ids. If a matching id holds
   * a view of another type, the generic lookup's implicit cast throws ClassCastException at the
   * assignment.
   */
  @NonNull
  public static FRouteViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to the error below.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent the error names the first
      // one; for example, a tree lacking both btnStart and tvTitle reports btnStart.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnModesMedical;
      MaterialButton btnModesMedical = ViewBindings.findChildViewById(rootView, id);
      if (btnModesMedical == null) {
        break missingId;
      }

      id = R.id.btnModesRegular;
      MaterialButton btnModesRegular = ViewBindings.findChildViewById(rootView, id);
      if (btnModesRegular == null) {
        break missingId;
      }

      id = R.id.btnStart;
      MaterialButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.modesContainer;
      LinearLayout modesContainer = ViewBindings.findChildViewById(rootView, id);
      if (modesContainer == null) {
        break missingId;
      }

      id = R.id.modesToggleGroup;
      MaterialButtonToggleGroup modesToggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (modesToggleGroup == null) {
        break missingId;
      }

      id = R.id.nearbyPointsContainer;
      LinearLayout nearbyPointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (nearbyPointsContainer == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      MaterialTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvMeta;
      MaterialTextView tvMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvMeta == null) {
        break missingId;
      }

      id = R.id.tvModesHint;
      MaterialTextView tvModesHint = ViewBindings.findChildViewById(rootView, id);
      if (tvModesHint == null) {
        break missingId;
      }

      id = R.id.tvModesTitle;
      MaterialTextView tvModesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModesTitle == null) {
        break missingId;
      }

      id = R.id.tvNearbyPointsCount;
      MaterialTextView tvNearbyPointsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNearbyPointsCount == null) {
        break missingId;
      }

      id = R.id.tvNearbyPointsTitle;
      MaterialTextView tvNearbyPointsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNearbyPointsTitle == null) {
        break missingId;
      }

      id = R.id.tvSelectedModeHint;
      MaterialTextView tvSelectedModeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedModeHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups return non-null. If the root is some other view
      // type, the ConstraintLayout cast throws ClassCastException here.
      return new FRouteViewBinding((ConstraintLayout) rootView, appBar, btnModesMedical,
          btnModesRegular, btnStart, mapView, modesContainer, modesToggleGroup,
          nearbyPointsContainer, scroll, toolbar, tvDesc, tvMeta, tvModesHint, tvModesTitle,
          tvNearbyPointsCount, tvNearbyPointsTitle, tvSelectedModeHint, tvTitle);
    }
    // id still holds the last value assigned before the break, which is the id that was not found;
    // getResourceName turns it into a readable name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers get either a fully bound instance or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
