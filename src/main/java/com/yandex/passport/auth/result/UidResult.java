/*
 * Represents one step of an auth flow that holds a single master account. process requests a token
 * and then consent info for that account through the view model's auth URLs, and moves on to an
 * AccountChoice carrying the result. If the token is rejected, it drops the account's master
 * token, selects the account again and yields a ScopeResult. Other failures go to onAuthError and
 * produce null. The account goes through a Parcel so the step can be rebuilt.
 */
package com.yandex.passport.auth.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.yandex.passport.internal.AccountRow;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.network.errors.InvalidTokenException;
import com.yandex.passport.network.errors.RequestException;
import com.yandex.passport.internal.model.ConsentInfo;
import com.yandex.passport.internal.ui.util.Preconditions2;

import java.io.IOException;

import org.json.JSONException;

public class UidResult extends BaseState implements Parcelable {
    public static final Parcelable.Creator<UidResult> CREATOR;
    public final MasterAccount authTrack;

    static {
        CREATOR = new ResultCreator();
    }

    public UidResult(Parcel parcel, ResultCreator c) {
        this(parcel);
    }

    @Override
    public BaseState process(PaymentAuthViewModel viewModel) {
        try {
            // The consent request (/3/authorize/submit) sends the master token with the client id, the scopes,
            // the UI language, the response type, the caller's fingerprint and app id from the auth context.
            ConsentInfo authResult = viewModel.getAuthUrls().fetchPhoneRegistration(this.authTrack.getMasterToken(), viewModel.authContext.getClientId(), viewModel.authContext.getScopes(), viewModel.getClientUrls().clientContext.getUiLanguage(), viewModel.authContext.getResponseType(), viewModel.authContext.getCallerFingerprint(), viewModel.authContext.getCallerAppId(), null);
            return new AccountChoice(authResult, this.authTrack);
        } catch (InvalidTokenException e2) {
            // The stored master token is invalidated before the account is reselected. The
            // returned ScopeResult carries the same uid with the flag set to true.
            viewModel.storage.invalidateMasterToken(this.authTrack);
            viewModel.selectAccount2(this.authTrack.getUid());
            return new ScopeResult(this.authTrack.getUid(), true);
        } catch (IOException|JSONException|RequestException e) {
            viewModel.onAuthError(e, this.authTrack);
            // A null result means no next state. The error has already gone to onAuthError
            // together with the account.
            return null;
        }
    }

    @Override
    public MasterAccount getMasterAccount() {
        return this.authTrack;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the account is written here, and the Parcel constructor reads it back after
        // super(in).
        dest.writeParcelable(this.authTrack, flags);
    }

    public UidResult(MasterAccount authTrack) {
        this.authTrack = authTrack;
    }

    public UidResult(Parcel in) {
        super(in);
        // checkNotNull rejects a parcel that holds no account. The AccountRow class loader is used
        // to unparcel the MasterAccount.
        this.authTrack = Preconditions2.checkNotNull(in.readParcelable(AccountRow.class.getClassLoader()));
    }
}
