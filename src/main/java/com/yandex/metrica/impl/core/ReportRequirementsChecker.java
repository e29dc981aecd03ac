/*
 * Decides whether a report may go out now and whether raw events may be sent. canReport first asks
 * SessionPolicy.Helper whether the start delay and interval have passed since the last report, and
 * only then refreshes shared state and asks the LocationChecker whether location is enabled and
 * allowed; any failed step returns false at once. Both public checks call prepare, which writes
 * the current app state and report data into the CollectionStateStore and then hands the store's
 * state to the LocationChecker.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

public class ReportRequirementsChecker {

    private final Context context;

    private final CollectionStateStore store;

    private final LocationChecker locationChecker;

    private final AppStateWatcher appState;

    private final SessionPolicy.Helper sessionHelper;

    public ReportRequirementsChecker(Context context) {
        this(context, new CollectionStateStore());
    }

    /**
     * The LocationChecker is built from this same store's state, so store and checker start from
     * one state object.
     */
    private ReportRequirementsChecker(Context context, CollectionStateStore store) {
        this(
            context,
            store,
            new LocationChecker(store.getState()),
            ServiceLocator.getInstance().getAppStateWatcher(),
            new SessionPolicy.Helper()
        );
    }

    /**
     * Takes every collaborator directly, so tests can supply their own.
     */
    public ReportRequirementsChecker(
        Context context,
        CollectionStateStore prf,
        LocationChecker lnfg,
        AppStateWatcher apw,
        SessionPolicy.Helper shp
    ) {
        this.context = context;
        this.store = prf;
        this.locationChecker = lnfg;
        this.appState = apw;
        this.sessionHelper = shp;
    }

    public boolean canReport(EventBatch reportData, SessionState sessionState) {
        boolean result = sessionHelper.isReportAllowed(
            reportData.reportStartDelay,
            reportData.reportInterval,
            sessionState.lastReportTime
        );

        if (!result) {
            return false;
        }

        // Reached only when the timing check passes, so a report rejected on timing leaves the
        // store and checker untouched.
        prepare(reportData);
        result = locationChecker.isEnabled(context);

        if (!result) {
            return false;
        }

        result = locationChecker.isAllowed(context);

        if (!result) {
            return false;
        }

        return true;
    }

    /**
     * Needs both the reportingEnabled collecting flag and a non-null, non-empty set of session
     * values.
     */
    public boolean canSendRawEvent(EventBatch reportData, SessionState sessionState) {
        prepare(reportData);
        return reportData.collectingFlags.reportingEnabled && !BuildChecks.isNullOrEmpty(sessionState.values);
    }

    private void prepare(EventBatch reportData) {
        // The store is updated before its state is read, so the LocationChecker receives the state
        // with this report data and app state rather than the previous one.
        store.setAppState(appState.getAppState());
        store.setReportData(reportData);
        locationChecker.updateState(store.getState());
    }
}
