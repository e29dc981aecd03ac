/*
 * Immutable record of a deferred deeplink result: the deeplink, its parsed parameters and the raw
 * referrer string.
 */
package com.yandex.metrica.impl.core;

import java.util.Map;

public class DeferredDeeplinkState {
    public final Map<String, String> parameters;
    public final String deeplink;
    public final String unparsedReferrer;
    
    public DeferredDeeplinkState(String deeplink, Map<String, String> parameters, String unparsedReferrer) {
        this.deeplink = deeplink;
        
        this.parameters = parameters;
        
        this.unparsedReferrer = unparsedReferrer;
    }

    @Override
    public String toString() {
        // Fields print under m-prefixed labels, and a null string prints as null inside the
        // quotes.
        return (("DeferredDeeplinkState{mParameters=" + parameters) + ", mDeeplink='") + deeplink + '\''
                + ", mUnparsedReferrer='" + unparsedReferrer + '\'' + '}';
    }

}
