/*
 * Gives the main facade the library's components in this process and records its activation.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public class MetricaProvider {

    private final AtomicBoolean dataSendingEnabled = new AtomicBoolean(true);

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
     * The settings the app gave once the main reporter is activated; null before.
     */
    StartupState getStartupState() {
        return isActivated() ? new StartupState(dataSendingEnabled.get()) : null;
    }

    /**
     * Turns the main reporter's data sending on or off.
     */
    public void setEnabled(boolean enabled) {
        dataSendingEnabled.set(enabled);
        getCore().setDataSendingEnabled(enabled);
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
