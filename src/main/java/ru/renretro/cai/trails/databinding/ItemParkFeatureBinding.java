/*
 * Binds the linear layout from R.layout.item_park_feature to its two text children, featureText
 * and featureTitle. Both inflate overloads inflate the view detached, may add it to a given
 * parent, and then call bind. bind resolves the two ids one after the other and returns a binding
 * only when both exist. Otherwise it throws with the resource name of the missing id.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.renretro.cai.trails.R;

public final class ItemParkFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView featureText;

  @NonNull
  public final TextView featureTitle;

  private ItemParkFeatureBinding(@NonNull LinearLayout rootView, @NonNull TextView featureText,
      @NonNull TextView featureTitle) {
    this.rootView = rootView;
    this.featureText = featureText;
    this.featureTitle = featureTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParkFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParkFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView gives the same result as
    // attaching directly, and bind still receives the layout root rather than the parent; a null
    // parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.item_park_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParkFeatureBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      // featureText is checked before featureTitle, so when both are missing the message names
      // featureText.
      id = R.id.featureText;
      TextView featureText = ViewBindings.findChildViewById(rootView, id);
      if (featureText == null) {
        break missingId;
      }

      id = R.id.featureTitle;
      TextView featureTitle = ViewBindings.findChildViewById(rootView, id);
      if (featureTitle == null) {
        break missingId;
      }

      return new ItemParkFeatureBinding((LinearLayout) rootView, featureText, featureTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
