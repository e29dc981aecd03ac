/*
 * Declares the operations a screen uses to read, save and delete stored login credentials, to
 * request hints and to disable auto sign-in. Results arrive asynchronously through
 * SmartLockCallbacks. Some requests can finish through onActivityResult, so the host must pass
 * that result to handleActivityResult along with the callbacks it used for the request.
 */
package com.yandex.passport.ui

import android.content.Intent
import androidx.fragment.app.FragmentActivity

/**
 * Abstraction for SmartLock logic.
 */
interface SmartLockHelper {

    /** Delete saved credentials of the given login. */
    fun delete(login: String)

    /**
     * Request credentials from SmartLock.
     */
    fun requestCredentials(activity: FragmentActivity, callbacks: SmartLockCallbacks)

    /**
     * Save credentials into SmartLock.
     */
    fun saveCredentials(
        activity: FragmentActivity,
        callbacks: SmartLockCallbacks,
        credentials: SmartLockCredentials
    )

    /**
     * Handle a result delivered to onActivityResult.
     */
    fun handleActivityResult(
        callbacks: SmartLockCallbacks,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    )

    fun requestHint(activity: FragmentActivity, callbacks: SmartLockCallbacks)

    fun disableAutoSignIn(activity: FragmentActivity, callbacks: SmartLockCallbacks)

    /**
     * Set of callbacks used by [SmartLockHelper].
     */
    interface SmartLockCallbacks {
        fun onCredentials(credentials: SmartLockCredentials?, autoSignInOnFailure: Boolean)
        fun onError(error: String)
        fun onResult(resolving: Boolean)
    }

    /**
     * Only username is required; password and extra may be null, and JvmOverloads lets Java
     * callers leave out extra.
     */
    class SmartLockCredentials @JvmOverloads constructor(
        val username: String,
        val password: String?,
        val extra: String? = null
    )
}
