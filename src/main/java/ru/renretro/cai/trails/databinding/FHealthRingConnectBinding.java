/*
 * Inflates or wraps the f_health_ring_connect layout and exposes its root ConstraintLayout and
 * eleven required child views as final fields: buttons, a progress indicator, text views, an app
 * bar and a toolbar. Both inflate overloads end in bind, which looks up every child and calls the
 * private constructor only if all are present, so a binding never holds a null field. Apart from
 * those references the class keeps no state, and it adds no listeners or text; callers work on the
 * fields.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

public final class FHealthRingConnectBinding implements ViewBinding {
    /**
     * Private and returned by getRoot; bind casts the inflated root to ConstraintLayout before
     * storing it here.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final MaterialButton buttonHrLogFiles;

    @NonNull
    public final MaterialButton buttonStartHeart;

    @NonNull
    public final MaterialButton buttonStopHeart;

    @NonNull
    public final LinearProgressIndicator progressRingConnection;

    @NonNull
    public final MaterialTextView textHeartRateValue;

    @NonNull
    public final MaterialTextView textHeartStatus;

    @NonNull
    public final MaterialTextView textRingBattery;

    @NonNull
    public final MaterialTextView textRingDevice;

    @NonNull
    public final MaterialTextView textRingStatus;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Arguments are positional and several share a type: three MaterialButtons and five
     * MaterialTextViews. Swapping two of the same type would compile yet wire each field to the
     * wrong view, so the order here must match the call in bind.
     */
    private FHealthRingConnectBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull MaterialButton buttonHrLogFiles, @NonNull MaterialButton buttonStartHeart,
            @NonNull MaterialButton buttonStopHeart,
            @NonNull LinearProgressIndicator progressRingConnection,
            @NonNull MaterialTextView textHeartRateValue,
            @NonNull MaterialTextView textHeartStatus, @NonNull MaterialTextView textRingBattery,
            @NonNull MaterialTextView textRingDevice, @NonNull MaterialTextView textRingStatus, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.buttonHrLogFiles = buttonHrLogFiles;
        this.buttonStartHeart = buttonStartHeart;
        this.buttonStopHeart = buttonStopHeart;
        this.progressRingConnection = progressRingConnection;
        this.textHeartRateValue = textHeartRateValue;
        this.textHeartStatus = textHeartStatus;
        this.textRingBattery = textRingBattery;
        this.textRingDevice = textRingDevice;
        this.textRingStatus = textRingStatus;
        this.toolbar = toolbar;
    }

    /**
     * Returns the same root every time; the binding creates no new views after construction.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FHealthRingConnectBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflate(inflater, null, false); the returned root is unattached and has no
        // parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FHealthRingConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent false is always passed to the inflater, so parent only shapes layout
        // params here. When attachToParent is true, addView below attaches the root, and parent
        // must then be non-null.
        View root = inflater.inflate(R.layout.f_health_ring_connect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FHealthRingConnectBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first writes its id, so a break leaves id on the first missing view. Checks
        // run in the order of the fields, from appBar through toolbar; if buttonStartHeart is
        // absent, id ends as R.id.buttonStartHeart and no later view is searched.
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.buttonHrLogFiles;
            MaterialButton buttonHrLogFiles = ViewBindings.findChildViewById(rootView, id);
            if (buttonHrLogFiles == null) {
                break missingId;
            }

            id = R.id.buttonStartHeart;
            MaterialButton buttonStartHeart = ViewBindings.findChildViewById(rootView, id);
            if (buttonStartHeart == null) {
                break missingId;
            }

            id = R.id.buttonStopHeart;
            MaterialButton buttonStopHeart = ViewBindings.findChildViewById(rootView, id);
            if (buttonStopHeart == null) {
                break missingId;
            }

            id = R.id.progressRingConnection;
            // Stored as LinearProgressIndicator; if the view with this id has another type, the
            // generic return is cast to that type and fails with ClassCastException on assignment,
            // not with a null.
            LinearProgressIndicator progressRingConnection = ViewBindings.findChildViewById(rootView, id);
            if (progressRingConnection == null) {
                break missingId;
            }

            id = R.id.textHeartRateValue;
            MaterialTextView textHeartRateValue = ViewBindings.findChildViewById(rootView, id);
            if (textHeartRateValue == null) {
                break missingId;
            }

            id = R.id.textHeartStatus;
            MaterialTextView textHeartStatus = ViewBindings.findChildViewById(rootView, id);
            if (textHeartStatus == null) {
                break missingId;
            }

            id = R.id.textRingBattery;
            MaterialTextView textRingBattery = ViewBindings.findChildViewById(rootView, id);
            if (textRingBattery == null) {
                break missingId;
            }

            id = R.id.textRingDevice;
            MaterialTextView textRingDevice = ViewBindings.findChildViewById(rootView, id);
            if (textRingDevice == null) {
                break missingId;
            }

            id = R.id.textRingStatus;
            MaterialTextView textRingStatus = ViewBindings.findChildViewById(rootView, id);
            if (textRingStatus == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned non-null views; the cast throws
            // ClassCastException if the layout root is not a ConstraintLayout.
            return new FHealthRingConnectBinding((ConstraintLayout) rootView, appBar, buttonHrLogFiles, buttonStartHeart,
                    buttonStopHeart, progressRingConnection, textHeartRateValue, textHeartStatus, textRingBattery, textRingDevice, textRingStatus,
                    toolbar);
        }
        // The message carries the resource name, e.g. ru.renretro.cai.trails:id/toolbar, rather than
        // the raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
