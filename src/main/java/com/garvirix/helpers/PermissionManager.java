/*
 * Hands a caller's permission listener to the PermissionActivity it starts. RequestPermissions
 * files the listener under a new numeric ID and sends that ID with the permissions in the launch
 * Intent. The activity then calls Init to claim the listener by that ID. The lazily created shared
 * instance owns both the pending-listener map and the ID counter.
 */
package com.garvirix.helpers;

import android.content.Context;
import android.content.Intent;

import com.garvirix.helpers.activities.PermissionActivity;
import com.garvirix.helpers.interfaces.IPermissionListener;

import java.util.HashMap;

public class PermissionManager {
    private static PermissionManager instance = null;

    private HashMap<Long, IPermissionListener> mListenersMap;
    /**
     * Next ID to hand out, counted up after each launch: the first request gets 0, the next 1.
     */
    private long mGlobalInstanceCounter;

    private PermissionManager(){
        mListenersMap = new HashMap<>();
        mGlobalInstanceCounter = 0;
    }

    public void RequestPermissions(Context context, String[] permissions, IPermissionListener listener) {
        long instanceID = mGlobalInstanceCounter;
        mListenersMap.put(instanceID, listener);
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(PermissionActivity.EXTRA_PERMISSIONS, permissions);
        intent.putExtra(PermissionActivity.EXTRA_INSTANCE_ID, instanceID);
        mListenersMap.put(instanceID, listener);
        context.startActivity(intent);
        ++mGlobalInstanceCounter;
    }

    public static boolean Init(PermissionActivity activity){
        PermissionManager manager = PermissionManager.getInstance();
        Long instanceID = activity.getID();
        IPermissionListener listener = manager.mListenersMap.containsKey(instanceID)
                                        ? manager.mListenersMap.get(instanceID)
                                        : null;

        if(listener == null)
            return false;

        activity.setListener(listener);
        // Dropping the entry hands each listener out once; a repeat Init for that ID returns
        // false.
        manager.mListenersMap.remove(instanceID);
        return true;
    }

    public static PermissionManager getInstance(){
        if(instance == null)
            instance = new PermissionManager();
        return instance;
    }
}
