/*
 * Assembles an okhttp Request in steps. setBaseUrl fills in the scheme, host and port, and the add
 * methods collect path segments, query parameters, headers and form fields. One of the build
 * methods then turns everything into the final request. All three buffers are fields kept between
 * calls, so every build method reads whatever has been added so far. Each add method skips null
 * values and returns this for chaining.
 */
package com.yandex.passport.network;

import android.net.Uri;

import androidx.collection.ArrayMap;

import com.yandex.passport.internal.ui.util.NetworkUtils;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builder for {@link Request} instances.
 */
@Deprecated
public class RequestBuilder {

    /**
     * Starts with a User-Agent header. Request.Builder.header replaces any earlier value of the
     * same name, so addHeader("User-Agent", ...) overrides this default.
     */
    public final Request.Builder requestBuilder;
    public final HttpUrl.Builder urlBuilder;
    /**
     * Form fields are keyed by name, so adding the same name twice keeps only the last value.
     * build and buildMultipart read these fields, and buildEmptyPost ignores them.
     */
    public final Map<String, String> formParams;

    public RequestBuilder() {
        requestBuilder = new Request.Builder()
                .header("User-Agent", NetworkUtils.USER_AGENT);
        urlBuilder = new HttpUrl.Builder();
        formParams = new ArrayMap<>();
    }

    public RequestBuilder setBaseUrl(String baseUrl) {
        Uri uri = Uri.parse(baseUrl);

        urlBuilder.host(uri.getHost());
        if (uri.getPort() > 0) {
            urlBuilder.port(uri.getPort());
        }
        urlBuilder.scheme(uri.getScheme());

        return this;
    }

    /**
     * Removes only one leading slash, then addPathSegments splits on the remaining slashes.
     * Example: "/v1/auth" adds the two segments v1 and auth after any segments added earlier.
     */
    public RequestBuilder setPath(String segment) {
        if (segment.startsWith("/")) {
            segment = segment.substring(1);
        }
        urlBuilder.addPathSegments(segment);
        return this;
    }

    /**
     * A null value drops the parameter entirely instead of adding a bare name. Repeated names are
     * appended, not replaced.
     */
    public RequestBuilder addQueryParam(String name, String value) {
        if (value != null) {
            urlBuilder.addQueryParameter(name, value);
        }

        return this;
    }

    public RequestBuilder addQueryParams(Map<String, String> params) {
        for (Map.Entry<String, String> entry: params.entrySet()) {
            if (entry.getValue() != null) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        return this;
    }

    public RequestBuilder addFormParam(String name, String value) {
        if (value != null) {
            formParams.put(name, value);
        }

        return this;
    }

    /**
     * Entries with null values are skipped, but the map itself must not be null.
     */
    public RequestBuilder addFormParams(Map<String, String> params) {
        for (Map.Entry<String, String> entry: params.entrySet()) {
            if (entry.getValue() != null) {
                formParams.put(entry.getKey(), entry.getValue());
            }
        }

        return this;
    }

    public RequestBuilder addHeader(String name, String value) {
        if (value != null) {
            requestBuilder.header(name, value);
        }

        return this;
    }

    /**
     * Sends a POST with an empty form body. Query parameters stay in the URL, but collected form
     * parameters are not sent.
     */
    public Request buildEmptyPost() {
        requestBuilder.url(urlBuilder.build());
        FormBody body = new FormBody.Builder().build();
        requestBuilder.post(body);
        return requestBuilder.build();
    }

    /**
     * Builds a multipart form request that holds all form parameters and one file part
     * (with header 'Content-Disposition: form-data; name="&lt;fileParamName>"; filename="&lt;fileName>"').
     *
     * @param fileParamName - name of parameter with file.
     * @param fileName - name of file.
     * @param type - type of content.
     * @param data - content bytes.
     */
    public Request buildMultipart(String fileParamName, String fileName, MediaType type, byte[] data) {
        // urlBuilder.build throws if setBaseUrl was not called first, because the scheme and host
        // are still unset.
        requestBuilder.url(urlBuilder.build());
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        // Form fields are added first and the file part last, each as a separate form-data part.
        for (Map.Entry<String, String> entry: formParams.entrySet()) {
            multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        multipartBuilder.addFormDataPart(fileParamName, fileName, RequestBody.create(type, data));
        requestBuilder.post(multipartBuilder.build());
        return requestBuilder.build();
    }

    /**
     * Sends a DELETE whose body holds the collected form parameters.
     */
    public Request buildDelete() {
        requestBuilder.url(urlBuilder.build());
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry: formParams.entrySet()) {
            bodyBuilder.add(entry.getKey(), entry.getValue());
        }
        requestBuilder.delete(bodyBuilder.build());
        return requestBuilder.build();
    }

    public Request build() {
        requestBuilder.url(urlBuilder.build());

        FormBody.Builder bodyBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry: formParams.entrySet()) {
            bodyBuilder.add(entry.getKey(), entry.getValue());
        }

        FormBody body = bodyBuilder.build();
        // With no form fields, post() is never called, so the request stays a GET that carries
        // only the query string. With at least one field, it becomes a urlencoded POST.
        if (body.size() > 0) {
            requestBuilder.post(body);
        }

        return requestBuilder.build();
    }
}
