/*
 * Turns a server experiments response into an Experiments value. It first checks the status, then
 * walks every experiment object and reads the flag strings under its PASSPORT section. Each string
 * is split into a name and a value, and the flag's test id is recorded alongside it. Failures
 * inside a single experiment are reported and skipped, while a bad status or a missing array
 * affects the whole result.
 */
package com.yandex.passport.experiments

import android.text.TextUtils
import com.yandex.passport.internal.Logger
import com.yandex.passport.analytics.ExperimentsReporter
import com.yandex.passport.internal.model.ServerResponse
import org.json.JSONException
import java.io.IOException

class ExperimentsParser(private val reporter: ExperimentsReporter) {

    /**
     * Parses response from experiments server into sane structures. Expected response:
     * ```
     * {
     *   "status": "ok",
     *   "experiments": [
     *     {
     *       "PASSPORT": {
     *         "flags": [
     *           "flag_name=flag_value",
     *           "flag_name=flag_value"
     *         ]
     *       },
     *       "test_id": 123
     *     }
     *   ]
     * }
     * ```
     *
     * @param experimentsJsonContainer Experiments response from the server.
     * @return Parsed structures.
     */
    @Throws(IOException::class, JSONException::class)
    fun parse(experimentsJsonContainer: ServerResponse): Experiments {
        // first of all - extract json from container
        val experimentsJson = experimentsJsonContainer.rootObject
        // if we have bad status, we'll stop here
        if (!TextUtils.equals(experimentsJson.getString(KEY_STATUS), STATUS_OK)) {
            // Any status other than ok gives an empty result with no server date. A missing status
            // key throws JSONException instead.
            reporter.trackParseError(KEY_STATUS)
            return Experiments.empty()
        }

        val testIdsMap = mutableMapOf<String, Int>()
        val flagsMap = mutableMapOf<String, String>()
        // A missing experiments array throws IllegalStateException here, outside the
        // per-experiment try, so the whole parse fails.
        val experimentsList = checkNotNull(experimentsJson.optJSONArray(KEY_EXPERIMENTS))
        for (ind in 0 until experimentsList.length()) {
            // When one experiment is malformed, it is reported and logged and the loop continues.
            // Flags already taken from that experiment stay in the maps.
            try {
                val singleExperiment = experimentsList.getJSONObject(ind)
                val passportVariables = singleExperiment.getJSONObject(KEY_PASSPORT)
                // An experiment without test_id records 0 for its flags.
                val testId = singleExperiment.optInt(KEY_TEST_ID, 0)
                // read flags of this experiment
                val flagsOfCurrentExperiment = passportVariables.getJSONArray(KEY_FLAGS)
                for (flagIndex in 0 until flagsOfCurrentExperiment.length()) {
                    val flagWithValue = flagsOfCurrentExperiment.getString(flagIndex)
                    // Splits at the first equals sign only. For example, "a=b=c" gives the name a
                    // and the value b=c. A string with no equals sign fails on index 1, which ends
                    // the rest of this experiment's flags.
                    val flagNameAndValue = flagWithValue.split("=".toRegex(), 2).toTypedArray()
                    // If a flag name appears in several experiments, the later one wins, and its
                    // test id overwrites the earlier one too.
                    flagsMap[flagNameAndValue[0]] = flagNameAndValue[1]
                    // remember which test this flag came from
                    testIdsMap[flagNameAndValue[0]] = testId
                }
            } catch (e: Exception) {
                reporter.trackParseError(KEY_FLAGS)
                Logger.warn("parseExperimentsResponse()", e)
            }
        }

        return Experiments.create(flagsMap, testIdsMap, experimentsJsonContainer.serverDate)
    }

    companion object {
        const val STATUS_OK = "ok"
        const val KEY_STATUS = "status"
        const val KEY_EXPERIMENTS = "experiments"
        const val KEY_PASSPORT = "PASSPORT"
        const val KEY_FLAGS = "flags"
        const val KEY_TEST_ID = "test_id"
    }
}
