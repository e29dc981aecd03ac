/*
 * Holds the state gathered during social-account registration: the login properties, the master
 * account, and optional track fields such as login, password, names, country and account state.
 * Each with* method returns a new instance that copies every field except the one it replaces, so
 * callers must keep the returned object. The require* accessors and getSuggestions throw while
 * their field is still null, so the steps that fill a field must run before them. The object moves
 * between screens as a Parcelable, and writeToParcel and RegTrackCreator must handle the fields in
 * the same order.
 */
package com.yandex.passport.internal.ui.social

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.LoginProperties
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.delivery.MasterParceler
import com.yandex.passport.internal.model.AuthMode
import com.yandex.passport.domik.result.AuthTrack
import com.yandex.passport.domik.result.BaseActivity
import com.yandex.passport.domik.result.DomikInfo
import com.yandex.passport.domik.result.DomikResult
import com.yandex.passport.a.t.i.login.BaseLoginFragment

/**
 * Gives the login screens' LoginSuggestionsSource its suggestions; getLoginOrSuggestion falls back
 * to the first. It passes the login and track id up to BaseActivity and also overrides them here.
 */
class SocialRegComponent(
    override val properties: LoginProperties,
    val masterAccount: MasterAccount,
    override val trackId: String?,
    override val login: String?,
    override val password: String?,
    override val phoneNumber: String?,
    val firstName: String?,
    val lastName: String?,
    val loginSuggestions: List<String>?,
    val country: String?,
    val accountState: String?,
    val suggestedLanguage: String?,
    val authType: AuthMode?,
    val loginAction: PassportLoginAction
) : BaseActivity(properties, login, null, null, trackId), Parcelable, BaseLoginFragment.LoginSuggestionsSource {

    /**
     * create sets every optional track field and authType to null, so a fresh component holds only
     * the properties, the account and the login action. The other fields are added later through
     * the with* copies.
     */
    companion object {
        /**
         * default сreate method
         */
        @JvmStatic
        fun create(loginProperties: LoginProperties, masterAccount: MasterAccount, loginAction: PassportLoginAction) =
            SocialRegComponent(loginProperties, masterAccount, null, null, null, null, null, null, null, null, null,
                null, null, loginAction)

        @Suppress("UNUSED")
        @JvmStatic
        fun noop() {
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SocialRegComponent> = RegTrackCreator()
    }

    /**
     * Falls back to the first suggestion when no login is set. A null login with suggestions [a,
     * b] gives a, and a null login with an empty or null list gives null.
     */
    fun getLoginOrSuggestion(): String? {
        return login ?: loginSuggestions?.firstOrNull()
    }

    val masterAccountInfo get() = masterAccount.masterToken

    /**
     * The environment comes from the account's uid, not from the login properties, so it follows
     * the account being registered.
     */
    override val environment: Environment
        get() = masterAccount.uid.environment

    /**
     * The !! throws NullPointerException when no suggestions are set. A list must first arrive
     * through withLoginSuggestions or through a parcel that carried one.
     */
    override val suggestions: List<String>
        get() = loginSuggestions!!

    /**
     * Like the other require* accessors, this throws NullPointerException when the field is null.
     * withNames accepts null, so a null name can reach this point.
     */
    fun requireLastName() = lastName!!

    fun requireSuggestedLanguage() = suggestedLanguage!!

    fun requireCountry() = country!!

    fun requireAccountState() = accountState!!

    /**
     * Wraps only the master account and the login action; none of the track's strings go into the
     * result.
     */
    fun toDomikInfo(): DomikInfo {
        return DomikResult.DomikResultFactory.create(masterAccount, null, loginAction)
    }

    /**
     * Builds a plain AuthTrack from the shared fields only, so names, country, account state,
     * suggestions and authType are left out.
     */
    override fun toAuthTrack(): AuthTrack = AuthTrack.create(properties)
        .withTrackId(trackId)
        .withLogin(login)
        .withPhoneNumber(phoneNumber)
        .withPassword(password)

    fun requireFirstName() = firstName!!

    // account type 6 is a social account, 5 a lite one
    fun canUseSocialRegistration(): Boolean {
        // Any other account type gives false. For example, type 6 with excludeSocial false gives
        // true, and type 5 with excludeLite true gives false.
        return when (masterAccount.accountType) {
            6 -> !properties.filter.excludeSocial
            5 -> !properties.filter.excludeLite
            else -> false
        }
    }

    /**
     * Unlike the other with* methods, this one accepts null for both names. Every with* call must
     * list the constructor arguments in declaration order, because most of them share the type
     * String? and a swap would silently move values between fields.
     */
    fun withNames(firstName: String?, lastName: String?) =
        SocialRegComponent(properties, masterAccount, trackId, login, password, phoneNumber, firstName, lastName,
            loginSuggestions,
            country,
            accountState,
            suggestedLanguage,
            authType,
            loginAction
        )

    fun withAccountState(accountState: String) =
        SocialRegComponent(properties, masterAccount, trackId, login, password, phoneNumber, firstName, lastName,
            loginSuggestions,
            country,
            accountState,
            suggestedLanguage,
            authType,
            loginAction
        )

    fun withCountry(country: String) =
        SocialRegComponent(properties, masterAccount, trackId, login, password, phoneNumber, firstName, lastName,
            loginSuggestions, country,
            accountState,
            suggestedLanguage,
            authType,
            loginAction
        )

    fun withLogin(login: String) =
        SocialRegComponent(properties, masterAccount, trackId, login, password, phoneNumber, firstName, lastName,
            loginSuggestions, country,
            accountState,
            suggestedLanguage,
            authType,
            loginAction
        )

    fun withPassword(password: String) =
        SocialRegComponent(properties, masterAccount, trackId, login, password, phoneNumber, firstName, lastName,
            loginSuggestions,
            country,
            accountState,
            suggestedLanguage,
            authType,
            loginAction
        )

    fun withPhoneNumber(phoneNumber: String) =
        SocialRegComponent(properties, masterAccount, trackId, login, password, phoneNumber, firstName, lastName,
            loginSuggestions,
            country,
            accountState,
            suggestedLanguage,
            authType,
            loginAction
        )

    fun withSuggestedLanguage(suggestedLanguage: String) =
        SocialRegComponent(properties, masterAccount, trackId, login, password, phoneNumber, firstName, lastName,
            loginSuggestions,
            country,
            accountState,
            suggestedLanguage,
            authType,
            loginAction
        )

    fun withTrackId(trackId: String) =
        SocialRegComponent(properties, masterAccount, trackId, login, password, phoneNumber, firstName, lastName,
            loginSuggestions,
            country,
            accountState,
            suggestedLanguage,
            authType,
            loginAction
        )

    fun withLoginSuggestions(loginSuggestions: List<String>) =
        SocialRegComponent(properties, masterAccount, trackId, login, password, phoneNumber, firstName, lastName,
            loginSuggestions,
            country,
            accountState,
            suggestedLanguage,
            authType,
            loginAction
        )

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * The write order here must match the read order in RegTrackCreator.createFromParcel. If a
     * field is added or moved in one place but not the other, every later read picks up the wrong
     * value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        properties.writeToParcel(parcel, 0)
        with(MasterParceler) { masterAccount.write(parcel, flags) }
        parcel.writeString(trackId)
        parcel.writeString(login)
        parcel.writeString(password)
        parcel.writeString(phoneNumber)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeStringList(loginSuggestions)
        parcel.writeString(country)
        parcel.writeString(accountState)
        parcel.writeString(suggestedLanguage)
        // authType is written with a presence flag. A null value writes only 0, and a non-null
        // value writes 1 followed by the enum name, so the reader knows whether a string follows.
        if (authType != null) {
            parcel.writeInt(1)
            parcel.writeString(authType.name)
        } else {
            parcel.writeInt(0)
        }
        // Stored by enum name, so valueOf on the reading side throws IllegalArgumentException if
        // the stored name matches no constant.
        parcel.writeString(loginAction.name)
    }

    /**
     * Only the exact string gives true, and a null accountState gives false instead of throwing.
     */
    fun isSocialComplete() = "complete_social" == accountState

    class RegTrackCreator : Parcelable.Creator<SocialRegComponent> {
        override fun createFromParcel(parcel: Parcel): SocialRegComponent {
            return SocialRegComponent(
                LoginProperties.CREATOR.createFromParcel(parcel),
                MasterParceler.create(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    // The name is read only when the flag was non-zero, which keeps the read
                    // position in step with the writer. valueOf throws if the name is unknown.
                    AuthMode.valueOf(parcel.readString())
                } else
                    null,
                PassportLoginAction.valueOf(parcel.readString())
            )
        }

        override fun newArray(size: Int): Array<SocialRegComponent?> {
            return arrayOfNulls(size)
        }
    }
}
