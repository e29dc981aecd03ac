/*
 * A condition on the context, asked each time it is needed. ob/ho and AvailabilityCondition (the
 * name ContextPredicate uses) stand for the same interface.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

interface ConnectivityCheck {

    boolean isAvailable(Context context);
}
