/*
 * Attaches and detaches one shared fragment-lifecycle listener on the support fragment managers of
 * FragmentActivity instances, so the FragmentAttachListener hears about fragment attachments; other Activity
 * types are ignored. b creates the listener on first use and registers it, while a removes it, and
 * calling a before any b does nothing because the listener is still null.
 */
package com.yandex.metrica.uiaccessor;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class FragmentCallbackRegistrar implements UiAccessor {

    private final FragmentAttachListener a;
    /**
     * Created once and reused for every later activity.
     */
    private FragmentManager.FragmentLifecycleCallbacks b;

    public FragmentCallbackRegistrar(final FragmentAttachListener attachListener) throws Throwable {
        this.a = attachListener;
    }

    @Override
    public void a(final Activity activity) throws Throwable {
        if (activity instanceof FragmentActivity && null != this.b) {
            ((FragmentActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this.b);
        }
    }

    @Override
    public void b(final Activity activity) throws Throwable {
        if (activity instanceof FragmentActivity) {
            if (null == this.b) {
                this.b = new FragmentLifecycleCallback(this.a, activity);
            }

            // Unregister first so the callbacks are never registered twice
            final FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            supportFragmentManager.unregisterFragmentLifecycleCallbacks(this.b);
            // Passing true makes the registration recursive, so fragments in child fragment
            // managers are reported too.
            supportFragmentManager.registerFragmentLifecycleCallbacks(this.b, true);
        }
    }

    public interface FragmentAttachListener {
        void onFragmentAttached(final Activity activity);
    }
}
