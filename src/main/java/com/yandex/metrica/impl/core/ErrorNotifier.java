/*
 * Refuses a main-facade call made before the library is activated.
 */
package com.yandex.metrica.impl.core;

class ErrorNotifier {

    private final LocationFacade locationFacade;

    ErrorNotifier(LocationFacade locationFacade) {
        this.locationFacade = locationFacade;
    }

    void validate() {
        if (!locationFacade.isActive()) {
            throw new ValidationException("The library is not activated: call activate first");
        }
    }
}
