/*
 * Connects the sign-in flow to SmartLockHelper. It listens on the common view model for two
 * requests: one to read saved credentials and one to save them. It passes each request to the
 * helper, with itself as the callback target. Read results go back on smartLockResultEvent. A
 * finished save hands the stored SmartLockParams to the DomikRouter. A requested flag, kept across
 * recreation, allows at most one read prompt per fragment.
 */
package com.yandex.passport.internal.ui.domik.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yandex.passport.internal.Logger;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.internal.smartlock.SmartLockHelper;
import com.yandex.passport.domik.result.AuthTrack;
import com.yandex.passport.domik.result.SmartLockParams;
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.passport.internal.ui.theme.FragmentStateDumper;

public class SmartLockFragment extends BaseDomikFragment<SmartLockViewModel, AuthTrack> implements SmartLockHelper.SmartLockCallbacks {
    /**
     * ARG and KEY share one string but are used in different bundles. ARG names the
     * SmartLockParams in the arguments, and KEY names the requested flag in saved instance state,
     * so they do not collide.
     */
    public static final String SMARTLOCK_REQUESTED_ARG = "smartlock-requested";
    public static final String SMARTLOCK_REQUESTED_KEY = "smartlock-requested";
    public static final String TAG;
    public SmartLockHelper smartLockHelper;
    /**
     * True once a credential read has been started. It is restored in onCreate and written in
     * onSaveInstanceState, so a recreated fragment does not prompt again.
     */
    public boolean requested;
    /**
     * Params of the latest save request, read by onCredentialsSaved. It stays null until the
     * arguments or handleCredentials supply it.
     */
    public SmartLockParams requestParams;

    static {
        TAG = "com.yandex.passport.a.t.i.k.d";
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        // The helper sees the result first, with this fragment as callbacks, so it can call the
        // onCredentials methods before the base class handles the result.
        this.smartLockHelper.onActivityResult(this, i, i2, intent);
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public StatefulReporter.AnalyticsStyle getDefaultAuthTheme() {
        return StatefulReporter.AnalyticsStyle.NONE;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only a recreated fragment has saved state; a fresh one keeps requested false.
        if (bundle != null) {
            this.requested = bundle.getBoolean(SMARTLOCK_REQUESTED_KEY, false);
        }
        // Reread from the arguments, where handleCredentials also stores it, so a save still
        // running when the fragment was recreated can be routed in onCredentialsSaved.
        this.requestParams = (SmartLockParams) getArgumentsBundle().getParcelable(SMARTLOCK_REQUESTED_ARG);
        this.smartLockHelper = DaggerWrapper.getComponent().getSmartLockHelper();
        // Paired with detach in onDestroy; both calls pass the host activity and this fragment.
        this.smartLockHelper.attach(requireActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Observers are added each time the view is created and removed in onDestroyView, so a
        // rebuilt view does not leave two observers on one event.
        commonViewModel.requestSmartLockEvent.observeNonNull(this, bool -> requestSmartLock(bool));
        commonViewModel.saveSmartLockEvent.observeNonNull(this, params -> handleCredentials(params));
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroy() {
        this.smartLockHelper.detach(requireActivity(), this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        commonViewModel.saveSmartLockEvent.removeObservers(this);
        commonViewModel.requestSmartLockEvent.removeObservers(this);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean(SMARTLOCK_REQUESTED_KEY, this.requested);
    }

    /**
     * Built through the base class helper, with the no-argument constructor as the supplier.
     */
    public static SmartLockFragment newInstance(AuthTrack authTrack) {
        return BaseDomikFragment.baseNewInstance(authTrack, SmartLockFragment::new);
    }

    @Override
    public SmartLockViewModel createViewModel(PassportProcessComponent passportProcessComponent) {
        // Taken from the domik component, not from the process component passed in.
        return getDomikComponent().newSmartLockViewModel();
    }

    private void requestSmartLock(Boolean bool) {
        // A second request in this fragment's life, including one after recreation, gets an empty
        // result at once instead of a second prompt.
        if (this.requested) {
            this.commonViewModel.smartLockResultEvent.postValue(SmartLockResult.Companion.empty());
            return;
        }
        this.smartLockHelper.requestCredentials(requireActivity(), this);
        // Set only after the read is handed to the helper; the answer arrives later through the
        // callback methods below.
        this.requested = true;
    }

    private void handleCredentials(SmartLockParams smartLockParams) {
        // Kept in the arguments as well as the field, so onCreate can restore it if the fragment
        // is recreated before the save finishes.
        getArgumentsBundle().putParcelable(SMARTLOCK_REQUESTED_ARG, smartLockParams);
        this.requestParams = smartLockParams;
        // Accounts whose uid environment is internal are not saved. The flow finishes at once with
        // the domik result, and no save callback follows from here.
        if (smartLockParams.getDomikResult().getMasterAccount().getUid().getEnvironment().isInternal()) {
            getDomikComponent().getDomikRouter().finishWithResult(smartLockParams.getDomikResult());
            return;
        }
        // The entry deleted comes from the domik result's account. The entry saved uses the
        // params' own master account login, the password and the avatar URL.
        deleteCredentials(requestParams.getDomikResult().getMasterAccount());
        this.smartLockHelper.saveCredentials(requireActivity(), this, new SmartLockHelper.SmartLockCredentials(requestParams.getMasterAccount().getLogin(), requestParams.getPassword(), requestParams.getMasterAccount().getAvatarUrl()));
    }

    // Removes a copy of the credentials stored under the login with dashes replaced by dots
    private void deleteCredentials(MasterAccount masterAccount) {
        String login = masterAccount.getLogin();
        // replaceAll takes a regex and a replacement, and the replacement escapes the dot, so each
        // dash becomes a literal dot. For example, "user-name" gives "user.name".
        String normalizedLogin = login.replaceAll("-", "\\.");
        // A login with no dashes comes back equal, so no delete is issued; "user.name" stays as
        // is.
        if (!TextUtils.equals(login, normalizedLogin)) {
            this.smartLockHelper.delete(normalizedLogin);
        }
    }

    @Override
    public void onCredentialsReadFailed(String str) {
        Logger.debug("Failed to read credentials from Smart Lock: " + str);
        // An empty result lets the flow waiting on smartLockResultEvent go on as if nothing was
        // stored.
        this.commonViewModel.smartLockResultEvent.postValue(SmartLockResult.Companion.empty());
    }

    @Override
    public boolean onSmartLockFailure(String str) {
        // Returns false for every message and takes no other action.
        return false;
    }

    @Override
    public void onCredentialsSaved(boolean saved) {
        // The saved flag only picks the log message; the routing below runs whether or not the
        // save succeeded.
        Logger.debug(saved ? "Credentials have been saved to Smart Lock" : "Failed to save credentials to Smart Lock");
        SmartLockParams smartLockParams = requestParams;
        // Null when the arguments held no params at onCreate and handleCredentials has not run
        // since. In that case the fragment state is reported and the flow is not advanced.
        if (smartLockParams == null) {
            SmartLockErrors.reportMissingParams(saved, FragmentStateDumper.dumpFragmentState(this));
        } else {
            getDomikComponent().getDomikRouter().proceedAfterSmartLock(smartLockParams);
        }
    }

    @Override
    public void onCredentialsLoaded(SmartLockHelper.SmartLockCredentials smartLockCredentials, boolean autoLogin) {
        // autoLogin is passed through unchanged from the helper, together with the loaded login
        // and password.
        this.commonViewModel.smartLockResultEvent.postValue(new SmartLockResult(smartLockCredentials.getLogin(), smartLockCredentials.getPassword(), autoLogin));
    }
}
