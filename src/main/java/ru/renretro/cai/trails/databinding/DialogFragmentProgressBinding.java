/*
 * Binds the dialog_fragment_progress layout to typed fields for its progress bar and dialog text.
 * inflate builds the view tree from the layout resource and passes the root to bind, which checks
 * both children in order, clpProgress first. Only after both are found does the private
 * constructor store them with the ConstraintLayout root, and a missing child aborts with a
 * NullPointerException naming its resource id.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.renretro.cai.trails.R;

public final class DialogFragmentProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar clpProgress;

  @NonNull
  public final TextView tvDialogText;

  private DialogFragmentProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar clpProgress, @NonNull TextView tvDialogText) {
    this.rootView = rootView;
    this.clpProgress = clpProgress;
    this.tvDialogText = tvDialogText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, not the parent; attaching is done
    // by hand below, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentProgressBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      id = R.id.clpProgress;
      ProgressBar clpProgress = ViewBindings.findChildViewById(rootView, id);
      if (clpProgress == null) {
        break missingId;
      }

      id = R.id.tvDialogText;
      TextView tvDialogText = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogText == null) {
        break missingId;
      }

      return new DialogFragmentProgressBinding((ConstraintLayout) rootView, clpProgress,
          tvDialogText);
    }
    // id still holds the lookup that failed: for example, when clpProgress is found but
    // tvDialogText is not, id is R.id.tvDialogText and the message ends with its
    // package:id/tvDialogText name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
