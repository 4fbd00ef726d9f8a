/*
 * Gives typed access to the close button, ViewPager2 and counter text of the d_media_lightbox
 * layout under a FrameLayout root. inflate builds the layout and delegates to bind. bind looks up
 * the three views in order and throws at the first one absent, naming its id.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

public final class DMediaLightboxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final MaterialTextView tvCounter;

  private DMediaLightboxBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnClose,
      @NonNull ViewPager2 pager, @NonNull MaterialTextView tvCounter) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.pager = pager;
    this.tvCounter = tvCounter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DMediaLightboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout detached and without a parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DMediaLightboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the lightbox root itself, which bind needs;
    // attaching happens below only on request.
    View root = inflater.inflate(R.layout.d_media_lightbox, parent, false);
    // A true flag needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DMediaLightboxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A null lookup jumps past the return with id naming the missing view, for example R.id.pager
    // when the pager is absent.
    missingId: {
      id = R.id.btnClose;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tvCounter;
      MaterialTextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a FrameLayout.
      return new DMediaLightboxBinding((FrameLayout) rootView, btnClose, pager, tvCounter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
