/*
 * A named request for a value of type T, with its event type, key, validator and the state
 * handler its event goes through; a subclass writes the value into the event.
 */
package com.yandex.metrica.impl.core;

public abstract class TypedRequest<T> {

    private final int type;
    private final String name;
    private final String key;
    private final Validator<T> validator;
    private final StateHandler stateHandler;
    private T value;

    protected TypedRequest(int type, String name, String key, Validator<T> validator, StateHandler stateHandler) {
        this.type = type;
        this.name = name;
        this.key = key;
        this.validator = validator;
        this.stateHandler = stateHandler;
    }

    protected T getValue() {
        return value;
    }

    protected abstract void fillEvent(ReportMessage.Event event);
}
