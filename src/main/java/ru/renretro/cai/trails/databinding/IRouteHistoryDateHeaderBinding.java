package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.renretro.cai.trails.R;

public final class IRouteHistoryDateHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvRoutesCount;

  private IRouteHistoryDateHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDate, @NonNull TextView tvRoutesCount) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvRoutesCount = tvRoutesCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IRouteHistoryDateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IRouteHistoryDateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not the parent, is what gets bound, because attach stays false here and
    // parent.addView is used instead.
    View root = inflater.inflate(R.layout.i_route_history_date_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IRouteHistoryDateHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tvDate is tried first, so if both views are absent the error names tvDate.
      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvRoutesCount;
      TextView tvRoutesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRoutesCount == null) {
        break missingId;
      }

      // Reached only when both lookups return views; a root that isn't a ConstraintLayout fails on
      // this cast.
      return new IRouteHistoryDateHeaderBinding((ConstraintLayout) rootView, tvDate, tvRoutesCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
