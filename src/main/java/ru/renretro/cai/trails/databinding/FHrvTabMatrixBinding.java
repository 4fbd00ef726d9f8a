/*
 * Binds the f_hrv_tab_matrix layout, a NestedScrollView containing a LinearLayout of metrics and a
 * NeuroMatrixStripView. inflate builds the tree and passes it to bind, which looks up the two
 * children in order and either constructs the binding or throws naming the first missing id.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.renretro.cai.trails.R;
import ru.renretro.cai.trails.presentation.screens.dev.hrv.charts.NeuroMatrixStripView;

public final class FHrvTabMatrixBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout matrixMetrics;

  @NonNull
  public final NeuroMatrixStripView matrixStrip;

  private FHrvTabMatrixBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout matrixMetrics, @NonNull NeuroMatrixStripView matrixStrip) {
    this.rootView = rootView;
    this.matrixMetrics = matrixMetrics;
    this.matrixStrip = matrixStrip;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FHrvTabMatrixBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without container layout params; the caller adds getRoot
    // where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FHrvTabMatrixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the layout root as the returned view; a given parent only supplies layout params
    // until the manual addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.f_hrv_tab_matrix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FHrvTabMatrixBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.matrix_metrics;
      LinearLayout matrixMetrics = ViewBindings.findChildViewById(rootView, id);
      if (matrixMetrics == null) {
        break missingId;
      }

      id = R.id.matrix_strip;
      NeuroMatrixStripView matrixStrip = ViewBindings.findChildViewById(rootView, id);
      if (matrixStrip == null) {
        break missingId;
      }

      return new FHrvTabMatrixBinding((NestedScrollView) rootView, matrixMetrics, matrixStrip);
    }
    // If matrix_metrics is missing, lookup stops there, so a tree lacking both children reports
    // only matrix_metrics.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
