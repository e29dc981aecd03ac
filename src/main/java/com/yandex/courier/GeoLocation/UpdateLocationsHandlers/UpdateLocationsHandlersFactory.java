/*
 * Wires the new-location chain in a fixed order: save to the queue, broadcast to the UI, refresh
 * the repeater, then maybe start an upload. The save handler is returned as the head.
 */
package com.yandex.courier.GeoLocation.UpdateLocationsHandlers;

import android.content.Context;

import com.yandex.courier.GeoLocation.GeoLocationOptions;
import com.yandex.courier.GeoLocation.GeoLocationSender;
import com.yandex.courier.GeoLocation.GeoLocationsQueue.GeoLocationsQueue;
import com.yandex.courier.GeoLocation.Logs.Logger;
import com.yandex.courier.GeoLocation.Repeater.Repeater;
import com.yandex.courier.GeoLocation.SendLocationsParams;

public class UpdateLocationsHandlersFactory {
    public static UpdateLocationHandler createUpdateLocationHandlersChain(Context context, Logger logger, GeoLocationsQueue locationsQueue, SendLocationsParams sendLocationsParams, GeoLocationSender locationsSender, Repeater repeater, GeoLocationOptions options) {
        UIHandler ui = new UIHandler(context);
        SaveHandler save = new SaveHandler(locationsQueue, sendLocationsParams);

        RepeaterHandler repeaterHandler = new RepeaterHandler(repeater);
        StartSendHandler sendHandler = new StartSendHandler(locationsQueue, locationsSender, options, logger);

        // Saving comes before sending, so a send triggered by this fix can include it.
        save.setNextHandler(ui);
        ui.setNextHandler(repeaterHandler);
        repeaterHandler.setNextHandler(sendHandler);

        return save;
    }
}
