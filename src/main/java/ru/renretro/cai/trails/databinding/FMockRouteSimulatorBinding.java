/*
 * Wraps the inflated mock route simulator layout and holds direct references to its app bar,
 * toolbar, osmdroid map, control panel, three buttons and two text views. You get an instance from
 * inflate, which inflates the layout and passes the root to bind, or from bind on a root that is
 * already inflated. bind finds every view by id and builds the object only if all of them exist,
 * so each public field is non-null for the binding's lifetime.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import org.osmdroid.views.MapView;

import ru.renretro.cai.trails.R;

public final class FMockRouteSimulatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnClearTrack;

  @NonNull
  public final MaterialButton btnFinish;

  @NonNull
  public final MaterialButton btnStart;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final LinearLayout panelControls;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView tvHint;

  @NonNull
  public final MaterialTextView tvStatus;

  private FMockRouteSimulatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton btnClearTrack,
      @NonNull MaterialButton btnFinish, @NonNull MaterialButton btnStart,
      @NonNull MapView mapView, @NonNull LinearLayout panelControls,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView tvHint,
      @NonNull MaterialTextView tvStatus) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnClearTrack = btnClearTrack;
    this.btnFinish = btnFinish;
    this.btnStart = btnStart;
    this.mapView = mapView;
    this.panelControls = panelControls;
    this.toolbar = toolbar;
    this.tvHint = tvHint;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FMockRouteSimulatorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is inflated detached and its layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FMockRouteSimulatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // parameters and the root is added by hand below. If attachToParent is true and parent is
    // null, parent.addView throws NullPointerException, so a parent is required whenever attaching
    // is asked for.
    View root = inflater.inflate(R.layout.f_mock_route_simulator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FMockRouteSimulatorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so breaking out of this block leaves id
    // naming the first view not found. Views are checked in the order listed: if both btnStart and
    // tvStatus are absent, the message names btnStart.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnClearTrack;
      MaterialButton btnClearTrack = ViewBindings.findChildViewById(rootView, id);
      if (btnClearTrack == null) {
        break missingId;
      }

      id = R.id.btnFinish;
      MaterialButton btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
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

      id = R.id.panelControls;
      LinearLayout panelControls = ViewBindings.findChildViewById(rootView, id);
      if (panelControls == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvHint;
      MaterialTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      MaterialTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other root type throws ClassCastException
      // here, even after every child was found.
      return new FMockRouteSimulatorBinding((ConstraintLayout) rootView, appBar, btnClearTrack,
          btnFinish, btnStart, mapView, panelControls, toolbar, tvHint, tvStatus);
    }
    // getResourceName turns the numeric id into its package:type/name text for the message. A
    // missing view fails loudly instead of yielding a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
