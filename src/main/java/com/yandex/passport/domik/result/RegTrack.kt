/*
 * The registration track: the sign-in track's properties, login and track id, carried into
 * registration or restore, with what the registration screens add to it (the confirmed phone, the
 * name, the chosen login and password, the server's login suggestions). Its stage says how the
 * registration flow was entered; StatefulReporter keeps the stage as the flow's registration origin
 * and reports it under its analytics name.
 */
package com.yandex.passport.domik.result

import com.yandex.passport.delivery.CodeDeliveryMethod
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.LoginProperties
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.a.t.i.login.BaseLoginFragment
import kotlinx.android.parcel.Parcelize

@Parcelize
class RegTrack(
    override val properties: LoginProperties,
    override val login: String?,
    override val email: String?,
    override val trackId: String?,
    val stage: RegTrackStage,
    override val phoneNumber: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    override val password: String? = null,
    val deliveryMethod: CodeDeliveryMethod? = null,
    val loginSuggestions: List<String>? = null,
    override val uid: String? = null,
    val isPhonish: Boolean = false,
    val language: String? = null,
    val masterAccount: MasterAccount? = null
) : BaseActivity(properties, login, email, uid, trackId), BaseLoginFragment.LoginSuggestionsSource {

    override val environment: Environment
        get() = properties.filter.primaryEnvironment

    val loginProperties: LoginProperties get() = properties

    /** The login screens' suggestions: none when the backend gave none. */
    override val suggestions: List<String> get() = loginSuggestions.orEmpty()

    /** The origin StatefulReporter reports registration screens under. */
    val regOrigin: RegTrackStage get() = stage

    /** The phone number the registration confirmed (the account-not-found screen asks for it). */
    val phone: String? get() = phoneNumber

    /** The account the sign-in track had selected, if any (a relogin that turned into registration). */
    val account: MasterAccount? get() = masterAccount

    fun hasMasterAccount(): Boolean = masterAccount != null

    /**
     * Entered from the identifier with a login no account has: the account-not-found screen has
     * shown the legal text and asked for the phone, so the login and password are asked on one
     * form and the legal text is not shown again.
     */
    fun requiresLogin(): Boolean = stage == RegTrackStage.REGISTRATION_ACCOUNT_NOT_FOUND

    fun isLoginRequired(): Boolean = requiresLogin()

    fun isLegalHidden(): Boolean = requiresLogin()

    fun requireFirstName(): String = firstName!!

    fun requireLastName(): String = lastName!!

    fun withLogin(login: String?): RegTrack = copy(login = login)

    fun withPassword(password: String?): RegTrack = copy(password = password)

    fun withName(firstName: String?, lastName: String?): RegTrack = copy(firstName = firstName, lastName = lastName)

    fun withPhoneNumber(phoneNumber: String?): RegTrack = copy(phoneNumber = phoneNumber)

    fun withDeliveryMethod(deliveryMethod: CodeDeliveryMethod): RegTrack = copy(deliveryMethod = deliveryMethod)

    fun withTrackId(trackId: String?): RegTrack = copy(trackId = trackId)

    fun withLoginSuggestions(loginSuggestions: List<String>?): RegTrack = copy(loginSuggestions = loginSuggestions)

    fun withUid(uid: String?): RegTrack = copy(uid = uid)

    /** The display language the backend suggested for this track (sent with the phone's code request). */
    fun withLanguage(language: String?): RegTrack = copy(language = language)

    /** The track a typed number is sent from: no delivery chosen yet, so the number is validated first. */
    fun toPhoneRequestTrack(): RegTrack = copy(deliveryMethod = null)

    override fun toAuthTrack(): AuthTrack =
        AuthTrack.create(properties).withEmail(email).withLogin(login).withTrackId(trackId)

    private fun copy(
        login: String? = this.login,
        trackId: String? = this.trackId,
        phoneNumber: String? = this.phoneNumber,
        firstName: String? = this.firstName,
        lastName: String? = this.lastName,
        password: String? = this.password,
        deliveryMethod: CodeDeliveryMethod? = this.deliveryMethod,
        loginSuggestions: List<String>? = this.loginSuggestions,
        uid: String? = this.uid,
        language: String? = this.language
    ) = RegTrack(
        properties, login, email, trackId, stage, phoneNumber, firstName, lastName, password,
        deliveryMethod, loginSuggestions, uid, isPhonish, language, masterAccount
    )

    enum class RegTrackStage(val analyticsName: String) {
        REGISTRATION("registration"),
        REGISTRATION_ACCOUNT_NOT_FOUND("registration_account_not_found"),
        LOGIN_RESTORE("login_restore"),
        NEOPHONISH_RESTORE("neophonish_restore"),
        NEOPHONISH_RESTORE_PASSWORD("neophonish_restore_password");

        /** The two ways into a new account's registration, as against the restore stages. */
        fun isRegistration(): Boolean = this == REGISTRATION || this == REGISTRATION_ACCOUNT_NOT_FOUND
    }

    companion object {
        @JvmStatic
        fun fromAuthTrack(authTrack: AuthTrack, stage: RegTrackStage): RegTrack =
            RegTrack(
                authTrack.properties, authTrack.login, authTrack.email, authTrack.trackId, stage, authTrack.phoneNumber,
                masterAccount = authTrack.masterAccount
            )
    }
}
