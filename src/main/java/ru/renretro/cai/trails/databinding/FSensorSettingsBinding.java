/*
 * Holds typed references to the twenty child views of the f_sensor_settings layout: app bar and
 * toolbar, six buttons, a status card with a connection-state image, a search progress indicator,
 * a scroll area, a switch and seven text views. Control flows one way. Either inflate overload
 * inflates R.layout.f_sensor_settings and calls bind, and bind finds each id under the root in
 * field order. Only a complete set reaches the private constructor. A missing id stops bind at
 * once with an exception naming that id, so no instance ever holds a partial set of views.
 */
package ru.renretro.cai.trails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import ru.renretro.cai.trails.R;

public final class FSensorSettingsBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; it is the same object bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public fields are final and set once from views that bind has already checked against null, so
   * callers can use them without null tests for as long as they hold the instance.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnConnectMock;

  @NonNull
  public final MaterialButton btnDisconnectSensor;

  @NonNull
  public final MaterialButton btnHealthRingDetails;

  @NonNull
  public final MaterialButton btnScanCallibri;

  @NonNull
  public final MaterialButton btnScanPolar;

  @NonNull
  public final MaterialButton btnScanRing;

  @NonNull
  public final MaterialCardView cardSensorStatus;

  /**
   * Declared as a plain ImageView, so any ImageView or subclass under this id satisfies bind; a
   * view of an unrelated type throws ClassCastException there.
   */
  @NonNull
  public final ImageView imageConnectionState;

  @NonNull
  public final LinearProgressIndicator progressSensorSearch;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * Typed as the AppCompat SwitchCompat. A platform Switch under this id does not extend it and
   * would fail the implicit cast in bind.
   */
  @NonNull
  public final SwitchCompat switchHrFileLog;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView tvHeartRateUnit;

  @NonNull
  public final MaterialTextView tvSensorBattery;

  @NonNull
  public final MaterialTextView tvSensorDevice;

  @NonNull
  public final MaterialTextView tvSensorHeartRateValue;

  @NonNull
  public final MaterialTextView tvSensorPulseZones;

  @NonNull
  public final MaterialTextView tvSensorStatus;

  @NonNull
  public final MaterialTextView tvSensorStress;

  /**
   * Private, so the only way in is bind. There are six MaterialButton and seven MaterialTextView
   * parameters, and the compiler cannot catch a swap among same-typed arguments, so the order here
   * must keep matching the order in which bind passes them.
   */
  private FSensorSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton btnConnectMock, @NonNull MaterialButton btnDisconnectSensor,
      @NonNull MaterialButton btnHealthRingDetails, @NonNull MaterialButton btnScanCallibri,
      @NonNull MaterialButton btnScanPolar, @NonNull MaterialButton btnScanRing,
      @NonNull MaterialCardView cardSensorStatus, @NonNull ImageView imageConnectionState,
      @NonNull LinearProgressIndicator progressSensorSearch, @NonNull NestedScrollView scroll,
      @NonNull SwitchCompat switchHrFileLog, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialTextView tvHeartRateUnit, @NonNull MaterialTextView tvSensorBattery,
      @NonNull MaterialTextView tvSensorDevice, @NonNull MaterialTextView tvSensorHeartRateValue,
      @NonNull MaterialTextView tvSensorPulseZones, @NonNull MaterialTextView tvSensorStatus,
      @NonNull MaterialTextView tvSensorStress) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnConnectMock = btnConnectMock;
    this.btnDisconnectSensor = btnDisconnectSensor;
    this.btnHealthRingDetails = btnHealthRingDetails;
    this.btnScanCallibri = btnScanCallibri;
    this.btnScanPolar = btnScanPolar;
    this.btnScanRing = btnScanRing;
    this.cardSensorStatus = cardSensorStatus;
    this.imageConnectionState = imageConnectionState;
    this.progressSensorSearch = progressSensorSearch;
    this.scroll = scroll;
    this.switchHrFileLog = switchHrFileLog;
    this.toolbar = toolbar;
    this.tvHeartRateUnit = tvHeartRateUnit;
    this.tvSensorBattery = tvSensorBattery;
    this.tvSensorDevice = tvSensorDevice;
    this.tvSensorHeartRateValue = tvSensorHeartRateValue;
    this.tvSensorPulseZones = tvSensorPulseZones;
    this.tvSensorStatus = tvSensorStatus;
    this.tvSensorStress = tvSensorStress;
  }

  /**
   * Hands back the view bind was given, for attaching or setting as content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes are ignored and the root is not attached
   * anywhere.
   */
  @NonNull
  public static FSensorSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FSensorSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent only supplies LayoutParams for the root's layout_
    // attributes, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.f_sensor_settings, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // The attach happens before bind, so a missing view throws only after the root is already
    // inside parent.
    return bind(root);
  }

  /**
   * Expects the root of an f_sensor_settings tree or any tree with the same ids. Each lookup's
   * result is cast implicitly to the declared type, so a matching id on the wrong kind of view
   * throws ClassCastException rather than being skipped.
   */
  @NonNull
  public static FSensorSettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to the error below.
    int id;
    missingId: {
      // Order matters for the error: with both btnScanPolar and tvSensorStress absent, bind
      // reports btnScanPolar, because it is looked up first.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnConnectMock;
      MaterialButton btnConnectMock = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectMock == null) {
        break missingId;
      }

      id = R.id.btnDisconnectSensor;
      MaterialButton btnDisconnectSensor = ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnectSensor == null) {
        break missingId;
      }

      id = R.id.btnHealthRingDetails;
      MaterialButton btnHealthRingDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnHealthRingDetails == null) {
        break missingId;
      }

      id = R.id.btnScanCallibri;
      MaterialButton btnScanCallibri = ViewBindings.findChildViewById(rootView, id);
      if (btnScanCallibri == null) {
        break missingId;
      }

      id = R.id.btnScanPolar;
      MaterialButton btnScanPolar = ViewBindings.findChildViewById(rootView, id);
      if (btnScanPolar == null) {
        break missingId;
      }

      id = R.id.btnScanRing;
      MaterialButton btnScanRing = ViewBindings.findChildViewById(rootView, id);
      if (btnScanRing == null) {
        break missingId;
      }

      id = R.id.cardSensorStatus;
      MaterialCardView cardSensorStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardSensorStatus == null) {
        break missingId;
      }

      id = R.id.imageConnectionState;
      ImageView imageConnectionState = ViewBindings.findChildViewById(rootView, id);
      if (imageConnectionState == null) {
        break missingId;
      }

      id = R.id.progressSensorSearch;
      LinearProgressIndicator progressSensorSearch = ViewBindings.findChildViewById(rootView, id);
      if (progressSensorSearch == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.switchHrFileLog;
      SwitchCompat switchHrFileLog = ViewBindings.findChildViewById(rootView, id);
      if (switchHrFileLog == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvHeartRateUnit;
      MaterialTextView tvHeartRateUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateUnit == null) {
        break missingId;
      }

      id = R.id.tvSensorBattery;
      MaterialTextView tvSensorBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorBattery == null) {
        break missingId;
      }

      id = R.id.tvSensorDevice;
      MaterialTextView tvSensorDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorDevice == null) {
        break missingId;
      }

      id = R.id.tvSensorHeartRateValue;
      MaterialTextView tvSensorHeartRateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorHeartRateValue == null) {
        break missingId;
      }

      id = R.id.tvSensorPulseZones;
      MaterialTextView tvSensorPulseZones = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorPulseZones == null) {
        break missingId;
      }

      id = R.id.tvSensorStatus;
      MaterialTextView tvSensorStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorStatus == null) {
        break missingId;
      }

      id = R.id.tvSensorStress;
      MaterialTextView tvSensorStress = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorStress == null) {
        break missingId;
      }

      // Reached only when all twenty lookups return non-null. The root cast is the last check and
      // throws ClassCastException for a root that is not a ConstraintLayout.
      return new FSensorSettingsBinding((ConstraintLayout) rootView, appBar, btnConnectMock,
          btnDisconnectSensor, btnHealthRingDetails, btnScanCallibri, btnScanPolar, btnScanRing,
          cardSensorStatus, imageConnectionState, progressSensorSearch, scroll, switchHrFileLog,
          toolbar, tvHeartRateUnit, tvSensorBattery, tvSensorDevice, tvSensorHeartRateValue,
          tvSensorPulseZones, tvSensorStatus, tvSensorStress);
    }
    // id holds the value last assigned before the break, which is the one not found;
    // getResourceName renders it as package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller gets either every view bound or an exception
    // naming the first one absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
