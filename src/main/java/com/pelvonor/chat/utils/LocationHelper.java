package com.pelvonor.chat.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.pelvonor.chat.refactor.manager.PreferenceManager;

/**
 * Finds where the user is from the device's last known location, keeps it in the preferences
 * (the server and the web pages read it from there) and tells the screen that asked.
 */
public class LocationHelper {

    public interface LocCallBack {
        void onLocation(double latitude, double longitude);
    }

    private final Context context;
    private LocCallBack locCallBack;

    public LocationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocCallBack(LocCallBack locCallBack) {
        this.locCallBack = locCallBack;
    }

    /**
     * Does nothing without the location permission or when no provider has a fix.
     */
    public void start() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best == null) {
            return;
        }
        PreferenceManager.getInstance().setLatitude(String.valueOf(best.getLatitude()));
        PreferenceManager.getInstance().setLongitude(String.valueOf(best.getLongitude()));
        if (locCallBack != null) {
            locCallBack.onLocation(best.getLatitude(), best.getLongitude());
        }
    }
}
