/*
 * Loads a theme's colors and background bitmap through the view model's BackgroundChooser and
 * publishes them with postValue, so run can execute off the main thread. Both colors are posted
 * before the bitmap.
 */
package com.yandex.passport.internal.ui.background;

import com.yandex.passport.api.PassportTheme;

public final class ThemeLoadRunnable implements Runnable {
  public final ThemeViewModel viewModel;
  public final PassportTheme theme;

  public ThemeLoadRunnable(ThemeViewModel themeViewModel, PassportTheme passportTheme) {
    this.viewModel = themeViewModel;
    this.theme = passportTheme;
  }

  @Override
  public final void run() {
    BackgroundChooser.ThemeState colorPack = ThemeViewModel.getBackgroundChooser(viewModel)
        .getThemeState(theme, ThemeViewModel.getVisualProperties(viewModel));
    viewModel.getBackgroundColor().postValue(colorPack.getBackgroundColor());
    viewModel.getSecondaryColor().postValue(colorPack.getSecondaryColor());
    // The bitmap is loaded from the same ThemeState the colors were read from.
    viewModel.getBitmap().postValue(ThemeViewModel.getBackgroundChooser(viewModel).loadBitmap(colorPack));
  }
}
