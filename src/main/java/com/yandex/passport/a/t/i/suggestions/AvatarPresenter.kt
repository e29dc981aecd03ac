/*
 * Fragment that shows the account suggestions for a registration track and lets the user pick one,
 * with create-account and next buttons beside the list. newInstance stores the suggestions in the
 * argument bundle, and onCreate reads them back and fetches the shared image loader. onViewCreated
 * then picks one of four layouts from the router's verdict and from whether the list is empty.
 * Each list row is a view holder that loads its avatar asynchronously and, on click, hands its
 * suggestion and the current track to the view model.
 */
package com.yandex.passport.a.t.i.suggestions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter.AnalyticsStyle
import com.yandex.passport.async.Cancellable
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.di.PassportProcessComponent
import com.yandex.passport.api.cache.BitmapCache
import com.yandex.passport.internal.model.AccountSuggestions
import com.yandex.passport.internal.model.AccountSuggestions.Suggestion
import com.yandex.passport.ui.shared.Action
import com.yandex.passport.ui.shared.PasswordAnalytics
import com.yandex.passport.domik.result.RegTrack
import com.yandex.passport.internal.ui.base2.BaseDomikFragment
import de.hdodenhof.circleimageview.CircleImageView

class AvatarPresenter : BaseDomikFragment<AvatarViewModel, RegTrack>() {

    /**
     * Set in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var recycler: RecyclerView

    override fun getEntryType() = AnalyticsStyle.SUGGEST_ACCOUNT

    override fun beginReporting() {
        // This reads suggestedAccounts, so onCreate must have run first. The count is sent as a
        // string: three suggestions give "3".
        reporter.report(AnalyticsStyle.SUGGEST_ACCOUNT,
                        mapOf("count" to suggestedAccounts.suggestions.size.toString()))
    }

    /**
     * Filled only in onCreate, from the argument bundle that newInstance writes.
     */
    private lateinit var suggestedAccounts: AccountSuggestions
    private lateinit var imageLoadingClient: BitmapCache

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both !! throw when the arguments or the parcel under SUGGESTED_ACCOUNTS_KEY are missing,
        // that is, when the fragment was not built through newInstance.
        suggestedAccounts = arguments!!.getParcelable(SUGGESTED_ACCOUNTS_KEY)!!
        val component = DaggerWrapper.getPassportProcessGlobalComponent()
        imageLoadingClient = component.imageLoadingClient
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.passport_fragment_domik_registration_suggestions, container, false)

    // after onCreateView
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recycler: RecyclerView = view.findViewById(R.id.recycler)
        this.recycler = recycler
        val textMessage: TextView = view.findViewById(R.id.text_message)
        val spaceTop: Space = view.findViewById(R.id.space_top)
        val buttonCreateAccount: View = view.findViewById(R.id.button_create_account)
        // Two checks give four layouts. Allowed and empty: the list and create-account hide, next
        // and the top space show. Allowed and non-empty: the list and create-account show, next
        // hides. Not allowed and empty: the list, next and create-account all hide. Not allowed
        // and non-empty: the list shows, but next and create-account stay hidden.
        if (viewModel.regRouter.shouldShowSuggestions(currentTrack, suggestedAccounts)) {
            if (suggestedAccounts.suggestions.isEmpty()) {
                textMessage.setText(R.string.passport_account_suggest_empty_text)
                recycler.visibility = View.GONE
                buttonNext.visibility = View.VISIBLE
                spaceTop.visibility = View.VISIBLE
                buttonCreateAccount.visibility = View.GONE
            } else {
                textMessage.setText(R.string.passport_account_suggest_multiple_text)
                buttonNext.visibility = View.GONE
                // Only the non-empty branches force the message visible; the empty branches keep
                // the visibility the layout gave it.
                textMessage.visibility = View.VISIBLE
                recycler.visibility = View.VISIBLE
                spaceTop.visibility = View.GONE

                // Each view creation builds a fresh layout manager and adapter over the same
                // suggestion list.
                recycler.layoutManager = LinearLayoutManager(context)
                recycler.adapter = SuggestionsAdapter(suggestedAccounts.suggestions)
                buttonCreateAccount.visibility = View.VISIBLE
            }
        } else {
            if (suggestedAccounts.suggestions.isEmpty()) {
                textMessage.setText(R.string.passport_account_suggest_empty_text)
                recycler.visibility = View.GONE
                buttonNext.visibility = View.GONE
                spaceTop.visibility = View.VISIBLE
                buttonCreateAccount.visibility = View.GONE
            } else {
                textMessage.setText(R.string.passport_account_suggest_multiple_text)
                buttonNext.visibility = View.GONE
                textMessage.visibility = View.VISIBLE
                recycler.visibility = View.VISIBLE
                spaceTop.visibility = View.GONE

                recycler.layoutManager = LinearLayoutManager(context)
                recycler.adapter = SuggestionsAdapter(suggestedAccounts.suggestions)
                buttonCreateAccount.visibility = View.GONE
            }
        }

        PasswordAnalytics.sendFocusEvent(textMessage)
        // Runs before the button listeners are attached below.
        reporter.setRegOrigin(currentTrack.regOrigin)

        prepareView(view)
        // Listeners are attached even to hidden buttons, so showing a button later needs no extra
        // wiring.
        buttonCreateAccount.setOnClickListener(RetryClickListener(this))
        buttonNext.setOnClickListener(SkipClickListener(this))
    }


    /**
     * Supplies the view model by reading it from getComponent().
     */
    override fun buildPresenter(component: PassportProcessComponent) = getComponent().viewModel

    /**
     * Returns false for every code, so this screen claims none as custom.
     */
    override fun isCustomErrorCode(errorCode: String) = false

    /**
     * This is an inner class so rows can reach the fragment's image loader, reporter, view model
     * and resources. The click listener is installed once per holder, not on each bind.
     */
    inner class SuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val primaryNameView: TextView = itemView.findViewById(R.id.text_primary_display_name)
        val secondaryNameView: TextView = itemView.findViewById(R.id.text_secondary_display_name)
        val avatarView: CircleImageView = itemView.findViewById(R.id.image_avatar)
        
        /**
         * Set by bind and read by onSuggestionClicked, so a click must come after the first bind.
         */
        lateinit var currentSuggestedAccount: Suggestion
        
        /**
         * The pending avatar load for the account last bound, kept so that a rebind can cancel it.
         */
        var imageLoadingTask: Cancellable? = null

        init {
            itemView.setOnClickListener(SuggestionClickListener(this))
        }
        
        fun bind(suggestedAccount: Suggestion) {
            
            currentSuggestedAccount = suggestedAccount
            
            primaryNameView.text = suggestedAccount.displayName
            secondaryNameView.text = suggestedAccount.login
            // Holders are reused, so the previous account's load is cancelled first; otherwise its
            // bitmap could arrive on the new row.
            imageLoadingTask?.cancel()

            // The placeholder replaces any avatar left from the previous bind while the new one
            // loads. requireContext throws if the fragment is detached.
            avatarView.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources, R.drawable.passport_next_avatar_placeholder, requireContext().theme
                )
            )

            // Success goes to a BitmapCallback for this holder, and failure goes to
            // LoadErrorCallback, which only logs it.
            imageLoadingTask = imageLoadingClient.loadCachedBitmap(suggestedAccount.avatarUrl).async().subscribe(
                BitmapCallback(this), LoadErrorCallback
            )
        }

        // Reports the selection and passes the chosen account to the view model
        fun onSuggestionClicked() {
            // The selection is reported before the view model acts on it.
            reporter.reportExistingSuggestionSelected()
            viewModel.selectSuggestedAccount(currentTrack, currentSuggestedAccount)
        }

    }

    private inner class SuggestionsAdapter(private val items: List<Suggestion>) :
        RecyclerView.Adapter<SuggestionViewHolder>() {

        override fun getItemCount(): Int = items.size

        /**
         * Rows are inflated without being attached to the parent, because RecyclerView attaches
         * them itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
            return SuggestionViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.passport_item_suggested_account, parent, false)
            )
        }

        override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) = holder.bind(items[position])
    }

    companion object {
        /**
         * canonicalName is non-null for this named class, so the !! cannot fail.
         */
        val TAG: String = AvatarPresenter::class.java.canonicalName!!

        /**
         * Builds the fragment through the base factory with the track and AvatarSupplier.INSTANCE,
         * then adds the suggestions to the same bundle. The cast and arguments!! throw if the
         * factory returns another type or no bundle.
         */
        fun newInstance(
            regTrack: RegTrack,
            suggestedAccounts: AccountSuggestions
        ): AvatarPresenter = (BaseDomikFragment.createWithArguments(
            regTrack, AvatarSupplier.INSTANCE
        ) as AvatarPresenter).apply {
            arguments!!.putParcelable(SUGGESTED_ACCOUNTS_KEY, suggestedAccounts)
        }

        /**
         * The key shared by newInstance, which writes the bundle, and onCreate, which reads it.
         */
        const val SUGGESTED_ACCOUNTS_KEY = "suggested_accounts"

    }

    /**
     * Reports the registration choice and a not-my-account event, then lets the router handle the
     * track and its suggestions. If the router invokes the lambda, this screen handles a "no auth
     * methods" action.
     */
    fun onNotMyAccount() {
        reporter.reportSuggestAccountRegistration()
        reporter.reportEvent(PassportEvents.SuggestionEvent.notMyAccount)
        getComponent().regRouter.handleAccountSuggestions(
            currentTrack, suggestedAccounts, viewModel.phoneBindController
        ) { handleState(Action("no auth methods")) }
    }

}
