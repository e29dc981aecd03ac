/*
 * Constants describing the outcome of an identifier request: integer error codes, matching
 * readable descriptions, and deprecated Bundle keys under which results are stored.
 * StartupClientIdentifierHelper reads a Bundle by the ResultKey names and maps the ERROR_CODE
 * value to a description through its own table.
 */
package com.yandex.android.startup.identifier;

public class StartupClientIdentifierDescription {

    public static class ErrorCode {
        public static final int OK = 0;
        public static final int NETWORK = 1;
        public static final int TIMEOUT = 2;
        public static final int PARSE = 2;
        /**
         * The helper also uses UNKNOWN as the default code when the Bundle lacks ERROR_CODE.
         */
        public static final int UNKNOWN = 100;
    }

    public static class ErrorDescription {
        public static final String OK = "Identifiers received";
        public static final String NETWORK = "Network error";
        public static final String TIMEOUT = "Timeout";
        public static final String PARSE = "Parse error";
        public static final String UNKNOWN = "Unknown";
    }

    @Deprecated
    public static class ResultKey {
        public static final String UUID = "uuid";
        public static final String DEVICE_ID = "device_id";
        public static final String DEVICE_ID_HASH = "device_id_hash";
        public static final String ERROR_CODE = "error_code";
        public static final String ERROR_MESSAGE = "error_message";
    }
}
