/*
 * Gives typed access to the i_dev_walk_log_file card and its text views tvMeta and tvName. Both
 * inflate overloads build the layout and pass it to bind. bind also accepts a view inflated
 * elsewhere, and it throws, naming the first missing child, unless every child is found.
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

public final class IDevWalkLogFileBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView tvMeta;

  @NonNull
  public final MaterialTextView tvName;

  private IDevWalkLogFileBinding(@NonNull MaterialCardView rootView, @NonNull MaterialTextView tvMeta,
      @NonNull MaterialTextView tvName) {
    this.rootView = rootView;
    this.tvMeta = tvMeta;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IDevWalkLogFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IDevWalkLogFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so the root gets layout params that suit it.
    // Attaching is done by hand below, so passing true with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.i_dev_walk_log_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IDevWalkLogFileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // id is assigned before each lookup rather than after, which is what lets the code past the
      // block turn it into a resource name.
      id = R.id.tvMeta;
      MaterialTextView tvMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvMeta == null) {
        break missingId;
      }

      id = R.id.tvName;
      MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a MaterialCardView.
      return new IDevWalkLogFileBinding((MaterialCardView) rootView, tvMeta, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
