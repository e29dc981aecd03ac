/*
 * Phone number step of lite registration: the fragment takes the typed number, adds it to the
 * track and asks the view model's phoneSender to send an SMS code. A skip menu action instead
 * starts registration directly with the unchanged track. The message above the field comes from
 * the track's social registration properties, with a default string resource available. Every
 * error on this screen is declared retryable and custom. Views found by id are cached until
 * onDestroyView clears the map.
 */
package com.yandex.passport.a.t.i.fragments.restore

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.yandex.passport.R
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.di.PassportProcessComponent
import com.yandex.passport.domik.result.BaseActivity
import com.yandex.passport.domik.result.PhonishRegTrack
import com.yandex.passport.internal.ui.base2.BaseDomikFragment
import com.yandex.passport.domik.registration.BasePhoneFragment
import com.yandex.passport.internal.ui.util.ViewUtils
import java.util.concurrent.Callable

class LiteRegPhoneNumberFragment : BasePhoneFragment<LiteRegPhoneViewModel, PhonishRegTrack>() {

    // Views looked up by id, kept until the fragment's view is destroyed
    private var viewCache: HashMap<Int, View?>? = null

    override fun submit() {
        // The field is read at call time, so the SMS request always uses the number currently
        // shown, attached to the track before sending.
        var phoneNumber = phoneEditText.text.toString()
        (presenter as LiteRegPhoneViewModel).phoneSender.sendSmsCode(currentTrack.withPhoneNumber(phoneNumber), null)
    }

    override fun getEntryType(): StatefulReporter.AnalyticsStyle {
        return StatefulReporter.AnalyticsStyle.LITE_REG_PHONE
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.passport_username, menu)
        val skipMenuItem = menu.findItem(R.id.action_skip)
        // Visibility follows isPhoneNumberSkippable, so tracks that require a phone show no skip action.
        skipMenuItem.isVisible = currentTrack.isPhoneNumberSkippable()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super keeps views of the destroyed hierarchy out of later lookups.
        clearViewCache()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_skip) {
            statefulReporter.reportSkip(getEntryType())
            // A skip calls the view model's registration directly and never goes through
            // phoneSender, so no SMS code is requested.
            presenter.startRegistration(currentTrack as PhonishRegTrack)
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.setTextOrRes(messageTextView, currentTrack.properties.getSocialRegistrationProperties().message, R.string.passport_social_reg_default_message)
    }

    /**
     * Returning true here and in isCustomErrorCode makes the base class treat every error on this
     * screen as retryable and as a custom code.
     */
    override fun isRetryable(): Boolean {
        return true
    }

    override fun isCustomErrorCode(errorCode: String): Boolean {
        return true
    }

    override fun buildPresenter(component: PassportProcessComponent): LiteRegPhoneViewModel {
        return domikComponent.newLiteRegPhoneViewModel()
    }

    fun getViewById(idRes: Int): View? {
        var view: View?
        if (viewCache == null) {
            viewCache = HashMap()
        }
        view = viewCache!![idRes]
        // A miss, including a cached null for an id not in the layout, repeats findViewById.
        // Without a view the method returns null and caches nothing.
        if (view == null) {
            view = getView() ?: return null
            view = view.findViewById(idRes)
            viewCache!![idRes] = view
        }
        return view
    }

    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    companion object {

        fun create(regTrack: PhonishRegTrack): LiteRegPhoneNumberFragment {
            // The cast back is needed because baseNewInstance is declared to return
            // BaseDomikFragment.
            return baseNewInstance(regTrack, Callable { LiteRegPhoneNumberFragment() })
        }

        private fun <F : BaseDomikFragment<*, *>> baseNewInstance(baseActivity: BaseActivity, stateFactory: Callable<F>): F {
            return BaseDomikFragment.baseNewInstance(baseActivity, stateFactory)
        }

        val tag: String = LiteRegPhoneNumberFragment::class.java.canonicalName!!
    }
}
