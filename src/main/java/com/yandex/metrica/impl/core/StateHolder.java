/*
 * Keeps a StartupResult pairing a source EventBatch with merged arguments, and lazily builds a T
 * from it through the provider, caching that value until the state changes. The constructor
 * registers a StateHolderStartupListener for StartupUpdatedEvent on the LocalEventBus. Every
 * accessor is synchronized on the holder, so state, cache and provider calls never interleave.
 * update and updateSource both replace the state and then clear the cache so the next getCached
 * rebuilds.
 */
package com.yandex.metrica.impl.core;

public abstract class StateHolder<T extends AppMetadata, IA, A extends ArgumentsMerger<IA, A>, L extends AppMetadata.AppMetadataProvider<T, AppMetadata.StartupResult<A>>> {
    private T cached;
    private AppMetadata.StartupResult<A> state;
    private L provider;

    public StateHolder(L provider, EventBatch source, A value) {
        this.provider = provider;
        LocalEventBus eventHub = LocalEventBus.getInstance();
        eventHub.register(this, StartupUpdatedEvent.class, EventSubscription.newBuilder(new StateHolderStartupListener(this)).build());
        setState(new AppMetadata.StartupResult<A>(source, value));
    }

    protected synchronized void setState(AppMetadata.StartupResult<A> nextState) {
        state = nextState;
    }

    public synchronized void update(IA nextState) {
        // Arguments equal to the current ones cause no change, so the cached value survives.
        if (!state.arguments.isSameAs(nextState)) {
            setState(new AppMetadata.StartupResult<A>(getSource(), state.arguments.mergeFrom(nextState)));
            invalidate();
        }
    }

    public synchronized A getValue() {
        return state.arguments;
    }

    public synchronized EventBatch getSource() {
        return state.startupState;
    }

    public synchronized void updateSource(EventBatch nextSource) {
        // Swaps the source but keeps the current arguments.
        setState(new AppMetadata.StartupResult<A>(nextSource, getValue()));
        invalidate();
    }

    public synchronized void invalidate() {
        this.cached = null;
    }

    public synchronized T getCached() {
        // Builds on first use after an invalidation, so the provider runs at most once per state
        // change.
        if (cached == null) {
            cached = provider.provide(state);
        }
        return cached;
    }
}
