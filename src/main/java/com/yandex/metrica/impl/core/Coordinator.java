/*
 * Keeps the two sides of the latest state pair that a snapshot task posts on the LocalEventBus
 * (ReportBuildTask): it registers a ResultDispatcher for StateUpdate, which puts each side into
 * storage as the transformer given here makes it.
 */
package com.yandex.metrica.impl.core;

class Coordinator<T, R> {

    final Sides<R> storage = new Sides<R>();
    private final Transformer<T, R> transformer;

    Coordinator(Transformer<T, R> transformer) {
        this.transformer = transformer;
        LocalEventBus.getInstance().register(this, StateUpdate.class,
                EventSubscription.newBuilder(new ResultDispatcher(this)::onValue).build());
    }

    R transform(T state) {
        return transformer.apply(state);
    }

    static final class Sides<R> {

        volatile R first;
        volatile R second;

        void setFirst(R first) {
            this.first = first;
        }

        void setSecond(R second) {
            this.second = second;
        }
    }
}
