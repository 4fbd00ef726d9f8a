/*
 * Gives typed access to the i_hrv_main_indicator_row card, holding a FrameLayout sparkContainer
 * and two text views, tvMainTitle and tvMainValue. Both inflate overloads funnel into bind. bind
 * resolves the three children in order and throws with the resource name of the first missing one,
 * so a binding exists only when all are found.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

public final class IHrvMainIndicatorRowBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FrameLayout sparkContainer;

  @NonNull
  public final MaterialTextView tvMainTitle;

  @NonNull
  public final MaterialTextView tvMainValue;

  private IHrvMainIndicatorRowBinding(@NonNull MaterialCardView rootView,
      @NonNull FrameLayout sparkContainer, @NonNull MaterialTextView tvMainTitle,
      @NonNull MaterialTextView tvMainValue) {
    this.rootView = rootView;
    this.sparkContainer = sparkContainer;
    this.tvMainTitle = tvMainTitle;
    this.tvMainValue = tvMainValue;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IHrvMainIndicatorRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IHrvMainIndicatorRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the root rather than the parent depends on passing false here; attaching is done
    // by the explicit addView that follows.
    View root = inflater.inflate(R.layout.i_hrv_main_indicator_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IHrvMainIndicatorRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.sparkContainer;
      // The lookup result is cast to FrameLayout on assignment, so a view of another type under
      // this id throws ClassCastException rather than reaching the missing-id path.
      FrameLayout sparkContainer = ViewBindings.findChildViewById(rootView, id);
      if (sparkContainer == null) {
        break missingId;
      }

      id = R.id.tvMainTitle;
      MaterialTextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      // Order matters for the report: if tvMainTitle and tvMainValue are both absent, the message
      // names tvMainTitle.
      id = R.id.tvMainValue;
      MaterialTextView tvMainValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMainValue == null) {
        break missingId;
      }

      return new IHrvMainIndicatorRowBinding((MaterialCardView) rootView, sparkContainer,
          tvMainTitle, tvMainValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
