/*
 * Offers small static helpers that build Android bundles, maps, strings and OkHttp POST requests,
 * check arguments for null and log text. No state is kept between calls; only appendBoth changes
 * an argument.
 */
package app.util

import android.os.Bundle
import android.os.Parcelable
import androidx.collection.ArrayMap
import com.yandex.passport.internal.Logger
import kotlin.jvm.internal.Intrinsics
import okhttp3.Request
import okhttp3.RequestBody

object CommonUtils {

    /**
     * Returns a new Bundle that holds just this one entry.
     */
    @JvmStatic
    fun bundleWithParcelable(key: String?, parcelable: Parcelable?): Bundle =
        Bundle().apply { putParcelable(key, parcelable) }

    @JvmStatic
    fun singletonArrayMap(key: Any?, value: Any?): ArrayMap<Any?, Any?> {
        val map = ArrayMap<Any?, Any?>()
        map[key] = value
        return map
    }

    /**
     * A null side becomes the text "null", so concat(null, "x") gives "nullx".
     */
    @JvmStatic
    fun concat(prefix: String?, suffix: String?): String = prefix + suffix

    /**
     * Appends to the caller's builder, so any earlier contents lead the returned string and the
     * builder keeps both parts.
     */
    @JvmStatic
    fun appendBoth(sb: StringBuilder, part1: String?, part2: String?): String {
        sb.append(part1)
        sb.append(part2)
        return sb.toString()
    }

    @JvmStatic
    fun startBuilder(initial: String?): StringBuilder = StringBuilder().append(initial)

    /**
     * The body has no media type, and header() replaces any value already set under headerKey.
     */
    @JvmStatic
    fun buildRequest(
        builder: Request.Builder,
        url: String?,
        body: String?,
        headerKey: String?,
        headerValue: String?
    ): Request {
        return builder
            .url(url).post(RequestBody.create(null, body))
            .header(headerKey, headerValue)
            .build()
    }

    /**
     * Checks run in argument order and stop at the first null, naming its reason in the thrown
     * exception.
     */
    @JvmStatic
    fun checkParamsNotNull3(
        indicator1: Any?, reason1: String,
        indicator2: Any?, reason2: String,
        indicator3: Any?, reason3: String
    ) {
        Intrinsics.checkParameterIsNotNull(indicator1, reason1)
        Intrinsics.checkParameterIsNotNull(indicator2, reason2)
        Intrinsics.checkParameterIsNotNull(indicator3, reason3)
    }

    @JvmStatic
    fun checkParamsNotNull4(
        indicator1: Any?, reason1: String,
        indicator2: Any?, reason2: String,
        indicator3: Any?, reason3: String,
        indicator4: Any?, reason4: String
    ) {
        Intrinsics.checkParameterIsNotNull(indicator1, reason1)
        Intrinsics.checkParameterIsNotNull(indicator2, reason2)
        Intrinsics.checkParameterIsNotNull(indicator3, reason3)
        Intrinsics.checkParameterIsNotNull(indicator4, reason4)
    }

    /**
     * Null content is logged as "null" after the prefix.
     */
    @JvmStatic
    fun logMessage(prefix: String?, content: Any?) {
        Logger.log(prefix + content)
    }
}
