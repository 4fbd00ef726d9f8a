/*
 * Binds the f_hrv_tab_histogram layout, whose root is a NestedScrollView, to typed fields for an
 * RrHistogramView chart, a LinearLayout metrics container and four MaterialTextView labels.
 * inflate creates the tree and delegates to bind, which resolves the six children by id in
 * declaration order and throws on the first one missing. The private constructor means bind is the
 * only way to obtain an instance.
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

import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;
import ru.renretro.cai.trails.presentation.screens.dev.hrv.charts.RrHistogramView;

public final class FHrvTabHistogramBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RrHistogramView chartHistogram;

  @NonNull
  public final LinearLayout histogramMetrics;

  @NonNull
  public final MaterialTextView tvHistAxisXTitle;

  @NonNull
  public final MaterialTextView tvHistAxisYTitle;

  @NonNull
  public final MaterialTextView tvHistLegend;

  @NonNull
  public final MaterialTextView tvHistSummary;

  private FHrvTabHistogramBinding(@NonNull NestedScrollView rootView,
      @NonNull RrHistogramView chartHistogram, @NonNull LinearLayout histogramMetrics,
      @NonNull MaterialTextView tvHistAxisXTitle, @NonNull MaterialTextView tvHistAxisYTitle,
      @NonNull MaterialTextView tvHistLegend, @NonNull MaterialTextView tvHistSummary) {
    this.rootView = rootView;
    this.chartHistogram = chartHistogram;
    this.histogramMetrics = histogramMetrics;
    this.tvHistAxisXTitle = tvHistAxisXTitle;
    this.tvHistAxisYTitle = tvHistAxisYTitle;
    this.tvHistLegend = tvHistLegend;
    this.tvHistSummary = tvHistSummary;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FHrvTabHistogramBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FHrvTabHistogramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the returned view is the layout root itself, which bind needs to cast;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.f_hrv_tab_histogram, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FHrvTabHistogramBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.chart_histogram;
      // findChildViewById searches below rootView rather than rootView itself, so these ids must
      // belong to children of the scroll view.
      RrHistogramView chartHistogram = ViewBindings.findChildViewById(rootView, id);
      if (chartHistogram == null) {
        break missingId;
      }

      id = R.id.histogram_metrics;
      LinearLayout histogramMetrics = ViewBindings.findChildViewById(rootView, id);
      if (histogramMetrics == null) {
        break missingId;
      }

      id = R.id.tvHistAxisXTitle;
      MaterialTextView tvHistAxisXTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistAxisXTitle == null) {
        break missingId;
      }

      id = R.id.tvHistAxisYTitle;
      MaterialTextView tvHistAxisYTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistAxisYTitle == null) {
        break missingId;
      }

      id = R.id.tvHistLegend;
      MaterialTextView tvHistLegend = ViewBindings.findChildViewById(rootView, id);
      if (tvHistLegend == null) {
        break missingId;
      }

      id = R.id.tvHistSummary;
      MaterialTextView tvHistSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvHistSummary == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a NestedScrollView, even after
      // every child was found.
      return new FHrvTabHistogramBinding((NestedScrollView) rootView, chartHistogram,
          histogramMetrics, tvHistAxisXTitle, tvHistAxisYTitle, tvHistLegend, tvHistSummary);
    }
    // getResourceName turns the numeric id into its resource name so the message identifies the
    // view; if chart_histogram is missing, that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
