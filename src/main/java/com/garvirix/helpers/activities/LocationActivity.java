/*
 * Runs as an invisible, non-touchable screen that makes sure device location is on and reports the
 * outcome once to the listener claimed from UserLocationManager. onCreate reads the instance ID,
 * claims the listener and picks a route. If location is already on it reports true at once;
 * otherwise it asks Google Play services to resolve the location settings, or, without Play
 * services, opens the system location settings screen. Each route ends by finishing the activity
 * and calling setCallback, which delivers a single boolean and then drops the listener.
 */
package com.garvirix.helpers.activities;

import android.content.Intent;
import android.content.IntentSender;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.location.LocationManagerCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.garvirix.helpers.UserLocationManager;
import com.garvirix.helpers.interfaces.IEnabledListener;

public class LocationActivity extends AppCompatActivity {
    public static final String EXTRA_INSTANCE_ID = "instance_id";
    /**
     * Request code that ties the Play services resolution dialog to onActivityResult.
     */
    public static final int LOCATION_REQUEST_CODE = 434514409;

    private long mInstanceID;
    private IEnabledListener mCallback;
    private ActivityResultLauncher<Intent> mLocationSettingsResult;

    public LocationActivity() {
        mInstanceID = -1;
        mCallback = null;
        mLocationSettingsResult = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Zero transition animations here and in finish keep the helper screen from visibly
        // appearing or closing.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        // The window never receives touch events while it is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        Intent intent = getIntent();
        // Without an instance ID there is no listener to claim, so the activity closes without
        // reporting.
        if (intent == null || !intent.hasExtra(EXTRA_INSTANCE_ID)) {
            finish();
            return;
        }

        mInstanceID = intent.getLongExtra(EXTRA_INSTANCE_ID, -1);
        // The listener must be claimed before any route runs, because the already-enabled route
        // reports synchronously.
        UserLocationManager.Init(this);
        RequestLocationEnabled();
    }

    private void RequestLocationEnabled() {
        if (isLocationEnabled()) {
            finish();
            setCallback(true);
        } else if (isGooglePlayServicesAvailable()) {
            enableWithGms();
        } else {
            enableWithSettings();
        }
    }

    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        return locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager);
    }

    private void enableWithSettings() {
        // The result code is ignored; the callback re-reads the real location state after the user
        // returns, so it reports what the user actually changed on that screen.
        mLocationSettingsResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    finish();
                    setCallback(isLocationEnabled());
                });
        mLocationSettingsResult.launch(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private void enableWithGms() {
        LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(1000);
        request.setFastestInterval(2000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(request);

        LocationSettingsRequest locationSettingsRequest = builder.build();
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        // The check completes asynchronously; a successful result means the current settings
        // already satisfy the high-accuracy request.
        settingsClient.checkLocationSettings(locationSettingsRequest)
                .addOnCompleteListener(task -> {
                    try {
                        LocationSettingsResponse result = task.getResult(ApiException.class);
                        finish();
                        setCallback(true);
                    } catch (ApiException exception) {
                        switch (exception.getStatusCode()) {
                            case CommonStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    ResolvableApiException resolvableApiException = (ResolvableApiException) exception;
                                    // Shows the Play services dialog; its answer arrives in
                                    // onActivityResult under LOCATION_REQUEST_CODE, so the
                                    // activity stays open until then.
                                    resolvableApiException.startResolutionForResult(this, LOCATION_REQUEST_CODE);
                                } catch (IntentSender.SendIntentException | ClassCastException ex) {
                                    finish();
                                    setCallback(false);
                                }
                                break;
                            // Settings that cannot be changed, and any other status, report false.
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            default:
                                finish();
                                setCallback(false);
                                break;
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOCATION_REQUEST_CODE) {
            // Only RESULT_OK from the dialog counts as enabled; cancelling reports false.
            final boolean locationEnabled = resultCode == RESULT_OK;
            finish();
            setCallback(locationEnabled);
        }
    }

    private void setCallback(boolean flag) {
        // The null check plus clearing the field make reporting happen at most once, and not at
        // all when Init found no listener.
        if (mCallback != null) {
            mCallback.OnEnabled(flag);
            mCallback = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    private boolean isGooglePlayServicesAvailable() {
        boolean result = false;
        try {
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            int status = apiAvailability.isGooglePlayServicesAvailable(this);
            result = status == ConnectionResult.SUCCESS;
        } catch (Exception ignored) { }
        return result;
    }

    /**
     * Stays -1 until onCreate reads the instance ID from the Intent; UserLocationManager.Init
     * looks the listener up by it.
     */
    public long getID(){
        return mInstanceID;
    }
    public void setListener(IEnabledListener listener){
        mCallback = listener;
    }
}
