/*
 * Binds the f_hrv_analysis_demo layout to typed fields: inflate builds the view tree and hands it
 * to bind, which looks up nine required child views by id and fails fast if any is absent. Callers
 * either inflate fresh views or call bind on a tree inflated elsewhere, then reach the children
 * through the public final fields and the LinearLayout root through getRoot. Fields are final, so
 * one binding describes exactly one inflated tree.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

/**
 * The constructor is private, so bind is the only way to build one, which guarantees every field
 * refers to a found, non-null view.
 */
public final class FHrvAnalysisDemoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView tvDuration;

  @NonNull
  public final MaterialTextView tvHrRange;

  @NonNull
  public final MaterialTextView tvPatient;

  @NonNull
  public final MaterialTextView tvPulseAvg;

  @NonNull
  public final MaterialTextView tvRecordedAt;

  private FHrvAnalysisDemoBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ViewPager2 pager, @NonNull TabLayout tabs, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialTextView tvDuration, @NonNull MaterialTextView tvHrRange,
      @NonNull MaterialTextView tvPatient, @NonNull MaterialTextView tvPulseAvg,
      @NonNull MaterialTextView tvRecordedAt) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.pager = pager;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.tvDuration = tvDuration;
    this.tvHrRange = tvHrRange;
    this.tvPatient = tvPatient;
    this.tvPulseAvg = tvPulseAvg;
    this.tvRecordedAt = tvRecordedAt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FHrvAnalysisDemoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a container and is not
    // attached, so the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FHrvAnalysisDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so the inflater returns the layout's own root rather than the parent;
    // a given parent still supplies matching layout params, and attaching is done by hand below so
    // bind receives the right view.
    View root = inflater.inflate(R.layout.f_hrv_analysis_demo, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FHrvAnalysisDemoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      MaterialTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvHrRange;
      MaterialTextView tvHrRange = ViewBindings.findChildViewById(rootView, id);
      if (tvHrRange == null) {
        break missingId;
      }

      id = R.id.tvPatient;
      MaterialTextView tvPatient = ViewBindings.findChildViewById(rootView, id);
      if (tvPatient == null) {
        break missingId;
      }

      id = R.id.tvPulseAvg;
      MaterialTextView tvPulseAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvPulseAvg == null) {
        break missingId;
      }

      id = R.id.tvRecordedAt;
      MaterialTextView tvRecordedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordedAt == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; a tree with another root type
      // throws ClassCastException here even if all children were found.
      return new FHrvAnalysisDemoBinding((LinearLayout) rootView, appBar, pager, tabs, toolbar,
          tvDuration, tvHrRange, tvPatient, tvPulseAvg, tvRecordedAt);
    }
    // Only the first missing id in lookup order is reported; if tabs and toolbar are both absent,
    // the message names tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
