/*
 * Binds the active-route map screen layout, f_active_route_map, to typed fields: an app bar and
 * toolbar, an osmdroid MapView, a location FAB, a segment-completion button, a route info card and
 * three text views. inflate builds the tree and hands the root to bind, which resolves all nine
 * children one by one in alphabetical order and only then calls the private constructor, so every
 * public field is non-null in any instance. The first absent child stops the lookup and is
 * reported by its resource name in a NullPointerException.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.osmdroid.views.MapView;

import ru.renretro.cai.trails.R;

/**
 * Привязка разметки экрана активного маршрута.
 */
public final class FActiveRouteMapBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose ConstraintLayout return type narrows the View
   * declared by ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Кнопка завершения сегмента.
   */
  @NonNull
  public final MaterialButton completeSegmentButton;

  /**
   * Кнопка «моё местоположение».
   */
  @NonNull
  public final FloatingActionButton fabMyLocation;

  /**
   * Основной компонент карты.
   */
  @NonNull
  public final MapView mapView;

  /**
   * Карточка с информацией о маршруте.
   */
  @NonNull
  public final MaterialCardView routeInfoCard;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Текст прогресса прохождения.
   */
  @NonNull
  public final TextView tvProgress;

  /**
   * Текст остатка маршрута.
   */
  @NonNull
  public final TextView tvRemaining;

  /**
   * Текст названия маршрута.
   */
  @NonNull
  public final TextView tvRouteName;

  private FActiveRouteMapBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton completeSegmentButton, @NonNull FloatingActionButton fabMyLocation,
      @NonNull MapView mapView, @NonNull MaterialCardView routeInfoCard,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvProgress,
      @NonNull TextView tvRemaining, @NonNull TextView tvRouteName) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.completeSegmentButton = completeSegmentButton;
    this.fabMyLocation = fabMyLocation;
    this.mapView = mapView;
    this.routeInfoCard = routeInfoCard;
    this.toolbar = toolbar;
    this.tvProgress = tvProgress;
    this.tvRemaining = tvRemaining;
    this.tvRouteName = tvRouteName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FActiveRouteMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes get no LayoutParams, so the caller decides
    // how getRoot() is placed in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FActiveRouteMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout root itself; when attachToParent is true
    // the root is added to parent explicitly, so a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.f_active_route_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FActiveRouteMapBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by id.
    int id;
    // The nine lookups run in field order, and each one reassigns id before its search, so a break
    // leaves id pointing at the view that was not found.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.completeSegmentButton;
      MaterialButton completeSegmentButton = ViewBindings.findChildViewById(rootView, id);
      if (completeSegmentButton == null) {
        break missingId;
      }

      id = R.id.fabMyLocation;
      FloatingActionButton fabMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (fabMyLocation == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.routeInfoCard;
      MaterialCardView routeInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (routeInfoCard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvRemaining;
      TextView tvRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvRemaining == null) {
        break missingId;
      }

      id = R.id.tvRouteName;
      TextView tvRouteName = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteName == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast requires the layout's root to be a
      // ConstraintLayout, otherwise it throws ClassCastException.
      return new FActiveRouteMapBinding((ConstraintLayout) rootView, appBar, completeSegmentButton,
          fabMyLocation, mapView, routeInfoCard, toolbar, tvProgress, tvRemaining, tvRouteName);
    }
    // For example, if appBar through tvProgress exist but tvRemaining does not, id is
    // R.id.tvRemaining and getResourceName yields its package:id/tvRemaining form for the message;
    // tvRouteName is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
