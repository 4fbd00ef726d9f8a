/*
 * Gives typed access to the i_health_ring_device card and its three text views textMac, textName
 * and textRssi. Callers inflate the layout through either overload, or pass an existing view to
 * bind. bind looks the children up one after another and builds the binding only when all three
 * are present; otherwise it throws with the resource name of the first absent one.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

public final class IHealthRingDeviceBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialTextView textMac;

    @NonNull
    public final MaterialTextView textName;

    @NonNull
    public final MaterialTextView textRssi;

    private IHealthRingDeviceBinding(
            @NonNull MaterialCardView rootView,
            @NonNull MaterialTextView textMac,
            @NonNull MaterialTextView textName,
            @NonNull MaterialTextView textRssi
    ) {
        this.rootView = rootView;
        this.textMac = textMac;
        this.textName = textName;
        this.textRssi = textRssi;
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static IHealthRingDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no parent-based layout params and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IHealthRingDeviceBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false keeps the returned view the inflated root (with attach true the inflater
        // returns the parent), so bind always receives the card itself.
        View root = inflater.inflate(R.layout.i_health_ring_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IHealthRingDeviceBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.textMac;
            MaterialTextView textMac = ViewBindings.findChildViewById(rootView, id);
            if (textMac == null) {
                break missingId;
            }

            id = R.id.textName;
            MaterialTextView textName = ViewBindings.findChildViewById(rootView, id);
            if (textName == null) {
                break missingId;
            }

            // Lookups run in this order, so if textName and textRssi are both absent only textName
            // is reported.
            id = R.id.textRssi;
            MaterialTextView textRssi = ViewBindings.findChildViewById(rootView, id);
            if (textRssi == null) {
                break missingId;
            }

            return new IHealthRingDeviceBinding((MaterialCardView) rootView, textMac, textName,
                    textRssi);
        }
        // getResourceName gives a package:id/name form, so a missing textRssi yields a message
        // ending in id/textRssi.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
