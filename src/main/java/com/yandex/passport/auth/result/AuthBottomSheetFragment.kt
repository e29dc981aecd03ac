/*
 * The auth SDK's consent sheet. It runs the flow of the activity's PaymentAuthViewModel and shows
 * what its actions ask for: the account, the app and the scopes it asks for, an error, or a
 * progress. Allow goes on (onContinue), another account opens the picker, and cancel (or leaving
 * the sheet) ends the screen. The screens the flow opens answer to onActivityResult; the granted
 * token and the flow's errors go to the activity's AuthViewModel.
 */
package com.yandex.passport.auth.result

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.yandex.passport.R
import com.yandex.passport.api.cache.BitmapCache
import com.yandex.passport.autologin.ui.BottomSheetFragment
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.internal.PassportViewModelFactory
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.model.ConsentInfo
import com.yandex.passport.ui.shared.Action

class AuthBottomSheetFragment : BottomSheetFragment(), AuthSdkView {

    private lateinit var presenter: PaymentAuthViewModel
    private lateinit var authViewModel: AuthViewModel
    private lateinit var imageLoader: BitmapCache

    private lateinit var progress: View
    private lateinit var content: View
    private lateinit var avatar: ImageView
    private lateinit var appIcon: ImageView
    private lateinit var textTitle: TextView
    private lateinit var textDisplayName: TextView
    private lateinit var textScopes: TextView
    private lateinit var textError: TextView
    private lateinit var buttonAccept: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = DaggerWrapper.getPassportProcessGlobalComponent()
        imageLoader = component.imageLoadingClient
        val properties = AuthSdkProperties.fromBundle(requireArguments())
        authViewModel = ViewModelProviders.of(requireActivity()).get(AuthViewModel::class.java)
        presenter = PassportViewModelFactory.getViewModel(requireActivity(), PaymentAuthViewModel::class.java) {
            PaymentAuthViewModel(
                component.eventReporter,
                component.accountsRetriever,
                component.accountStore,
                component.environmentUrls,
                requireActivity().application,
                properties,
                component.personProfileHelper,
                savedInstanceState
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(DialogShowListener(this))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.passport_fragment_auth_sdk, container, false)
        progress = view.findViewById(R.id.progress)
        content = view.findViewById(R.id.layout_content)
        avatar = view.findViewById(R.id.image_avatar)
        appIcon = view.findViewById(R.id.image_app_icon)
        textTitle = view.findViewById(R.id.text_title)
        textDisplayName = view.findViewById(R.id.text_display_name)
        textScopes = view.findViewById(R.id.text_scopes)
        textError = view.findViewById(R.id.text_error)
        buttonAccept = view.findViewById(R.id.button_accept)
        buttonAccept.setOnClickListener { presenter.onContinue() }
        view.findViewById<View>(R.id.button_other_account).setOnClickListener { presenter.showAccountPicker(true) }
        view.findViewById<View>(R.id.button_decline).setOnClickListener {
            presenter.onCancel()
            authViewModel.finishedLiveData.postValue(true)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.actions.observe(viewLifecycleOwner, { action -> action.execute(this) })
        presenter.activityRequests.observe(viewLifecycleOwner, StartActivityObserver<Any>(this))
        presenter.authResult.observe(viewLifecycleOwner, ResultObserver<Any>(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        presenter.onCancel()
        authViewModel.finishedLiveData.postValue(true)
    }

    fun onDialogShown() {
        expand()
    }

    override fun showAccountChooser(account: MasterAccount?) {
        if (account == null) {
            showLoading()
            return
        }
        textDisplayName.text = account.primaryDisplayName
        avatar.tag = account.avatarUrl
        if (!account.avatarUrl.isNullOrEmpty()) {
            imageLoader.loadBitmap(account.avatarUrl!!).async()
                .subscribe(AvatarBitmapConsumer<Any>(this, account), AppIconErrorLogger)
        }
    }

    override fun showLoading() {
        showProgress(true)
    }

    /** The progress, or the sheet's content. */
    private fun showProgress(visible: Boolean) {
        progress.visibility = if (visible) View.VISIBLE else View.GONE
        content.visibility = if (visible) View.GONE else View.VISIBLE
    }

    override fun showScopes(permissions: ConsentInfo, account: MasterAccount) {
        showAccountChooser(account)
        textTitle.text = getString(R.string.passport_sdk_ask_access_text, permissions.title)
        textScopes.text = permissions.requestedScopes.flatMap { it.permissions }.joinToString("\n", transform = NameExtractor)
        appIcon.tag = permissions.iconUrl
        if (!permissions.iconUrl.isNullOrEmpty()) {
            imageLoader.loadBitmap(permissions.iconUrl!!).async()
                .subscribe(AvatarUrlConsumer<Any>(this, permissions.iconUrl!!), AppIconErrorHandler)
        }
        textError.visibility = View.GONE
        buttonAccept.visibility = View.VISIBLE
        showProgress(false)
    }

    override fun showError(error: Action, account: MasterAccount) {
        showAccountChooser(account)
        textError.setText(presenter.errorMapper.getErrorMessage(error.code))
        textError.visibility = View.VISIBLE
        buttonAccept.visibility = View.GONE
        showProgress(false)
    }

    override fun showState(result: ConsentResult) {
        authViewModel.resultLiveData.postValue(result)
    }

    companion object {
        const val TAG = "AuthBottomSheetFragment"

        @JvmStatic
        fun newInstance(properties: AuthSdkProperties): AuthBottomSheetFragment =
            AuthBottomSheetFragment().apply { arguments = properties.toBundle() }

        internal fun viewModel(fragment: AuthBottomSheetFragment): AuthViewModel = fragment.authViewModel

        fun avatarView(fragment: AuthBottomSheetFragment): ImageView = fragment.avatar

        fun appIconView(fragment: AuthBottomSheetFragment): ImageView = fragment.appIcon
    }
}
