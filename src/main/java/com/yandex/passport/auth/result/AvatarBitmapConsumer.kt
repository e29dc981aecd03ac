/*
 * Receives a loaded bitmap for one account and shows it in the fragment's avatar view, but only
 * while that view's tag still equals this account's avatar URL.
 */
package com.yandex.passport.auth.result

import android.graphics.Bitmap
import android.text.TextUtils
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.async.Callback2

class AvatarBitmapConsumer<T>(val fragment: AuthBottomSheetFragment, val account: MasterAccount) : Callback2<Bitmap> {
    override fun onResult(bitmap: Bitmap?) {
        // The view's tag holds the URL it currently expects; skip stale loads
        if (TextUtils.equals(AuthBottomSheetFragment.avatarView(fragment).tag as String, account.avatarUrl)) {
            AuthBottomSheetFragment.avatarView(fragment).setImageBitmap(bitmap);
        }
    }
}
