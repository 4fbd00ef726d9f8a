/*
 * Gives typed access to the views of the activity_main_fab layout: a CoordinatorLayout root with a
 * bottom app bar, bottom navigation, a floating action button, a fragment container, and a snack
 * bar built from clSnackBar, its icon and its message text. Both inflate overloads end in bind.
 * bind resolves the seven children by id in a fixed order and either returns a binding with every
 * one set or throws NullPointerException, naming the first id it could not find.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

public final class ActivityMainFabBinding implements ViewBinding {
  /**
   * Returned by getRoot(), typed as CoordinatorLayout so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ConstraintLayout clSnackBar;

  @NonNull
  public final FloatingActionButton fabActions;

  @NonNull
  public final ShapeableImageView ivSnackIcon;

  @NonNull
  public final FragmentContainerView mainContainer;

  @NonNull
  public final MaterialTextView tvSnackBarMessage;

  private ActivityMainFabBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull BottomNavigationView bottomNavigation,
      @NonNull ConstraintLayout clSnackBar, @NonNull FloatingActionButton fabActions,
      @NonNull ShapeableImageView ivSnackIcon, @NonNull FragmentContainerView mainContainer,
      @NonNull MaterialTextView tvSnackBarMessage) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.bottomNavigation = bottomNavigation;
    this.clSnackBar = clSnackBar;
    this.fabActions = fabActions;
    this.ivSnackIcon = ivSnackIcon;
    this.mainContainer = mainContainer;
    this.tvSnackBarMessage = tvSnackBarMessage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainFabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainFabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is never attached during inflation, so
    // the step below decides.
    View root = inflater.inflate(R.layout.activity_main_fab, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainFabBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its id can be reported.
    int id;
    // bottomAppBar is checked first. If it is missing, id is R.id.bottomAppBar when the block is
    // left, and none of the six later views are looked up. If only tvSnackBarMessage is missing,
    // all six earlier lookups run before the break.
    missingId: {
      id = R.id.bottomAppBar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.clSnackBar;
      ConstraintLayout clSnackBar = ViewBindings.findChildViewById(rootView, id);
      if (clSnackBar == null) {
        break missingId;
      }

      id = R.id.fabActions;
      FloatingActionButton fabActions = ViewBindings.findChildViewById(rootView, id);
      if (fabActions == null) {
        break missingId;
      }

      id = R.id.ivSnackIcon;
      ShapeableImageView ivSnackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSnackIcon == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      FragmentContainerView mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.tvSnackBarMessage;
      MaterialTextView tvSnackBarMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSnackBarMessage == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a CoordinatorLayout; another root type
      // throws ClassCastException even after every child was found.
      return new ActivityMainFabBinding((CoordinatorLayout) rootView, bottomAppBar,
          bottomNavigation, clSnackBar, fabActions, ivSnackIcon, mainContainer, tvSnackBarMessage);
    }
    // getResourceName gives the package:type/entry name of the id left in place at the break,
    // which the message then reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
