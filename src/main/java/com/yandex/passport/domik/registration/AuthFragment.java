/*
 * Base of the name-entry screens: it shows the first and last name form
 * (passport_fragment_domik_registration_name) and, when next is pressed, hands the two names as
 * typed, trimmed, to the subclass's updateName. Errors about the names (the backend's codes
 * "firstname.*" and "lastname.*", the screens' own "first_name.*" and "last_name.*") show under the
 * form; the rest go the base's way.
 */
package com.yandex.passport.domik.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.domik.result.BaseActivity;
import com.yandex.passport.internal.ui.base2.BaseDomikFragment;
import com.yandex.passport.internal.ui.base2.BaseViewModel;

public abstract class AuthFragment<V extends BaseViewModel, T extends BaseActivity> extends BaseDomikFragment<V, T> {
  public EditText editFirstName;
  public EditText editLastName;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.passport_fragment_domik_registration_name, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    editFirstName = (EditText) view.findViewById(R.id.edit_first_name);
    editLastName = (EditText) view.findViewById(R.id.edit_last_name);
    nextButton.setOnClickListener(v -> onNextClick());
  }

  private void onNextClick() {
    hideError();
    updateName(editFirstName.getText().toString().trim(), editLastName.getText().toString().trim());
  }

  @Override
  public boolean isCustomErrorCode(@NonNull String errorCode) {
    return errorCode.startsWith("firstname.") || errorCode.startsWith("lastname.")
        || errorCode.startsWith("first_name.") || errorCode.startsWith("last_name.");
  }

  /** The names the user typed, to go on with. */
  public abstract void updateName(@NonNull String firstName, @NonNull String lastName);
}
