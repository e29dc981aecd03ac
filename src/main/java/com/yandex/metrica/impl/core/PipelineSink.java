/*
 * Where a CollectorPipeline hands its serialized data.
 */
package com.yandex.metrica.impl.core;

class PipelineSink {
}
