package com.yandex.passport.internal.profile

import com.yandex.passport.api.PassportPersonProfile
import com.yandex.passport.api.PassportPersonProfile.PassportGender

/** A user's name, gender and birthday ("yyyy-MM-dd"), as shown and edited in the profile. */
data class PersonProfile(
    private val displayName: String,
    private val firstName: String,
    private val lastName: String,
    private val displayNames: List<String>,
    private val birthday: String?,
    private val gender: PassportGender
) : PassportPersonProfile {

    override fun getDisplayName() = displayName

    override fun getFirstName() = firstName

    override fun getLastName() = lastName

    override fun getDisplayNames() = displayNames

    override fun getBirthday() = birthday

    override fun getGender() = gender

    class PersonProfileBuilder : PassportPersonProfile.Builder {
        private var displayName = ""
        private var firstName = ""
        private var lastName = ""
        private var birthday: String? = null
        private var gender = PassportGender.UNKNOWN

        override fun setDisplayName(displayName: String) = apply { this.displayName = displayName }

        override fun setFirstName(firstName: String) = apply { this.firstName = firstName }

        override fun setLastName(lastName: String) = apply { this.lastName = lastName }

        override fun setGender(gender: PassportGender) = apply { this.gender = gender }

        /** The month counts from 1. */
        override fun setBirthday(year: Int, month: Int, dayOfMonth: Int) =
            apply { birthday = String.format("%04d-%02d-%02d", year, month, dayOfMonth) }

        override fun clearBirthday() = apply { birthday = null }

        override fun build() =
            PersonProfile(displayName, firstName, lastName, listOf(displayName), birthday, gender)
    }
}
