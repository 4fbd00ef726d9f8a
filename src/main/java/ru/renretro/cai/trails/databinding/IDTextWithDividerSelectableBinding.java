/*
 * Wraps a LinearLayoutCompat row holding an AppCompatImageView ivIsSelected and a MaterialTextView
 * text. inflate builds R.layout.i_d_text_with_divider_selectable and passes the root to bind,
 * which finds ivIsSelected then text by id and stores both with the root in final fields. Because
 * the constructor is private, each instance comes from bind with both children checked for null.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

public final class IDTextWithDividerSelectableBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivIsSelected;

  @NonNull
  public final MaterialTextView text;

  private IDTextWithDividerSelectableBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivIsSelected, @NonNull MaterialTextView text) {
    this.rootView = rootView;
    this.ivIsSelected = ivIsSelected;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static IDTextWithDividerSelectableBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML are not applied until a container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IDTextWithDividerSelectableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the result the layout's own root; parent must be non-null when attachToParent is
    // true, since addView is called on it.
    View root = inflater.inflate(R.layout.i_d_text_with_divider_selectable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IDTextWithDividerSelectableBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.ivIsSelected;
      AppCompatImageView ivIsSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivIsSelected == null) {
        break missingId;
      }

      // Reached only after ivIsSelected is found, so if both are missing the error names
      // ivIsSelected.
      id = R.id.text;
      MaterialTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayoutCompat.
      return new IDTextWithDividerSelectableBinding((LinearLayoutCompat) rootView, ivIsSelected,
          text);
    }
    // For example, with ivIsSelected present and text missing, id is R.id.text and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
