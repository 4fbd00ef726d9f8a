/*
 * Binds the zone details layout: a CoordinatorLayout root with four required descendants (appBar,
 * items, refreshLayout, toolbar), held as public final fields. inflate builds the tree and passes
 * it to bind. bind looks up each view by id in a fixed order, and either constructs the binding
 * with all four or throws naming the first id not found. Callers reach the views through the
 * fields and the root through getRoot.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import ru.renretro.cai.trails.R;

/** View binding wrapper for the zone details fragment layout. */
public final class FZoneDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The public view fields are non-null whenever an instance exists, because bind reaches the
   * private constructor only after finding every one of them.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView items;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  private FZoneDetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull RecyclerView items, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.items = items;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FZoneDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets default layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FZoneDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. The view is attached below only when attachToParent
    // is true, and a null parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.f_zone_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FZoneDetailsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Lookups run appBar, items, refreshLayout, toolbar, and id always holds the last id tried. If
    // items is absent, the lookups stop there and the message names items, even when toolbar is
    // also absent.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.items;
      RecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a CoordinatorLayout.
      return new FZoneDetailsBinding((CoordinatorLayout) rootView, appBar, items, refreshLayout,
          toolbar);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
