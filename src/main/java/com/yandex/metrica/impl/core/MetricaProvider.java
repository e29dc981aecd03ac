/*
 * Gives the main facade the library's components in this process and records its activation;
 * gives the API facade the core, the activation, the app's and the main reporter's identity and
 * the data sending switch.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

public class MetricaProvider {

    /**
     * Whether the library's components are made in this process.
     */
    public boolean isReady() {
        return CoreFacade.peekInstance() != null;
    }

    public boolean isActivated() {
        return CoreFacade.isActive();
    }

    public ReporterCore getCore() {
        return getComponents().getCore();
    }

    /**
     * The app itself: its build id and the startup's uuid of this install.
     */
    public ClientIdentity getClient(Context context) {
        return new ClientIdentity(new BuildInfoStore(context).getBuildId(),
                IdentifiersFacade.getInstance().getUuid(context));
    }

    /**
     * The main reporter: its API key and the startup's uuid; null before it is activated.
     */
    public ClientIdentity getMainClient() {
        CoreFacade components = getComponents();
        if (components == null || components.getMainApiKey() == null) {
            return null;
        }
        return new ClientIdentity(components.getMainApiKey(),
                IdentifiersFacade.getInstance().getUuid(components.getContext()));
    }

    /**
     * The settings the app gave (CoreFacade's data sending switch) once the main reporter is
     * activated; null before.
     */
    StartupState getStartupState() {
        return isActivated() ? new StartupState(CoreFacade.isEnabled()) : null;
    }

    /**
     * Sets CoreFacade's data sending switch, as LocationFacade does, and tells the activated main
     * reporter.
     */
    public void setEnabled(boolean enabled) {
        CoreFacade.setEnabled(enabled);
        if (isActivated()) {
            getCore().setDataSendingEnabled(enabled);
        }
    }

    public CoreFacade getComponents() {
        return CoreFacade.peekInstance();
    }

    CoreFacade initialize(Context context) {
        return CoreFacade.getInstance(context);
    }

    public void onActivated() {
        CoreFacade.setActive(true);
    }
}
