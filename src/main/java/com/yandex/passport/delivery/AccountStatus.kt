/*
 * A user's name, gender and birthday ("yyyy-MM-dd"), as shown and edited in the profile: what the
 * backend's profile reply gives and what an app sends to be saved. A reply without a gender
 * reads as UNKNOWN, the builder's default.
 */
package com.yandex.passport.delivery

import com.yandex.passport.api.PassportPersonProfile
import com.yandex.passport.api.PassportPersonProfile.PassportGender

data class AccountStatus(
    private val displayName: String,
    private val firstName: String,
    private val lastName: String,
    private val birthday: String?,
    private val gender: PassportGender?,
    private val displayNames: List<String>
) : PassportPersonProfile {

    override fun getDisplayName() = displayName

    override fun getFirstName() = firstName

    override fun getLastName() = lastName

    override fun getDisplayNames() = displayNames

    override fun getBirthday() = birthday

    override fun getGender() = gender ?: PassportGender.UNKNOWN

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
