/*
 * A screen that signs in through another activity and ends with the account it got: the activity
 * routes it asks for are started from here for a result (ActivityResultObserver), and the account
 * goes to onAccountSelected (SelectedAccountObserver).
 */
package com.yandex.passport.internal.ui.domik.observers;

import androidx.fragment.app.Fragment;

import com.yandex.passport.internal.MasterAccount;

public abstract class SelectionFragment extends Fragment {

    public abstract void onAccountSelected(MasterAccount masterAccount);
}
