/*
 * Reports, once, whether the app was first activated or updated, with the installer package and
 * preload info attached as JSON. The one-time guard lives in InstallerReportState, which is marked
 * only after the event is saved.
 */
package com.yandex.metrica.impl.core;

import org.json.JSONObject;

public class AppInstallerReporter extends EventHandlerBase
{

    private final InstallerReportState installerState;
    private final PreloadInfoStorage preloadProvider;
    private final PackageManagerHelper packageManager;

    public AppInstallerReporter(ReportContext reportcontext)
    {
        this(reportcontext, reportcontext.getInstallerReportState(), ServiceLocator.getInstance().getPreloadInfoStorage(), new PackageManagerHelper());
    }

    AppInstallerReporter(ReportContext reportcontext, InstallerReportState reportState, PreloadInfoStorage storage, PackageManagerHelper packagemanagerhelper)
    {
        super(reportcontext);
        installerState = reportState;
        preloadProvider = storage;
        packageManager = packagemanagerhelper;
    }

    @Override
    public boolean handle(ReportEvent report)
    {
        ReportContext reportcontext = getComponent();
        // Once markReported has run, every later call skips straight to returning false.
        if (!installerState.isReported())
        {
            ReportEvent event;
            // An earlier launch means this install is an update; otherwise it is the first
            // activation.
            if (reportcontext.getPreferences().wasPreviouslyLaunched())
            {
                event = ReportEvent.appUpdateEvent(report);
            } else
            {
                event = ReportEvent.firstActivationEvent(report);
            }
            JSONObject jsonobject = new JSONObject();
            // A null installer package name is stored as an empty string.
            String installer = (String)ValueUtils.getOrDefault(packageManager.getInstallerPackageName2(reportcontext.getContext(), reportcontext.getComponentId().getPackageName()), "");
            // If building the JSON fails, the event is still saved with whatever fields were put
            // before the failure.
            try
            {
                jsonobject.put("appInstaller", installer);
                jsonobject.put("preloadInfo", preloadProvider.getPreloadInfo().toJson());
            }
            catch (Throwable throwable) { }
            reportcontext.getEventSaver().save(event.withValue(jsonobject.toString()));
            installerState.markReported();
        }
        return false;
    }
}
