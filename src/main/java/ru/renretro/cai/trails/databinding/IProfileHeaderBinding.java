/*
 * Binds the i_profile_header layout: user name and achievement texts plus edit and settings
 * buttons under a LinearLayout root. inflate builds the tree and hands its root to bind, which
 * looks up the four children in a fixed order and throws at the first missing one, naming its id.
 * All fields are final, so the binding gives the same view objects for its whole life.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import ru.renretro.cai.trails.R;

/** The views of i_profile_header.xml that its code binds. */
public final class IProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView tvUserName;

  @NonNull
  public final MaterialTextView tvAchievement;

  @NonNull
  public final MaterialButton btnEdit;

  @NonNull
  public final MaterialButton btnSettings;

  private IProfileHeaderBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView tvUserName, @NonNull MaterialTextView tvAchievement, @NonNull MaterialButton btnEdit, @NonNull MaterialButton btnSettings) {
    this.rootView = rootView;
    this.tvUserName = tvUserName;
    this.tvAchievement = tvAchievement;
    this.btnEdit = btnEdit;
    this.btnSettings = btnSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.i_profile_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IProfileHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups is tvUserName, tvAchievement, btnEdit, btnSettings; if two are missing,
    // only the earlier one is reported.
    missingId: {
      id = R.id.tvUserName;
      MaterialTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvAchievement;
      MaterialTextView tvAchievement = ViewBindings.findChildViewById(rootView, id);
      if (tvAchievement == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      MaterialButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      MaterialButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; the root must be a LinearLayout or the
      // cast throws.
      return new IProfileHeaderBinding((LinearLayout) rootView, tvUserName, tvAchievement, btnEdit, btnSettings);
    }
    // id still holds the id of the lookup that broke out, which getResourceName turns into its
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
