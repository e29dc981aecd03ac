/*
 * Shows a progress screen and, on a fresh start, a dialog asking the user to accept signing in by
 * a track, then returns the resulting account uid to the calling activity. onCreate reads the
 * track request and login properties from the intent extras that createIntent writes. It then
 * connects the view models' live data to observers that call back into this activity. When
 * registration must be finished, startRouter opens the router for a result, and onActivityResult
 * turns the router's reply into either the final result or a plain finish. The reporter records
 * each step of this flow.
 */
package com.yandex.passport.internal.ui.authbytrack

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.ViewModelProviders
import com.yandex.passport.R
import com.yandex.passport.analytics.AuthByTrackReporter
import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.delivery.TrackId
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.experiments.ExperimentsSchema
import com.yandex.passport.internal.AccountFilter
import com.yandex.passport.internal.AccountResult
import com.yandex.passport.internal.LoginProperties
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.internal.PassportViewModelFactory
import com.yandex.passport.internal.SocialRegistrationProperties
import com.yandex.passport.internal.Uid
import com.yandex.passport.internal.ui.auth.AuthDialogFragment
import com.yandex.passport.internal.ui.router.RouterActivity
import com.yandex.passport.internal.ui.util.ViewUtils
import com.yandex.passport.ui.authbytrack.AuthResultObserver
import com.yandex.passport.ui.authbytrack.ErrorObserver
import com.yandex.passport.ui.authbytrack.TrackAuthViewModel
import com.yandex.passport.ui.authbytrack.TrackAuthViewModelProvider
import com.yandex.passport.ui.authbytrack.TrackCancelListener
import com.yandex.passport.ui.authbytrack.TrackCloseListener
import com.yandex.passport.ui.authbytrack.TrackConfirmListener
import com.yandex.passport.ui.authbytrack.TrackFinishObserver
import com.yandex.passport.ui.authbytrack.TrackResultObserver
import com.yandex.passport.ui.shared.Action
import com.yandex.passport.ui.shared.AuthSdkHost
import com.yandex.passport.ui.shared.WarningDialogBuilder
import com.yandex.passport.internal.ui.auth.DialogViewModel

/**
 * Activity показывающая диалог авторизации по треку
 */
class AuthByTrackActivity : AuthSdkHost() {
    /**
     * These properties are all assigned in onCreate, so calling any public method before onCreate
     * would throw UninitializedPropertyAccessException.
     */
    lateinit var viewModel: TrackAuthViewModel
    lateinit var trackId: TrackId
    lateinit var loginProperties: LoginProperties
    lateinit var experimentsSchema: ExperimentsSchema
    lateinit var reporter: AuthByTrackReporter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.passport_activity_progress)
        ViewUtils.tintProgressBar(this, findViewById<ProgressBar>(R.id.progress), R.color.passport_progress_bar)
        reporter = DaggerWrapper.getPassportProcessGlobalComponent().authByTrackReporter
        experimentsSchema = DaggerWrapper.getPassportProcessGlobalComponent().experimentsSchema
        // Both bundles are read from the same extras because createIntent merges them there; if
        // the intent has no extras, the !! throws.
        trackId = TrackId.fromBundle(intent.extras!!)
        loginProperties = LoginProperties.fromBundle(intent.extras!!)
        // The provider runs only when no TrackAuthViewModel exists yet for this activity, so
        // the same instance and its live data survive a configuration change.
        viewModel = PassportViewModelFactory.getViewModel(
            this,
            TrackAuthViewModel::class.java,
            TrackAuthViewModelProvider.INSTANCE
        )
        viewModel.resultLiveData.observe(this, AuthResultObserver(this))
        viewModel.authResult.observe(this, ErrorObserver(this))
        // This view model comes from the default provider scoped to this activity, and its confirm
        // and cancel events drive the rest of the flow.
        val dialogViewModel = ViewModelProviders.of(this).get(DialogViewModel::class.java)
        dialogViewModel.confirmEvent.observe(this, TrackResultObserver(this))
        dialogViewModel.cancelEvent.observe(this, TrackFinishObserver(this))
        // A shown dialog fragment is restored by the fragment manager after recreation, so
        // checking for a fresh start keeps the dialog from appearing twice and keeps the start
        // event from being reported twice.
        if (savedInstanceState == null) {
            reporter.reportStart(trackId)
            // A null display name becomes an empty string.
            showTrackDialog(trackId.displayName ?: "")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for any other request code are only passed on to super.
        if (requestCode == REQUEST_CODE_ROUTER) {
            // RESULT_OK without data counts as a cancel, so the activity finishes without setting
            // a result.
            if (resultCode == RESULT_OK && data != null) {
                reporter.reportSuccessFinishRegistration(trackId)
                val accountResult = AccountResult.fromBundle(data.extras)
                setResultAndFinish(accountResult.uid)
            } else {
                reporter.reportCancelFinishRegistration(trackId)
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Выдаем результат во внешнюю Activity
     */
    fun setResultAndFinish(uid: Uid) {
        val resultIntent = Intent()
        // The result holds only the uid and PassportLoginAction.EMPTY.
        resultIntent.putExtras(AccountResult.create(uid, PassportLoginAction.EMPTY).toBundle())
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Показываем диалог авторизации
     */
    private fun showTrackDialog(displayName: String) {
        reporter.reportShowAcceptDialog(trackId)
        AuthDialogFragment.newInstance(displayName).show(supportFragmentManager, AuthDialogFragment.CLASS_NAME)
    }

    /**
     * Переходим на окно регистрации
     *
     * @param masterAccount Аккаунт
     */
    fun startRouter(masterAccount: MasterAccount) {
        reporter.reportShowFinishRegistration(trackId)
        // The login properties are copied with two changes: the filter's primary environment is
        // replaced by the account uid's environment, and social registration properties carrying
        // that uid are added. This lets the router continue registration for exactly this account.
        val properties: LoginProperties = LoginProperties.LoginPropertiesBuilder(loginProperties)
            .setFilter(
                AccountFilter.AccountFilterBuilder(loginProperties.filter)
                    .setPrimaryEnvironment(masterAccount.uid.environment)
                    .build()
            ).setSocialRegistrationProperties(
                SocialRegistrationProperties.Builder()
                    .setUid(masterAccount.uid)
                    .build()
            ).build()
        val intent =
            RouterActivity.createIntentWithAccount(this, properties)
        // The reply arrives in onActivityResult under REQUEST_CODE_ROUTER.
        startActivityForResult(intent, REQUEST_CODE_ROUTER)
    }


    /**
     * Показываем диалог при ошибке регистрации, предоставляем возможность повторить регистрацию или отменить ее
     */
    fun showWarningDialog(action: Action) {
        // The message is looked up in errorMapping by action.code. The positive button retries
        // through TrackConfirmListener and the negative button closes through TrackCloseListener.
        val dialog: AppCompatDialog =
            WarningDialogBuilder(this)
                .setMessage(viewModel.errorMapping.getErrorMessage(action.code))
                .setPositiveButton(R.string.passport_reg_try_again, TrackConfirmListener(this))
                .setNegativeButton(R.string.passport_reg_cancel, TrackCloseListener(this))
                .create()
        dialog.setOnCancelListener(TrackCancelListener(this))
        dialog.show()
    }

    companion object {
        /**
         * This code must match the check in onActivityResult.
         */
        const val REQUEST_CODE_ROUTER = 1

        @JvmStatic
        fun createIntent(context: Context, loginProperties: LoginProperties, trackId: TrackId): Intent =
            Intent(context, AuthByTrackActivity::class.java).apply {
                // Both bundles are merged into the same extras, so if the two shared a key, the
                // login properties written second would overwrite it.
                putExtras(trackId.toBundle())
                putExtras(loginProperties.toBundle())
            }
    }
}
