/*
 * A landing screen for a lite account that shows the host application's icon and, as soon as its
 * view exists, shows progress and starts polling with the current track. It takes its view model
 * from the Domik component. It declares no custom error codes.
 */
package com.yandex.passport.internal.ui.domik.lite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.yandex.passport.R
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.di.PassportProcessComponent
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.base2.BaseDomikFragment
import com.yandex.passport.internal.ui.util.PassportClassLoaders

class LiteAccountAppLinkLandingFragment : BaseDomikFragment<LiteAccountPullingViewModel, LiteTrack>() {

    override fun getEntryType(): StatefulReporter.AnalyticsStyle = StatefulReporter.AnalyticsStyle.LITE_ACCOUNT_APPLINK_LANDING

    /**
     * No error code is treated as custom here.
     */
    override fun isCustomErrorCode(errorCode: String): Boolean {
        return false
    }

    override fun buildPresenter(component: PassportProcessComponent): LiteAccountPullingViewModel {
        return domikComponent.createLiteAccountPullingViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.passport_fragment_domik_authentication_lite_app_link_landing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val icon = PassportClassLoaders.getAppIcon(requireContext())
        val iconView = view.findViewById<ImageView>(R.id.passport_application_icon)
        iconView.setImageDrawable(icon)

        // Progress is shown before polling starts, and polling begins in onViewCreated, so it runs
        // again whenever the view is recreated.
        viewModel.loginController.let {
            it.showProgress()
            it.startPolling(currentTrack)
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(track: LiteTrack): LiteAccountAppLinkLandingFragment {
            return baseNewInstance(track, AccountCallable.INSTANCE)
        }

        @JvmField
        val TAG: String = LiteAccountAppLinkLandingFragment::class.java.canonicalName!!
    }

}
