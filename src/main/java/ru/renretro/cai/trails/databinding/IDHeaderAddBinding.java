/*
 * Binds the i_d_header_add layout's add image view and title text to typed fields. inflate builds
 * the view tree and hands its root to bind, which looks up both children by id in order and throws
 * naming the first one that is absent. The binding keeps the root as a ConstraintLayout and
 * returns it from getRoot.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

public final class IDHeaderAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView add;

  @NonNull
  public final MaterialTextView title;

  private IDHeaderAddBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView add,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.add = add;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IDHeaderAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IDHeaderAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; when attachToParent is true it is added by hand
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.i_d_header_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IDHeaderAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break carries out the id of the failed lookup, add first, then title, so the message names
    // the earlier missing view.
    missingId: {
      id = R.id.add;
      AppCompatImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast fails if the layout root is not a
      // ConstraintLayout.
      return new IDHeaderAddBinding((ConstraintLayout) rootView, add, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
