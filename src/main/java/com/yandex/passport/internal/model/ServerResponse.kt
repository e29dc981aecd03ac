/*
 * Wraps a parsed JSON root object with the server date string, which may be null.
 */
package com.yandex.passport.internal.model

import org.json.JSONObject

class ServerResponse(
    val rootObject: JSONObject,
    val serverDate: String?
) {
    companion object {
        @JvmStatic
        fun create(rootObject: JSONObject, serverDate: String?): ServerResponse {
            return ServerResponse(rootObject, serverDate)
        }
    }
}
