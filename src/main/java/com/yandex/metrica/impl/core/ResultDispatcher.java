/*
 * Listener that stores each state update in the coordinator's storage, transforming the first
 * value of the pair and then the second.
 */
package com.yandex.metrica.impl.core;

class ResultDispatcher implements Listener<StateUpdate> {
    final Coordinator owner;

    ResultDispatcher(Coordinator coordinator) {
        this.owner = coordinator;
    }

    @Override
    public void onValue(StateUpdate update) {
        StatePair statePair = update.state;
        owner.storage.setFirst(owner.transform(statePair.first()));
        owner.storage.setSecond(owner.transform(statePair.second()));
    }
}
