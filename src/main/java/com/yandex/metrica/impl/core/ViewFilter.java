/*
 * Says whether a view, with what it holds, is left out of UI parsing.
 */
package com.yandex.metrica.impl.core;

import android.view.View;

interface ViewFilter {
    boolean isFiltered(View view);
}
