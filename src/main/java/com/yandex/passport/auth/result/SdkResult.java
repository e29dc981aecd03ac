/*
 * Represents the auth step that follows a consent request: it holds the ConsentInfo and the
 * account it was requested for. process requests linkage for the consent's request id and the
 * client redirect URI, can also fetch token info, and wraps everything in a ConsentResult for a
 * ConsentResultState. PaymentAuthRequired opens the payment auth route and moves to
 * PaymentAuthRequiredState. Any other failure is reported and gives null. Both fields travel
 * through a Parcel in a fixed order.
 */
package com.yandex.passport.auth.result;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.yandex.passport.internal.AccountRow;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.delivery.TokenInfo;
import com.yandex.passport.network.errors.PaymentAuthRequired;
import com.yandex.passport.internal.model.ConsentInfo;
import com.yandex.passport.internal.model.LinkageEntry;
import com.yandex.passport.internal.ui.util.Preconditions2;

public class SdkResult extends BaseState implements Parcelable {
    public static final Parcelable.Creator<SdkResult> CREATOR;
    public final ConsentInfo authResult;
    public final MasterAccount track;

    static {
        CREATOR = new SdkResultCreator();
    }

    public SdkResult(Parcel parcel, SdkResultCreator c) {
        this(parcel);
    }

    @Override
    public BaseState process(PaymentAuthViewModel viewModel) {
        try {
            // The payment page, when the commit asks for one, returns to the page that closes the web view.
            Uri clientRedirectUrl = viewModel.getClientUrls().getReturnUrl();
            LinkageEntry linkageData = new LinkageEntry(viewModel.getAuthUrls().fetchCodeChallenge(this.track.getMasterToken(), this.authResult.getRequestId(), clientRedirectUrl).accessToken);
            TokenInfo tokenInfo = null;
            // Token info (the account's signed user info) is fetched only for a turbo app's request
            // that got a token. Otherwise null is passed to ConsentResult.
            if (viewModel.authContext.hasTurboAppIdentifier() && linkageData.getToken() != null) {
                tokenInfo = viewModel.getAuthUrls().fetchTokenInfo(linkageData.getToken());
            }

            // The already granted and requested scopes come unchanged from the stored consent
            // info, next to the linkage, the account uid and the client id.
            ConsentResult consentResult = ConsentResult.Companion.create(linkageData, this.track.getUid(), viewModel.authContext.getClientId(), tokenInfo, this.authResult.getAlreadyGrantedScopes(), this.authResult.getRequestedScopes());
            return new ConsentResultState(consentResult);
        } catch (PaymentAuthRequired e) {
            // The router is sent to payment auth with the "authSdk" source before the replacement
            // state is built.
            viewModel.router.reportPaymentAuthRequired("authSdk");
            return onPaymentAuthRequired(e);
        } catch (Exception e2) {
            viewModel.onAuthError(e2, this.track);
            return null;
        }
    }

    @Override
    public MasterAccount getMasterAccount() {
        return this.track;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.authResult, flags);
        dest.writeParcelable(this.track, flags);
    }

    public SdkResult(ConsentInfo authResult, MasterAccount track) {
        this.authResult = authResult;
        this.track = track;
    }

    public SdkResult(Parcel in) {
        super(in);
        // The read order must match writeToParcel: consent info first, then the account. Only the
        // account is checked for null.
        this.authResult = (ConsentInfo) in.readParcelable(ConsentInfo.class.getClassLoader());
        this.track = Preconditions2.checkNotNull(in.readParcelable(AccountRow.class.getClassLoader()));
    }

    /**
     * The new state keeps the same account and consent info and adds the arguments carried by the
     * exception.
     */
    private BaseState onPaymentAuthRequired(PaymentAuthRequired exception) {
        return new PaymentAuthRequiredState(this.track, this.authResult, exception.getArguments());
    }
}
