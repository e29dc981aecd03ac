/*
 * Ends a form request: adds the last two form fields to the builder and builds the request.
 */
package common.request.form.ext;

import com.yandex.passport.network.RequestBuilder;

import okhttp3.Request;

public final class FormRequests {

    private FormRequests() {
    }

    public static Request addParamsAndBuild(RequestBuilder builder, String firstName, String firstValue,
                                            String secondName, String secondValue) {
        return builder
                .addFormParam(firstName, firstValue)
                .addFormParam(secondName, secondValue)
                .build();
    }
}
