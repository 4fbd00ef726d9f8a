/*
 * Binds the linear layout from R.layout.item_park_route to its four text children: routeIndex,
 * routeSubtitle, routeTag and routeTitle. inflate creates the view detached, can add it to a
 * parent, and hands the root to bind. bind finds each child by id in that order and throws on the
 * first one that is absent, naming it by resource name. Otherwise it casts the root and builds the
 * binding.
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

public final class ItemParkRouteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView routeIndex;

  @NonNull
  public final TextView routeSubtitle;

  @NonNull
  public final TextView routeTag;

  @NonNull
  public final TextView routeTitle;

  private ItemParkRouteBinding(@NonNull LinearLayout rootView, @NonNull TextView routeIndex,
      @NonNull TextView routeSubtitle, @NonNull TextView routeTag, @NonNull TextView routeTitle) {
    this.rootView = rootView;
    this.routeIndex = routeIndex;
    this.routeSubtitle = routeSubtitle;
    this.routeTag = routeTag;
    this.routeTitle = routeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParkRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParkRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, so the returned binding's root is the inflated
    // layout itself; the later addView requires parent to be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_park_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParkRouteBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    // If several children are missing, only the first in this order (index, subtitle, tag, title)
    // is reported.
    missingId: {
      id = R.id.routeIndex;
      TextView routeIndex = ViewBindings.findChildViewById(rootView, id);
      if (routeIndex == null) {
        break missingId;
      }

      id = R.id.routeSubtitle;
      TextView routeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (routeSubtitle == null) {
        break missingId;
      }

      id = R.id.routeTag;
      TextView routeTag = ViewBindings.findChildViewById(rootView, id);
      if (routeTag == null) {
        break missingId;
      }

      id = R.id.routeTitle;
      TextView routeTitle = ViewBindings.findChildViewById(rootView, id);
      if (routeTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast is reached only after all four children were
      // found.
      return new ItemParkRouteBinding((LinearLayout) rootView, routeIndex, routeSubtitle, routeTag,
          routeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
