/*
 * Shared state for the flow view models: a cancellation list for background tasks, an error stream
 * of Action values and a loading flag that starts false. Subclasses register each Task through
 * addDisposable so that clearDisposables can cancel all of them at once.
 */
package com.yandex.passport.authflow;

import androidx.lifecycle.MutableLiveData;

import com.yandex.passport.async.Cancellable;
import com.yandex.passport.async.CancellableList;
import com.yandex.passport.ui.shared.Action;
import com.yandex.passport.internal.ui.theme.MainThreadLiveData;
import com.yandex.passport.internal.ui.theme.MutableLiveData2;

public abstract class BaseViewModel {
    public final CancellableList disposables = new CancellableList();
    public final MutableLiveData2<Action> errorLiveData = new MutableLiveData2<>();

    /** The name the SMS and suggestion interactions use for errorLiveData. */
    public final MutableLiveData2<Action> authError = errorLiveData;

    public MutableLiveData<Boolean> getLoading() {
        return loadingLiveData;
    }

    public final MutableLiveData<Boolean> loadingLiveData = MainThreadLiveData.Companion.createWithValue(false);

    /** The name the phone and registration interactions use for loadingLiveData. */
    public final MutableLiveData<Boolean> showProgressData = loadingLiveData;

    /** The name the login and lite interactions use for loadingLiveData. */
    public final MutableLiveData<Boolean> isLoading = loadingLiveData;

    /**
     * Returns the same handle it stores, so callers can register a task inline.
     */
    public Cancellable addDisposable(Cancellable task) {
        disposables.add(task);
        return task;
    }

    public void clearDisposables() {
        disposables.cancelAll();
    }

    public MutableLiveData2<Action> getError() {
        return errorLiveData;
    }


}
