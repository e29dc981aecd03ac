/*
 * Gives one-call entry points for GET, form POST and multipart POST: each makes a fresh builder,
 * lets the block configure it, then builds the request, so no builder outlives the call.
 */
package com.yandex.passport.network

import okhttp3.Request

internal object Requests {

    @JvmStatic
    fun get(baseUrl: String, block: (ParamsBuilder) -> Unit): Request {
        val builder = ParamsBuilder(baseUrl)
        block.invoke(builder)
        return builder.build()
    }

    @JvmStatic
    fun post(baseUrl: String, block: (FormBuilder) -> Unit): Request {
        val builder = FormBuilder(baseUrl)
        block.invoke(builder)
        return builder.build()
    }

    @JvmStatic
    fun postMultipart(baseUrl: String, block: (MultipartRequestBuilder) -> Unit): Request {
        val builder = MultipartRequestBuilder(baseUrl)
        block.invoke(builder)
        return builder.build()
    }
}
