/*
 * Forwards every fragment attach event seen by a FragmentManager to a listener, passing the host
 * activity instead of the fragment. The activity is held only weakly, so once it is
 * garbage-collected the notification is silently skipped.
 */
package com.yandex.metrica.uiaccessor;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;

public class FragmentLifecycleCallback extends FragmentManager.FragmentLifecycleCallbacks {

    private final WeakReference<Activity> activityReference;
    private final FragmentCallbackRegistrar.FragmentAttachListener fragmentAttachedCallback;

    public FragmentLifecycleCallback(final FragmentCallbackRegistrar.FragmentAttachListener fragmentAttachedCallback, final Activity activity) {
        this.fragmentAttachedCallback = fragmentAttachedCallback;
        this.activityReference = new WeakReference<>(activity);
    }

    @Override
    public void onFragmentAttached(final FragmentManager fm, final Fragment f, final Context context) {
        super.onFragmentAttached(fm, f, context);

        // The referent is cleared once the activity is collected; the event is then dropped rather
        // than passing null to the listener.
        final Activity activity = this.activityReference.get();
        if (null != activity) {
            this.fragmentAttachedCallback.onFragmentAttached(activity);
        }
    }
}
