/*
 * Runs as an invisible, non-touchable screen that asks the system for a set of permissions and
 * passes the sorted outcome to a listener claimed from PermissionManager. onCreate reads the
 * permissions and instance ID from the Intent, claims the listener by that ID and starts the
 * system request. onRequestPermissionsResult sorts the answers into three lists, hands them to the
 * listener if one was claimed, and finishes.
 */
package com.garvirix.helpers.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.garvirix.helpers.PermissionManager;
import com.garvirix.helpers.interfaces.IPermissionListener;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends AppCompatActivity {
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_INSTANCE_ID = "instance_id";
    public static final int PERMISSION_REQUEST_CODE = 983476251;

    private IPermissionListener mListener;
    private long mInstanceID;
    private String[] mPermissions;

    public PermissionActivity(){
        super();

        mListener = null;
        mInstanceID = -1;
        mPermissions = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0,0);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        Intent intent = getIntent();
        // Both extras are required; if either is absent the activity closes without a request or
        // callback.
        if(intent == null || !intent.hasExtra(EXTRA_PERMISSIONS) || !intent.hasExtra(EXTRA_INSTANCE_ID)) {
            finish();
            return;
        }

        mInstanceID = intent.getLongExtra(EXTRA_INSTANCE_ID, -1);
        mPermissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS);
        PermissionManager.Init(this);

        RequestIncomePermissions(mPermissions, PERMISSION_REQUEST_CODE);
    }

    /**
     * Sorts the permissions by their current grant state without prompting, passing granted ones
     * first, the rest second and an empty third list; with no permission array and a listener set
     * it reports three empty lists.
     */
    private void HandleOldApi() {
        if(mPermissions == null && mListener != null) {
            mListener.OnPermissionResult(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        }
        else {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : mPermissions) {
                if(PermissionChecker.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                }
                else {
                    denied.add(permission);
                }
            }
            mListener.OnPermissionResult(granted, denied, new ArrayList<>());
        }
    }

    private void RequestIncomePermissions(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Other request codes are ignored and do not finish the activity.
            case PERMISSION_REQUEST_CODE:
                List<String> granted = new ArrayList<>();
                List<String> mustRequestsAgain = new ArrayList<>();
                List<String> denied = new ArrayList<>();
                // Each index is sorted on its own: granted goes to the first list, refused but
                // still eligible for a rationale goes to mustRequestsAgain, and refused with no
                // rationale goes to denied. For example, CAMERA granted and RECORD_AUDIO refused
                // with a rationale give [CAMERA], [RECORD_AUDIO], []. An interrupted request
                // yields empty arrays and so three empty lists.
                for(int index = 0; index < grantResults.length; ++index) {
                    String permission = permissions[index];
                    if(grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        granted.add(permission);
                    }
                    else if(shouldShowRequestPermissionRationale(permission)) {
                        mustRequestsAgain.add(permission);
                    }
                    else {
                        denied.add(permission);
                    }
                }
                if(mListener != null) {
                    mListener.OnPermissionResult(granted, mustRequestsAgain, denied);
                }
                // Finishing after the callback closes the helper screen once the answer is
                // delivered, whether or not a listener was claimed.
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,0);
    }

    public IPermissionListener getListener() {
        return mListener;
    }

    public void setListener(IPermissionListener listener) {
        this.mListener = listener;
    }

    public long getID() {
        return mInstanceID;
    }

    public void setID(long id){
        this.mInstanceID = id;
    }
}
