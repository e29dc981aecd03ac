/*
 * What a client's request brings besides its event: the component config and the receiver that
 * wants the report's result, if the client sent one.
 */
package com.yandex.metrica.impl.core;

import android.os.Bundle;
import android.os.ResultReceiver;

public class ClientRequestData {

    public static final String KEY_RESULT_RECEIVER = "result_receiver";

    public final ComponentConfig config;
    public final ResultReceiver resultReceiver;

    public ClientRequestData(ComponentConfig config, ResultReceiver resultReceiver) {
        this.config = config;
        this.resultReceiver = resultReceiver;
    }

    public static ClientRequestData fromBundle(Bundle bundle) {
        return new ClientRequestData(ComponentConfig.fromBundle(bundle),
                (ResultReceiver) bundle.getParcelable(KEY_RESULT_RECEIVER));
    }
}
