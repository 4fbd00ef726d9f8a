/*
 * Binds the status card layout, rooted at a MaterialCardView, to sixteen typed child views: five
 * buttons, two LinearLayout sections, a ProgressBar, a RecyclerView, six TextViews and one plain
 * View. inflate creates the layout without attaching it, adds it to the given parent when asked,
 * and passes the root to bind. bind resolves each child by ID in field order and either builds the
 * binding or throws for the first ID it cannot find. The constructor is private and is called only
 * after every lookup succeeds, so each public field is non-null once a binding exists.
 */
package ru.zendafen.healthring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ru.zendafen.healthring.R;

public final class ViewRingStatusCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton buttonChangeDevice;

  @NonNull
  public final MaterialButton buttonDisconnect;

  @NonNull
  public final MaterialButton buttonReconnect;

  @NonNull
  public final MaterialButton buttonScanStart;

  @NonNull
  public final MaterialButton buttonScanStop;

  @NonNull
  public final LinearLayout layoutConnectedActions;

  @NonNull
  public final LinearLayout layoutScanSection;

  @NonNull
  public final ProgressBar progressConnecting;

  /**
   * Nothing here sets an adapter or a layout manager, so the caller must configure this list
   * before it can show rows.
   */
  @NonNull
  public final RecyclerView recyclerDevices;

  @NonNull
  public final TextView textConnectionHint;

  @NonNull
  public final TextView textScanEmpty;

  @NonNull
  public final TextView textScanHint;

  @NonNull
  public final TextView textStatusDetail;

  @NonNull
  public final TextView textStatusSubtitle;

  @NonNull
  public final TextView textStatusTitle;

  /**
   * Typed as a plain View, so bind accepts any view class under this ID without a cast failure.
   */
  @NonNull
  public final View viewStatusIndicator;

  /**
   * Private, so bind is the only way in, and it reaches this call only when all sixteen lookups
   * have returned views.
   */
  private ViewRingStatusCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton buttonChangeDevice, @NonNull MaterialButton buttonDisconnect,
      @NonNull MaterialButton buttonReconnect, @NonNull MaterialButton buttonScanStart,
      @NonNull MaterialButton buttonScanStop, @NonNull LinearLayout layoutConnectedActions,
      @NonNull LinearLayout layoutScanSection, @NonNull ProgressBar progressConnecting,
      @NonNull RecyclerView recyclerDevices, @NonNull TextView textConnectionHint,
      @NonNull TextView textScanEmpty, @NonNull TextView textScanHint,
      @NonNull TextView textStatusDetail, @NonNull TextView textStatusSubtitle,
      @NonNull TextView textStatusTitle, @NonNull View viewStatusIndicator) {
    this.rootView = rootView;
    this.buttonChangeDevice = buttonChangeDevice;
    this.buttonDisconnect = buttonDisconnect;
    this.buttonReconnect = buttonReconnect;
    this.buttonScanStart = buttonScanStart;
    this.buttonScanStop = buttonScanStop;
    this.layoutConnectedActions = layoutConnectedActions;
    this.layoutScanSection = layoutScanSection;
    this.progressConnecting = progressConnecting;
    this.recyclerDevices = recyclerDevices;
    this.textConnectionHint = textConnectionHint;
    this.textScanEmpty = textScanEmpty;
    this.textScanHint = textScanHint;
    this.textStatusDetail = textStatusDetail;
    this.textStatusSubtitle = textStatusSubtitle;
    this.textStatusTitle = textStatusTitle;
    this.viewStatusIndicator = viewStatusIndicator;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRingStatusCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot() itself. The layout params from
    // the XML root are not applied in this case.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRingStatusCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the inflater always returns the card root rather than
    // the parent. The parent is still passed so the root gets matching layout params.
    View root = inflater.inflate(R.layout.view_ring_status_card, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRingStatusCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // A break jumps past the return to the error path while id still holds the ID that failed. For
    // example, if textScanEmpty is absent, id is R.id.textScanEmpty when the break runs, and the
    // lookups after it are skipped.
    missingId: {
      id = R.id.buttonChangeDevice;
      // Assigning the generic result to a MaterialButton adds a checked cast. A view of another
      // class under this ID throws ClassCastException instead of reaching the missing-ID path.
      MaterialButton buttonChangeDevice = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeDevice == null) {
        break missingId;
      }

      id = R.id.buttonDisconnect;
      MaterialButton buttonDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonDisconnect == null) {
        break missingId;
      }

      id = R.id.buttonReconnect;
      MaterialButton buttonReconnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonReconnect == null) {
        break missingId;
      }

      id = R.id.buttonScanStart;
      MaterialButton buttonScanStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonScanStart == null) {
        break missingId;
      }

      id = R.id.buttonScanStop;
      MaterialButton buttonScanStop = ViewBindings.findChildViewById(rootView, id);
      if (buttonScanStop == null) {
        break missingId;
      }

      // The order of lookups matters only for which ID is reported when several are absent.
      id = R.id.layoutConnectedActions;
      LinearLayout layoutConnectedActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutConnectedActions == null) {
        break missingId;
      }

      id = R.id.layoutScanSection;
      LinearLayout layoutScanSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutScanSection == null) {
        break missingId;
      }

      id = R.id.progressConnecting;
      ProgressBar progressConnecting = ViewBindings.findChildViewById(rootView, id);
      if (progressConnecting == null) {
        break missingId;
      }

      id = R.id.recyclerDevices;
      RecyclerView recyclerDevices = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDevices == null) {
        break missingId;
      }

      id = R.id.textConnectionHint;
      TextView textConnectionHint = ViewBindings.findChildViewById(rootView, id);
      if (textConnectionHint == null) {
        break missingId;
      }

      id = R.id.textScanEmpty;
      TextView textScanEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textScanEmpty == null) {
        break missingId;
      }

      id = R.id.textScanHint;
      TextView textScanHint = ViewBindings.findChildViewById(rootView, id);
      if (textScanHint == null) {
        break missingId;
      }

      id = R.id.textStatusDetail;
      TextView textStatusDetail = ViewBindings.findChildViewById(rootView, id);
      if (textStatusDetail == null) {
        break missingId;
      }

      id = R.id.textStatusSubtitle;
      TextView textStatusSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textStatusSubtitle == null) {
        break missingId;
      }

      id = R.id.textStatusTitle;
      TextView textStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (textStatusTitle == null) {
        break missingId;
      }

      id = R.id.viewStatusIndicator;
      // No cast is needed for a plain View, so only absence, not the view's class, can make this
      // step fail.
      View viewStatusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusIndicator == null) {
        break missingId;
      }

      // The root is cast without a lookup; a layout whose root is not a MaterialCardView throws
      // ClassCastException here, after all children were found.
      return new ViewRingStatusCardBinding((MaterialCardView) rootView, buttonChangeDevice,
          buttonDisconnect, buttonReconnect, buttonScanStart, buttonScanStop,
          layoutConnectedActions, layoutScanSection, progressConnecting, recyclerDevices,
          textConnectionHint, textScanEmpty, textScanHint, textStatusDetail, textStatusSubtitle,
          textStatusTitle, viewStatusIndicator);
    }
    // getResourceName returns "package:type/entry", so the message reads like "...:
    // ru.zendafen.healthring:id/textScanEmpty".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
