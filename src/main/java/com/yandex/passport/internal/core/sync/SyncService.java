/*
 * The accounts' sync adapter, which the system's sync binds in the library's process (the manifest
 * declares it with xml/passport_sync_adapter): each sync of one of the library's accounts goes to
 * AccountSyncHelper.
 */
package com.yandex.passport.internal.core.sync;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;

import com.yandex.passport.internal.di.DaggerWrapper;

public class SyncService extends Service {
    private SyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        syncAdapter = new SyncAdapter(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }

    private static class SyncAdapter extends AbstractThreadedSyncAdapter {
        SyncAdapter(Context context) {
            super(context, true);
        }

        @Override
        public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                                  SyncResult syncResult) {
            DaggerWrapper.getComponent().getAccountSyncHelper().sync(account, syncResult);
        }
    }
}
