/*
 * Short static peeks for the library's wrappers: the advertising-id state the library holds and
 * whether the main reporter is activated. The library collects no advertising id (the platform's
 * advertising-id client is an ad service, not part of this build), so both peeks answer null.
 */
package com.yandex.metrica;

import com.yandex.metrica.impl.core.LocationFacade;

public final class p {

    private p() {
    }

    /**
     * @return whether limited ad tracking is on, or null when the library does not know
     */
    public static Boolean plat() {
        return null;
    }

    /**
     * @return the advertising id the library collected, or null
     */
    public static String pgai() {
        return null;
    }

    /**
     * @return whether the main reporter is activated
     */
    public static boolean iifa() {
        return new LocationFacade().isActive();
    }

    /**
     * Told why a call that needs the activated main reporter was refused.
     */
    public interface Ucc {
        void onError(String message);
    }
}
