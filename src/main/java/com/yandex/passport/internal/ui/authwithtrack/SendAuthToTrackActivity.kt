/*
 * Links a signed-in account to a track named by the track_id query parameter of a URI passed in
 * the intent. onCreate parses the URI and finds a uid, either from the uid and environment extras
 * or from a Uid bundle. With no uid it opens the account chooser; otherwise it asks the view model
 * to fetch the account, and that result drives a confirmation dialog. Declining the dialog reopens
 * account selection. An account returned through onActivityResult is stored and passed to
 * authorizeWithTrack. Errors and cancellations all go through finishWithError.
 */
package com.yandex.passport.internal.ui.authwithtrack

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.yandex.passport.R
import com.yandex.passport.authwithtrack.ui.SendAuthToTrackViewModel
import com.yandex.passport.api.PassportUid
import com.yandex.passport.internal.AccountFilter
import com.yandex.passport.internal.AccountResult
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.LoginProperties
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.internal.PassportViewModelFactory
import com.yandex.passport.internal.Uid
import com.yandex.passport.internal.ui.auth.AuthDialogFragment
import com.yandex.passport.internal.ui.auth.DialogViewModel
import com.yandex.passport.internal.ui.router.RouterActivity
import com.yandex.passport.internal.ui.util.ViewUtils
import com.yandex.passport.ui.shared.Action
import com.yandex.passport.ui.shared.AuthSdkHost
import com.yandex.passport.authwithtrack.ui.DeviceAuthLoader
import com.yandex.passport.authwithtrack.ui.AuthWithTrackObserver
import com.yandex.passport.authwithtrack.ui.TrackAuthObserver

internal class SendAuthToTrackActivity : AuthSdkHost() {

    internal lateinit var viewModel: SendAuthToTrackViewModel

    /**
     * Set in onCreate before any account request is started; onActivityResult relies on it with
     * trackId!!.
     */
    internal var trackId: String? = null
    /**
     * Null until it is resolved from the intent or returned by account selection; saveUid keeps it
     * in step with the intent extras.
     */
    internal var uid: Uid? = null

    /**
     * Uses the production-only loginProperties; the result comes back under REQUEST_AUTH.
     */
    private fun startAccountChooser() = startActivityForResult(RouterActivity.createIntentWithAccount(this@SendAuthToTrackActivity, loginProperties), REQUEST_AUTH)

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A new login and a re-selection after declining end the same way: authorize the
            // returned account with the track.
            REQUEST_AUTH, REQUEST_SELECT_ACCOUNT -> {
                if (resultCode == Activity.RESULT_OK) {
                    val accountResult = AccountResult.fromBundle(data?.extras)
                    // Stored before authorizing, so the uid field and the intent's uid extras name
                    // the account that was actually chosen.
                    saveUid(accountResult.uid)

                    viewModel.authorizeWithTrack(accountResult.uid, trackId!!)
                } else {
                    // Any non-OK result, such as backing out of the chooser, is turned into an
                    // error and ends the activity.
                    finishWithError(viewModel.errorMessages.exceptionToErrorCode(Exception("user cancelled authorization")))
                }
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.passport_activity_progress)
        ViewUtils.tintProgressBar(this, findViewById(R.id.progress), R.color.passport_progress_bar)

        // Created before the URI checks because finishWithError reads viewModel.errorMessages.
        viewModel = PassportViewModelFactory.getViewModel(this, SendAuthToTrackViewModel::class.java, DeviceAuthLoader)
        val trackUri = intent.getStringExtra(EXTRA_URI) ?: kotlin.run {
            finishWithError(viewModel.errorMessages.exceptionToErrorCode(Exception("uri null")))
            return
        }

        // For "...?track_id=abc" this yields "abc"; a URI without track_id ends the activity.
        trackId = Uri.parse(trackUri).getQueryParameter("track_id") ?: kotlin.run {
            finishWithError(viewModel.errorMessages.exceptionToErrorCode(Exception("track_id null")))
            return
        }

        // 0 means no explicit uid extra, so the code falls back to a Uid bundle such as the one
        // createIntent adds.
        val uidValue = intent.getLongExtra(KEY_UID, 0)
        uid = if (uidValue == 0L) {
            Uid.fromBundleOrNull(intent.extras!!)
        } else {
            // A missing environment extra reads as 0 before it goes to Environment.from.
            Uid.create(
                Environment.from(intent.getIntExtra(KEY_ENVIRONMENT, 0)),
                uidValue
            )
        }

        // Only on first creation, so a recreated activity does not reopen the chooser or fetch the
        // account again.
        if (savedInstanceState == null) {
            if (uid == null) {
                startAccountChooser()
            } else {
                viewModel.fetchAccount(uid!!)
            }
        }

        // Observers are registered on every creation so a recreated activity still gets view model
        // results.
        viewModel.resultLiveData.observeNonNull(this) { masterAccount -> showAccountPicker(masterAccount) }
        viewModel.errorLiveData.observe(this, Observer { action -> finishWithError(action) })
        viewModel.loadingLiveData.observe(this, AuthWithTrackObserver<Any>(this))

        with(ViewModelProviders.of(this).get(DialogViewModel::class.java)) {
            confirmEvent.observe(this@SendAuthToTrackActivity, TrackAuthObserver<Any>(this@SendAuthToTrackActivity))
            // Declining the offered account lets the user pick another one
            cancelEvent.observe(this@SendAuthToTrackActivity) {
                // Uses the uid field as it stands when the user declines, including any value set
                // by saveUid.
                startAccountSelection(uid!!)
            }
        }
    }

    /**
     * The user's answer comes back as DialogViewModel confirm or cancel events, which onCreate
     * observes.
     */
    private fun showAccountPicker(masterAccount: MasterAccount) {
        val dialog = AuthDialogFragment.newInstance(masterAccount.primaryDisplayName)
        val tag = AuthDialogFragment.CLASS_NAME
        dialog.show(supportFragmentManager, tag)
    }

    /**
     * Preselects the given uid and limits the list to that uid's environment; the result returns
     * under REQUEST_SELECT_ACCOUNT.
     */
    private fun startAccountSelection(uid: PassportUid) {
        startActivityForResult(
            RouterActivity.createIntentWithAccount(
                this@SendAuthToTrackActivity,
                RouterActivity.newPropertiesBuilder()
                    .selectAccount(uid)
                    .setFilter(
                        AccountFilter.AccountFilterBuilder()
                            .setPrimaryEnvironment(uid.environment)
                            .build()
                    )
                    .build()
            ),
            REQUEST_SELECT_ACCOUNT
        )
    }

    /**
     * Reports the exception, shows the message for the action's code, then finishes with
     * RESULT_CANCELED.
     */
    private fun finishWithError(action: Action) {
        eventReporter.reportError(action.exception)
        Toast.makeText(this, viewModel.errorMessages.getErrorMessage(action.code), Toast.LENGTH_LONG).show()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun saveUid(value: Uid) {
        uid = value
        intent.putExtra(KEY_UID, value.value)
        intent.putExtra(KEY_ENVIRONMENT, value.environment.integer)
    }

    companion object {
        /**
         * Both codes are handled the same way in onActivityResult.
         */
        const val REQUEST_AUTH = 1
        const val REQUEST_SELECT_ACCOUNT = 2

        private const val EXTRA_URI = "uri"
        private const val KEY_UID = "uid"
        private const val KEY_ENVIRONMENT = "environment"

        // Account chooser restricted to production accounts
        private val loginProperties: LoginProperties =
            LoginProperties.LoginPropertiesBuilder().setFilter(
                AccountFilter.AccountFilterBuilder().setPrimaryEnvironment(
                    Environment.PRODUCTION
                ).build()
            ).build()

        @JvmStatic
        fun createIntent(context: Context, uri: String, uid: Uid?): Intent {
            val intent = Intent(context, SendAuthToTrackActivity::class.java)
            intent.putExtra(EXTRA_URI, uri)
            if (uid != null) intent.putExtras(uid.toBundle())
            return intent
        }
    }
}
