/*
 * Where a CollectorPipeline takes its data from.
 */
package com.yandex.metrica.impl.core;

class PipelineSource {
}
