/*
 * Records an activation delay, given in milliseconds, in the medium-times histogram named
 * Pulse.ActivationDelay.
 */
package com.yandex.metrica.impl.core;

import com.yandex.pulse.histogram.Histograms;

import java.util.concurrent.TimeUnit;

public class ActivationDelayReporter {

    public void reportActivationDelay(long activationDelay) {
        Histograms.getMediumTimesHistogram("Pulse.ActivationDelay")
                .addTime(activationDelay, TimeUnit.MILLISECONDS);
    }
}
