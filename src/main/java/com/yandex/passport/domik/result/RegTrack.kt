/*
 * The registration track: the sign-in track's properties, login and track id, carried into
 * registration or restore. Its stage says how the registration flow was entered; StatefulReporter
 * keeps the stage as the flow's registration origin and reports it under its analytics name.
 */
package com.yandex.passport.domik.result

import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.LoginProperties
import kotlinx.android.parcel.Parcelize

@Parcelize
class RegTrack(
    override val properties: LoginProperties,
    override val login: String?,
    override val email: String?,
    override val trackId: String?,
    val stage: RegTrackStage
) : BaseActivity(properties, login, email, null, trackId) {

    override val environment: Environment
        get() = properties.filter.primaryEnvironment

    /** The origin StatefulReporter reports registration screens under. */
    val regOrigin: RegTrackStage get() = stage

    fun withLogin(login: String?): RegTrack = RegTrack(properties, login, email, trackId, stage)

    override fun toAuthTrack(): AuthTrack =
        AuthTrack.create(properties).withEmail(email).withLogin(login).withTrackId(trackId)

    enum class RegTrackStage(val analyticsName: String) {
        REGISTRATION("registration"),
        REGISTRATION_ACCOUNT_NOT_FOUND("registration_account_not_found"),
        LOGIN_RESTORE("login_restore"),
        NEOPHONISH_RESTORE("neophonish_restore"),
        NEOPHONISH_RESTORE_PASSWORD("neophonish_restore_password")
    }

    companion object {
        @JvmStatic
        fun fromAuthTrack(authTrack: AuthTrack, stage: RegTrackStage): RegTrack =
            RegTrack(authTrack.properties, authTrack.login, authTrack.email, authTrack.trackId, stage)
    }
}
