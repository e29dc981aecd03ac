/*
 * Holds what the accounts' sync adapter is set up with: the content authority it syncs and the
 * period of its sync in seconds. The module builds it and hands it to the account store.
 */
package com.yandex.passport.internal.core.sync;

import android.content.Context;

public class SyncAdapterHelper {
    public final Context context;
    public final String authority;
    public final long periodSeconds;

    public SyncAdapterHelper(Context context, String authority, long periodSeconds) {
        this.context = context;
        this.authority = authority;
        this.periodSeconds = periodSeconds;
    }
}
