/*
 * On each broadcast, derives a new screen state from the intent and stores it on the tracker. It
 * queues a StateChangeNotifier on the tracker's executor only when the state type differs from the
 * previous one.
 */
package com.yandex.metrica.impl.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenStateReceiver extends BroadcastReceiver
{

    final ScreenStateTracker owner;

    ScreenStateReceiver(ScreenStateTracker tracker)
    {
        owner = tracker;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        ScreenStateTracker.State previous = owner.current;
        // A missing previous state counts as type null, so the first non-null type triggers a
        // notification.
        ScreenStateTracker.State.Type previousType = previous == null ? null : previous.type;
        ScreenStateTracker.State state = owner.stateFrom(intent);
        owner.current = state;
        if (previousType != state.type)
        {
            owner.executor.execute(new StateChangeNotifier(this, state));
        }
    }
}
