/*
 * Passes a caller's location-enabled listener to the LocationActivity it starts, in the same way
 * as the permission helper. RequestLocationEnabled files the listener under a new ID and puts only
 * that ID in the Intent, and the activity calls Init to take the listener back by ID.
 */
package com.garvirix.helpers;

import android.content.Context;
import android.content.Intent;

import com.garvirix.helpers.activities.LocationActivity;
import com.garvirix.helpers.interfaces.IEnabledListener;

import java.util.HashMap;

public class UserLocationManager {
    private static UserLocationManager instance = null;

    private HashMap<Long, IEnabledListener> mListenersMap;
    /**
     * Starts at 0 and rises once per request.
     */
    private long mGlobalInstanceCounter;

    private UserLocationManager(){
        mListenersMap = new HashMap<>();
        mGlobalInstanceCounter = 0;
    }

    public void RequestLocationEnabled(Context context, IEnabledListener listener) {
        long instanceID = mGlobalInstanceCounter;
        mListenersMap.put(instanceID, listener);
        Intent intent = new Intent(context, LocationActivity.class);
        intent.putExtra(LocationActivity.EXTRA_INSTANCE_ID, instanceID);
        mListenersMap.put(instanceID, listener);
        context.startActivity(intent);
        ++mGlobalInstanceCounter;
    }

    public static boolean Init(LocationActivity activity){
        UserLocationManager manager = UserLocationManager.getInstance();
        Long instanceID = activity.getID();
        // An unknown ID, such as one already claimed, gives null and Init returns false, leaving
        // the activity without a listener so its result is not reported.
        IEnabledListener listener = manager.mListenersMap.containsKey(instanceID)
                                        ? manager.mListenersMap.get(instanceID)
                                        : null;

        if(listener == null)
            return false;

        activity.setListener(listener);
        manager.mListenersMap.remove(instanceID);
        return true;
    }

    public static UserLocationManager getInstance(){
        if(instance == null)
            instance = new UserLocationManager();
        return instance;
    }
}
