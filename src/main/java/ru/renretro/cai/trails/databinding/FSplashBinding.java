/*
 * Wraps the inflated splash layout, whose root must be a ConstraintLayout, and exposes it through
 * getRoot. No child views are bound by id. Both inflate overloads build the view tree and hand it
 * to bind, which only null-checks and casts the root.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.renretro.cai.trails.R;

/** View binding wrapper for the splash fragment layout. */
public final class FSplashBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private FSplashBinding(@NonNull final ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FSplashBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-derived layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FSplashBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        // The inflater never attaches the view; parent only supplies layout params here. The
        // addView below attaches it when asked, and a null parent with attachToParent true throws
        // NullPointerException there.
        final View root = inflater.inflate(R.layout.f_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FSplashBinding bind(@NonNull final View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a ConstraintLayout fails here with ClassCastException.
        return new FSplashBinding((ConstraintLayout) rootView);
    }
}
