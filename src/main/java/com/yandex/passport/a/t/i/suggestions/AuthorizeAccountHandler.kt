/*
 * Zero-argument handler bound at construction to a track and one chosen suggestion; invoking it
 * authenticates that track under the suggestion's uid, not under any uid on the track.
 */
package com.yandex.passport.a.t.i.suggestions

import com.yandex.passport.internal.model.AccountSuggestions.Suggestion
import com.yandex.passport.domik.result.RegTrack

class AuthorizeAccountHandler(
    private val viewModel: AvatarViewModel,
    private val track: RegTrack,
    private val suggestion: Suggestion
) : () -> Unit {
    override fun invoke() = viewModel.loginCheckController.authenticate(track, suggestion.uid)

}
