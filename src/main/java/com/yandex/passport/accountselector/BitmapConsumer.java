/*
 * Callback that puts a loaded avatar Bitmap into the avatar view of the holder captured at
 * construction.
 */
package com.yandex.passport.accountselector;

import android.graphics.Bitmap;

import com.yandex.passport.async.Callback2;

public final class BitmapConsumer implements Callback2<Bitmap> {
    public final AccountsAdapter.AccountViewHolder holder;

    public BitmapConsumer(AccountsAdapter.AccountViewHolder accountViewHolder) {
        this.holder = accountViewHolder;
    }

    @Override
    public final void onResult(Bitmap bitmap) {
        // The bitmap is passed through exactly as received.
        this.holder.getAvatarView().setImageBitmap(bitmap);
    }
}
