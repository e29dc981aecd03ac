/*
 * Callable handler that has the view model's suggested-accounts fetcher send an SMS code for the
 * given track, with null as the second argument.
 */
package com.yandex.passport.a.t.i.suggestions

import com.yandex.passport.domik.result.RegTrack

class AuthStartHandler(
    private val viewModel: AvatarViewModel
) : (RegTrack) -> Unit {
    override fun invoke(regTrack: RegTrack) =
        viewModel.suggestedAccountsFetcher.sendSmsCode(regTrack, null)

}
