/*
 * The metrics library's service, as the manifest declares it: clients bind it for the
 * IMetricaService binder. Its work is done by ServiceHost.
 */
package com.yandex.metrica;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.yandex.metrica.impl.core.ServiceHost;

public class MetricaService extends Service {

    private ServiceHost host;

    @Override
    public void onCreate() {
        super.onCreate();
        host = new ServiceHost(this);
        host.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        host.onStartWithFlags(intent, flags, startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        host.onBind(intent);
        return host.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        host.onUnbind(intent);
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        host.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        host.onDestroy();
        super.onDestroy();
    }

    public ServiceHost getHost() {
        return host;
    }
}
