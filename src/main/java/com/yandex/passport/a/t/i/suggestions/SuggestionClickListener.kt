/*
 * Click listener that forwards each click on a suggestion row to its holder's onSuggestionClicked.
 */
package com.yandex.passport.a.t.i.suggestions

import android.view.View

class SuggestionClickListener(
        private val holder: AvatarPresenter.SuggestionViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.onSuggestionClicked()
    }
    
}
