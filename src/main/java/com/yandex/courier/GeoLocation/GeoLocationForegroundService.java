package com.yandex.courier.GeoLocation;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.yandex.courier.GeoLocation.GeoLocationsQueue.GeoLocationsQueue;
import com.yandex.courier.GeoLocation.Logs.DatabaseLogger;
import com.yandex.courier.GeoLocation.Logs.LogLevels;
import com.yandex.courier.GeoLocation.Repeater.Repeater;
import com.yandex.courier.GeoLocation.SendLocationsHandlers.SendHandler;
import com.yandex.courier.GeoLocation.SendLocationsHandlers.SendLocationsHandlersFactory;
import com.yandex.courier.GeoLocation.UpdateLocationsHandlers.UpdateLocationHandler;
import com.yandex.courier.GeoLocation.UpdateLocationsHandlers.UpdateLocationsHandlersFactory;
import com.yandex.courier.R;

public class GeoLocationForegroundService extends Service {

    private static final int NOTIFICATION_ID = 1;
    private static volatile boolean running = false;

    private LocationManager locationManager;
    private LocationListener locationListener;
    private Repeater repeater;
    private DatabaseLogger logger;

    public static boolean isRunning(Context context) {
        return running;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(NOTIFICATION_ID, createNotification());
        if (locationListener != null) {
            stopTracking();
        }
        startTracking(intent);
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        stopTracking();
        super.onDestroy();
    }

    private void startTracking(Intent intent) {
        SendLocationsParams params = new SendLocationsParams();
        params.courierId = intent.getStringExtra("params_courierId");
        params.routeId = intent.getStringExtra("params_routeId");
        params.authToken = intent.getStringExtra("params_authToken");

        GeoLocationOptions options = new GeoLocationOptions();
        options.minTime = intent.getLongExtra("options_minTime", options.minTime);
        options.minDistance = intent.getFloatExtra("options_minDistance", options.minDistance);
        options.maxBatchSize = intent.getIntExtra("options_maxBatchSize", options.maxBatchSize);
        options.logsExpireDuration = intent.getLongExtra("options_logsExpireDuration", options.logsExpireDuration);
        options.sendInterval = intent.getLongExtra("options_sendInterval", options.sendInterval);
        options.maxAttemptSendCount = intent.getIntExtra("options_maxAttemptSendCount", options.maxAttemptSendCount);
        options.logsTraceLengthLimit = intent.getIntExtra("options_logsTraceLengthLimit", options.logsTraceLengthLimit);

        logger = new DatabaseLogger(this, options);
        logger.removeOldLogs();
        logger.log(LogLevels.INFO, "start service, " + params.getLog());

        GeoLocationsQueue queue = new GeoLocationsQueue(this, logger, options);
        SendHandler sendChain = SendLocationsHandlersFactory.createSendHandlersChain(this, logger, queue);
        GeoLocationSender sender = new GeoLocationSender(logger, sendChain, params);
        repeater = new Repeater(options, logger);
        final UpdateLocationHandler updateChain = UpdateLocationsHandlersFactory.createUpdateLocationHandlersChain(
                this, logger, queue, params, sender, repeater, options);

        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                updateChain.handle(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
                sendBroadcast(GeoLocationUIActionsFactory.createUpdateProviderStatusAction(GeoLocationUIActionsFactory.ENABLED));
            }

            @Override
            public void onProviderDisabled(String provider) {
                sendBroadcast(GeoLocationUIActionsFactory.createUpdateProviderStatusAction(GeoLocationUIActionsFactory.DISABLED));
            }
        };

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, options.minTime, options.minDistance, locationListener);
        } catch (SecurityException e) {
            logger.logErrorStacktrace(e);
        }
        repeater.start(locationListener);

        running = true;
        sendBroadcast(GeoLocationUIActionsFactory.createUpdateStatusAction(GeoLocationUIActionsFactory.ON));
    }

    private void stopTracking() {
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
            repeater.stop();
            logger.log(LogLevels.INFO, "stop service");
            locationListener = null;
        }

        running = false;
        sendBroadcast(GeoLocationUIActionsFactory.createUpdateStatusAction(GeoLocationUIActionsFactory.OFF));
    }

    private Notification createNotification() {
        return new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle(getString(R.string.app_name))
                .setOngoing(true)
                .build();
    }
}
