/*
 * Carries a login result, the account uid plus the login action, and round-trips it through a
 * Bundle with three keys. toBundle writes the environment's integer, the uid value and the
 * action's ordinal. fromBundleOrNull reads them back and rebuilds the Uid with Environment.from
 * and Uid.create. fromBundle wraps that reader and throws when keys are missing.
 */
package com.yandex.passport.internal

import android.os.Bundle
import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.api.PassportLoginResult

data class AccountResult internal constructor(
    override val uid: Uid,
    override val loginAction: PassportLoginAction
) : PassportLoginResult {

    fun toBundle(): Bundle = Bundle().apply {
        putInt(KEY_ENVIRONMENT, uid.environment.integer)
        putLong(KEY_UID, uid.value)
        // The ordinal is stored, so reading it back depends on PassportLoginAction keeping the
        // same declaration order.
        putInt(KEY_LOGIN_ACTION, loginAction.ordinal)
    }

    override fun toString(): String = "LoginResult(uid=$uid, loginAction=$loginAction)"

    companion object {
        const val KEY_ENVIRONMENT: String = "passport-login-result-environment"
        const val KEY_UID: String = "passport-login-result-uid"
        const val KEY_LOGIN_ACTION = "passport-login-action"
        const val ERROR_MISSING_KEYS: String =
                "Fatal error: no $KEY_ENVIRONMENT or $KEY_UID key in bundle"

        @JvmStatic
        fun create(uid: Uid, loginAction: PassportLoginAction): AccountResult = AccountResult(
            uid,
            loginAction
        )

        @JvmStatic
        fun fromBundleOrNull(bundle: Bundle?): AccountResult? {
            // Only the environment and uid keys are required. If the login action key is absent,
            // getInt returns 0, which selects the first PassportLoginAction constant.
            if (bundle == null || !bundle.containsKey(KEY_ENVIRONMENT) || !bundle.containsKey(KEY_UID)) return null
            val eni = bundle.getInt(KEY_ENVIRONMENT)
            val uiv = bundle.getLong(KEY_UID)
            val ai = bundle.getInt(KEY_LOGIN_ACTION)
            val environment = Environment.from(eni)
            val uid = Uid.create(environment, uiv)
            val action = PassportLoginAction.values()[ai]
            return AccountResult(uid, action)
        }

        @JvmStatic
        fun fromBundle(bundle: Bundle?): AccountResult = fromBundleOrNull(bundle)
                ?: throw RuntimeException(ERROR_MISSING_KEYS)

    }
}
