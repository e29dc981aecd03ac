/*
 * Picks which stored account an auto login should use, and records accounts as used. selectAccount
 * checks the mode, orders candidates through sortAccounts, and takes the first candidate that is
 * not excluded in the DatabaseHelper and whose client token fetch succeeds. Choosing an account
 * therefore also fetches its token as a side effect. markAccountsAsUsed writes used flags to the
 * same DatabaseHelper that isAccountExcluded reads.
 */
package com.yandex.passport.autologin

import com.yandex.passport.api.PassportAutoLoginMode
import com.yandex.passport.internal.Config
import com.yandex.passport.internal.Logger
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.internal.core.auth.AccountChangeHelper
import com.yandex.passport.db.DatabaseHelper

/**
 * Класс для выбора аккаунта для авто логина.
 */
internal class AutoLoginAccountSelector(
    private val clientTokenGettingInteractor: AccountChangeHelper,
    private val preferencesHelper: DatabaseHelper,
    private val properties: Config
) {

    fun selectAccount(mode: PassportAutoLoginMode, masterAccounts: List<MasterAccount>): MasterAccount? {
        return when (mode) {
            // Succeeds only when the list holds exactly one account; with zero or two accounts the
            // result is null, even if one of them would qualify.
            PassportAutoLoginMode.EXACTLY_ONE_ACCOUNT -> {
                //noinspection SimplifiableIfStatement
                if (masterAccounts.size != 1) {
                    null
                } else masterAccounts[0].takeIf { !isAccountExcluded(it) && fetchClientToken(it) }
            }
            PassportAutoLoginMode.ONE_OR_MORE_ACCOUNT -> {
                // partition keeps the sorted order inside each half, so accounts with hasPlus come
                // first and the rest follow. firstOrNull stops at the first match, so
                // fetchClientToken runs only until one account passes.
                sortAccounts(masterAccounts).partition { it.hasPlus() }
                    .run { first + second }
                    .firstOrNull { !isAccountExcluded(it) && fetchClientToken(it) }
            }
            else -> error("Unknown PassportAutoLoginMode")
        }
    }


    /**
     * Groups accounts by accountType and returns the groups in a fixed order: non-team type 1,
     * then 6, then 7, then team type 1, then any other type, with type 10 dropped. For [7 A, team
     * 1 B, 1 C, 10 D] the result is [C, A, B].
     */
    fun sortAccounts(masterAccounts: List<MasterAccount>): List<MasterAccount> {
        val portalAccounts: MutableList<MasterAccount> = ArrayList()
        val lightAccounts: MutableList<MasterAccount> = ArrayList()
        val socialAccounts: MutableList<MasterAccount> = ArrayList()
        val teamAccounts: MutableList<MasterAccount> = ArrayList()
        val anotherAccounts: MutableList<MasterAccount> = ArrayList()
        for (account in masterAccounts) {
            when (account.accountType) {
                1 -> if (account.uid.environment.isTeam) {
                    teamAccounts.add(account)
                } else {
                    portalAccounts.add(account)
                }
                6 -> lightAccounts.add(account)
                7 -> socialAccounts.add(account)
                // accounts of type 10 are skipped
                10 -> {}
                else -> anotherAccounts.add(account)
            }
        }
        val result = ArrayList<MasterAccount>()
        result.addAll(portalAccounts)
        result.addAll(lightAccounts)
        result.addAll(socialAccounts)
        result.addAll(teamAccounts)
        result.addAll(anotherAccounts)
        return result
    }

    fun markAccountsAsUsed(masterAccounts: List<MasterAccount>) {
        for (account in masterAccounts) {
            preferencesHelper.markAccountUsed(account.uid, true)
        }
        preferencesHelper.setAccountsUsed(true)
    }

    /**
     * Returns true only when getCredentials yields options for the account's environment and
     * fetchToken returns without throwing; any Exception is logged and turns into false.
     */
    private fun fetchClientToken(account: MasterAccount): Boolean {
        try {
            val authorizationUrl = properties.getCredentials(account.uid.environment)
            if (authorizationUrl != null) {
                clientTokenGettingInteractor.fetchToken(account, authorizationUrl, properties, null)
                return true
            }
        } catch (e: Exception) {
            Logger.error("Error get auth token", e)
        }
        return false
    }

    private fun isAccountExcluded(account: MasterAccount): Boolean {
        return preferencesHelper.isExcluded(account.uid)
    }

}
