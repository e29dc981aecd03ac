/*
 * Turns a CollectorPipeline's data into what its sink takes.
 */
package com.yandex.metrica.impl.core;

class PipelineSerializer {
}
