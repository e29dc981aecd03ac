/*
 * A person's profile as the backend gives and takes it (/1/bundle/account/person/): names,
 * birthday ("yyyy-MM-dd"), gender and the display names the account may choose from, and the
 * profile an app builds to save. Any field the server left out stays null; read through the
 * public profile, it is what the builder starts from ("" for a name, UNKNOWN for the gender).
 */
package com.yandex.passport.delivery

import com.yandex.passport.api.PassportPersonProfile
import com.yandex.passport.api.PassportPersonProfile.PassportGender
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AccountStatus(
    private val displayName: String?,
    private val firstName: String?,
    private val lastName: String?,
    private val birthday: String?,
    private val gender: PassportGender?,
    private val displayNames: List<String>?
) : PassportPersonProfile, Parcelable {

    override fun getDisplayName() = displayName.orEmpty()

    override fun getFirstName() = firstName.orEmpty()

    override fun getLastName() = lastName.orEmpty()

    override fun getDisplayNames() = displayNames.orEmpty()

    override fun getBirthday() = birthday

    override fun getGender() = gender ?: PassportGender.UNKNOWN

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
