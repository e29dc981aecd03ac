/*
 * Shows the screen after a lite sign-in message was sent, and keeps it waiting for the account. On
 * resume the login controller is cancelled and started again for the current track, and on pause
 * it is cancelled, so polling is tied to the screen being in front. The view sets up the message
 * text, a retry button shown only when mail apps were found, a browser button, and a magic-link
 * observer that starts routing again. The observers use the fragment itself as owner, so they are
 * removed by hand when the view is destroyed.
 */
package com.yandex.passport.internal.ui.domik.lite

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.analytics.PassportEvents.MagicLinkReceivedEvent
import com.yandex.passport.analytics.StatefulReporter.AnalyticsStyle
import com.yandex.passport.di.PassportProcessComponent
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.ui.base.BottomSheetActivity
import com.yandex.passport.internal.ui.browser.BrowserHelper
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.base2.BaseDomikFragment
import com.yandex.passport.internal.ui.util.ViewUtils

/**
 * Страница со сведениями об успешно отправленном сообщении
 */
class LiteAccountPullingFragment : BaseDomikFragment<LiteAccountPullingViewModel, LiteTrack>() {

    override fun getEntryType(): AnalyticsStyle = AnalyticsStyle.LITE_ACCOUNT_MESSAGE_SENT

    override fun buildPresenter(component: PassportProcessComponent): LiteAccountPullingViewModel {
        return domikComponent.createLiteAccountPullingViewModel()
    }

    /**
     * Returning false for every code leaves all error handling to the base fragment.
     */
    override fun isCustomErrorCode(errorCode: String): Boolean {
        return false
    }

    fun openBottomSheet() {
        // The bottom sheet opens in open-with mode with the track theme and an empty bundle, so it
        // gets no extra arguments from here.
        val intent = BottomSheetActivity.createIntent(
            requireContext(),
            BottomSheetActivity.DialogType.OPEN_WITH,
            currentTrack.properties.theme,
            Bundle()
        )
        startActivity(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.passport_fragment_domik_authentication_lite_message_sent, container, false)
    }

    override fun onDestroyView() {
        // Both observers were added with the fragment itself as owner, not the view, so without
        // this a recreated view would add a second set.
        commonViewModel.magicLinkLiveData.removeObservers(this)
        viewModel.itemsLiveData.removeObservers(this)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        viewModel.loginController.cancel()
    }

    override fun onResume() {
        super.onResume()
        val controller = viewModel.loginController
        // Cancelling first stops any run left over from before, so a fresh poll starts for the
        // current track.
        controller.cancel()
        controller.startPolling(currentTrack)
    }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The session id is shown when present; with no session id the track id is formatted as
        // the login instead.
        val login = currentTrack.sessionId ?: currentTrack.trackId

        // Phone-based auth gets the registration wording, and every other case gets the lite auth
        // wording.
        val res = if (currentTrack.phoneAuth)
            R.string.passport_reg_lite_message_sent_text
        else
            R.string.passport_lite_auth_message_sent_text

       // The string resource holds HTML, so the formatted login is put in first and the whole
       // result is then parsed into styled text.
       val message = Html.fromHtml(getString(res, ViewUtils.formatLogin(login)))
        view.findViewById<TextView>(R.id.text_message).text = message

        buttonNext.setOnClickListener(RetryClickListener(this))

        // When a magic link arrives, the event is reported and the router starts again with the
        // same track.
        commonViewModel.magicLinkLiveData.observeSingle(this) {
            statefulReporter.reportEvent(MagicLinkReceivedEvent.magicLinkReceived)
            domikComponent.domikRouter.start(currentTrack)
        }

        // The list starts empty, so the retry button stays hidden until loadItems posts at least
        // one item.
        viewModel.itemsLiveData.observeSingle(this) { items ->
            buttonNext.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.loadItems()

        val buttonBrowser = view.findViewById<Button>(R.id.button_browser)
        // The browser target is the host URL of the URL builder for the track's environment.
        val frontendClient = DaggerWrapper.getPassportProcessGlobalComponent().getEnvironmentUrls().getUrlBuilder(currentTrack.requireEnvironment())
        // The button shows only if some browser can handle that URL, and a click opens the same
        // URL.
        buttonBrowser.visibility = if (BrowserHelper.isBrowserAvailable(requireActivity().packageManager, frontendClient.yandexHostUrl)) View.VISIBLE else View.GONE
        buttonBrowser.setOnClickListener { BrowserHelper.openInBrowser(requireActivity(), frontendClient.yandexHostUrl) }
    }

    companion object {

        @JvmField
        val CLASS_NAME = LiteAccountPullingFragment::class.java.canonicalName!!

        @JvmStatic
        fun create(track: LiteTrack): LiteAccountPullingFragment {
            // The track is handed to baseNewInstance along with a factory for a new fragment.
            return baseNewInstance(track) { LiteAccountPullingFragment() }
        }
    }
}
