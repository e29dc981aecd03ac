/*
 * Answers which features are on by resolving each known flag. A locally stored override from
 * Mapper is checked first; otherwise the value comes from ExperimentsStorage. The chosen raw
 * string is then parsed by the flag itself, which falls back to its default. The named accessors
 * are thin wrappers over getValue for the flags declared in the companion.
 */
package com.yandex.passport.experiments

import javax.inject.Inject

class ExperimentsSchema @Inject constructor(
    private val experimentsHolder: ExperimentsStorage,
    private val experimentsOverrides: Mapper
) {

    fun isSocialRegistration(): Boolean {
        return getValue(socialRegistration)
    }

    fun isTurnSsoOff(): Boolean {
        return getValue(turnSsoOff)
    }

    fun isRegistrationLoginCreation(): Boolean {
        return getValue(registrationLoginCreation)
    }

    fun isTurnSuperliteRegOn(): Boolean {
        return getValue(turnSuperliteRegOn)
    }

    fun isTurnSuperliteRegFromIdentifierOn(): Boolean {
        return getValue(turnSuperliteRegFromIdentifierOn)
    }

    fun isTurnSuperliteRegFromPhoneOn(): Boolean {
        return getValue(turnSuperliteRegFromPhoneOn)
    }

    fun isTurnMagiclinkForAll(): Boolean {
        return getValue(turnMagiclinkForAll)
    }

    fun isLiteRegQueryPhone(): Boolean {
        return getValue(liteRegQueryPhone)
    }

    fun isLiteRegQueryName(): Boolean {
        return getValue(liteRegQueryName)
    }

    fun isLiteRegQueryPassword(): Boolean {
        return getValue(liteRegQueryPassword)
    }

    fun isRegCallConfirmOn(): Boolean {
        return getValue(regCallConfirmOn)
    }

    fun isTurnAuthBySmsCodeOn(): Boolean {
        return getValue(turnAuthBySmsCodeOn)
    }

    fun isTurnNeophonishRegOn(): Boolean {
        return getValue(turnNeophonishRegOn)
    }

    /** The registration router's names for the neo-phonish registration experiment. */
    val isNeoPhonishAllowed: Boolean get() = isTurnNeophonishRegOn()

    val isNeoPhonishDisabled: Boolean get() = !isTurnNeophonishRegOn()

    /**
     * Any non-null override wins, even one that does not parse. For example, an override of "yes"
     * on a BooleanFlag yields its defaultValue, not the stored server value.
     */
    fun <T: Any> getValue(flag: Flag<T>): T {
        val overrideValue = experimentsOverrides[flag.key]
        val rawValue = overrideValue ?: experimentsHolder.getValue(flag.key)
        return flag.parse(rawValue)
    }

    /**
     * Uses the same lookup getValue tries first, so a true result means the stored value is
     * ignored for this flag.
     */
    fun hasOverride(flag: Flag<*>): Boolean {
        return experimentsOverrides[flag.key] != null
    }

    /**
     * Flag definitions shared across instances. Each key is looked up both in the overrides and in
     * the stored experiments.
     */
    companion object ExperimentsFlagsCompanion {
        val socialRegistration = BooleanFlag("social_registration", false)
        val turnSsoOff = BooleanFlag("turn_sso_off", false)
        val registrationLoginCreation = BooleanFlag("registration_login_creation", false)
        val turnSuperliteRegOn = BooleanFlag("turn_superlite_reg_on", false)
        /**
         * These two default to true, so they stay on unless a stored value or an override is
         * exactly "0".
         */
        val turnSuperliteRegFromIdentifierOn = BooleanFlag("turn_superlite_reg_from_identifier_on", true)
        val turnSuperliteRegFromPhoneOn = BooleanFlag("turn_superlite_reg_from_phone_on", true)
        val turnMagiclinkForAll = BooleanFlag("turn_magiclink_for_all", false)
        val liteRegQueryPhone = BooleanFlag("lite_reg_query_phone", false)
        val liteRegQueryName = BooleanFlag("lite_reg_query_name", false)
        val liteRegQueryPassword = BooleanFlag("lite_reg_query_password", false)
        val regCallConfirmOn = BooleanFlag("reg_call_confirm_on", false)
        val turnAuthBySmsCodeOn = BooleanFlag("turn_auth_by_sms_code_on", false)
        val turnNeophonishRegOn = BooleanFlag("turn_neophonish_reg_on", false)

        /**
         * Must list every flag declared above; a flag left out is missing from anything that
         * enumerates flags through this list.
         */
        fun getAllFlags(): List<Flag<*>> {
            return listOf(
                socialRegistration,
                turnSsoOff,
                registrationLoginCreation,
                turnSuperliteRegOn,
                turnSuperliteRegFromIdentifierOn,
                turnSuperliteRegFromPhoneOn,
                turnMagiclinkForAll,
                liteRegQueryPhone,
                liteRegQueryName,
                liteRegQueryPassword,
                regCallConfirmOn,
                turnAuthBySmsCodeOn,
                turnNeophonishRegOn
            )
        }
    }

}
