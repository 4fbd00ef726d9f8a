package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

public final class IRouteHistoryV2Binding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView tvMeta;

  @NonNull
  public final MaterialTextView tvRouteName;

  @NonNull
  public final MaterialTextView tvStats;

  private IRouteHistoryV2Binding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView tvMeta, @NonNull MaterialTextView tvRouteName,
      @NonNull MaterialTextView tvStats) {
    this.rootView = rootView;
    this.tvMeta = tvMeta;
    this.tvRouteName = tvRouteName;
    this.tvStats = tvStats;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IRouteHistoryV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching; the caller decides where the
    // returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IRouteHistoryV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach off gives the card its layout params, while the returned view
    // stays the card itself.
    View root = inflater.inflate(R.layout.i_route_history_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IRouteHistoryV2Binding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the throw,
    // with id set to the lookup that failed.
    missingId: {
      id = R.id.tvMeta;
      MaterialTextView tvMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvMeta == null) {
        break missingId;
      }

      id = R.id.tvRouteName;
      MaterialTextView tvRouteName = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteName == null) {
        break missingId;
      }

      id = R.id.tvStats;
      MaterialTextView tvStats = ViewBindings.findChildViewById(rootView, id);
      if (tvStats == null) {
        break missingId;
      }

      return new IRouteHistoryV2Binding((MaterialCardView) rootView, tvMeta, tvRouteName, tvStats);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
