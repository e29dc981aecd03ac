/*
 * Holds what the statbox and preference tasks reach when they run: the library's internal
 * reporter and the preferences they write to.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.IReporterInternal;

interface PrefsHolder {

    IReporterInternal getInternalReporter();

    Preferences getPreferences();
}
