/*
 * Returns a map from process name to pid for the app processes that the ActivityManager reports as
 * running. A RuntimeException caused by DeadSystemException on Android N or later gives an empty
 * map, and any other RuntimeException is rethrown.
 */
package com.yandex.pulse.processcpu;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.DeadSystemException;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.Map;

/* package */ class RunningProcesses {
    public static Map<String, Integer> getRunningProcesses(Context context) {
        ActivityManager am;
        List<ActivityManager.RunningAppProcessInfo> processes;

        try {
            am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            processes = am.getRunningAppProcesses();
        } catch (RuntimeException e) {
            // The SDK check comes first because the platform only provides DeadSystemException
            // from Android N.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    && e.getCause() instanceof DeadSystemException) {
                processes = null;
            } else {
                throw e;
            }
        }

        Map<String, Integer> runningProcesses = new ArrayMap<>();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo proc : processes) {
                // Entries with pid 0 are skipped, and a repeated process name keeps the last pid
                // seen.
                if (proc.pid != 0) runningProcesses.put(proc.processName, proc.pid);
            }
        }
        return runningProcesses;
    }
}
