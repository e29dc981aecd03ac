/*
 * The registration track. Its stage says how the registration flow was entered; StatefulReporter
 * keeps the stage as the flow's registration origin and reports it under its analytics name.
 */
package com.yandex.passport.domik.result

class RegTrack {

    enum class RegTrackStage(val analyticsName: String) {
        REGISTRATION("registration"),
        REGISTRATION_ACCOUNT_NOT_FOUND("registration_account_not_found"),
        LOGIN_RESTORE("login_restore"),
        NEOPHONISH_RESTORE("neophonish_restore"),
        NEOPHONISH_RESTORE_PASSWORD("neophonish_restore_password")
    }
}
