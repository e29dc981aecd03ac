/*
 * Caches components under the string form of their ComponentId, in two separate maps for primary
 * and secondary components. Each component is created through the caller's factory on its first
 * request and reconfigured on later requests. All public methods lock on the registry, so
 * creation, lookup and destroy never interleave. destroy tears down every cached component and
 * empties both maps, after which the next request creates fresh components.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class ComponentRegistry implements ServiceComponent {

    private final HashMap<String, PrimaryComponent> primaryEntries =
            new HashMap<String, PrimaryComponent>();
    private final HashMap<String, SecondaryComponent> secondaryEntries =
            new HashMap<String, SecondaryComponent>();

    private final Context appContext;

    /**
     * Only the application context is kept, and it is the context passed to every factory.
     */
    public ComponentRegistry(final Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Nullable
    public synchronized PrimaryComponent findEntry(final ComponentId config) {
        // Looks only in the primary map and never creates anything. It returns null when no entry
        // exists for the id's string.
        return primaryEntries.get(config.toString());
    }

    @NonNull
    public synchronized PrimaryComponent getOrCreatePrimary(
            final ComponentId config,
            ComponentConfig componentConfig,
            final ComponentFactory<PrimaryComponent> factory
    ) {
        return getOrCreate(config, componentConfig, factory, primaryEntries);
    }

    @Override
    public synchronized void destroy() {
        for (ServiceComponent entry : primaryEntries.values()) {
            entry.destroy();
        }

        for (ServiceComponent entry : secondaryEntries.values()) {
            entry.destroy();
        }

        primaryEntries.clear();
        secondaryEntries.clear();
    }

    @NonNull
    public synchronized SecondaryComponent getOrCreateSecondary(
            final ComponentId config,
            final ComponentConfig componentConfig,
            final ComponentFactory<SecondaryComponent> factory
    ) {
        return getOrCreate(config, componentConfig, factory, secondaryEntries);
    }

    private <T extends ConfigurableComponent> T getOrCreate(
            @NonNull final ComponentId config,
            @NonNull final ComponentConfig componentConfig,
            @NonNull final ComponentFactory<T> factory,
            @NonNull final Map<String, T> container
    ) {
        // Entries are keyed by toString, so two ComponentId objects with the same string share one
        // entry. Example: the first call creates the entry through the factory with
        // componentConfig and stores it. A second call with a different config returns the same
        // object after calling updateConfig on it.
        T entry = container.get(config.toString());
        if (entry == null) {
            entry = factory.create(appContext, config, componentConfig);
            container.put(config.toString(), entry);
        } else {
            entry.updateConfig(componentConfig);
        }

        return entry;
    }
}
