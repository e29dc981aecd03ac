package com.yandex.passport.a.t.i.suggestions;

import android.graphics.Bitmap;

import com.yandex.passport.internal.callback.Callback2;

public final class BitmapCallback<T> implements Callback2<Bitmap> {
    public BitmapCallback(AvatarPresenter.ImageHolder imageHolder) {
        this.imageHolder = imageHolder;
    }

    public final AvatarPresenter.ImageHolder imageHolder;

    @Override
    public final void showBitmap(Bitmap bitmap) {
        AvatarPresenter.ImageHolder.getImageView(this.imageHolder).setImageBitmap(bitmap);
    }
}
