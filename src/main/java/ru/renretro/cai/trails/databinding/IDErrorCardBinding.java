/*
 * Binds the i_d_error_card layout, a MaterialCardView holding an image and a message text. inflate
 * creates the card and hands it to bind, which can also wrap an existing card. bind looks up both
 * children by ID and builds an instance only when both exist. Otherwise it throws with the
 * resource name of the first missing one.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

public final class IDErrorCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final MaterialTextView message;

  private IDErrorCardBinding(@NonNull MaterialCardView rootView, @NonNull AppCompatImageView image,
      @NonNull MaterialTextView message) {
    this.rootView = rootView;
    this.image = image;
    this.message = message;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IDErrorCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the card is not attached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IDErrorCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The card is added below when attachToParent is true, and
    // that requires parent to be non-null.
    View root = inflater.inflate(R.layout.i_d_error_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IDErrorCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // image is searched before message. If image is found but message is not, id is R.id.message
    // at the break and the exception reports that name.
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      MaterialTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a MaterialCardView.
      return new IDErrorCardBinding((MaterialCardView) rootView, image, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
