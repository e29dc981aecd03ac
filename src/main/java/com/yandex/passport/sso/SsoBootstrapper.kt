/*
 * At startup, walks every resolved group of SSO applications and tries to sync accounts with that
 * group's applications in order. It stops at the first one that succeeds. Afterwards it announces
 * with the bootstrap reason.
 */
package com.yandex.passport.sso

import com.yandex.passport.internal.Logger
import com.yandex.passport.internal.sso.common.SsoAccountsSyncHelper
import com.yandex.passport.internal.sso.announcing.SsoAnnouncer
import com.yandex.passport.internal.sso.SsoBootstrapHelper
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Синхронизирует аккаунты с SSO-приложениями при начальной загрузке
 */
@Singleton
class SsoBootstrapper @Inject constructor(
    private val ssoResolver: SsoApplicationsResolver,
    private val ssoAnnouncer: SsoAnnouncer,
    private val ssoAccountsSyncHelper: SsoAccountsSyncHelper
) : SsoBootstrapHelper {

    companion object {
        @Suppress("MagicNumber")
        const val SSO_VERSION = 70000
    }

    override fun bootstrap() {

        for (info in ssoResolver.resolveGroups()) {
            // Достаточно одной успешной синхронизации на группу
            for (account in info.applications) {
                try {
                    ssoAccountsSyncHelper.syncWithApplication(
                        account.packageName,
                        SsoAccountsSyncHelper.SyncReason.BOOTSTRAP
                    )
                    // Leaves the inner loop, so the group's remaining applications are skipped; a
                    // thrown exception skips this and the next application is tried.
                    break
                } catch (e: Exception) {
                    // The error is only logged, so a group where every application fails is left
                    // unsynced and the other groups still run.
                    Logger.error("Failed to sync acction with ${account.packageName}", e)
                }
            }
        }

        // Runs even when every sync attempt failed.
        ssoAnnouncer.announce(SsoAnnouncer.Trigger.BOOTSTRAP)
    }
}
