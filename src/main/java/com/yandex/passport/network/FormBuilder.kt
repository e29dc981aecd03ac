/*
 * Extends the GET builder into a form-encoded POST: fields gather in a private form builder, and
 * build() sets the URL and posts whatever buildBody() returns, which subclasses can swap.
 */
package com.yandex.passport.network

import okhttp3.FormBody
import okhttp3.Request
import okhttp3.RequestBody

open class FormBuilder(
    baseUrl: String
) : ParamsBuilder(baseUrl) {

    private val formBuilder = FormBody.Builder()

    fun addFormFields(parameters: Map<String, String?>) {
        parameters.forEach {
            addFormParam(it.key, it.value)
        }
    }

    /**
     * Repeats the same name once per item, so "ids" with ["a","b"] sends ids=a and ids=b.
     */
    fun addFormParamList(name: String, value: List<String>) {
        value.forEach {
            addFormParam(name, it)
        }
    }

    /**
     * The inherited map and list helpers call this method, so an override changes where every
     * field goes.
     */
    open fun addFormParam(name: String, value: String?) {
        if (value != null) {
            formBuilder.add(name, value)
        }
    }

    override fun build(): Request {
        requestBuilder.url(urlBuilder.build())
        requestBuilder.post(
            buildBody()
        )
        return requestBuilder.build()
    }

    protected open fun buildBody(): RequestBody {
        return formBuilder.build()
    }
}
