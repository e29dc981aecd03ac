/*
 * Shows MasterAccount rows in a RecyclerView, each with an avatar, one or two name lines and an
 * optional social icon. setItems replaces the adapter's own list and redraws every row.
 * onBindViewHolder passes the account at a position to the holder's bind. bind takes default
 * drawables from AvatarResolver, which reads the companion's lookup maps, then shows a cached
 * avatar bitmap at once or starts an asynchronous load through the BitmapCache.
 */
package com.yandex.passport.accountselector

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.async.Cancellable
import com.yandex.passport.api.cache.BitmapCache
import de.hdodenhof.circleimageview.CircleImageView

class AccountsAdapter constructor(
    private val imageLoadingClient: BitmapCache,
    val onAccountClick: (MasterAccount) -> Unit,
    val onAccountLongClick: (MasterAccount) -> Unit
) : RecyclerView.Adapter<AccountsAdapter.AccountViewHolder>() {

    /**
     * The adapter's own list of rows. Only setItems changes it, so later changes to a caller's
     * list do not alter what is shown.
     */
    private val items = ArrayList<MasterAccount>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.passport_item_account,
            parent, false)
        return AccountViewHolder(view)
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val account = items[position]
        holder.bind(account)
    }

    /**
     * Clearing first means rows from earlier calls never pile up, and an empty list leaves zero
     * rows. No per-item diff is computed, so every visible row is rebound.
     */
    fun setItems(newItems: List<MasterAccount>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * RecyclerView reuses holders, so bind resets every view it touches instead of keeping
     * anything from the account shown before.
     */
    inner class AccountViewHolder
        constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // Set on every bind. Reading it before the first bind throws, because it is lateinit.
        lateinit var displayedAccount: MasterAccount
        // The last asynchronous avatar load this holder started. It is cancelled at the start of
        // the next bind.
        private var avatarRequest: Cancellable? = null
        val adapter: AccountsAdapter get() = this@AccountsAdapter

        val avatarView = itemView.findViewById<CircleImageView>(R.id.image_avatar)
        private val avatarBackground = itemView.findViewById<View>(R.id.image_avatar_background)
        private val primaryNameView = itemView.findViewById<TextView>(R.id.text_primary_display_name)
        private val secondaryNameView = itemView.findViewById<TextView>(R.id.text_secondary_display_name)
        private val socialIconView = itemView.findViewById<ImageView>(R.id.image_social)

        // Listeners are attached once per holder, not per bind, and receive the holder itself
        // rather than an account.
        init {
            itemView.setOnClickListener(ItemClickListener(this))
            itemView.setOnLongClickListener(ItemLongClickListener(this))
        }

        fun bind(account: MasterAccount) {
            displayedAccount = account
            // Cancels any load begun for the account this reused holder showed before.
            avatarRequest?.cancel()

            val accountType = account.accountType

            val defaultAvatar = AvatarResolver.resolveAvatarFor(account)
            // The default drawable is set first, so the row never keeps the previous account's
            // image while a remote avatar loads or when there is none.
            avatarView.setImageResource(defaultAvatar)
            if (account.hasPlus()) {
                avatarBackground.setBackgroundResource(R.drawable.passport_plus_circle_background)
            } else {
                // Cleared explicitly because a reused holder may still carry the Plus background.
                avatarBackground.setBackgroundDrawable(null)
            }

            // Account types 10 and 12 always keep the default avatar
            if (accountType != 10 && accountType != 12) {
                val avatarUrl = account.avatarUrl
                // Past this check avatarUrl cannot be null, because TextUtils.isEmpty returns true
                // for null; the !! below relies on this.
                if (!account.isAvatarEmpty && !TextUtils.isEmpty(avatarUrl)) {

                    val cached = imageLoadingClient.getBitmapIfCached(avatarUrl!!)
                    if (cached != null) {
                        avatarView.setImageBitmap(cached)
                    } else {
                        // On a cache miss the default avatar stays in place. The result goes to
                        // BitmapConsumer for this holder, and failures go only to
                        // LoadAvatarErrorLogger.
                        avatarRequest = imageLoadingClient.loadCachedBitmap(avatarUrl).async().subscribe(BitmapConsumer(this), LoadAvatarErrorLogger)
                    }
                }
            }

            primaryNameView.text = account.primaryDisplayName
            val socialProviderTitleIndex = miniProviderNames[account.socialProviderCode]
            // Made visible first because a reused holder may have been left GONE.
            secondaryNameView.visibility = View.VISIBLE
            // The secondary display name comes first. Otherwise the provider title is used. Codes
            // mapped to 0, such as "ms", hide the line, because 0 is not a valid string resource
            // id.
            if (account.secondaryDisplayName != null) {
                secondaryNameView.text = account.secondaryDisplayName
            } else if (socialProviderTitleIndex != null && socialProviderTitleIndex > 0) {
                secondaryNameView.setText(socialProviderTitleIndex)
            } else {
                secondaryNameView.visibility = View.GONE
            }

            val socialIcon = AvatarResolver.resolveSocialIconFor(account)
            // Zero means no icon. setImageBitmap(null) clears an icon left over from a previous
            // account.
            if (socialIcon > 0) {
                socialIconView.setImageResource(socialIcon)
            } else {
                socialIconView.setImageBitmap(null)
            }
        }
    }

    /**
     * Maps an account to drawable resource ids; both public functions only delegate to the private
     * lookups.
     */
    object AvatarResolver {
        fun resolveAvatarFor(account: MasterAccount): Int {
            val avatarRes= findAvatarRes(account)
            return avatarRes
        }

        fun resolveSocialIconFor(account: MasterAccount): Int {
            return findSocialIconRes(account)
        }

        @DrawableRes
        private fun findAvatarRes(account: MasterAccount): Int {
            val accountType = account.accountType
            // Type 10 always gets the same drawable, whatever its display name.
            if (accountType == 10) {
                return R.drawable.passport_avatar_phonish
            }

            // For type 12 the avatar is picked by the mail domain of the primary display name
            if (accountType == 12) {
                val previewDisplayName = account.primaryDisplayName

                // Example: if the text after the last '@' is "mail.ru", the result is
                // passport_avatar_mailru. No '@' or an unlisted domain falls through to the
                // placeholder.
                val lastArobaseIndex = previewDisplayName.lastIndexOf('@')

                if (lastArobaseIndex > -1) {
                    val providerName = previewDisplayName.substring(lastArobaseIndex + 1)
                    val providerIcon = providerIcons[providerName]
                    if (providerIcon != null) {
                        return providerIcon
                    }
                }
            }

            return R.drawable.passport_next_avatar_placeholder
        }

        @DrawableRes
        private fun findSocialIconRes(account: MasterAccount): Int {
            // Only type 6 accounts show a social provider icon
            if (account.accountType != 6) {
                return 0
            }

            val providerCode = account.socialProviderCode
            // Returns 0 for a null code, an unlisted code, or one mapped to 0 such as "yh"; bind
            // reads 0 as no icon.
            if (providerCode != null) {
                val socialProviderIcon = miniProviderIcons[providerCode]
                if (socialProviderIcon != null) {
                    return socialProviderIcon
                }
            }
            return 0
        }
    }

    companion object {
        /**
         * Keyed by the exact text after the last '@', so the match is case-sensitive and
         * subdomains do not match.
         */
        val providerIcons = mapOf(
            "rambler.ru" to R.drawable.passport_avatar_rambler,
            "mail.ru" to R.drawable.passport_avatar_mailru,
            "outlook.com" to R.drawable.passport_avatar_outlook,
            "gmail.com" to R.drawable.passport_avatar_google
        )

        /**
         * Entries mapped to 0 are treated the same as a missing key: no icon is shown.
         */
        val miniProviderIcons = mapOf(
            "fb" to R.drawable.passport_mini_fb,
            "gg" to R.drawable.passport_mini_google,
            "mr" to R.drawable.passport_mini_mail,
            "ms" to 0,
            "ok" to R.drawable.passport_mini_ok,
            "ra" to 0,
            "tw" to R.drawable.passport_mini_tw,
            "vk" to R.drawable.passport_mini_vk,
            "yh" to 0
        )

        /**
         * String resource ids for the secondary line, keyed by the same provider codes; entries of
         * 0 hide that line.
         */
        val miniProviderNames = mapOf(
            "fb" to R.string.passport_am_social_fb,
            "gg" to R.string.passport_am_social_google,
            "mr" to R.string.passport_am_social_mailru,
            "ms" to 0,
            "ok" to R.string.passport_am_social_ok,
            "ra" to 0,
            "tw" to R.string.passport_am_social_twitter,
            "vk" to R.string.passport_am_social_vk,
            "yh" to 0
        )
    }
}
