/*
 * Checks whether a view's tag under the yandex_ads_context id equals "do-not-parse", using
 * BuildChecks.areEqual.
 */
package com.yandex.metrica.impl.core;

import android.view.View;

import com.yandex.metrica.R;

class AdsContextChecker {
    AdsContextChecker() {
    }


    boolean hasDoNotParseTag(View view) {
        return BuildChecks.areEqual("do-not-parse", view.getTag(R.id.yandex_ads_context));
    }

}
