package com.yandex.passport.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException;
import com.yandex.passport.api.exception.PassportAccountNotFoundException;
import com.yandex.passport.api.exception.PassportAuthorizationPendingException;
import com.yandex.passport.api.exception.PassportAutoLoginImpossibleException;
import com.yandex.passport.api.exception.PassportAutoLoginRetryRequiredException;
import com.yandex.passport.api.exception.PassportCodeInvalidException;
import com.yandex.passport.api.exception.PassportCookieInvalidException;
import com.yandex.passport.api.exception.PassportCredentialsNotFoundException;
import com.yandex.passport.api.exception.PassportFailedResponseException;
import com.yandex.passport.api.exception.PassportIOException;
import com.yandex.passport.api.exception.PassportInvalidTokenException;
import com.yandex.passport.api.exception.PassportInvalidTrackIdException;
import com.yandex.passport.api.exception.PassportInvalidUrlException;
import com.yandex.passport.api.exception.PassportPaymentAuthRequiredException;
import com.yandex.passport.api.exception.PassportRuntimeUnknownException;
import com.yandex.passport.api.exception.PassportSyncLimitExceededException;

import java.util.List;

/**
 * The account library's calls, made from the app's process. Passport.createPassportApi gives the
 * instance; the calls reach the library's process through its content provider.
 */
public interface PassportApi {
    boolean acceptAuthInTrack(PassportUid uid, Uri uri) throws PassportIOException, PassportFailedResponseException, PassportRuntimeUnknownException, PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportInvalidUrlException;

    void acceptDeviceAuthorization(PassportUid uid, String userCode) throws PassportRuntimeUnknownException, PassportIOException, PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportFailedResponseException;

    PassportAccount addAccount(PassportEnvironment environment, String authToken) throws PassportIOException, PassportAccountNotAuthorizedException, PassportFailedResponseException, PassportRuntimeUnknownException;

    PassportAccount authorizeByCode(PassportCode code) throws PassportCodeInvalidException, PassportIOException, PassportRuntimeUnknownException;

    PassportAccount authorizeByCookie(PassportCookie cookie) throws PassportCookieInvalidException, PassportIOException, PassportRuntimeUnknownException;

    PassportAccount authorizeByDeviceCode(PassportEnvironment environment, String deviceCode) throws PassportRuntimeUnknownException, PassportIOException, PassportAuthorizationPendingException, PassportFailedResponseException;

    Intent createAccountNotAuthorizedIntent(Context context, PassportAccountNotAuthorizedProperties properties);

    Intent createAuthorizationByQrIntent(Context context, PassportAuthByQrProperties properties);

    Intent createAuthorizeByTrackIdIntent(Context context, PassportLoginProperties loginProperties, PassportTrackId trackId);

    Intent createAutoLoginIntent(Context context, PassportUid uid, PassportAutoLoginProperties autoLoginParams);

    Intent createBindPhoneIntent(Context context, PassportBindPhoneProperties properties);

    Intent createLoginIntent(Context context, PassportLoginProperties properties);

    Intent createSendAuthToTrackIntent(Context context, String trackId, PassportUid uid);

    Intent createSocialApplicationBindIntent(Context context, PassportSocialApplicationBindProperties properties);

    Intent createSocialBindIntent(Context context, PassportSocialBindProperties properties);

    Intent createTurboAppAuthIntent(Context context, PassportTurboAppAuthProperties properties);

    void dropToken(String authToken) throws PassportRuntimeUnknownException;

    PassportAccount getAccount(PassportUid uid) throws PassportAccountNotFoundException, PassportRuntimeUnknownException;

    Uri getAccountManagementUrl(PassportUid uid) throws PassportIOException, PassportFailedResponseException, PassportAccountNotFoundException, PassportRuntimeUnknownException;

    List<PassportAccount> getAccounts(PassportFilter filter) throws PassportRuntimeUnknownException;

    String getAuthorizationUrl(PassportUid uid, String returnUrl, String tld, String yandexuid) throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportIOException, PassportRuntimeUnknownException;

    String getAuthorizationUrl(PassportAuthorizationUrlProperties properties) throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportIOException, PassportRuntimeUnknownException;

    PassportCode getCode(PassportUid uid) throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportCredentialsNotFoundException, PassportIOException, PassportRuntimeUnknownException;

    PassportAccount getCurrentAccount() throws PassportRuntimeUnknownException;

    PassportAccount getAccount(String accountName) throws PassportAccountNotFoundException, PassportRuntimeUnknownException;

    PassportAccount getLinkageCandidate(PassportUid uid) throws PassportAccountNotFoundException, PassportRuntimeUnknownException;

    PassportPersonProfile getPersonProfile(PassportUid uid, boolean statusRequired) throws PassportAccountNotAuthorizedException, PassportIOException, PassportFailedResponseException, PassportAccountNotFoundException, PassportRuntimeUnknownException;

    PassportToken getToken(PassportUid uid) throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportCredentialsNotFoundException, PassportIOException, PassportPaymentAuthRequiredException, PassportRuntimeUnknownException;

    PassportToken getToken(PassportUid uid, PassportPaymentAuthArguments paymentAuthArguments) throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportCredentialsNotFoundException, PassportIOException, PassportPaymentAuthRequiredException, PassportRuntimeUnknownException;

    PassportTurboAppJwtToken getTurboAppAnonymizedUserInfo(PassportTurboAppAuthProperties properties) throws PassportAccountNotAuthorizedException, PassportIOException, PassportFailedResponseException, PassportAccountNotFoundException, PassportRuntimeUnknownException;

    PassportTurboAppJwtToken getTurboAppUserInfo(PassportEnvironment environment, String clientToken) throws PassportIOException, PassportFailedResponseException, PassportInvalidTokenException, PassportRuntimeUnknownException;

    void logout(PassportUid uid) throws PassportRuntimeUnknownException;

    void onInstanceIdTokenRefresh();

    boolean onPushMessageReceived(String from, Bundle data);

    void performLinkageForce(PassportUid samlSsoUid, PassportUid destinationUid) throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportFailedResponseException, PassportIOException, PassportRuntimeUnknownException;

    void performSync(PassportUid uid) throws PassportRuntimeUnknownException, PassportIOException, PassportFailedResponseException, PassportAccountNotFoundException, PassportSyncLimitExceededException, PassportAccountNotAuthorizedException;

    void removeAccount(PassportUid uid) throws PassportAccountNotFoundException, PassportRuntimeUnknownException;

    void sendAuthToTrack(PassportUid uid, String trackId) throws PassportRuntimeUnknownException, PassportIOException, PassportFailedResponseException, PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportInvalidTrackIdException;

    void setCurrentAccount(PassportUid uid) throws PassportAccountNotFoundException, PassportRuntimeUnknownException;

    void stashValue(PassportUid uid, String key, String data) throws PassportAccountNotFoundException, PassportRuntimeUnknownException;

    PassportAccount tryAutoLogin(PassportAutoLoginProperties autoLoginParams) throws PassportAutoLoginImpossibleException, PassportRuntimeUnknownException;

    void updateAvatar(PassportUid uid, Uri avatarUri) throws PassportAccountNotAuthorizedException, PassportIOException, PassportFailedResponseException, PassportAccountNotFoundException, PassportRuntimeUnknownException;

    void updatePersonProfile(PassportUid uid, PassportPersonProfile profile) throws PassportAccountNotAuthorizedException, PassportIOException, PassportFailedResponseException, PassportAccountNotFoundException, PassportRuntimeUnknownException;

    Intent createAuthorizationByQrIntent(Context context, PassportEnvironment environment, PassportTheme theme);

    PassportDeviceCode getDeviceCode(PassportEnvironment environment, String clientId) throws PassportRuntimeUnknownException, PassportIOException, PassportFailedResponseException;

    PassportDeviceCode getDeviceCode(PassportEnvironment environment, String clientId, boolean printVerificationCode) throws PassportRuntimeUnknownException, PassportIOException, PassportFailedResponseException;

    void stashValue(List<PassportUid> uids, String key, String data) throws PassportRuntimeUnknownException;

    PassportAutoLoginResult tryAutoLogin(Context context, PassportAutoLoginProperties properties) throws PassportAutoLoginImpossibleException, PassportRuntimeUnknownException, PassportAutoLoginRetryRequiredException;

    PassportCode getCode(PassportUid uid, PassportCredentials credentials) throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportIOException, PassportRuntimeUnknownException;
}
