/*
 * Wraps a LinearLayout root and its four text views so callers reach them as fields. inflate
 * builds the layout and calls bind. bind checks tvTitle, tvLevel, tvEarned and tvDescription in
 * that order and throws on the first one it cannot find.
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

/** The views of f_achievement_details.xml that its code binds. */
public final class FAchievementDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final MaterialTextView tvLevel;

  @NonNull
  public final MaterialTextView tvEarned;

  @NonNull
  public final MaterialTextView tvDescription;

  /**
   * Reached only through bind, which passes non-null views.
   */
  private FAchievementDetailsBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView tvTitle, @NonNull MaterialTextView tvLevel, @NonNull MaterialTextView tvEarned, @NonNull MaterialTextView tvDescription) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvLevel = tvLevel;
    this.tvEarned = tvEarned;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FAchievementDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FAchievementDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout's own root for bind;
    // the parent, if any, only shapes its layout params.
    View root = inflater.inflate(R.layout.f_achievement_details, parent, false);
    // attachToParent true with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FAchievementDetailsBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id still set to it; without tvEarned, the message names
    // R.id.tvEarned and tvDescription is never looked up.
    missingId: {
      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      MaterialTextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvEarned;
      MaterialTextView tvEarned = ViewBindings.findChildViewById(rootView, id);
      if (tvEarned == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      MaterialTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new FAchievementDetailsBinding((LinearLayout) rootView, tvTitle, tvLevel, tvEarned, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
