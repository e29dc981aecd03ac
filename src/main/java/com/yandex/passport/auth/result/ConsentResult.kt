/*
 * Holds the outcome of a consent flow for one account and client. create merges the scope names of
 * the already granted and the newly requested groups into one list. Granted names come first, and
 * a name found in both appears once, at its first position.
 */
package com.yandex.passport.auth.result

import android.os.Parcelable
import com.yandex.passport.internal.Uid
import com.yandex.passport.internal.model.ConsentInfo
import com.yandex.passport.internal.model.LinkageEntry
import com.yandex.passport.delivery.TokenInfo
import kotlinx.android.parcel.Parcelize

@Parcelize
class ConsentResult(
    val result: LinkageEntry,
    val uid: Uid,
    val clientId: String,
    val extraInfo: TokenInfo?,
    val scopeCodes: ArrayList<String>
) : Parcelable {
    companion object {
        @JvmStatic
        fun create(
            result: LinkageEntry,
            uid: Uid,
            clientId: String,
            extraInfo: TokenInfo?,
            alreadyGrantedScopes: List<ConsentInfo.ScopeGroup>,
            requestedScopes: List<ConsentInfo.ScopeGroup>
        ): ConsentResult {
            // Concatenation puts granted names first; distinct then keeps only the first
            // occurrence of each name.
            val scopeCodes = scopeNames(alreadyGrantedScopes) + scopeNames(requestedScopes)
            return ConsentResult(
                result,
                uid,
                clientId,
                extraInfo,
                ArrayList(scopeCodes.distinct())
            )
        }
    }
}

/** The scope codes of the groups, in order. */
private fun scopeNames(groups: List<ConsentInfo.ScopeGroup>): List<String> =
    groups.flatMap { group -> group.permissions.map { it.code } }
