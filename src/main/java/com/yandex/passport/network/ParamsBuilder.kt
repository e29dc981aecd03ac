/*
 * Builds a GET request: the constructor keeps only the scheme, host and port of the base URL,
 * callers add path segments, query parameters and headers, and build() comes last. Null values are
 * ignored throughout.
 */
package com.yandex.passport.network

import android.net.Uri
import com.yandex.passport.internal.ui.util.NetworkUtils
import okhttp3.HttpUrl
import okhttp3.Request

open class ParamsBuilder(baseUrl: String) {
    internal val urlBuilder = HttpUrl.Builder()
    internal val requestBuilder = Request.Builder().header("User-Agent", NetworkUtils.USER_AGENT_HEADER_VALUE)

    init {
        with(Uri.parse(baseUrl)) {
            urlBuilder.host(host!!)
            // Uri gives -1 when the base URL has no explicit port, so the scheme's default port is
            // kept.
            if (port > 0) {
                urlBuilder.port(port)
            }
            urlBuilder.scheme(scheme!!)
        }
    }

    open fun build(): Request {
        requestBuilder.url(urlBuilder.build())
        return requestBuilder.build()
    }

    /**
     * header() replaces any earlier value under the same name instead of adding a second one.
     */
    fun addHeader(name: String, value: String?) {
        if (value != null) {
            requestBuilder.header(name, value)
        }
    }

    fun addParams(parameters: Map<String, String?>) {
        parameters.forEach {
            addQueryParam(it.key, it.value)
        }
    }

    fun addQueryParam(name: String, value: String?) {
        if (value != null) {
            urlBuilder.addQueryParameter(name, value)
        }
    }

    fun setPath(path: String) {
        // One leading slash is dropped, so "/1/token" is added as the segments 1 and token.
        val p = if (path.startsWith("/")) {
            path.substring(1)
        } else {
            path
        }

        urlBuilder.addPathSegments(p)
    }
}
