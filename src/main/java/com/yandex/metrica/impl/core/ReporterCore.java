/*
 * The main reporter's core: activated once with the app's config, it makes the main reporter and
 * passes the main facade's calls to it on the executor's thread. Activation also starts the
 * library's own reporter, which has kept what was reported before.
 */
package com.yandex.metrica.impl.core;

import android.app.Activity;
import android.app.Application;
import android.location.Location;

import com.yandex.metrica.ActivityLifecycleManager;
import com.yandex.metrica.AppMetricaDeviceIDListener;
import com.yandex.metrica.AppStateTracker;
import com.yandex.metrica.DeferredDeeplinkListener;
import com.yandex.metrica.DeferredDeeplinkParametersListener;
import com.yandex.metrica.Revenue;
import com.yandex.metrica.YandexMetricaInternalConfig;
import com.yandex.metrica.ecommerce.ECommerceEvent;
import com.yandex.metrica.profile.UserProfile;

import java.util.HashMap;
import java.util.Map;

public class ReporterCore {

    private final CoreFacade components;
    private volatile AppEnvironment mainReporter;
    private Application application;
    /**
     * Whether the app is in the background, for the metrics library; tracked activities feed it.
     */
    final AppStatusMonitor appStatusMonitor = new AppStatusMonitor();

    /**
     * What the main facade was told for the parts that read it (startup, deeplinks, identifiers);
     * kept here until they take it.
     */
    final Map<String, String> sessionExtras = new HashMap<>();
    String referrer;
    String customHost;
    String deviceId;
    DeferredDeeplinkListener deferredDeeplinkListener;
    DeferredDeeplinkParametersListener deferredDeeplinkParametersListener;
    AppMetricaDeviceIDListener deviceIDListener;
    private DeeplinkController deeplinkController;
    private StartupHelper startupHelper;

    ReporterCore(CoreFacade components) {
        this.components = components;
    }

    AppEnvironment getMainReporter() {
        return mainReporter;
    }

    synchronized void activate(YandexMetricaInternalConfig config) {
        if (mainReporter == null) {
            mainReporter = components.activateMainReporter(config);
            AppMetricaReporter.getReporter().a(components.getContext());
        }
    }

    void reportEvent(String name, String value) {
        if (value == null) {
            mainReporter.reportEvent(name);
        } else {
            mainReporter.reportEvent(name, value);
        }
    }

    void reportEvent(String name, Map<String, Object> attributes) {
        mainReporter.reportEvent(name, attributes);
    }

    /**
     * A custom event with the caller's code, for the main reporter (a BaseReporter, as CoreFacade makes it).
     */
    void reportCustomEvent(int type, String name, String value, Map<String, String> attributes) {
        ((BaseReporter) mainReporter).reportCustomEvent(type, name, value, attributes);
    }

    synchronized StartupHelper getStartupHelper() {
        if (startupHelper == null) {
            startupHelper = new StartupHelper(components.getContext());
        }
        return startupHelper;
    }

    void reportError(String message, Throwable throwable) {
        mainReporter.reportError(message, throwable);
    }

    void reportError(String message, String details, Throwable throwable) {
        mainReporter.reportError(message, details, throwable);
    }

    void reportUnhandledException(Throwable throwable) {
        mainReporter.reportUnhandledException(throwable);
    }

    void resumeSession(Activity activity) {
        mainReporter.resumeSession();
    }

    void resumeActivity(Activity activity) {
        mainReporter.resumeSession();
    }

    void pauseSession(Activity activity) {
        mainReporter.pauseSession();
    }

    /**
     * Tracks the app's activities from now on: a resumed one resumes the session, a paused one
     * pauses it, and the app's state feeds the status monitor.
     */
    synchronized void setApplication(Application application) {
        if (this.application != null) {
            return;
        }
        this.application = application;
        AppStateTracker appStateTracker = new AppStateTracker();
        appStateTracker.registerListener(appStatusMonitor);
        ActivityLifecycleManager lifecycleManager =
                new ActivityLifecycleManager(new ActivityStateManager(this, ReporterExecutor.getInstance()));
        lifecycleManager.registerListener(appStateTracker);
        lifecycleManager.register(application);
    }

    void setUserProfileID(String userProfileID) {
        mainReporter.setUserProfileID(userProfileID);
    }

    void sendEventsBuffer() {
        mainReporter.sendEventsBuffer();
    }

    void setDataSendingEnabled(boolean enabled) {
        mainReporter.setStatisticsSending(enabled);
    }

    void setSendingEnabled(boolean enabled) {
        mainReporter.setStatisticsSending(enabled);
    }

    void setLocation(Location location) {
        CoreFacade.setLocation(location);
    }

    void reportUserProfile(UserProfile userProfile) {
        mainReporter.reportUserProfile(userProfile);
    }

    void reportRevenue(Revenue revenue) {
        mainReporter.reportRevenue(revenue);
    }

    void reportECommerce(ECommerceEvent event) {
        mainReporter.reportECommerce(event);
    }

    synchronized void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    synchronized void setCustomHost(String host) {
        this.customHost = host;
    }

    synchronized void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    synchronized void setSessionExtra(String key, String value) {
        sessionExtras.put(key, value);
    }

    synchronized void setDeferredDeeplinkListener(DeferredDeeplinkListener listener) {
        this.deferredDeeplinkListener = listener;
        getDeeplinkController().setDeeplinkListener(listener);
    }

    synchronized void setDeferredDeeplinkParametersListener(DeferredDeeplinkParametersListener listener) {
        this.deferredDeeplinkParametersListener = listener;
        getDeeplinkController().setDeeplinkParametersListener(listener);
    }

    /**
     * Made when the app first asks for the deferred deeplink; it then loads the install referrer.
     */
    private DeeplinkController getDeeplinkController() {
        if (deeplinkController == null) {
            deeplinkController = new DeeplinkController(components.getSender(),
                    new PreferenceStorage(components.getContext()), ReporterExecutor.getInstance());
        }
        return deeplinkController;
    }

    synchronized void setDeviceIDListener(AppMetricaDeviceIDListener listener) {
        this.deviceIDListener = listener;
    }
}
