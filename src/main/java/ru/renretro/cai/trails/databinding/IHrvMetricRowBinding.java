/*
 * Gives typed access to the i_hrv_metric_row layout, a LinearLayout root holding the text views
 * tvMetricLabel and tvMetricValue. The inflate overloads create the layout and pass it to bind,
 * which finds both children or throws naming the first one absent.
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

import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

public final class IHrvMetricRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView tvMetricLabel;

  @NonNull
  public final MaterialTextView tvMetricValue;

  private IHrvMetricRowBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView tvMetricLabel, @NonNull MaterialTextView tvMetricValue) {
    this.rootView = rootView;
    this.tvMetricLabel = tvMetricLabel;
    this.tvMetricValue = tvMetricValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IHrvMetricRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller places the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IHrvMetricRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.i_hrv_metric_row, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IHrvMetricRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Assigning id before each lookup lets the code after the block report exactly which child
      // broke out.
      id = R.id.tvMetricLabel;
      MaterialTextView tvMetricLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMetricLabel == null) {
        break missingId;
      }

      id = R.id.tvMetricValue;
      MaterialTextView tvMetricValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMetricValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new IHrvMetricRowBinding((LinearLayout) rootView, tvMetricLabel, tvMetricValue);
    }
    // A missing tvMetricValue, say, gives a message ending in id/tvMetricValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
