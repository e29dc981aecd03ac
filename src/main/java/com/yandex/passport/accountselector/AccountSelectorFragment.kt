/*
 * Shows the saved accounts as a list to pick one for login, with buttons to add an account or
 * remove one after a confirmation dialog. The list arrives in the fragment arguments from
 * newInstance and is read back in onCreateView. Each non-null update from the view model's
 * accounts data replaces it and is written back into the arguments. Observers are attached in
 * onStart, which then asks the view model to reload, and are removed in onStop. An empty list
 * opens the add-account route instead of showing rows, and tapping a row reports the choice and
 * asks the view model to log in.
 */
package com.yandex.passport.accountselector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.di.PassportProcessComponent
import com.yandex.passport.domik.result.AuthTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.LoginProperties
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.internal.ui.Action
import com.yandex.passport.internal.ui.util.Preconditions2
import java.util.Collections
import java.util.concurrent.Callable

internal class AccountSelectorFragment : BaseDomikFragment<AccountSelectorViewModel, AuthTrack>() {
    companion object {
        val TAG: String = AccountSelectorFragment::class.java.canonicalName!!

        @JvmStatic
        fun newInstance(loginProperties: LoginProperties, masterAccounts: List<MasterAccount>): AccountSelectorFragment {
            // The base factory builds the fragment around an AuthTrack made from the login
            // properties, and the account list is then merged into its arguments; the !! throws if
            // that call left the arguments null.
            return (baseNewInstance(
                    AuthTrack.create(loginProperties),
                    Callable { AccountSelectorFragment() }
            ) as AccountSelectorFragment).apply {
                arguments!!.putAll(MasterAccount.MasterAccountBundler.toBundle(masterAccounts))
            }
        }
    }

    /**
     * Built when the fragment is constructed; a row tap goes to onAccountSelected and a row's
     * remove action goes to showRemoveAccountDialog.
     */
    private val accountsAdapter = AccountsAdapter(
            DaggerWrapper.getPassportProcessGlobalComponent().imageLoadingClient,
            ::onAccountSelected, ::showRemoveAccountDialog
    )

    /**
     * Set only in onCreateView, so reportCarouselShown or updateAccountList running before the
     * view exists would throw UninitializedPropertyAccessException.
     */
    private lateinit var masterAccounts: List<MasterAccount>
    private lateinit var recyclerView: RecyclerView
    private lateinit var buttonAddAccountMultipleMode: View
    private lateinit var textMessage: View
    override fun getAnalyticsStyle(): StatefulReporter.AnalyticsStyle? {
        return StatefulReporter.AnalyticsStyle.CAROUSEL
    }

    override fun reportCarouselShown() {
        statefulReporter.reportEvent(
                StatefulReporter.AnalyticsStyle.CAROUSEL,
                Collections.singletonMap("count", masterAccounts.size.toString())
        )
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val args = Preconditions2.checkNotNull(arguments)
        masterAccounts = MasterAccount.MasterAccountBundler.fromBundle(args)
        val v = LayoutInflater.from(context)
                .inflate(R.layout.passport_fragment_domik_selector, container, false)
        textMessage = v.findViewById(R.id.text_message)
        recyclerView = v.findViewById(R.id.recycler)
        buttonAddAccountMultipleMode = v.findViewById(R.id.button_other_account_multiple_mode)

        buttonAddAccountMultipleMode.setOnClickListener { onAddAccountClicked() }
        initViews(v)
        return v
    }

    override fun onStart() {
        super<BaseDomikFragment>.onStart()
        // The observers are added before updateAccounts is called, so the reloaded list reaches
        // handleAccountsChanged while the fragment is started.
        viewModel.getAccounts().observe(this, ::handleAccountsChanged)
        viewModel.loadingEvents.observe(this, LoadingObserver(this))
        viewModel.errorEvents.observe(this, ErrorObserver(this))
        viewModel.updateAccounts()
    }

    override fun onStop() {
        super<BaseDomikFragment>.onStop()
        // Removing here matches the adds in onStart, so each restart does not stack a second set
        // of observers on the same data.
        viewModel.getAccounts().removeObservers(this)
        viewModel.loadingEvents.removeObservers(this)
        viewModel.errorEvents.removeObservers(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView, so recyclerView is already found and the adapter can be
        // attached.
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = accountsAdapter
    }

    override fun createViewModel(
            component: PassportProcessComponent
    ): AccountSelectorViewModel {
        statefulReporter = component.statefulReporter
        return track.createAccountSelectorViewModel()
    }

    override fun onErrorOccurred(errorCode: Action) {
        // The error code is mapped to a string resource, shown as a long toast, and then reported
        // to analytics.
        showToast(viewModel.errorMapper.getMessageResId(errorCode.code))
        statefulReporter.reportError(errorCode)
    }

    override fun handleError(errorCode: String): Boolean {
        return true
    }

    private fun handleAccountsChanged(masterAccounts: List<MasterAccount>?) {
        // A null value is ignored and the current list stays on screen.
        if (masterAccounts != null) {
            // Saving the list back into the arguments makes a recreated view read the latest list
            // rather than the one passed to newInstance.
            arguments!!.putAll(MasterAccount.MasterAccountBundler.toBundle(masterAccounts))
            this.masterAccounts = masterAccounts
            updateAccountList()
        }
    }

    private fun onAccountSelected(masterAccount: MasterAccount) {
        statefulReporter.reportAccountSelected(masterAccount)
        viewModel.login(masterAccount)
    }

    private fun onAddAccountClicked() {
        statefulReporter.reportAddAccountClicked()
        track.domikRouter.openAddAccount(true)
    }

    private fun updateAccountList() {
        if (masterAccounts.isEmpty()) {
            // The add-account button passes true to the same router call, while an empty list
            // passes false.
            track.domikRouter.openAddAccount(false)
        } else {
            // The local name points at the same list object, so the sort also reorders the field
            // in place before the adapter gets it.
            val masterAccounts = masterAccounts
            Collections.sort(masterAccounts, MasterAccountComparator())
            accountsAdapter.setMasterAccounts(masterAccounts)
        }
    }

    private fun showRemoveAccountDialog(masterAccount: MasterAccount) {
        statefulReporter.reportDeleteAccountDialogShown()
        val deleteAccountMessage = ThemeHolder.get().visualProperties.deleteAccountMessage
        // A theme-supplied message is used as a format string with the display name as its one
        // argument; without one the built-in resource text is used.
        val message = when (deleteAccountMessage) {
            null -> {
                getString(R.string.passport_delete_account_dialog_text, masterAccount.primaryDisplayName)
            }
            else -> {
                String.format(deleteAccountMessage, masterAccount.primaryDisplayName)
            }
        }

        val alertDialog: AlertDialog = AlertDialog.Builder(requireContext())
                .setTitle(R.string.passport_delete_account_dialog_title)
                .setMessage(message)
                .setPositiveButton(R.string.passport_delete_account_dialog_delete_button,
                        RemoveAccountListener(this, masterAccount))
                .setNegativeButton(R.string.passport_delete_account_dialog_cancel_button, null)
                .create()
        alertDialog.show()
        registerDialog(alertDialog)
    }

    private fun showToast(messageResId: Int) {
        Toast.makeText(context, messageResId, Toast.LENGTH_LONG).show()
    }
}
