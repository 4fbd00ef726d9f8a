/*
 * Binds the i_user_preview layout, a MaterialCardView root holding three MaterialTextViews. Both
 * inflate overloads inflate the layout and pass the root to bind. bind finds each text view by ID
 * in turn and builds the binding through the private constructor only when all three exist. If any
 * one is missing, bind throws a NullPointerException that carries the view's resource name.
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

public final class IUserPreviewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView tvAdminBadge;

  @NonNull
  public final MaterialTextView tvUserName;

  @NonNull
  public final MaterialTextView tvUserPhone;

  /**
   * Private, and bind is the only caller, so each field is set to a view that bind has already
   * found.
   */
  private IUserPreviewBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView tvAdminBadge, @NonNull MaterialTextView tvUserName,
      @NonNull MaterialTextView tvUserPhone) {
    this.rootView = rootView;
    this.tvAdminBadge = tvAdminBadge;
    this.tvUserName = tvUserName;
    this.tvUserPhone = tvUserPhone;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IUserPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IUserPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so passing attachToParent as true with a null parent
    // throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.i_user_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IUserPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // This view is checked first, so if all three views are absent the error names tvAdminBadge.
      id = R.id.tvAdminBadge;
      MaterialTextView tvAdminBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminBadge == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      MaterialTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserPhone;
      MaterialTextView tvUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPhone == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MaterialCardView.
      return new IUserPreviewBinding((MaterialCardView) rootView, tvAdminBadge, tvUserName,
          tvUserPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
