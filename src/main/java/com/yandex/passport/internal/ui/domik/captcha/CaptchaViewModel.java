/*
 * Holds the captcha screen's state: the current bitmap, the latest captcha URL from the login
 * flow, and a PasswordAuthViewModel that submits answers. downloadCaptcha loads an image through
 * BitmapCache and marks loading while it runs. It ends with either a new bitmap or a mapped error.
 */
package com.yandex.passport.internal.ui.domik.captcha;

import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.yandex.passport.internal.Logger;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.authflow.PasswordAuthViewModel;
import com.yandex.passport.api.cache.BitmapCache;
import com.yandex.passport.internal.ui.domik.AuthRouter;
import com.yandex.passport.domik.result.DomikRouter;
import com.yandex.passport.internal.ui.base2.BaseViewModel;

import javax.inject.Inject;

public class CaptchaViewModel extends BaseViewModel {

    public static final String TAG = "c";

    public final BitmapCache captchaApi;
    public final MutableLiveData<Bitmap> captchaBitmap = new MutableLiveData<>();
    public final MutableLiveData<String> captchaAnswer = new MutableLiveData<>();
    public final PasswordAuthViewModel captchaLoader;

    @Inject
    public CaptchaViewModel(LoginController loginController,
             EventReporter errorHandler,
             BitmapCache captchaApi,
             DomikRouter authRouter,
             AuthRouter totpRouter,
             StatefulReporter statsReporter) {
        this.captchaApi = captchaApi;

        // Field initializers run before this body, so the handler that receives this already sees
        // captchaBitmap and captchaAnswer created.
        CaptchaResultHandler callbacks = new CaptchaResultHandler(this, statsReporter, authRouter, totpRouter, errorHandler);
        captchaLoader = addInteraction(new PasswordAuthViewModel(loginController, errorMapper, callbacks));
    }

    public void downloadCaptcha(String captchaUrl) {
        getLoading().postValue(true);
        // The subscription is handed to addCanceller, and both success and failure reset the
        // loading flag.
        addCanceller(captchaApi.loadBitmap(captchaUrl).async().subscribe(
                this::onCaptchaLoaded,
                this::onCaptchaError));
    }

    public LiveData<Bitmap> getCaptchaBitmap() {
        return captchaBitmap;
    }

    private void onCaptchaLoaded(Bitmap bitmap) {
        // setValue must run on the main thread, unlike the postValue calls around it, so this
        // result callback is expected to arrive there.
        captchaBitmap.setValue(bitmap);
        getLoading().postValue(false);
    }

    private void onCaptchaError(Throwable error) {
        Logger.error("Error download captcha", error);
        getError().setValue(errorMapper.mapError(error));
        getLoading().postValue(false);
    }
}
