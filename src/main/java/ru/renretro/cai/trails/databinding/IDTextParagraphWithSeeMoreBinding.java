/*
 * Wraps a ConstraintLayout holding three MaterialTextView children: text, tvSeeMore and
 * tvSeeMoreBg. inflate builds R.layout.i_d_text_paragraph_with_see_more and passes the root to
 * bind, which looks the three up in that order and stores them with the root in final fields. The
 * constructor is private, so every instance comes from bind with all three children checked for
 * null.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

public final class IDTextParagraphWithSeeMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView text;

  @NonNull
  public final MaterialTextView tvSeeMore;

  @NonNull
  public final MaterialTextView tvSeeMoreBg;

  private IDTextParagraphWithSeeMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView text, @NonNull MaterialTextView tvSeeMore,
      @NonNull MaterialTextView tvSeeMoreBg) {
    this.rootView = rootView;
    this.text = text;
    this.tvSeeMore = tvSeeMore;
    this.tvSeeMoreBg = tvSeeMoreBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IDTextParagraphWithSeeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML are not applied until some
    // container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IDTextParagraphWithSeeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own root, which bind needs; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.i_d_text_paragraph_with_see_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IDTextParagraphWithSeeMoreBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.text;
      MaterialTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tvSeeMore;
      MaterialTextView tvSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeMore == null) {
        break missingId;
      }

      // Looked up last, so it is named in the error only when text and tvSeeMore were both found.
      id = R.id.tvSeeMoreBg;
      MaterialTextView tvSeeMoreBg = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeMoreBg == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new IDTextParagraphWithSeeMoreBinding((ConstraintLayout) rootView, text, tvSeeMore,
          tvSeeMoreBg);
    }
    // id holds the first missing lookup: with text present but tvSeeMore absent, the message names
    // tvSeeMore even if tvSeeMoreBg is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
