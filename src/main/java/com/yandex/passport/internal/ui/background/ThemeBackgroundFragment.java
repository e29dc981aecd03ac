/*
 * Fragment that draws the themed background image behind the activity's screens and slides it
 * sideways as the back stack changes. newInstance stores the theme ordinal and visual properties;
 * onCreate reads them back, obtains the ThemeViewModel and applies the resolved theme. The back
 * stack listener turns stack depth into a position, and the position observer animates the image's
 * horizontal translation through its matrix. The bitmap observer shows the loaded image, or a
 * solid background color when there is none. A system UI visibility change re-delivers the current
 * bitmap.
 */
package com.yandex.passport.internal.ui.background;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.yandex.passport.R;
import com.yandex.passport.api.PassportTheme;
import com.yandex.passport.internal.PassportViewModelFactory;
import com.yandex.passport.internal.VisualProperties;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.autologin.ui.BackStackActivity;
import com.yandex.passport.internal.ui.theme.PassportThemeKt;
import com.yandex.passport.internal.ui.util.Preconditions2;
import com.yandex.passport.internal.ui.base.FragmentBackStack;

public class ThemeBackgroundFragment extends Fragment {
  public static final String KEY_THEME = "passport-theme";
  public static final String KEY_VISUAL_PROPERTIES = "passport-visual-properties";

  /**
   * Kept in a field so the very same listener object registered in onCreateView can be removed in
   * onDestroyView.
   */
  public final FragmentBackStack.OnBackStackChangedListener onBackStackChangedListener
      = this::onBackStackChanged;

  public ThemeViewModel viewModel;
  public ImageView backgroundView;
  public ValueAnimator animator;

  public ThemeBackgroundFragment() {
  }

  private void onBackStackChanged(FragmentBackStack stack) {
    // Position is the index of the top entry: a stack of 3 gives 2, and an empty stack gives 0
    // rather than -1.
    viewModel.setPosition(Math.max(0, stack.size() - 1));
  }

  private void animateTo(int moveDirection) {
    final Point displaySize = getDisplaySize();

    // The tag holds the last translationX written by updateMatrix, so a new animation starts where
    // the previous one stopped. Before any frame has run, the tag is null and the offset for
    // position 0 is used instead.
    Float from = (Float) backgroundView.getTag();
    if (from == null) {
      from = viewModel.getTranslationX(displaySize, 0);
    }

    final float to = viewModel.getTranslationX(displaySize, moveDirection);

    if (animator != null) {
      // Cancelling first keeps two animators from writing the image matrix at the same time.
      animator.cancel();
    }

    final int duration = getResources().getInteger(R.integer.passport_domik_animation_duration);
    animator = ObjectAnimator.ofFloat(from, to).setDuration(duration);
    // The vertical offset is computed once per animation; only X changes from frame to frame.
    final float translationY = viewModel.getTranslationY(displaySize);
    animator.addUpdateListener(animation -> updateMatrix(displaySize, translationY, animation));
    animator.start();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = Preconditions2.checkNotNull(getArguments());
    // The int is the enum ordinal written by newInstance, so reading it depends on PassportTheme
    // keeping the same value order.
    PassportTheme theme = PassportTheme.values()[arguments.getInt(KEY_THEME)];
    VisualProperties visualProperties = Preconditions2.checkNotNull((VisualProperties) arguments.getParcelable(KEY_VISUAL_PROPERTIES));

    PassportProcessComponent component = DaggerWrapper.getComponent();
    viewModel = PassportViewModelFactory.getViewModel(
        /* viewModelStoreOwner = */ Preconditions2.checkNotNull(getActivity()),
        /* modelClass = */ ThemeViewModel.class,
        /* creator = */ () -> new ThemeViewModel(component.getBackgroundChooser(), visualProperties));
    viewModel.applyTheme(PassportThemeKt.resolveSystemTheme(theme, requireContext()));
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.passport_fragment_domik_background, container, false);
    backgroundView = view.findViewById(R.id.background);
    BackStackActivity activity = (BackStackActivity) requireActivity();
    activity.getBackStack().addOnBackStackChangedListener(onBackStackChangedListener);
    return view;
  }

  @Override
  public void onDestroyView() {
    // The observers were registered with the fragment itself as owner, not with its view
    // lifecycle, so they are removed here explicitly.
    viewModel.getBitmap().removeObservers(this);
    viewModel.getPosition().removeObservers(this);
    BackStackActivity activity = (BackStackActivity) requireActivity();
    activity.getBackStack().removeOnBackStackChangedListener(onBackStackChangedListener);
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> onSystemUiVisibilityChanged(visibility));

    viewModel.getBitmap().observe(this, value -> showBitmap(value));
    viewModel.getPosition().observe(this, value -> animateTo(value));
  }

  @NonNull
  public static ThemeBackgroundFragment newInstance(PassportTheme theme, VisualProperties visualProperties) {
    final ThemeBackgroundFragment fragment = new ThemeBackgroundFragment();
    final Bundle arguments = new Bundle();
    arguments.putInt(KEY_THEME, theme.ordinal());
    arguments.putParcelable(KEY_VISUAL_PROPERTIES, visualProperties);
    fragment.setArguments(arguments);
    return fragment;
  }

  private void onSystemUiVisibilityChanged(int visibility) {
    // Posting the current value again makes the observer rerun showBitmap. For a non-null bitmap,
    // that re-reads the display size and restarts the slide.
    viewModel.getBitmap().postValue(viewModel.getBitmap().getValue());
  }

  private void showBitmap(Bitmap bitmap) {
    // With no bitmap, the view shows the solid background color and no animation starts.
    if (bitmap == null) {
      backgroundView.setBackgroundColor(viewModel.getBackgroundColor().getValue());
      backgroundView.setVisibility(View.VISIBLE);
    } else {
      backgroundView.setImageBitmap(bitmap);
      backgroundView.setVisibility(View.VISIBLE);
      // A newly loaded image is moved at once to the current position.
      animateTo(viewModel.getPosition().getValue());
    }
  }

  private void updateMatrix(Point displaySize, float translationY, ValueAnimator animation) {
    float translationX = (float) animation.getAnimatedValue();
    final Matrix matrix = viewModel.getMatrix(displaySize);
    // With no matrix, the frame is dropped and the tag keeps its previous value.
    if (matrix == null) return;
    matrix.postTranslate(translationX, translationY);
    backgroundView.setImageMatrix(matrix);
    backgroundView.setTag(translationX);
  }

  private Point getDisplaySize() {
    final WindowManager wm = (WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    final Display display = wm.getDefaultDisplay();
    final Point point = new Point();
    display.getSize(point);

    // the background view may be larger than the reported display size
    point.x = Math.max(point.x, backgroundView.getMeasuredWidth());
    point.y = Math.max(point.y, backgroundView.getMeasuredHeight());
    return point;
  }
}
