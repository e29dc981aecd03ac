/*
 * Builds the send-result chain: SaveHandler does the queue bookkeeping first, then UIHandler
 * broadcasts the status. The caller gets the head of the chain.
 */
package com.yandex.courier.GeoLocation.SendLocationsHandlers;

import android.content.Context;

import com.yandex.courier.GeoLocation.GeoLocationsQueue.GeoLocationsQueue;
import com.yandex.courier.GeoLocation.Logs.Logger;

public class SendLocationsHandlersFactory {
    public static SendHandler createSendHandlersChain(Context context, Logger logger, final GeoLocationsQueue locationsQueue) {
        UIHandler ui = new UIHandler(context);
        SaveHandler save = new SaveHandler(context, logger, locationsQueue);
        save.setNextHandler(ui);
        return save;
    }
}
