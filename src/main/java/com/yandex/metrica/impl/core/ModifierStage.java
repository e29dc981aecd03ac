/*
 * The stage of a CollectorPipeline that applies its data modifiers, in the order given.
 */
package com.yandex.metrica.impl.core;

import java.util.List;

class ModifierStage {

    final List<DataModifier> modifiers;

    ModifierStage(List<DataModifier> modifiers) {
        this.modifiers = modifiers;
    }
}
