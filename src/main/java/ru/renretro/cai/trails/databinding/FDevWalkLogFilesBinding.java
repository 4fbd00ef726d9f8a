/*
 * Inflates or wraps the f_dev_walk_log_files layout and exposes its root ConstraintLayout and four
 * required child views as final fields. Both inflate overloads end in bind, and bind is the only
 * caller of the private constructor, so an instance exists only after every required view is
 * found. Callers then read the fields directly; the class holds no other state.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

/**
 * Экран списка debug-файлов прогулки.
 */
public final class FDevWalkLogFilesBinding implements ViewBinding {
    /**
     * Kept private and handed out by getRoot, typed as ConstraintLayout because bind casts the
     * root to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final MaterialTextView tvEmpty;

    private FDevWalkLogFilesBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull RecyclerView recycler,
            @NonNull MaterialToolbar toolbar,
            @NonNull MaterialTextView tvEmpty) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.recycler = recycler;
        this.toolbar = toolbar;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FDevWalkLogFilesBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root comes back detached, and the caller
        // decides where it goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FDevWalkLogFilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, so parent only supplies layout params;
        // attaching happens just below, before bind. With attachToParent true, parent must be
        // non-null because addView is called on it.
        View root = inflater.inflate(R.layout.f_dev_walk_log_files, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FDevWalkLogFilesBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so a break out of this labeled block leaves id
        // naming the first missing view, checked in the order appBar, recycler, toolbar, tvEmpty.
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvEmpty;
            MaterialTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            // The cast succeeds only if the layout root is a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new FDevWalkLogFilesBinding((ConstraintLayout) rootView, appBar, recycler, toolbar, tvEmpty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
