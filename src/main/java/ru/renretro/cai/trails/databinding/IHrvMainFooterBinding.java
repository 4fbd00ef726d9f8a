/*
 * Gives typed access to the i_hrv_main_footer card and its single text view tvMainFooter; the
 * inflate overloads build the layout and bind resolves the child, throwing if it is missing.
 */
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

public final class IHrvMainFooterBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView tvMainFooter;

  private IHrvMainFooterBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView tvMainFooter) {
    this.rootView = rootView;
    this.tvMainFooter = tvMainFooter;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IHrvMainFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IHrvMainFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.i_hrv_main_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IHrvMainFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // With one required child the labelled block can only break here, so a failure always names
      // tvMainFooter.
      id = R.id.tvMainFooter;
      MaterialTextView tvMainFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvMainFooter == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a MaterialCardView.
      return new IHrvMainFooterBinding((MaterialCardView) rootView, tvMainFooter);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
