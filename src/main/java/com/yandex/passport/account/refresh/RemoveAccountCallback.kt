/*
 * Bridges AccountStore's callback to a waiting thread. Both outcomes count the latch down once,
 * and a failure is logged with the uid and stored in the reference before the countdown, so the
 * waiter can read it after await returns.
 */
package com.yandex.passport.account.refresh

import com.yandex.passport.internal.Logger
import com.yandex.passport.internal.Uid
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

class RemoveAccountCallback(
    private val latch: CountDownLatch,
    private val uid: Uid,
    private val reference: AtomicReference<Exception?>
) : AccountStore.Callback {
    override fun onSuccess() {
        latch.countDown()
    }

    override fun onFailure(ex: Exception) {
        Logger.error("removeAccount: uid=$uid", ex)
        reference.set(ex)
        latch.countDown()
    }

}
