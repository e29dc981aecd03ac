/*
 * Handles a successful sign-in for the host activity: it reports success for the current track id,
 * then either passes a restricted account to startRouter or hands the account uid to setTrackId.
 */
package com.yandex.passport.ui.authbytrack

import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.internal.ui.authbytrack.AuthByTrackActivity
import com.yandex.passport.internal.ui.social.LoginFlowHelper
import com.yandex.passport.internal.ui.theme.ValueObserver

class AuthResultObserver internal constructor(private val activity: AuthByTrackActivity) :
  ValueObserver<MasterAccount> {

  override fun onChanged(it: MasterAccount) {
    activity.reporter.reportSuccess(activity.trackId)
    if (LoginFlowHelper.isRestricted(
        activity.loginProperties,
        activity.experimentsSchema,
        it
      )
    ) {
      activity.startRouter(it)
    } else {
      activity.setResultAndFinish(it.uid)
    }
  }
}
