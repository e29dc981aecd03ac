/*
 * A module's settings as its availability checks ask them for a context (ChainedCheck,
 * ContextAvailabilityCheck, ContextConditionChecker); ModuleContext and ImeiProvider carry one.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

interface Config {

    boolean isEnabled(Context context);

    boolean isGranted(Context context);

    boolean isAllowed(Context context);

    boolean isSuitable(Context context);
}
