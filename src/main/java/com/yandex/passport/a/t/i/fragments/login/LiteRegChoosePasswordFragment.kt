/*
 * Password step of lite registration: the fragment offers a password form and a skip action, and
 * both routes end in LiteRegPasswordViewModel starting registration for the current
 * PhonishRegTrack. Empty input never reaches the view model; the fragment turns it into a
 * "password.empty" action and handles that itself. Views found by id are memoised in a map that is
 * emptied in onDestroyView, so a new view hierarchy is never served stale views.
 */
package com.yandex.passport.a.t.i.fragments.login

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.yandex.passport.R
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.di.PassportProcessComponent
import com.yandex.passport.ui.shared.Action
import com.yandex.passport.domik.result.BaseActivity
import com.yandex.passport.domik.result.PhonishRegTrack
import com.yandex.passport.internal.ui.base2.BaseDomikFragment
import com.yandex.passport.domik.password.BasePasswordFragment
import java.util.concurrent.Callable

class LiteRegChoosePasswordFragment : BasePasswordFragment<LiteRegPasswordViewModel, PhonishRegTrack>() {

    // Views looked up by id, kept until the fragment's view is destroyed
    private var viewCache: HashMap<Int, View?>? = null

    override fun getEntryType(): StatefulReporter.AnalyticsStyle {
        return StatefulReporter.AnalyticsStyle.LITE_REG_PASSWORD
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.passport_username, menu)
        val skipMenuItem = menu.findItem(R.id.action_skip)
        // The skip item is inflated every time, but it is shown only when the track allows
        // registration without a password.
        skipMenuItem.isVisible = currentTrack.isPasswordSkippable()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_skip) {
            statefulReporter.reportSkip(getEntryType())
            // Skipping still registers, just with the track as it stands, so no password is
            // attached.
            presenter.startRegistration(currentTrack as PhonishRegTrack)
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun buildPresenter(component: PassportProcessComponent): LiteRegPasswordViewModel {
        return domikComponent.newLiteRegPasswordViewModel()
    }

    override fun onPasswordSubmitted(password: String) {
        // Only the zero-length string is caught here; any other input, even a single space, is
        // sent on to registration.
        if (password.length == 0) {
            handleState(Action("password.empty"))
        } else {
            presenter.startRegistrationWithPassword(currentTrack as PhonishRegTrack, password)
        }
    }

    fun findCachedView(idRes: Int): View? {
        var view: View?
        if (viewCache == null) {
            viewCache = HashMap()
        }
        view = viewCache!![idRes]
        // A miss, including a null cached for an id absent from the layout, triggers a fresh
        // findViewById. Before the view exists the method returns null and caches nothing.
        if (view == null) {
            view = getView() ?: return null
            view = view.findViewById(idRes)
            viewCache!![idRes] = view
        }
        return view
    }

    fun clearViews() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super means views from the destroyed hierarchy cannot be handed out once
        // the fragment gets a new view.
        clearViews()
    }

    companion object {

        @JvmField
        val TAG: String = LiteRegChoosePasswordFragment::class.java.canonicalName!!

        @JvmStatic
        fun create(regTrack: PhonishRegTrack): LiteRegChoosePasswordFragment {
            // The cast is needed because baseNewInstance is declared to return BaseDomikFragment;
            // the Callable supplies the concrete fragment.
            return baseNewInstance(regTrack, Callable { LiteRegChoosePasswordFragment() })
        }

        private fun <F : BaseDomikFragment<*, *>> baseNewInstance(baseActivity: BaseActivity, stateFactory: Callable<F>): F {
            return BaseDomikFragment.baseNewInstance(baseActivity, stateFactory)
        }
    }
}
