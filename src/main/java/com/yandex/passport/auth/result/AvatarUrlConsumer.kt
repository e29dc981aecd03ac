/*
 * Shows a loaded bitmap in the fragment's app icon view, but only while that view's tag still
 * equals the URL this consumer was created with.
 */
package com.yandex.passport.auth.result

import android.graphics.Bitmap
import android.text.TextUtils
import com.yandex.passport.async.Callback2

class AvatarUrlConsumer<T>(val fragment: AuthBottomSheetFragment, val avatarUrl: String) : Callback2<Bitmap> {
    override fun onResult(bitmap: Bitmap?) {
        // The view's tag holds the URL it currently expects; skip stale loads
        if (TextUtils.equals(AuthBottomSheetFragment.appIconView(fragment).tag as String, avatarUrl)) {
            AuthBottomSheetFragment.appIconView(fragment).setImageBitmap(bitmap);
        }
    }
}
