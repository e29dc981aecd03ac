/*
 * Forwards each received string pair to the owner's state holder, passing only the pair's key.
 */
package com.yandex.metrica.impl.core;

class StateUpdateListener implements EventListener<StringPair> {

    final BindingController owner;

    StateUpdateListener(BindingController owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(StringPair param) {
        owner.stateHolder.update(param.key);
    }

}
