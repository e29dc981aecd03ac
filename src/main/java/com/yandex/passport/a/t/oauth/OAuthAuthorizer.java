/*
 * Wraps the AuthApi calls that bind a phone number to an account signed in with a master token.
 * authorizeWithToken asks the server for an SMS code and returns the updated BindPhoneSubmitParams
 * together with the code request. bindOauthToken later sends the code the user typed. Both methods
 * pick the AuthApi for the environment carried in the params. Both turn an InvalidTokenException
 * into a RequestException with code oauth_token.invalid after removing the affected account
 * through the AccountStore, so callers see one error code for a rejected token.
 */
package com.yandex.passport.a.t.oauth;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.MasterToken;
import com.yandex.passport.account.refresh.AccountStorage;
import com.yandex.passport.account.refresh.AccountStore;
import com.yandex.passport.internal.network.backend.AuthApi;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.network.errors.InvalidTokenException;
import com.yandex.passport.network.errors.RequestException;
import com.yandex.passport.internal.model.CodeRequest;

/**
 * Helper to perform oauth token authorization.
 */
public class OAuthAuthorizer {

    /**
     * Second argument of createTrack; it is null.
     */
    public static final String EMPTY_TYPE = null;
    /**
     * First argument of createTrack, which is called only when the params carry no login.
     */
    public static final String AUTHORIZE_TYPE = "authorize";

    /**
     * Supplies an AuthApi for the environment named in each request.
     */
    @NonNull
    public final EnvironmentUrls apiClient;

    /**
     * Read only by bindOauthToken, to find the account by uid after the token is rejected.
     */
    @NonNull
    public final AccountStorage accountRepository;

    /**
     * Receives the account to remove when either request reports an invalid token.
     */
    @NonNull
    public final AccountStore tokenStore;

    public OAuthAuthorizer(@NonNull EnvironmentUrls apiClient,
                           @NonNull AccountStorage accountRepository,
                           @NonNull AccountStore tokenStore) {
        this.apiClient = apiClient;
        this.accountRepository = accountRepository;
        this.tokenStore = tokenStore;
    }

    /**
     * Bind passed code to the phone number.
     *
     * @param data  oauth token and phone number
     * @param phoneConfirmationCode sms code
     * @throws RequestException when the oauth token is invalid
     */
    public void bindOauthToken(@NonNull BindPhoneSubmitParams data, @NonNull String phoneConfirmationCode) throws Exception {
        // Only InvalidTokenException is caught here; any other failure from getAuthApi or
        // updatePhone reaches the caller unchanged.
        try {
            AuthApi authApi = apiClient.getUrlProvider(data.getEnvironment());
            authApi.updatePhone(data.getDomikStatus(), data.getLogin(), phoneConfirmationCode);
        } catch (InvalidTokenException e) {
            // The lookup by uid may find nothing. Then nothing is removed, but the
            // RequestException is still thrown.
            MasterAccount account = accountRepository.retrieveAccounts().findByUid(data.getBindPhoneUid());
            if (account != null) {
                tokenStore.removeAccount(account);
            }
            throw new RequestException("oauth_token.invalid");
        }
    }

    /**
     * Requests an sms code for the phone number using the oauth token
     */
    @NonNull
    public Pair<BindPhoneSubmitParams, CodeRequest.PhoneCodeRequest> authorizeWithToken(@NonNull BindPhoneSubmitParams data,
                                                                                        @NonNull String phoneNumber) throws Exception {
        // Read from the incoming params, so the cookie request always uses this token even when
        // result is rebuilt below.
        MasterToken masterToken = data.getDomikStatus();
        try {
            AuthApi authApi = apiClient.getUrlProvider(data.getEnvironment());
            BindPhoneSubmitParams result;
            // With no login, a track id is fetched first and stored in a copy of the params. With
            // a login, the params are used as they are.
            if (data.getLogin() == null) {
                result = data.withTrackId(authApi.createTrack(AUTHORIZE_TYPE, EMPTY_TYPE));
            } else {
                result = data;
            }
            // The csrf token and the track id are both fetched with the phone number held in
            // result. They are then passed, with the master token and the new number, to
            // fetchAuthCookie, which returns the SMS code request.
            String csrf = authApi.fetchCsrfToken(result.getLogin());
            String trackId = authApi.fetchTrackCode(result.getLogin());
            CodeRequest.PhoneCodeRequest phoneCodeRequest = apiClient.getUrlProvider(result.getEnvironment()).fetchAuthCookie(masterToken,
                    phoneNumber,
                    csrf,
                    trackId,
                    result.getLogin());
            // keep track id from response
            result = result
                    .withPhoneNumber(phoneNumber)
                    .withTrackId(phoneCodeRequest.getTrackId())
                    .withPhoneNumber(phoneCodeRequest.getFormattedPhone());
            // The returned params carry the track id and the formatted phone from the response, so
            // the next step continues with the server's values.
            return new Pair<>(result, phoneCodeRequest);
        } catch (InvalidTokenException e) {
            // Unlike bindOauthToken, the account to drop comes straight from the params through
            // getDomikFlow, without a lookup.
            tokenStore.removeAccount(data.getDomikFlow());
            throw new RequestException("oauth_token.invalid");
        }
    }

    /**
     * Requests an sms code for the phone number using the stored oauth token
     */
    @NonNull
    public CodeRequest.PhoneCodeRequest getAuthorizedResult(@NonNull BindPhoneSubmitParams data) throws Exception {
        // Calls authorizeWithToken with getTrackId() (the phone number) as its second argument and returns only
        // the code request; the updated params are discarded.
        return authorizeWithToken(data, data.getTrackId()).second;
    }
}
