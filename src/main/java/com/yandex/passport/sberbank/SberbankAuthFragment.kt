/*
 * Hosts the external browser authorization in a fragment. On a fresh launch it asks the view model
 * to start auth, and it routes the view model's three event streams to observers that launch the
 * browser activity, show an error, or pass a task id on. The result of the launched activity comes
 * back through onActivityResult into the view model. Observers are attached in onStart and removed
 * in onStop, so events are handled only while the fragment is started. newInstance stores the
 * analytics flag in the arguments, and buildPresenter reads it back.
 */
package com.yandex.passport.sberbank

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.yandex.passport.R
import com.yandex.passport.internal.Environment
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.di.PassportProcessComponent
import com.yandex.passport.ui.shared.Action
import com.yandex.passport.domik.result.AuthTrack
import com.yandex.passport.internal.ui.base2.BaseDomikFragment
import com.yandex.passport.internal.ui.util.ViewUtils

class SberbankAuthFragment : BaseDomikFragment<SberbankAuthViewModel, AuthTrack>() {

    /**
     * Keeps the bundle from onCreate so onViewCreated can recognise a recreated fragment even when
     * it receives null itself.
     */
    private var savedState: Bundle? = null

    override fun getEntryType() = StatefulReporter.AnalyticsStyle.SBERBANK

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The view model ignores any request code other than its own, so passing every result
        // through here is harmless.
        viewModel.onBrowserResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedState = savedInstanceState
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.passport_fragment_social, container, false)

        val progress: ProgressBar = view.findViewById(R.id.progress)
        ViewUtils.tintProgressBar(requireContext(), progress, R.color.passport_progress_bar)
        return view
    }

    override fun onStart() {
        super.onStart()
        // Each start adds new observers and onStop removes them, so observers do not pile up
        // across start and stop cycles.
        viewModel.authResultData.observe(this, AuthRequestObserver(this))
        viewModel.errorData.observe(this, ErrorObserver(this))
        viewModel.taskIdData.observe(this, TaskIdObserver(this))
    }

    override fun onStop() {
        super.onStop()
        viewModel.authResultData.removeObservers(this)
        viewModel.errorData.removeObservers(this)
        viewModel.taskIdData.removeObservers(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Start auth only when neither bundle exists, so a recreated fragment does not open the
        // browser a second time.
        if (savedInstanceState == null && savedState == null) {
            viewModel.startAuth(requireContext(), Environment.PRODUCTION)
        }
    }

    override fun handleState(errorCode: Action) {
        commonViewModel.showError(errorCode)
    }

    override fun isCustomErrorCode(errorCode: String) = false

    /**
     * The !! throws if the arguments lack the analytics state, which happens when the fragment was
     * not built through newInstance.
     */
    override fun buildPresenter(component: PassportProcessComponent) =
        getComponent()
            .plus(
                SberbankAnalyticsStateModule(
                    getArgsBundle().getParcelable(ANALYTICS_STATE_KEY)!!
                )
            )
            .interactor

    companion object {
        val TAG = SberbankAuthFragment::class.java.canonicalName!!
        private const val ANALYTICS_STATE_KEY = "sberbank_analytics_state"

        @JvmStatic
        fun newInstance(authTrack: AuthTrack, isExternalStart: Boolean): SberbankAuthFragment {
            val fragment = createWithArguments(
                authTrack,
                StateCallable.INSTANCE
            )
            // Adds the flag to the bundle produced by createWithArguments, under the key that
            // buildPresenter later reads.
            fragment.arguments!!.putParcelable(
                ANALYTICS_STATE_KEY,
                SberbankAnalyticsState(isExternalStart)
            )
            return fragment
        }
    }

}
