/*
 * Shows a bottom-sheet list of accounts from which the user can log in with one, remove one or add
 * another, and finishes the host activity when the sheet is cancelled or dismissed. newInstance
 * puts the auth track and the account list into the arguments, and onCreate reads them back and
 * builds the view model. onStart subscribes to the view model's live data and asks it to reload
 * accounts, and onStop removes those subscriptions. Each reloaded list is written back into the
 * arguments and drawn by updateViews. Status, failures and account lists are passed to the host
 * activity, which must implement AccountSelectorInteraction.
 */
package com.yandex.passport.accountselector

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.autologin.ui.BottomSheetFragment
import com.yandex.passport.domik.result.AuthTrack
import com.yandex.passport.internal.LoginProperties
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.internal.PassportViewModelFactory
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.ui.util.Preconditions2
import com.yandex.passport.internal.ui.util.ViewUtils
import com.yandex.passport.ui.shared.Action
import com.yandex.passport.internal.ui.theme.ValueObserver
import java.util.Collections

class AccountSelectorDialogFragment : BottomSheetFragment() {
    /**
     * A tap on a row calls onAccountSelected, and the row's remove action calls
     * showRemoveAccountDialog.
     */
    private val adapter = AccountsAdapter(
        DaggerWrapper.getPassportProcessGlobalComponent().imageLoadingClient,
        this::onAccountSelected,
        this::showRemoveAccountDialog)
    lateinit var masterAccounts: List<MasterAccount>
    lateinit var currentTrack: AuthTrack

    private lateinit var statefulReporter: StatefulReporter

    lateinit var viewModel: AccountSelectorViewModel

    // views
    private lateinit var progressBar: ProgressBar
    private lateinit var textMessage: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var buttonNext: Button
    private lateinit var buttonAddAccountSingleMode: Button
    private lateinit var buttonAddAccountMultipleMode: View

    /**
     * The activity is cast on every access, so a host that does not implement
     * AccountSelectorInteraction fails with ClassCastException, and so does a detached fragment
     * whose activity is null.
     */
    private val interaction: AccountSelectorInteraction
        get() = activity as AccountSelectorInteraction

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = DaggerWrapper.getPassportProcessGlobalComponent()
        statefulReporter = component.statefulReporter

        val args = Preconditions2.checkNotNull(arguments)
        masterAccounts = MasterAccount.MasterAccountBundler.fromBundleList((args))
        // The arguments must hold an AuthTrack under "track", as newInstance arranges; if it is
        // missing, checkNotNull throws IllegalStateException.
        currentTrack = checkNotNull(args.getParcelable<AuthTrack>("track"))

        viewModel = PassportViewModelFactory.getFragmentViewModel(this, ViewModelCallable(this, component))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.passport_bottom_dialog_account_selector, container, false)
        view.setOnClickListener(CloseClickListener(this))
        textMessage = view.findViewById(R.id.text_message)
        recyclerView = view.findViewById(R.id.recycler)
        buttonAddAccountSingleMode = view.findViewById(R.id.button_other_account_single_mode)
        buttonAddAccountMultipleMode = view.findViewById(R.id.button_other_account_multiple_mode)
        // Both add-account buttons run addAccount, and updateViews keeps exactly one of them
        // visible.
        with(buttonAddAccountSingleMode) {
            setOnClickListener { addAccount() }
        }

        with(buttonAddAccountMultipleMode) {
            setOnClickListener { addAccount() }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buttonNext = view.findViewById(R.id.button_next)
        with(buttonNext) {
            setOnClickListener(FirstAccountClickListener(this@AccountSelectorDialogFragment))
        }

        with(recyclerView) {
            layoutManager = LinearLayoutManager(this@AccountSelectorDialogFragment.context)
            adapter = this@AccountSelectorDialogFragment.adapter
        }

        progressBar = view.findViewById(R.id.progress)
        ViewUtils.tintProgressBar(requireContext(), progressBar, R.color.passport_progress_bar)

        // This first call comes after every view field has been assigned, because updateViews
        // reads buttonNext, textMessage and both add buttons.
        updateViews()
    }

    override fun onStart() {
        super.onStart()

        // The count comes from the list held before this start's reload, which is either the list
        // from the arguments or the last list written back to them.
        statefulReporter.report(StatefulReporter.AnalyticsStyle.CAROUSEL, mapOf("count" to masterAccounts.size.toString()))

        viewModel.getAccounts().observe(this, Observer {
            if (it != null) {
                // The refreshed list is saved into the arguments so that a recreated fragment
                // reads it again in onCreate; null values are ignored.
                arguments!!.putAll(MasterAccount.MasterAccountBundler.toBundle(it))
                masterAccounts = it
                updateViews()
            }
        })

        viewModel.loginResults.observe(this, ValueObserver { result ->
            interaction.showStatus(result)
        })
        viewModel.loadingState.observe(this, LoadingObserver2<Boolean>(this))

        viewModel.failedAccounts.observe(this, ValueObserver { masterAccount ->
            interaction.showAccountSelection(masterAccounts, masterAccount)
        })

        viewModel.authResult.observe(this, ValueObserver {
            handleResult(it)
        })
        viewModel.loadingState.observe(this, ProgressObserver<Boolean>(this))

        // The reload is requested after all observers are attached, so its result reaches them.
        viewModel.updateAccounts()
    }

    override fun onStop() {
        super.onStop()
        // Every observer added in onStart is removed here; without this, each restart would stack
        // a duplicate set of observers on the same data.
        viewModel.getAccounts().removeObservers(this)
        viewModel.loginResults.removeObservers(this)
        viewModel.failedAccounts.removeObservers(this)
        viewModel.authResult.removeObservers(this)
        viewModel.loadingState.removeObservers(this)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Whether the sheet is cancelled or dismissed, the host activity is finished, so closing
        // the sheet ends the whole flow.
        activity?.finish()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        activity?.finish()
    }

    private fun updateViews() {
        if (masterAccounts.isEmpty()) {
            // An empty list asks the host to dismiss, yet the code below still runs: with zero
            // accounts singleAccount is false, so the message and the multiple-mode add button are
            // set visible.
            interaction.dismiss()
        } else {
            // need to sort
            Collections.sort(masterAccounts, MasterAccountComparator())
            adapter.setItems(masterAccounts)
        }
        // With 1 account, buttonNext and the single-mode add button show and the message hides;
        // with 3 accounts it is the other way round.
        val singleAccount = masterAccounts.size == 1

        buttonNext!!.visibility = if (singleAccount) View.VISIBLE else View.GONE
        textMessage!!.visibility = if (singleAccount) View.GONE else View.VISIBLE
        // depends on show mode
        buttonAddAccountSingleMode!!.visibility = if (singleAccount) View.VISIBLE else View.GONE
        buttonAddAccountMultipleMode!!.visibility = if (singleAccount) View.GONE else View.VISIBLE
    }

    private fun showRemoveAccountDialog(masterAccount: MasterAccount) {
        statefulReporter.reportRemoveAccountDialog()

        // remove account
        val visualProperties = currentTrack.properties.visualProperties
        // A custom message from the visual properties is formatted with the display name as its
        // only argument, so a pattern such as "Remove %s?" gets the name in place of %s; without
        // one, the string resource is used.
        val message = visualProperties.deleteAccountMessage?.let {
            val args = arrayOf<Any>(masterAccount.primaryDisplayName)
            String.format(it, *args)
        }
            ?: getString(R.string.passport_delete_account_dialog_text, masterAccount.primaryDisplayName)
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.passport_delete_account_dialog_title)
            .setMessage(message)
            .setPositiveButton(R.string.passport_delete_account_dialog_delete_button, DeleteAccountDialogListener(this, masterAccount))
            .setNegativeButton(R.string.passport_delete_account_dialog_cancel_button, null)
            .create()
            .show()
    }

    /**
     * Does the same as addAccount but records a next-pressed event instead of an add-account
     * event.
     */
    fun proceedWithSelectedAccounts() {
        statefulReporter.reportNextPressed()
        interaction.showAccounts(masterAccounts)
    }

    private fun addAccount() {
        statefulReporter.reportAddAccount()
        interaction.showAccounts(masterAccounts)
    }

    private fun showToast(@StringRes messageRes: Int) {
        Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show()
    }

    fun showProgress(show: Boolean) {
        // INVISIBLE keeps the bar's space in the layout, and buttonNext is disabled while loading
        // so it cannot be pressed twice.
        progressBar!!.visibility = if (show) View.VISIBLE else View.INVISIBLE
        buttonNext!!.isEnabled = !show
    }

    fun onAccountSelected(masterAccount: MasterAccount) {
        statefulReporter.reportAccountSelected(masterAccount)
        // The outcome arrives through the loginResults, failedAccounts and authResult observers
        // attached in onStart.
        viewModel.login(masterAccount)
    }

    private fun handleResult(action: Action) {
        // The action code is mapped to a string resource, shown in a long toast, and the action is
        // then reported as an error.
        val messageRes = viewModel.errorMapper.getErrorMessage(action.code)
        showToast(messageRes)
        statefulReporter.reportError(action)
    }

    companion object {
        @JvmField
        val TAG: String = AccountSelectorDialogFragment::class.java.canonicalName!!

        @JvmStatic
        fun newInstance(
            loginProperties: LoginProperties,
            masterAccounts: List<MasterAccount>
        ): AccountSelectorDialogFragment {
            val fragment = AccountSelectorDialogFragment()
            fragment.arguments = Bundle().apply {
                // The track and account bundles go into a single arguments bundle, from which
                // onCreate reads both.
                putAll(AuthTrack.createFromProperties(loginProperties).toBundle())
                putAll(MasterAccount.MasterAccountBundler.toBundle(masterAccounts))
            }
            return fragment
        }
    }
}
