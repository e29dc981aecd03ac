/*
 * Receives a loaded avatar bitmap from an asynchronous callback and shows it in the avatar view of
 * the holder captured at construction.
 */
package com.yandex.passport.a.t.i.suggestions;

import android.graphics.Bitmap;

import com.yandex.passport.async.Callback2;

public final class BitmapCallback implements Callback2<Bitmap> {
    public BitmapCallback(AvatarPresenter.SuggestionViewHolder imageHolder) {
        this.imageHolder = imageHolder;
    }

    public final AvatarPresenter.SuggestionViewHolder imageHolder;

    @Override
    public final void onResult(Bitmap bitmap) {
        this.imageHolder.getAvatarView().setImageBitmap(bitmap);
    }
}
