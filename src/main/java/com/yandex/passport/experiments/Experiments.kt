/*
 * Holds the result of one experiments fetch: each flag's raw string value, the test id each flag
 * came from, and an optional server date.
 */
package com.yandex.passport.experiments

class Experiments(
    val experiments: Map<String, String>,
    val testIds: Map<String, Int>,
    val serverDate: String?
) {

    override fun toString(): String {
        return "$experiments $testIds $serverDate"
    }

    companion object {
        @JvmStatic
        fun empty(): Experiments {
            // Both maps are empty and the date is null; ExperimentsParser returns this when the
            // response status is not ok.
            return Experiments(mapOf(), mapOf(), null)
        }
        @JvmStatic
        fun create(experiments: Map<String, String>, testIds: Map<String, Int>, serverDate: String?): Experiments {
            return Experiments(experiments, testIds, serverDate)
        }
    }

}
