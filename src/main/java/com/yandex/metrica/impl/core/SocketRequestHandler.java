/*
 * Answers a request on the local socket: when it carries every request parameter with its value,
 * the answer is the response parameters as a JSON object; otherwise it is refused with 400.
 */
package com.yandex.metrica.impl.core;

import android.net.Uri;

import org.json.JSONObject;

import java.net.Socket;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

class SocketRequestHandler extends HttpResponder {

    private final Map<String, String> requestParams;
    private final Map<String, String> responseParams;

    SocketRequestHandler(Socket socket, Uri uri, SyncListener listener,
                         Map<String, String> requestParams, Map<String, String> responseParams) {
        super(socket, uri, listener);
        this.requestParams = requestParams;
        this.responseParams = responseParams;
    }

    @Override
    void process() {
        for (Map.Entry<String, String> param : requestParams.entrySet()) {
            if (!param.getValue().equals(uri.getQueryParameter(param.getKey()))) {
                writeResponse("HTTP/1.1 400 Bad Request", Collections.<String, String>emptyMap(), new byte[0]);
                return;
            }
        }
        byte[] body = new JSONObject(responseParams).toString().getBytes();
        Map<String, String> headers = new LinkedHashMap<String, String>();
        headers.put("Content-Type", "application/json");
        headers.put("Content-Length", String.valueOf(body.length));
        writeResponse("HTTP/1.1 200 OK", headers, body);
    }
}
