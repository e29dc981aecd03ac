/*
 * Describes a person's profile, with display name, first and last name, aliases, an optional
 * birthday and a gender. Instances come from the builder returned by Builder.Factory.create, which
 * is a PersonProfileBuilder. PassportGender accepts several spellings of each gender when parsing
 * but always prints a single spelling.
 */
package com.yandex.passport.api

import com.yandex.passport.internal.profile.PersonProfile

/**
 * A Passport person info.
 * For available fields see [PassportPersonProfile.Builder].
 *
 * @see [PassportPersonProfile.Builder]
 */
interface PassportPersonProfile {
    /**
     * A human-readable name of a person.
     */
    fun getDisplayName(): String

    /**
     * A first name (a given name) of a person.
     */
    fun getFirstName(): String

    /**
     * A last name (a family name) of a person.
     */
    fun getLastName(): String

    /**
     * Some people have aliases, which are treated as valid names. For example, a person with
     * a display name "Whiskas" can also be called "Кисюня" or "Пушистик".
     */
    fun getDisplayNames(): List<String>

    /**
     * @return A birthday.
     */
    fun getBirthday(): String?

    /**
     * @see PassportPersonProfile.PassportGender.from
     */
    fun getGender(): PassportGender

    /** A gender type. */
    enum class PassportGender(vararg val variants: String) {
        /** The male gender */
        MALE("male", "m", "1"),

        /** The female gender */
        FEMALE("female", "f", "2"),

        /** An unknown gender. */
        UNKNOWN("unknown", "u", "0");

        /**
         * A string representation of this [PassportGender], one of "male",
         * "female", or "unknown".
         */
        override fun toString(): String {
            // The first variant is the long form, so MALE prints "male" even when it was parsed
            // from "m" or "1".
            return variants[0]
        }

        companion object {

            /**
             * @param str a source string representation of a [PassportGender].
             * @return A parsed gender, or null if the string is in an invalid format.
             */
            @JvmStatic
            fun from(str: String): PassportGender? {
                // Scans genders in declaration order and each gender's variants in order,
                // returning on the first exact, case-sensitive match. For example, "f" matches
                // FEMALE's second variant, while "F" or " male" match nothing and fall through to
                // null.
                for (gender in values()) {
                    for (variant in gender.variants) {
                        if (str == variant) {
                            return gender
                        }
                    }
                }
                // An unparsable string yields null, not UNKNOWN. UNKNOWN is returned only for
                // "unknown", "u" or "0".
                return null
            }
        }
    }

    /** @see [PassportPersonProfile] */
    interface Builder {
        fun setDisplayName(displayName: String): Builder
        fun setFirstName(firstName: String): Builder
        fun setLastName(lastName: String): Builder
        fun setGender(gender: PassportGender): Builder

        fun setBirthday(year: Int, month: Int, dayOfMonth: Int): Builder

        fun clearBirthday(): Builder

        fun build(): PassportPersonProfile

        object Factory {
            @JvmStatic
            fun create(): Builder = PersonProfile.PersonProfileBuilder()
        }
    }
}
