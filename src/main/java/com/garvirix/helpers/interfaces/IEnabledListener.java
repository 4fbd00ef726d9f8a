package com.garvirix.helpers.interfaces;

/** Told whether a feature (Bluetooth, location) is enabled once the user has been asked. */
public interface IEnabledListener {
    void OnEnabled(boolean enabled);
}
