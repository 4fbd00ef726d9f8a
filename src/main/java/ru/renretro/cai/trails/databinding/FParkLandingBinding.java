/*
 * Holds non-null references to the named views of the park landing screen: toolbar, app bar, swipe
 * refresh layout, hero image, title texts, text views used as buttons, stat texts, the route
 * container with its headers, an error text and three feature blocks. Each feature block is an
 * included layout, so it is exposed as its own nested ItemParkFeatureBinding instead of a plain
 * view. inflate inflates the layout and passes the root to bind. bind looks up all twenty-four
 * views and calls the private constructor only when every one exists.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import ru.renretro.cai.trails.R;

public final class FParkLandingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView aboutLead;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView brandLabel;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView eyebrow;

  /**
   * Reach the included block's inner views through this nested binding, not through fields of this
   * class. featurePoi and featureTourist work the same way.
   */
  @NonNull
  public final ItemParkFeatureBinding featureMedical;

  @NonNull
  public final ItemParkFeatureBinding featurePoi;

  @NonNull
  public final ItemParkFeatureBinding featureTourist;

  /**
   * Typed as a plain TextView, so only TextView APIs are available on it without a cast; the same
   * holds for openMapButton and openZoneButton.
   */
  @NonNull
  public final TextView freeWalkButton;

  @NonNull
  public final ImageView heroImage;

  @NonNull
  public final TextView openMapButton;

  @NonNull
  public final TextView openZoneButton;

  @NonNull
  public final TextView parkSubtitle;

  @NonNull
  public final TextView parkTitle;

  /**
   * A descendant of the root, not the root, so it is found by id like the other children.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout routesContainer;

  @NonNull
  public final TextView routesHeader;

  @NonNull
  public final TextView routesLead;

  @NonNull
  public final TextView routesMeta;

  @NonNull
  public final TextView statModes;

  @NonNull
  public final TextView statPlaces;

  @NonNull
  public final TextView statRoutes;

  @NonNull
  public final LinearLayout statsRow;

  @NonNull
  public final MaterialToolbar toolbar;

  private FParkLandingBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView aboutLead,
      @NonNull AppBarLayout appBar, @NonNull TextView brandLabel, @NonNull TextView errorText,
      @NonNull TextView eyebrow, @NonNull ItemParkFeatureBinding featureMedical,
      @NonNull ItemParkFeatureBinding featurePoi, @NonNull ItemParkFeatureBinding featureTourist,
      @NonNull TextView freeWalkButton, @NonNull ImageView heroImage,
      @NonNull TextView openMapButton, @NonNull TextView openZoneButton,
      @NonNull TextView parkSubtitle, @NonNull TextView parkTitle,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull LinearLayout routesContainer,
      @NonNull TextView routesHeader, @NonNull TextView routesLead, @NonNull TextView routesMeta,
      @NonNull TextView statModes, @NonNull TextView statPlaces, @NonNull TextView statRoutes,
      @NonNull LinearLayout statsRow, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.aboutLead = aboutLead;
    this.appBar = appBar;
    this.brandLabel = brandLabel;
    this.errorText = errorText;
    this.eyebrow = eyebrow;
    this.featureMedical = featureMedical;
    this.featurePoi = featurePoi;
    this.featureTourist = featureTourist;
    this.freeWalkButton = freeWalkButton;
    this.heroImage = heroImage;
    this.openMapButton = openMapButton;
    this.openZoneButton = openZoneButton;
    this.parkSubtitle = parkSubtitle;
    this.parkTitle = parkTitle;
    this.refreshLayout = refreshLayout;
    this.routesContainer = routesContainer;
    this.routesHeader = routesHeader;
    this.routesLead = routesLead;
    this.routesMeta = routesMeta;
    this.statModes = statModes;
    this.statPlaces = statPlaces;
    this.statRoutes = statRoutes;
    this.statsRow = statsRow;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FParkLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FParkLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // parameters and the root is added by hand below. attachToParent true with a null parent fails
    // at parent.addView with NullPointerException.
    View root = inflater.inflate(R.layout.f_park_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FParkLandingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id to id first, so leaving this block by break leaves id naming the
    // first absent view. The checks run from aboutLead to toolbar in the order written: if both
    // eyebrow and statsRow are absent, the message names eyebrow.
    missingId: {
      id = R.id.aboutLead;
      TextView aboutLead = ViewBindings.findChildViewById(rootView, id);
      if (aboutLead == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.brandLabel;
      TextView brandLabel = ViewBindings.findChildViewById(rootView, id);
      if (brandLabel == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.eyebrow;
      TextView eyebrow = ViewBindings.findChildViewById(rootView, id);
      if (eyebrow == null) {
        break missingId;
      }

      id = R.id.featureMedical;
      // Only the include's id is known at this level, so it is fetched as a plain View; its typed
      // inner views are resolved by ItemParkFeatureBinding.bind.
      View featureMedical = ViewBindings.findChildViewById(rootView, id);
      if (featureMedical == null) {
        break missingId;
      }
      // The nested bind runs at once, before the later lookups. If a later view such as
      // freeWalkButton is missing, this nested binding is already built and is dropped when the
      // block is left.
      ItemParkFeatureBinding binding_featureMedical = ItemParkFeatureBinding.bind(featureMedical);

      id = R.id.featurePoi;
      View featurePoi = ViewBindings.findChildViewById(rootView, id);
      if (featurePoi == null) {
        break missingId;
      }
      ItemParkFeatureBinding binding_featurePoi = ItemParkFeatureBinding.bind(featurePoi);

      id = R.id.featureTourist;
      View featureTourist = ViewBindings.findChildViewById(rootView, id);
      if (featureTourist == null) {
        break missingId;
      }
      ItemParkFeatureBinding binding_featureTourist = ItemParkFeatureBinding.bind(featureTourist);

      id = R.id.freeWalkButton;
      TextView freeWalkButton = ViewBindings.findChildViewById(rootView, id);
      if (freeWalkButton == null) {
        break missingId;
      }

      id = R.id.heroImage;
      ImageView heroImage = ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      id = R.id.openMapButton;
      TextView openMapButton = ViewBindings.findChildViewById(rootView, id);
      if (openMapButton == null) {
        break missingId;
      }

      id = R.id.openZoneButton;
      TextView openZoneButton = ViewBindings.findChildViewById(rootView, id);
      if (openZoneButton == null) {
        break missingId;
      }

      id = R.id.parkSubtitle;
      TextView parkSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (parkSubtitle == null) {
        break missingId;
      }

      id = R.id.parkTitle;
      TextView parkTitle = ViewBindings.findChildViewById(rootView, id);
      if (parkTitle == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.routesContainer;
      LinearLayout routesContainer = ViewBindings.findChildViewById(rootView, id);
      if (routesContainer == null) {
        break missingId;
      }

      id = R.id.routesHeader;
      TextView routesHeader = ViewBindings.findChildViewById(rootView, id);
      if (routesHeader == null) {
        break missingId;
      }

      id = R.id.routesLead;
      TextView routesLead = ViewBindings.findChildViewById(rootView, id);
      if (routesLead == null) {
        break missingId;
      }

      id = R.id.routesMeta;
      TextView routesMeta = ViewBindings.findChildViewById(rootView, id);
      if (routesMeta == null) {
        break missingId;
      }

      id = R.id.statModes;
      TextView statModes = ViewBindings.findChildViewById(rootView, id);
      if (statModes == null) {
        break missingId;
      }

      id = R.id.statPlaces;
      TextView statPlaces = ViewBindings.findChildViewById(rootView, id);
      if (statPlaces == null) {
        break missingId;
      }

      id = R.id.statRoutes;
      TextView statRoutes = ViewBindings.findChildViewById(rootView, id);
      if (statRoutes == null) {
        break missingId;
      }

      id = R.id.statsRow;
      LinearLayout statsRow = ViewBindings.findChildViewById(rootView, id);
      if (statsRow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Requires the root to be a CoordinatorLayout; another root type throws ClassCastException
      // here even though every child was found.
      return new FParkLandingBinding((CoordinatorLayout) rootView, aboutLead, appBar, brandLabel,
          errorText, eyebrow, binding_featureMedical, binding_featurePoi, binding_featureTourist,
          freeWalkButton, heroImage, openMapButton, openZoneButton, parkSubtitle, parkTitle,
          refreshLayout, routesContainer, routesHeader, routesLead, routesMeta, statModes,
          statPlaces, statRoutes, statsRow, toolbar);
    }
    // Converts the stored id into its package:type/name text, so the error names the missing view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
