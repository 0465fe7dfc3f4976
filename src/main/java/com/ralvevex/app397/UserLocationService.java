/*
 * Resolves one location and posts it with the device id through RequestManager, then stops itself.
 * onStartCommand either sends the newest last known fix at once or registers this object for a
 * single update on the main looper, and the update then reaches onLocationChanged. The network
 * callback stops the service on success and on error alike. With no enabled provider, or on a
 * SecurityException, it stops without sending. onDestroy removes the listener and unsubscribes the
 * pending request, so a stop while waiting ends both.
 */
package com.ralvevex.app397;

import android.app.Service;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.Nullable;

import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.DeviceLocationModel;
import com.ralvevex.app397.model.about.Coordinates;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.Utils;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Subscription;

/**
 * Sends the device's location to the server once, then stops. The newest last known fix is used;
 * without one, a single update is awaited. Started only after the location permissions were
 * granted.
 */
public class UserLocationService extends Service implements LocationListener {

    private static final String TAG = UserLocationService.class.getSimpleName();

    /**
     * Set by the injector in onCreate, before any onStartCommand can send.
     */
    @Inject RequestManager mRequestManager;

    private LocationManager mLocationManager;
    private Subscription mSendLocationSubscription;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.v(TAG, "onCreate");
        ((MainApplication) getApplication()).getInjector().inject(this);
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.v(TAG, "onStartCommand");
        try {
            Location lastKnownLocation = findLastKnownLocation();
            if (lastKnownLocation != null) {
                sendLocation(lastKnownLocation);
            } else {
                // An empty Criteria with enabledOnly true accepts any enabled provider; null means
                // none is enabled, so there is nothing to wait for.
                String provider = mLocationManager.getBestProvider(new Criteria(), true);
                if (provider != null) {
                    // Passing the main looper makes onLocationChanged run on the main thread; at
                    // most one update arrives for this request.
                    mLocationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
                } else {
                    stopSelf();
                }
            }
        } catch (SecurityException e) {
            Logger.v(TAG, "onStartCommand, no location permission");
            stopSelf();
        }
        // With START_NOT_STICKY, the system does not recreate the service after its process is
        // killed, so an unsent location is dropped until the next start.
        return START_NOT_STICKY;
    }

    @Nullable
    private Location findLastKnownLocation() {
        // Example: a gps fix with time 1000 and a network fix with time 1500 gives the network
        // fix. The result is null when no enabled provider has a fix.
        Location newest = null;
        for (String provider : mLocationManager.getProviders(true)) {
            Location location = mLocationManager.getLastKnownLocation(provider);
            // The comparison is strict, so on equal times the fix from the earlier provider in the
            // list is kept.
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    private void sendLocation(Location location) {
        Logger.v(TAG, "sendLocation, " + location);
        // The same device id as the push registration and the device settings.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        DeviceLocationModel deviceLocation = new DeviceLocationModel(
                new Coordinates(location.getLongitude(), location.getLatitude()), deviceId);
        // Kept so onDestroy can cancel a request still in flight.
        mSendLocationSubscription = mRequestManager.sendLocation(deviceLocation, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody result) {
                Logger.v(TAG, "sendLocation, onSuccess");
                stopSelf();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "sendLocation, onError");
                stopSelf();
            }
        });
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only reached through the single update requested in onStartCommand.
        sendLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.v(TAG, "onDestroy");
        // Drops a single-update request still pending, so this object gets no callback after
        // destruction.
        mLocationManager.removeUpdates(this);
        // The field is still null when nothing was sent.
        Utils.tryRxUnsubscribe(mSendLocationSubscription);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service only runs through start requests.
        return null;
    }
}
