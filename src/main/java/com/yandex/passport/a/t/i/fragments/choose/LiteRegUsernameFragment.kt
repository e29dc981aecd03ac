/*
 * Shows the name-entry step of lite registration, with an optional skip action. Entered first and
 * last names go to LiteRegUsernameViewModel.registerWithName, which checks them before continuing.
 * Skip leaves out the names and asks the view model to register with the current track. The
 * options menu appears only because onCreate opts in.
 */
package com.yandex.passport.a.t.i.fragments.choose

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.yandex.passport.R
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.di.PassportProcessComponent
import com.yandex.passport.domik.result.PhonishRegTrack
import com.yandex.passport.domik.registration.AuthFragment
import com.yandex.passport.internal.ui.base2.BaseDomikFragment

class LiteRegUsernameFragment : AuthFragment<LiteRegUsernameViewModel, PhonishRegTrack>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the framework never invokes onCreateOptionsMenu, so the skip item
        // would never be created.
        setHasOptionsMenu(true)
    }

    override fun getEntryType(): StatefulReporter.AnalyticsStyle {
        return StatefulReporter.AnalyticsStyle.LITE_REG_USERNAME
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.passport_username, menu)
        val findItem = menu.findItem(R.id.action_skip)
        // On this screen the skip item is shown only when the track lets the name be skipped.
        findItem.isVisible = currentTrack.isNameSkippable()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_skip) {
            reporter.reportSkip(entryType)
            // Skipping registers the track as it stands, with no names added.
            viewModel.startRegistration(currentTrack)
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun buildPresenter(component: PassportProcessComponent): LiteRegUsernameViewModel {
        return domikComponent.liteRegUsernameViewModel
    }

    override fun updateName(firstName: String, lastName: String) {
        // Names are passed on exactly as typed; the view model checks whether they are empty.
        viewModel.registerWithName(currentTrack, firstName, lastName)
    }

    companion object {

        val TAG: String = LiteRegUsernameFragment::class.java.canonicalName!!

        fun create(regTrack: PhonishRegTrack): LiteRegUsernameFragment {
            val fragment = BaseDomikFragment.baseNewInstance(regTrack) { LiteRegUsernameFragment() }
            return fragment
        }
    }
}
