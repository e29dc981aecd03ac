/*
 * Appends three ReportInfo entries taken from the ReportContext, in order app info, device info,
 * environment info; existing list contents stay in place.
 */
package com.yandex.metrica.impl.core;

import java.util.List;

public class ReporterInfoProvider extends InfoListProvider<ReportInfo> {
    public ReporterInfoProvider(ReportContext reportContextProvider) {
        super(reportContextProvider);
    }

    public void fillList(List<ReportInfo> providedInfos) {
        providedInfos.add(getContext().getAppInfo());
        providedInfos.add(getContext().getDeviceInfo());
        providedInfos.add(getContext().getEnvironmentInfo());
    }
}
