/*
 * Answers a(Context) by returning whatever g on the held go object gives for that context.
 */
package com.yandex.metrica.impl.ob;

import android.content.Context;

class Mv implements ho {

    final go a;
    final Uv b;

    Mv(Uv checker, go config) {
        this.b = checker;
        this.a = config;
    }

    @Override
    public boolean a(Context context) {
        return a.g(context);
    }
}
