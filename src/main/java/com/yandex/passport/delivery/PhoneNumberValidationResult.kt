/*
 * Formatted phone number plus whether it suits calls and flash calls.
 */
package com.yandex.passport.delivery

data class PhoneNumberValidationResult(
    val formattedPhoneNumber: String,
    val validForCall: Boolean,
    val validForFlashCall: Boolean
)
