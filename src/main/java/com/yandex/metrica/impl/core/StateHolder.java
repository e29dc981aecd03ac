package com.yandex.metrica.impl.core;

public abstract class StateHolder<T extends StateBase, IA, A extends MergeableArguments<IA, A>, L extends StateBase.Factory<T, StateBase.StateValue<A>>> {
    private T cached;
    private StateBase.StateValue<A> state;
    private L provider;

    public StateHolder(L provider, ReportData source, A value) {
        this.provider = provider;
        EventBus eventHub = EventBus.getInstance();
        eventHub.subscribe(this, StartupUpdatedEvent.class, Subscription.builder(new StateHolderStartupListener(this)).build());
        setState(new StateBase.StateValue<A>(source, value));
    }

    protected synchronized void setState(StateBase.StateValue<A> nextState) {
        state = nextState;
    }

    public synchronized void update(IA nextState) {
        if (!state.arguments.isSameAs(nextState)) {
            setState(new StateBase.StateValue<A>(getSource(), state.arguments.mergeFrom(nextState)));
            invalidate();
        }
    }

    public synchronized A getValue() {
        return state.arguments;
    }

    public synchronized ReportData getSource() {
        return state.reportData;
    }

    public synchronized void updateSource(ReportData nextSource) {
        setState(new StateBase.StateValue<A>(nextSource, getValue()));
        invalidate();
    }

    public synchronized void invalidate() {
        this.cached = null;
    }

    public synchronized T getCached() {
        if (cached == null) {
            cached = provider.create(state);
        }
        return cached;
    }
}
