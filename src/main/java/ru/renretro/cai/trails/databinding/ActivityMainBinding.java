/*
 * Gives typed access to the views of the activity_main layout: a ConstraintLayout root holding the
 * bottom navigation, the fragment container, and a snack bar made of clSnackBar with its icon and
 * message text. inflate builds the view tree and hands it to bind. bind looks up the five children
 * by id in a fixed order and either returns a binding holding all of them or throws, naming the
 * first one not found.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Returned by getRoot(), typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ConstraintLayout clSnackBar;

  @NonNull
  public final ShapeableImageView ivSnackIcon;

  @NonNull
  public final FragmentContainerView mainContainer;

  @NonNull
  public final MaterialTextView tvSnackBarMessage;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ConstraintLayout clSnackBar,
      @NonNull ShapeableImageView ivSnackIcon, @NonNull FragmentContainerView mainContainer,
      @NonNull MaterialTextView tvSnackBarMessage) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.clSnackBar = clSnackBar;
    this.ivSnackIcon = ivSnackIcon;
    this.mainContainer = mainContainer;
    this.tvSnackBarMessage = tvSnackBarMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached; the
    // caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be generated; attaching is always
    // left to the step below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its id can be reported.
    int id;
    // Lookups run in field order. If clSnackBar is absent, id still holds R.id.clSnackBar at the
    // break, the three later views are never searched, and the message names clSnackBar.
    missingId: {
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

      // The cast requires the view passed to bind to be a ConstraintLayout; any other type throws
      // ClassCastException here, after all five children were found.
      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavigation, clSnackBar,
          ivSnackIcon, mainContainer, tvSnackBarMessage);
    }
    // getResourceName gives the full package:type/entry form of the failing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
