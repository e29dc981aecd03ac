/*
 * Groups the integer request codes as constants in one interface.
 */
package com.yandex.auth;

/**
 * Request codes
 */
public interface RequestCodes {
    int REQUEST_CODE_3 = 3;
    int REQUEST_CODE_103 = 103;
    int REQUEST_CODE_104 = 104;
    int REQUEST_CODE_200 = 200;
}
