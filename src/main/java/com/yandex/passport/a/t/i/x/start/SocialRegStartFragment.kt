/*
 * Shows a progress screen while social registration starts. It inflates the shared domik progress
 * layout, tints its bar and immediately asks its view model to start registration for the current
 * track. Results and errors reach the user only through the view model's routing and error events,
 * not through this screen.
 */
package com.yandex.passport.a.t.i.x.start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.yandex.passport.R
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.di.PassportProcessComponent
import com.yandex.passport.internal.ui.base2.BaseDomikFragment
import com.yandex.passport.internal.ui.social.SocialRegComponent
import com.yandex.passport.internal.ui.util.ViewUtils
import java.util.concurrent.Callable

/**
 * Domik fragment, that shows progress during start of registration.
 * It display base progress bar and waits while [com.yandex.passport.authflow.SocialRegistrationViewModel] do it's job.
 */
internal class SocialRegStartFragment : BaseDomikFragment<SocialRegStartViewModel, SocialRegComponent>() {

    override fun getEntryType(): StatefulReporter.AnalyticsStyle {
        return StatefulReporter.AnalyticsStyle.SOCIAL_REG_START
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.passport_fragment_domik_progress, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super so that the base setup is in place first. The registration call
        // below runs on every view creation, including recreation after a configuration change.
        ViewUtils.tintProgressBar(requireContext(), view.findViewById<ProgressBar>(R.id.progress), R.color.passport_progress_bar)

        // Start registration process to get domik result
        viewModel.startRegistration(currentTrack)
    }

    override fun buildPresenter(component: PassportProcessComponent): SocialRegStartViewModel {
        return domikComponent.newSocialRegStartViewModel()
    }

    /**
     * Returning true marks every error code as custom, whatever the value of errorCode.
     */
    override fun isCustomErrorCode(errorCode: String): Boolean {
        return true
    }

    companion object {

        @JvmField
        val TAG: String = SocialRegStartFragment::class.java.canonicalName!!

        @JvmStatic
        fun newInstance(regTrack: SocialRegComponent): SocialRegStartFragment {
            // The cast holds because the Callable always builds this class.
            return BaseDomikFragment.baseNewInstance(regTrack, Callable { SocialRegStartFragment() }) as SocialRegStartFragment
        }
    }
}
