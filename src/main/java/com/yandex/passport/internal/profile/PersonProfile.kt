package com.yandex.passport.internal.profile

import com.yandex.passport.api.PassportPersonProfile
import com.yandex.passport.api.PassportPersonProfile.PassportGender
import com.yandex.passport.delivery.AccountStatus
import java.util.Locale

/** Makes the person profile ([AccountStatus]) an app sends to be saved. */
class PersonProfile {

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
            apply { birthday = String.format(Locale.US, "%04d-%02d-%02d", year, month, dayOfMonth) }

        override fun clearBirthday() = apply { birthday = null }

        override fun build() =
            AccountStatus(displayName, firstName, lastName, birthday, gender, listOf(displayName))
    }
}
