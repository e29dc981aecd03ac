/*
 * The accounts the backend suggests for a registration track, each
 * with the sign-in flows it allows, and the kinds of registration still allowed for the track.
 */
package com.yandex.passport.internal.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class AccountSuggestions(
    val suggestions: List<Suggestion>,
    val suggestionTypes: List<SuggestionType?>
) : Parcelable {

    @Parcelize
    class Suggestion(
        val uid: String,
        val login: String,
        val avatarUrl: String,
        val displayName: String,
        val phoneNumber: String?,
        val allowedAccountFlows: List<AccountFlow?>
    ) : Parcelable {
        /** The account signs in at once, with no password (its flows allow INSTANT). */
        val canAuthorize: Boolean get() = allowedAccountFlows.contains(AccountFlow.INSTANT)
    }

    /** A kind of registration ("allowed_registration_flows"). */
    enum class SuggestionType {
        PORTAL,
        NEO_PHONISH;

        companion object {
            @JvmField
            val PARSER = EnumParser(values())
        }
    }

    /** A way to sign in to a suggested account ("allowed_auth_flows"). */
    enum class AccountFlow {
        INSTANT,
        FULL;

        companion object {
            @JvmField
            val PARSER = EnumParser(values())
        }
    }
}
