/*
 * Ads identifiers callback whose onReceive does nothing, so any result delivered to it is
 * discarded.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.AdsIdentifiersResult;
import com.yandex.metrica.IAdsIdentifiersCallback;

final class EmptyAdsCallback implements IAdsIdentifiersCallback {
    @Override
    public void onReceive(AdsIdentifiersResult adsIdentifiersResult) {
    }
}
