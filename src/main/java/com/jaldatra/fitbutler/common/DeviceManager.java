/*
 * Lazy singleton that gives device identifiers: a random UUID created once and kept in the device
 * SharedPreferences file, and the Wi-Fi MAC address from WifiManager. Both methods read GApp's
 * context, so they need GApp.onCreate to have run.
 */
package com.jaldatra.fitbutler.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;

import com.jaldatra.fitbutler.GApp;

import java.util.UUID;

public class DeviceManager {

    private static DeviceManager sInstance;

    public static DeviceManager getInstance() {
        if (sInstance == null) sInstance = new DeviceManager();

        return sInstance;
    }

    /** Made once, then kept in SharedPreferences. */
    public String getUUID() {
        SharedPreferences preferences = GApp.getAppContext().getSharedPreferences("device", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", null);
        // Only the first call generates and stores an id. apply writes to disk later, but the
        // in-memory preferences already hold the new value, so repeated calls return the same id.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public String getMacAddress() {
        WifiManager wifiManager = (WifiManager) GApp.getAppContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getMacAddress();
    }
}
