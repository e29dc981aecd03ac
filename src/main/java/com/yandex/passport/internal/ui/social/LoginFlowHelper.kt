/*
 * Stateless checks the login flow uses to decide four things: whether an account type is allowed
 * under the LoginProperties filter and the experiments, whether phonish auth is preferred, and how
 * deep the fragment back stack is. Every member is @JvmStatic, so Java callers can reach it
 * without the object instance.
 */
package com.yandex.passport.internal.ui.social

import android.app.Activity
import com.yandex.passport.internal.LoginProperties
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.experiments.ExperimentsSchema
import com.yandex.passport.accountselector.AccountSelectorDialogFragment
import com.yandex.passport.autologin.ui.BackStackActivity

object LoginFlowHelper {

    @JvmStatic
    fun isRestricted(
        loginProperties: LoginProperties,
        experimentsSchema: ExperimentsSchema,
        masterAccount: MasterAccount,
    ): Boolean {
        // True if either check holds. An account of any type other than 5 or 6 is never restricted
        // by these checks.
        return isSocialRestricted(loginProperties, experimentsSchema, masterAccount) ||
            isLiteRestricted(loginProperties, masterAccount)
    }

    @JvmStatic
    fun isSocialRestricted(
        loginProperties: LoginProperties,
        experimentsSchema: ExperimentsSchema,
        masterAccount: MasterAccount,
    ): Boolean {
        // account type 6 is a social account
        val isAccountFromSocial = masterAccount.accountType == 6
        val isSocialExcluded = loginProperties.filter.excludeSocial
        // A social account is restricted when the filter excludes social accounts or when this
        // experiment flag is true; either one alone is enough.
        val isSocialDisabled = experimentsSchema.isSocialRegistration()
        return isAccountFromSocial && (isSocialExcluded || isSocialDisabled)
    }

    @JvmStatic
    fun isLiteRestricted(
        loginProperties: LoginProperties,
        masterAccount: MasterAccount,
    ): Boolean {
        // account type 5 is a lite account
        val isAccountFromLite = masterAccount.accountType == 5
        val isLiteExcluded = loginProperties.filter.excludeLite
        return isAccountFromLite && isLiteExcluded
    }

    @JvmStatic
    fun isPhonishPreferred(loginProperties: LoginProperties): Boolean {
        // Both the visual preference and the filter must allow phonish auth, and either one being
        // false gives false.
        val isPhonishPreferred = loginProperties.visualProperties.isPreferPhonishAuth
        val isAcceptedAuthType = loginProperties.filter.includePhonish
        return isPhonishPreferred && isAcceptedAuthType
    }

    @JvmStatic
    fun getBackStackDepth(activity: Activity): Int {
        // The cast throws ClassCastException for any activity that is not a BackStackActivity.
        // The account selector entry is not counted, so three entries that include it give 2, and
        // three entries without it give 3.
        val backStack = (activity as BackStackActivity).backStack
        return backStack.size() - if (backStack.contains(AccountSelectorDialogFragment.TAG)) 1 else 0
    }
}
