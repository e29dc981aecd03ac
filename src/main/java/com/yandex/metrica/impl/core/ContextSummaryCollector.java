/*
 * Pipeline tagged "cxt" that chains a fixed source, a stage over the given modifiers, a serializer
 * and a sink.
 */
package com.yandex.metrica.impl.core;

import java.util.List;

public class ContextSummaryCollector extends CollectorPipeline {
    public ContextSummaryCollector(List<DataModifier> modifiers) {
        super(new PipelineSource(), new ModifierStage(modifiers), new PipelineSerializer(), new PipelineSink(), "cxt");
    }
}
