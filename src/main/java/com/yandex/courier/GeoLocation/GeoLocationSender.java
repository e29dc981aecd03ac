/*
 * Posts a batch of recorded locations as JSON to a courier route endpoint on a new background
 * thread, then reports the outcome to a SendHandler. send checks the batch, builds the URL from
 * the batch's courier and route ids, and starts a thread that opens an HTTP POST, serialises the
 * locations with getRequestParams and reads the status code. The auth token comes from the
 * SendLocationsParams given at construction, while the ids come from the batch itself. The handler
 * is called on the worker thread, not on the thread that called send.
 */
package com.yandex.courier.GeoLocation;

import android.location.Location;

import com.yandex.courier.GeoLocation.GeoLocationsQueue.GeoLocationsBatch;
import com.yandex.courier.GeoLocation.Logs.DummyLogger;
import com.yandex.courier.GeoLocation.Logs.Logger;
import com.yandex.courier.GeoLocation.SendLocationsHandlers.SendHandler;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeoLocationSender {

    private SendHandler sendHandler;
    private Logger logger;
    /**
     * Used only for the unknown-host case, so that failure goes here instead of to the main
     * logger.
     */
    private Logger dummyLogger;
    private String appVersionName;
    private SendLocationsParams params;

    public GeoLocationSender(Logger logger, SendHandler sendHandler, SendLocationsParams sendLocationsParams) {
        this.sendHandler = sendHandler;
        this.logger = logger;
        this.appVersionName = "0.76.2";
        this.params = sendLocationsParams;

        this.dummyLogger = new DummyLogger();
    }

    /**
     * Builds {"positions":[{accuracy, latitude, longitude, time}, ...]} in list order. If a put
     * throws JSONException, the error is logged and the object built so far is returned, which may
     * then lack "positions".
     */
    private JSONObject getRequestParams(final ArrayList<Location> locations) {
        JSONObject json = new JSONObject();
        JSONArray jsonLocations = new JSONArray();

        try {
            for (Location location: locations) {
                JSONObject point = new JSONObject();
                point.put("accuracy", location.getAccuracy());
                point.put("latitude", location.getLatitude());
                point.put("longitude", location.getLongitude());
                point.put("time", location.getTime());

                jsonLocations.put(point);
            }

            json.put("positions", jsonLocations);
        } catch (JSONException e) {
            logger.logErrorStacktrace(e);
        }

        return json;
    }

    /**
     * Returns at once, without calling the handler, when the batch is null, empty or not valid.
     * Only a batch that passes all three checks starts a thread.
     */
    public void send(GeoLocationsBatch geoLocationsBatch) {
        if (geoLocationsBatch == null) {
            logger.log("WARNING", "geoLocationsBatch is null");
            return;
        }

        if (geoLocationsBatch.isEmpty()) {
            logger.log("WARNING", "geoLocationsBatch is empty");
            return;
        }

        if (!geoLocationsBatch.isValid()) {
            logger.log("WARNING", "geoLocationsBatch is not valid");
            return;
        }

        final ArrayList<Location> locations = geoLocationsBatch.locations;
        String courierIdString = geoLocationsBatch.courierId;
        String routeIdString = geoLocationsBatch.routeId;
        final String urlAddress =
            "https://courier.example/api/v1/couriers/" + courierIdString +
            "/routes/" + routeIdString + "/push-positions";

        logger.log("TRACE", "attempt send, url: " + urlAddress);

        // The network call runs off the calling thread, so send returns as soon as the thread
        // starts and gives no result of its own.
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays 0 unless getResponseCode returns, so the handler sees 0 for an unknown
                // host, an I/O error or any other exception raised before the response.
                int statusCode = 0;
                HttpURLConnection connection = null;

                try {
                    URL url = new URL(urlAddress);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    connection.setRequestProperty("Accept","application/json");
                    connection.setRequestProperty("User-Agent", "com.yandex.courier v" + appVersionName );
                    connection.setRequestProperty("Authorization", "Auth " + params.authToken);

                    // setDoOutput must be set before getOutputStream, which is what writes the
                    // JSON body.
                    connection.setDoOutput(true);
                    connection.setDoInput(true);

                    JSONObject params = getRequestParams(locations);
                    String paramsString = params.toString();

                    DataOutputStream wr = new DataOutputStream( connection.getOutputStream());
                    wr.writeBytes(paramsString);
                    wr.flush();
                    wr.close();

                    statusCode = connection.getResponseCode();
                    connection.disconnect();
                } catch (UnknownHostException ex) {
                    dummyLogger.log("ERROR", "no internet connection");
                } catch(Exception e) {
                    logger.log("ERROR", "send request error");
                    logger.logErrorStacktrace(e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    logger.log("TRACE", "http status code: " + String.valueOf(statusCode));
                    sendHandler.handle(statusCode, locations);
                }
            }
        });
        thread.start();
    }

}
