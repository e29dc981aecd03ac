/*
 * Shows the sign-in screens' logo in the view it is bound to, until it is released with the view.
 */
package com.yandex.passport.internal.util;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.ui.util.UiController;

public class LogoController {
    @NonNull
    private final UiController uiController;
    @Nullable
    private ImageView logo;

    public LogoController(@NonNull UiController uiController) {
        this.uiController = uiController;
    }

    public void bind(@NonNull ImageView logo) {
        this.logo = logo;
        logo.setVisibility(View.VISIBLE);
    }

    public void release() {
        logo = null;
    }
}
