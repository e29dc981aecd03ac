/*
 * The telephony collector. Once started, its Helper (a PhoneStateListener made on the executor,
 * whose looper it needs) listens for the cells the TelephonyManager reports; each change is turned
 * into CellInfo2 values by the CellInfoProcessor and handed to the items listener after the update
 * listener is told. While disabled, changes are dropped. The startup state's collecting flags decide
 * whether the cells' additional values are collected. It also tells whether the IMEI may be read:
 * only while enabled and with the phone-state permission.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoProvider extends CollectorBase {

    private final Context context;
    private final TaskExecutor executor;
    private final TelephonyManager telephonyManager;
    private final CellInfoProcessor cellInfoProcessor = new CellInfoProcessor();
    final LocationAccessStrategy permissionStrategy = new LocationAccessStrategy();
    private volatile boolean enabled = true;
    private volatile UpdateListener updateListener;
    private volatile ItemsListener itemsListener;
    Helper helper;

    DeviceInfoProvider(Context context, TaskExecutor executor) {
        this.context = context;
        this.executor = executor;
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    TelephonyManager getTelephonyManager() {
        return telephonyManager;
    }

    Context getContext() {
        return context;
    }

    boolean canReadImei() {
        return enabled && permissionStrategy.hasPhoneStatePermission(context);
    }

    @Override
    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    public void setItemsListener(ItemsListener listener) {
        this.itemsListener = listener;
    }

    @Override
    public void start() {
        executor.execute(new CreateHelperRunnable(this));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listen(PhoneStateListener.LISTEN_CELL_INFO);
            }
        });
    }

    @Override
    public void stop() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listen(PhoneStateListener.LISTEN_NONE);
                helper = null;
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void updateEventBatch(EventBatch eventBatch) {
        if (eventBatch.collectingFlags != null) {
            cellInfoProcessor.collect(new ReportConfig(eventBatch.collectingFlags));
        }
    }

    private void listen(int events) {
        if (telephonyManager != null && helper != null) {
            try {
                telephonyManager.listen(helper, events);
            } catch (Throwable ignored) {
                // Without the location permission the platform refuses to report cells.
            }
        }
    }

    class Helper extends PhoneStateListener {

        @Override
        public void onCellInfoChanged(List<CellInfo> cells) {
            if (!enabled || cells == null) {
                return;
            }
            List<CellInfo2> items = new ArrayList<CellInfo2>();
            for (CellInfo cell : cells) {
                CellInfo2.Callback builder = CellInfo2.newBuilder();
                cellInfoProcessor.collect(cell, builder);
                items.add(builder.build());
            }
            UpdateListener update = updateListener;
            if (update != null) {
                update.onUpdate();
            }
            ItemsListener listener = itemsListener;
            if (listener != null) {
                listener.onItemsReady(items);
            }
        }
    }
}
