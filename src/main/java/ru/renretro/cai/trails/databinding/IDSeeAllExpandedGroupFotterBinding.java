/*
 * Wraps a LinearLayout row whose one required child is a MaterialTextView with id all. inflate
 * builds R.layout.i_d_see_all_expanded_group_fotter and passes its root to bind, which finds that
 * child and stores it with the root; the private constructor means every instance holds a non-null
 * all.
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

public final class IDSeeAllExpandedGroupFotterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView all;

  private IDSeeAllExpandedGroupFotterBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView all) {
    this.rootView = rootView;
    this.all = all;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IDSeeAllExpandedGroupFotterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes from the XML are not applied until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IDSeeAllExpandedGroupFotterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout's own top view, which bind needs; a null
    // parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.i_d_see_all_expanded_group_fotter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IDSeeAllExpandedGroupFotterBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.all;
      MaterialTextView all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new IDSeeAllExpandedGroupFotterBinding((LinearLayout) rootView, all);
    }
    // Reached only when the all view is absent; getResourceName turns the numeric id into its
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
