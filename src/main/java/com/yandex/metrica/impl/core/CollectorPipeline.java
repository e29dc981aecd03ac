/*
 * A named collection pipeline: a source, a modifier stage, a serializer and a sink
 * (ContextSummaryCollector is the "cxt" one).
 */
package com.yandex.metrica.impl.core;

public class CollectorPipeline {

    final PipelineSource source;
    final ModifierStage stage;
    final PipelineSerializer serializer;
    final PipelineSink sink;
    final String name;

    CollectorPipeline(PipelineSource source, ModifierStage stage, PipelineSerializer serializer,
                      PipelineSink sink, String name) {
        this.source = source;
        this.stage = stage;
        this.serializer = serializer;
        this.sink = sink;
        this.name = name;
    }
}
