/*
 * Binds the map-based zone details layout: a ConstraintLayout root and twenty-two required
 * descendant views. Among them are five MaterialButtons, a MaterialButtonToggleGroup, a
 * NestedScrollView, an osmdroid MapView, a RecyclerView and several MaterialTextViews. inflate
 * builds the tree and passes it to bind, which looks up every view by id in a fixed order. bind
 * either constructs the binding with all of them or throws naming the first id not found. The
 * fields then give callers direct references without further lookups, and the binding keeps no
 * other state.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import org.osmdroid.views.MapView;

import ru.renretro.cai.trails.R;

/** View binding wrapper for the map-based user zone details layout. */
public final class FZoneDetailsUserMapBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts it to ConstraintLayout and getRoot returns it with that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and non-null once the binding exists, since the constructor is
   * private and bind calls it only after every lookup succeeded.
   */
  @NonNull
  public final MaterialButton btnOverview;

  @NonNull
  public final MaterialButton btnPlaces;

  @NonNull
  public final MaterialButton btnPlacesList;

  @NonNull
  public final MaterialButton btnRoutes;

  @NonNull
  public final MaterialButton btnStartRoute;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final FrameLayout heroFrame;

  @NonNull
  public final ShapeableImageView heroImage;

  @NonNull
  public final RecyclerView items;

  @NonNull
  public final FrameLayout mapStage;

  /**
   * The osmdroid MapView is held like any other view; nothing in the binding touches its
   * lifecycle, which stays with whoever uses this field.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final LinearLayout routesContainer;

  @NonNull
  public final MaterialTextView routesSectionTitle;

  @NonNull
  public final LinearLayout statsRow;

  @NonNull
  public final MaterialButtonToggleGroup tabs;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView tvDescription;

  @NonNull
  public final MaterialTextView tvHeroSubtitle;

  @NonNull
  public final MaterialTextView tvHeroTitle;

  @NonNull
  public final MaterialTextView tvPlacesCount;

  @NonNull
  public final MaterialTextView tvRoutesCount;

  @NonNull
  public final MaterialTextView tvVisitSummary;

  /**
   * Parameters follow the order of the field declarations and of the lookups in bind. Adding or
   * removing a view means changing the fields, this signature, the assignments and the constructor
   * call in bind together.
   */
  private FZoneDetailsUserMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnOverview, @NonNull MaterialButton btnPlaces,
      @NonNull MaterialButton btnPlacesList, @NonNull MaterialButton btnRoutes,
      @NonNull MaterialButton btnStartRoute, @NonNull NestedScrollView contentScroll,
      @NonNull FrameLayout heroFrame, @NonNull ShapeableImageView heroImage,
      @NonNull RecyclerView items, @NonNull FrameLayout mapStage, @NonNull MapView mapView,
      @NonNull LinearLayout routesContainer, @NonNull MaterialTextView routesSectionTitle,
      @NonNull LinearLayout statsRow, @NonNull MaterialButtonToggleGroup tabs,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView tvDescription,
      @NonNull MaterialTextView tvHeroSubtitle, @NonNull MaterialTextView tvHeroTitle,
      @NonNull MaterialTextView tvPlacesCount, @NonNull MaterialTextView tvRoutesCount,
      @NonNull MaterialTextView tvVisitSummary) {
    this.rootView = rootView;
    this.btnOverview = btnOverview;
    this.btnPlaces = btnPlaces;
    this.btnPlacesList = btnPlacesList;
    this.btnRoutes = btnRoutes;
    this.btnStartRoute = btnStartRoute;
    this.contentScroll = contentScroll;
    this.heroFrame = heroFrame;
    this.heroImage = heroImage;
    this.items = items;
    this.mapStage = mapStage;
    this.mapView = mapView;
    this.routesContainer = routesContainer;
    this.routesSectionTitle = routesSectionTitle;
    this.statsRow = statsRow;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.tvDescription = tvDescription;
    this.tvHeroSubtitle = tvHeroSubtitle;
    this.tvHeroTitle = tvHeroTitle;
    this.tvPlacesCount = tvPlacesCount;
    this.tvRoutesCount = tvRoutesCount;
    this.tvVisitSummary = tvVisitSummary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FZoneDetailsUserMapBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets default layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FZoneDetailsUserMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attachment happens below when attachToParent is true,
    // and a null parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.f_zone_details_user_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FZoneDetailsUserMapBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // id is overwritten before each lookup, so when the block breaks it holds the id that failed,
    // and only the first missing view is reported. For example, with heroImage and tvDescription
    // both absent, the message names heroImage, because it is looked up eighth and tvDescription
    // seventeenth.
    missingId: {
      id = R.id.btnOverview;
      MaterialButton btnOverview = ViewBindings.findChildViewById(rootView, id);
      if (btnOverview == null) {
        break missingId;
      }

      id = R.id.btnPlaces;
      MaterialButton btnPlaces = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaces == null) {
        break missingId;
      }

      id = R.id.btnPlacesList;
      MaterialButton btnPlacesList = ViewBindings.findChildViewById(rootView, id);
      if (btnPlacesList == null) {
        break missingId;
      }

      id = R.id.btnRoutes;
      MaterialButton btnRoutes = ViewBindings.findChildViewById(rootView, id);
      if (btnRoutes == null) {
        break missingId;
      }

      id = R.id.btnStartRoute;
      MaterialButton btnStartRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnStartRoute == null) {
        break missingId;
      }

      id = R.id.contentScroll;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.heroFrame;
      FrameLayout heroFrame = ViewBindings.findChildViewById(rootView, id);
      if (heroFrame == null) {
        break missingId;
      }

      id = R.id.heroImage;
      ShapeableImageView heroImage = ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      id = R.id.items;
      RecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.mapStage;
      FrameLayout mapStage = ViewBindings.findChildViewById(rootView, id);
      if (mapStage == null) {
        break missingId;
      }

      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with this id but another type would throw ClassCastException here rather than return
      // null.
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.routesContainer;
      LinearLayout routesContainer = ViewBindings.findChildViewById(rootView, id);
      if (routesContainer == null) {
        break missingId;
      }

      id = R.id.routesSectionTitle;
      MaterialTextView routesSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (routesSectionTitle == null) {
        break missingId;
      }

      id = R.id.statsRow;
      LinearLayout statsRow = ViewBindings.findChildViewById(rootView, id);
      if (statsRow == null) {
        break missingId;
      }

      id = R.id.tabs;
      MaterialButtonToggleGroup tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      MaterialTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvHeroSubtitle;
      MaterialTextView tvHeroSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroSubtitle == null) {
        break missingId;
      }

      id = R.id.tvHeroTitle;
      MaterialTextView tvHeroTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroTitle == null) {
        break missingId;
      }

      id = R.id.tvPlacesCount;
      MaterialTextView tvPlacesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlacesCount == null) {
        break missingId;
      }

      id = R.id.tvRoutesCount;
      MaterialTextView tvRoutesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRoutesCount == null) {
        break missingId;
      }

      id = R.id.tvVisitSummary;
      MaterialTextView tvVisitSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitSummary == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null. The root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new FZoneDetailsUserMapBinding((ConstraintLayout) rootView, btnOverview, btnPlaces,
          btnPlacesList, btnRoutes, btnStartRoute, contentScroll, heroFrame, heroImage, items,
          mapStage, mapView, routesContainer, routesSectionTitle, statsRow, tabs, toolbar,
          tvDescription, tvHeroSubtitle, tvHeroTitle, tvPlacesCount, tvRoutesCount, tvVisitSummary);
    }
    // getResourceName turns the numeric id into its full resource name, in package:type/entry
    // form, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
