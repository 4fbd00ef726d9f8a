/*
 * Binds the zones layout: a ConstraintLayout root with nine required descendants. They include an
 * osmdroid MapView, a TextInputLayout and a TextInputEditText, a MaterialButton, a RecyclerView
 * and several MaterialTextViews. inflate builds the tree from the layout resource and hands it to
 * bind. bind finds each view by id in a fixed order and builds the binding only when all nine
 * exist; otherwise it throws with the first missing id. The resulting fields let callers use the
 * views directly, and getRoot gives the tree to attach.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import org.osmdroid.views.MapView;

import ru.renretro.cai.trails.R;

/** View binding wrapper for the Zones fragment layout. */
public final class FZonesBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts it to ConstraintLayout and getRoot returns it with that
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is final and non-null once an instance exists, because bind calls the
   * private constructor only after all nine lookups succeed.
   */
  @NonNull
  public final MaterialButton btnMyLocation;

  @NonNull
  public final MapView mapView;

  /**
   * searchInput and searchLayout are looked up separately by their own ids, and the binding
   * records no link between them.
   */
  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final TextInputLayout searchLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView tvEmpty;

  @NonNull
  public final MaterialTextView tvLocationHint;

  @NonNull
  public final MaterialTextView zonesHeader;

  @NonNull
  public final RecyclerView zonesList;

  /**
   * Parameter order matches the fields and the lookup order in bind, so a new view has to be added
   * consistently in all three places and in the constructor call.
   */
  private FZonesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnMyLocation, @NonNull MapView mapView,
      @NonNull TextInputEditText searchInput, @NonNull TextInputLayout searchLayout,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView tvEmpty,
      @NonNull MaterialTextView tvLocationHint, @NonNull MaterialTextView zonesHeader,
      @NonNull RecyclerView zonesList) {
    this.rootView = rootView;
    this.btnMyLocation = btnMyLocation;
    this.mapView = mapView;
    this.searchInput = searchInput;
    this.searchLayout = searchLayout;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
    this.tvLocationHint = tvLocationHint;
    this.zonesHeader = zonesHeader;
    this.zonesList = zonesList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FZonesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets default layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FZonesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here. The addView below attaches the view when
    // attachToParent is true, and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.f_zones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FZonesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Lookups run btnMyLocation, mapView, searchInput, searchLayout, toolbar, tvEmpty,
    // tvLocationHint, zonesHeader, zonesList. id keeps the one that failed, so with tvEmpty and
    // zonesList both absent the message names tvEmpty only.
    missingId: {
      id = R.id.btnMyLocation;
      MaterialButton btnMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnMyLocation == null) {
        break missingId;
      }

      id = R.id.mapView;
      // The generic lookup is cast to MapView on assignment; a view with this id but another type
      // throws ClassCastException rather than breaking out.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.searchInput;
      TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      MaterialTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvLocationHint;
      MaterialTextView tvLocationHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationHint == null) {
        break missingId;
      }

      id = R.id.zonesHeader;
      MaterialTextView zonesHeader = ViewBindings.findChildViewById(rootView, id);
      if (zonesHeader == null) {
        break missingId;
      }

      id = R.id.zonesList;
      RecyclerView zonesList = ViewBindings.findChildViewById(rootView, id);
      if (zonesList == null) {
        break missingId;
      }

      // Reached only with all nine views found; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FZonesBinding((ConstraintLayout) rootView, btnMyLocation, mapView, searchInput,
          searchLayout, toolbar, tvEmpty, tvLocationHint, zonesHeader, zonesList);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
