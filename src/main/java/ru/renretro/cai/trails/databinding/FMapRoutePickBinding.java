/*
 * Wraps the f_map_route_pick layout and keeps typed references to its two buttons, its map and its
 * toolbar, under a LinearLayout root. Both inflate methods end in bind, and bind can also wrap a
 * view tree that was inflated elsewhere. bind looks each child up once by ID and only builds an
 * instance when every lookup succeeds, so every field of an existing instance is non-null and
 * belongs to that one tree.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import org.osmdroid.views.MapView;

import ru.renretro.cai.trails.R;

public final class FMapRoutePickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnReset;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final MaterialButton save;

  @NonNull
  public final MaterialToolbar toolbar;

  private FMapRoutePickBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnReset,
      @NonNull MapView mapView, @NonNull MaterialButton save, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.mapView = mapView;
    this.save = save;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FMapRoutePickBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FMapRoutePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout params from parent without
    // being added to it. The root is added below only when attachToParent is true, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.f_map_route_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FMapRoutePickBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id on the first view that
    // was not found. For example, if btnReset is found but mapView is not, the exception names
    // R.id.mapView and save and toolbar are never searched.
    missingId: {
      id = R.id.btnReset;
      MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.save;
      MaterialButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new FMapRoutePickBinding((LinearLayout) rootView, btnReset, mapView, save, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
