/*
 * Listener that, on each build-info event, passes the event's info to the binding controller and
 * then calls apply, so apply always sees the updated info.
 */
package com.yandex.metrica.impl.core;

class ResultHandler implements EventListener<BuildInfoHolder> {

    final BindingController controller;

    @Override
    public void onEvent(BuildInfoHolder buildInfo) {
        controller.update(buildInfo.info);
        controller.apply();
    }

        ResultHandler(BindingController bindingController) {
            controller = bindingController;
        }
}
