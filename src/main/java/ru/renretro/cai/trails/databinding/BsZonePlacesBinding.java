/*
 * Holds the views of the zone places layout: its LinearLayout root, the places RecyclerView and
 * the title text. inflate builds the tree from R.layout.bs_zone_places and passes it to bind. bind
 * looks up both children and fails with a NullPointerException naming the first id it does not
 * find.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

/** ViewBinding pour BsZonePlacesBinding. */
@SuppressWarnings("all")
public final class BsZonePlacesBinding  implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView placesList;

  @NonNull
  public final MaterialTextView tvPlacesTitle;

  private BsZonePlacesBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView placesList,
      @NonNull MaterialTextView tvPlacesTitle) {
    this.rootView = rootView;
    this.placesList = placesList;
    this.tvPlacesTitle = tvPlacesTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BsZonePlacesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BsZonePlacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding to parent afterward keeps root as the inflated LinearLayout rather
    // than the parent, which the cast in bind needs.
    View root = inflater.inflate(R.layout.bs_zone_places, parent, false);
	  if (attachToParent) {
	    parent.addView(root);
	  }
    return bind(root);
  }

  @NonNull
  public static BsZonePlacesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
    id = R.id.placesList;
    RecyclerView placesList = ViewBindings.findChildViewById(rootView, id);
     // Lookups run placesList first, then tvPlacesTitle, so if both are absent the error names
     // placesList.
     if (placesList == null) { break missingId; }

    id = R.id.tvPlacesTitle;
    MaterialTextView tvPlacesTitle = ViewBindings.findChildViewById(rootView, id);
     if (tvPlacesTitle == null) { break missingId; }

    // The cast assumes the root view is a LinearLayout; any other root type throws
    // ClassCastException here.
    return new BsZonePlacesBinding((LinearLayout) rootView, placesList, tvPlacesTitle);
     }
     String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
