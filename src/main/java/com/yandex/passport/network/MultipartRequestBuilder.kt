/*
 * Turns the form POST into a multipart POST by sending all fields and file parts to a multipart
 * builder.
 */
package com.yandex.passport.network

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MultipartRequestBuilder(baseUrl: String) : FormBuilder(baseUrl) {

    private val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)

    /**
     * Routing through this override means the inherited form builder stays empty and only the
     * multipart body is sent.
     */
    override fun addFormParam(name: String, value: String?) {
        if (value != null) {
            multipartBuilder.addFormDataPart(name, value)
        }
    }

    fun addFilePart(name: String, fileName: String, mediaType: MediaType, body: ByteArray) {
        multipartBuilder.addFormDataPart(
            name,
            fileName,
            RequestBody.create(mediaType, body)
        )
    }

    /**
     * OkHttp throws IllegalStateException here if no part was ever added.
     */
    override fun buildBody(): RequestBody {
        return multipartBuilder.build()
    }
}
