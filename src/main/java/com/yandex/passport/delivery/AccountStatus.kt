/*
 * A person's profile as the backend gives and takes it (/1/bundle/account/person/): names,
 * birthday ("yyyy-MM-dd"), gender and the display names the account may choose from. Any field
 * the server left out stays null.
 */
package com.yandex.passport.delivery

import com.yandex.passport.api.PassportPersonProfile
import com.yandex.passport.api.PassportPersonProfile.PassportGender

data class AccountStatus(
    val displayName: String?,
    val firstName: String?,
    val lastName: String?,
    val birthday: String?,
    val gender: PassportGender?,
    val displayNames: List<String>?
) {

    /** The form fields of the profile update; null fields are left out. */
    fun toFormParams(): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        displayName?.let { params["display_name"] = it }
        firstName?.let { params["firstname"] = it }
        lastName?.let { params["lastname"] = it }
        birthday?.let { params["birthday"] = it }
        gender?.let { params["gender"] = it.variants[1] }
        return params
    }

    companion object {

        @JvmStatic
        fun from(profile: PassportPersonProfile) = AccountStatus(
            profile.getDisplayName(),
            profile.getFirstName(),
            profile.getLastName(),
            profile.getBirthday(),
            profile.getGender(),
            profile.getDisplayNames()
        )
    }
}
