/*
 * Inflates or wraps the f_dev_walk_log_viewer layout and exposes its root ConstraintLayout and
 * four required child views as final fields. Inflation always runs through bind, which calls the
 * private constructor only after all four lookups succeed, so a binding never holds a null view.
 * It keeps no state beyond these references and does nothing after construction.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

/**
 * Просмотрщик debug-файла прогулки.
 */
public final class FDevWalkLogViewerBinding implements ViewBinding {
    /**
     * Private and returned by getRoot; its ConstraintLayout type depends on the cast in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final NestedScrollView scroll;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final MaterialTextView tvContent;

    private FDevWalkLogViewerBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull NestedScrollView scroll,
            @NonNull MaterialToolbar toolbar,
            @NonNull MaterialTextView tvContent) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.scroll = scroll;
        this.toolbar = toolbar;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FDevWalkLogViewerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the caller must add getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FDevWalkLogViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is never left to the inflater; it is done manually when attachToParent is
        // true, which then needs a non-null parent. bind runs on the root either way.
        View root = inflater.inflate(R.layout.f_dev_walk_log_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FDevWalkLogViewerBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so breaking out leaves it on the first missing view, in
        // the order appBar, scroll, toolbar, tvContent; later views are not searched.
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.scroll;
            NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvContent;
            MaterialTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a ConstraintLayout, even when
            // all four children were found.
            return new FDevWalkLogViewerBinding((ConstraintLayout) rootView, appBar, scroll, toolbar, tvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // If scroll were missing, the message would end with the name getResourceName gives for
        // R.id.scroll instead of its integer.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
