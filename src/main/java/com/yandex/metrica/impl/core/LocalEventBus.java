/*
 * The process-wide event bus: an owner registers a subscription for an event class, and post
 * hands an event, on the posting thread, to every subscription registered for its exact class.
 */
package com.yandex.metrica.impl.core;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class LocalEventBus {

    private static final LocalEventBus INSTANCE = new LocalEventBus();

    private final Map<Class<?>, List<Map.Entry<Object, EventSubscription<?>>>> subscriptions = new HashMap<>();

    static LocalEventBus getInstance() {
        return INSTANCE;
    }

    synchronized <E> void register(Object owner, Class<E> eventClass, EventSubscription<E> subscription) {
        List<Map.Entry<Object, EventSubscription<?>>> list = subscriptions.get(eventClass);
        if (list == null) {
            list = new ArrayList<>();
            subscriptions.put(eventClass, list);
        }
        list.add(new AbstractMap.SimpleImmutableEntry<Object, EventSubscription<?>>(owner, subscription));
    }

    /**
     * Drops every subscription the owner registered; the bus holds its owners until then.
     */
    synchronized void unregister(Object owner) {
        for (List<Map.Entry<Object, EventSubscription<?>>> list : subscriptions.values()) {
            for (Iterator<Map.Entry<Object, EventSubscription<?>>> it = list.iterator(); it.hasNext(); ) {
                if (it.next().getKey() == owner) {
                    it.remove();
                }
            }
        }
    }

    /**
     * The subscriptions are copied first, so a consumer may register or unregister while it runs.
     */
    @SuppressWarnings("unchecked")
    <E> void post(E event) {
        List<Map.Entry<Object, EventSubscription<?>>> targets;
        synchronized (this) {
            List<Map.Entry<Object, EventSubscription<?>>> list = subscriptions.get(event.getClass());
            targets = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        for (Map.Entry<Object, EventSubscription<?>> target : targets) {
            ((EventSubscription<E>) target.getValue()).consumer.accept(event);
        }
    }
}
