/*
 * Binds the i_profile_achievement layout's title and level texts under a LinearLayout root.
 * inflate builds the tree and passes its root to bind, which looks up tvTitle and then tvLevel and
 * throws naming the first id absent. The root and both texts are final fields set once in the
 * private constructor.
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

/** The views of i_profile_achievement.xml that its code binds. */
public final class IProfileAchievementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final MaterialTextView tvLevel;

  private IProfileAchievementBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView tvTitle, @NonNull MaterialTextView tvLevel) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvLevel = tvLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IProfileAchievementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IProfileAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.i_profile_achievement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IProfileAchievementBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so on a break id names the view that was not
    // found, tvTitle being checked before tvLevel.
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

      // Runs only after both texts were found; the root must be a LinearLayout or the cast throws.
      return new IProfileAchievementBinding((LinearLayout) rootView, tvTitle, tvLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
