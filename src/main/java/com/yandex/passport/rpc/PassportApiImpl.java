/*
 * Exposes the Passport account API by passing each call to one injected collaborator and turning
 * the checked errors those collaborators throw into the public Passport* exception types.
 * Account-scoped methods usually read a fresh AccountsSnapshot from masterAccountRepository and
 * look the account up by Uid or by name, throwing PassportAccountNotFoundException when it is
 * absent. The class holds no mutable state of its own: every field is final and set once in the
 * constructor. Persistent flags such as the current account and the auto-login settings live in
 * accountStorage. Code and token requests need AuthOptions configured for the Uid's environment,
 * and these are checked through requireCredentials before any network call.
 */
package com.yandex.passport.rpc;

import android.net.Uri;
import android.os.Bundle;

import app.util.CommonUtils;

import com.yandex.passport.api.UserCredentials;
import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException;
import com.yandex.passport.api.exception.PassportAccountNotFoundException;
import com.yandex.passport.api.exception.PassportAuthorizationPendingException;
import com.yandex.passport.api.exception.PassportAutoLoginImpossibleException;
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
import com.yandex.passport.internal.AccountFilter;
import com.yandex.passport.internal.AccountRecords;
import com.yandex.passport.internal.AccountsSnapshot;
import com.yandex.passport.internal.AuthOptions;
import com.yandex.passport.internal.AutoLoginParams;
import com.yandex.passport.internal.CodeRequest;
import com.yandex.passport.internal.Config;
import com.yandex.passport.internal.CookieRequest;
import com.yandex.passport.internal.DomikEnvironment;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.LegacyAccount;
import com.yandex.passport.internal.Logger;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.MasterToken;
import com.yandex.passport.internal.StashRow;
import com.yandex.passport.internal.Uid;
import com.yandex.passport.internal.core.auth.AccountChangeHelper;
import com.yandex.passport.internal.core.auth.AuthClient;
import com.yandex.passport.internal.core.lookup.AccountByUidLookup;
import com.yandex.passport.internal.core.lookup.AccountMerger;
import com.yandex.passport.internal.core.lookup.AccountsComparer;
import com.yandex.passport.account.refresh.AccountException;
import com.yandex.passport.account.refresh.AccountRemover;
import com.yandex.passport.account.refresh.AccountStorage;
import com.yandex.passport.account.refresh.AccountStore;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.analytics.PassportConstants;
import com.yandex.passport.internal.AccountModel;
import com.yandex.passport.autologin.AutoLoginAccountSelector;
import com.yandex.passport.db.DatabaseHelper;
import com.yandex.passport.internal.di.AccountActions;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.internal.di.Router;
import com.yandex.passport.internal.di.UrlAuthenticator;
import com.yandex.passport.delivery.AccountRequest;
import com.yandex.passport.delivery.AccountStatus;
import com.yandex.passport.delivery.Credentials;
import com.yandex.passport.delivery.TrackId;
import com.yandex.passport.delivery.TokenInfo;
import com.yandex.passport.delivery.TokenResult;
import com.yandex.passport.experiments.Mapper;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.network.errors.AuthResult;
import com.yandex.passport.network.errors.InvalidTokenException;
import com.yandex.passport.network.errors.NetworkException;
import com.yandex.passport.network.errors.PaymentAuthRequired;
import com.yandex.passport.network.errors.RequestException;
import com.yandex.passport.internal.model.PaymentAuthArguments;
import com.yandex.passport.a.push.PushAccount;
import com.yandex.passport.a.push.Scheduler;
import com.yandex.passport.a.push.SuspiciousNotifier;
import com.yandex.passport.internal.ui.util.UiController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Each method has its own mapping from low-level failures to public exceptions, and the mappings
 * differ. For example, RequestException becomes PassportFailedResponseException in most methods
 * but PassportIOException in getAccountByCode, getAccountByCookie, requestCodeByCookie,
 * createCodeRequest and getAuthorizationUrl, so check the method before changing a catch clause.
 */
public class PassportApiImpl implements PassportApi2 {

    /**
     * Holds the current uid and account name, the per-account active and auto-login flags, and the
     * smartlock auto-login switch; methods here only read or write these values and add no
     * caching.
     */
    public final DatabaseHelper accountStorage;
    /**
     * Source of AccountsSnapshot; methods call retrieveAccounts() on every lookup instead of
     * keeping a snapshot, so each call sees the accounts as they are at that moment.
     */
    public final AccountStorage masterAccountRepository;
    /**
     * Receives every local write to a MasterAccount made here: invalidating the master token,
     * stashing values, dropping extra data, removing tokens and rewriting the stash row.
     */
    public final AccountStore masterAccountOperator;
    public final EnvironmentUrls environmentUrls;
    /**
     * Maps an Environment to AuthOptions; a null result means nothing is configured for that
     * environment, and requireCredentials turns it into an exception.
     */
    public final Config credentialsProvider;
    public final LoginController accountLoader;
    public final AutoLoginAccountSelector autoLoginSelector;
    /**
     * Despite its name, this reporter receives every analytics event raised here, including
     * account linkage, lookups, payment auth and current-account changes, not only auto-login
     * events.
     */
    public final EventReporter autoLoginReporter;
    public final AccountChangeHelper accountChangeHelper;
    public final AuthClient tokenRemover;
    public final SuspiciousNotifier pushMessageHandler;
    public final Scheduler instanceIdRefresher;
    public final AccountByUidLookup accountByUidLookup;
    public final AccountMerger accountMerger;
    public final UiController experimentsStore;
    public final AccountRemover configStore;
    public final AccountActions accountApiClient;
    public final AccountsComparer accountsComparer;
    public final Router trackManager;
    public final UrlAuthenticator urlAuthenticator;
    public final Mapper experimentsManager;

    /**
     * Stores each collaborator exactly as given, with no null checks, so a null argument only
     * fails when a method that uses that collaborator is called.
     */
    public PassportApiImpl(
            DatabaseHelper accountStorage,
            AccountStorage masterAccountRepository,
            AccountStore masterAccountOperator,
            EnvironmentUrls environmentUrls,
            Config credentialsProvider,
            LoginController accountLoader,
            AutoLoginAccountSelector autoLoginSelector,
            EventReporter autoLoginReporter,
            AccountChangeHelper accountChangeHelper,
            AuthClient tokenRemover,
            SuspiciousNotifier pushMessageHandler,
            Scheduler instanceIdRefresher,
            AccountByUidLookup accountByUidLookup,
            AccountMerger accountMerger,
            UiController experimentsStore,
            AccountRemover configStore,
            AccountActions accountApiClient,
            AccountsComparer accountsComparer,
            Router trackManager,
            UrlAuthenticator urlAuthenticator,
            Mapper experimentsManager) {
        this.accountStorage = accountStorage;
        this.masterAccountRepository = masterAccountRepository;
        this.masterAccountOperator = masterAccountOperator;
        this.environmentUrls = environmentUrls;
        this.credentialsProvider = credentialsProvider;
        this.accountLoader = accountLoader;
        this.autoLoginSelector = autoLoginSelector;
        this.autoLoginReporter = autoLoginReporter;
        this.accountChangeHelper = accountChangeHelper;
        this.tokenRemover = tokenRemover;
        this.pushMessageHandler = pushMessageHandler;
        this.instanceIdRefresher = instanceIdRefresher;
        this.accountByUidLookup = accountByUidLookup;
        this.accountMerger = accountMerger;
        this.experimentsStore = experimentsStore;
        this.configStore = configStore;
        this.accountApiClient = accountApiClient;
        this.accountsComparer = accountsComparer;
        this.trackManager = trackManager;
        this.urlAuthenticator = urlAuthenticator;
        this.experimentsManager = experimentsManager;
    }

    /**
     * The only action is configStore.removeAccountIfAllowed(uid); the condition that decides
     * whether anything is removed belongs to AccountRemover, not to this method.
     */
    @Override
    public void updateAccount(Uid uid) throws PassportRuntimeUnknownException {
        configStore.removeAccountIfAllowed(uid);
    }

    /**
     * Reports the attempt first and then exactly one result on every path: EMPTY when the filter
     * leaves no accounts, FAIL when the selector returns null, SUCCESS when an account is chosen.
     * Both failure paths throw PassportAutoLoginImpossibleException, so callers never receive
     * null.
     */
    @Override
    public AccountModel autoLogin(AutoLoginParams params) throws PassportAutoLoginImpossibleException {
        autoLoginReporter.reportAutoLoginAttempt(params.getMode());
        // Filtering runs before selection, so the selector only ever sees accounts that match the
        // caller's filter and is never called with an empty list.
        List<MasterAccount> legacyAccounts = params.getFilter().filter(masterAccountRepository.retrieveAccounts().getMasterAccounts());
        if (legacyAccounts.isEmpty()) {
            autoLoginReporter.reportAutoLoginResult(params.getMode(), EventReporter.AutoLoginStatus.EMPTY);
            throw new PassportAutoLoginImpossibleException("Accounts for auto login with provided filter not found");
        }

        MasterAccount account = autoLoginSelector.selectAccount(params.getMode(), legacyAccounts);

        if (account != null) {
            autoLoginReporter.reportAutoLoginResult(params.getMode(), EventReporter.AutoLoginStatus.SUCCESS);
            return account.getSettings();
        } else {
            autoLoginReporter.reportAutoLoginResult(params.getMode(), EventReporter.AutoLoginStatus.FAIL);
            throw new PassportAutoLoginImpossibleException("Failed perform autologin: " +
                    "autologin in founded accounts is disabled or can't get token");
        }
    }

    /**
     * The three nulls fill optional arguments of loginWithPassword. JSON and I/O failures become
     * PassportIOException, while AuthResult, RequestException and AccountException all collapse
     * into PassportRuntimeUnknownException, so a rejected login is not told apart from other
     * failures here.
     */
    @Override
    public AccountModel loginWithCredentials(UserCredentials credentials) throws PassportRuntimeUnknownException,
            PassportIOException, PassportCredentialsNotFoundException {
        try {
            return accountLoader.loginWithPassword(
                    credentials.getEnvironment(),
                    credentials.getLogin(),
                    credentials.getPassword(),
                    null,
                    PassportConstants.FROM_CREDENTIALS, null, null
            ).getSettings();
        } catch (JSONException | IOException e) {
            throw new PassportIOException(e);
        } catch (AuthResult | RequestException | AccountException e) {
            throw new PassportRuntimeUnknownException(e);
        }
    }

    /**
     * Credentials are checked before the account is looked up (inside createCodeRequest). If both
     * are missing, the caller therefore sees PassportCredentialsNotFoundException rather than
     * PassportAccountNotFoundException.
     */
    @Override
    public CodeRequest requestAccountCode(Uid uid)
            throws PassportAccountNotFoundException,
            PassportAccountNotAuthorizedException,
            PassportCredentialsNotFoundException,
            PassportIOException {
        Environment environment = uid.getEnvironment();
        AuthOptions authOptions = requireCredentials(credentialsProvider, environment);
        return createCodeRequest(uid, authOptions);
    }

    /**
     * AuthResult means the code itself was rejected and maps to PassportCodeInvalidException.
     * Server errors (RequestException) and InvalidTokenException are reported as I/O failures, and
     * AccountException becomes PassportRuntimeUnknownException.
     */
    @Override
    public AccountModel getAccountByCode(CodeRequest codeRequest)
            throws PassportCodeInvalidException, PassportIOException, PassportRuntimeUnknownException {
        try {
            return accountLoader.loginWithLoginCode(
                    codeRequest.getEnvironment(),
                    codeRequest.getValue(),
                    null,
                    PassportConstants.FROM_CODE
            ).getSettings();
        } catch (AuthResult e) {
            throw new PassportCodeInvalidException();
        } catch (IOException | JSONException | InvalidTokenException | RequestException e) {
            throw new PassportIOException(e);
        } catch (AccountException e) {
            throw new PassportRuntimeUnknownException(e);
        }
    }

    /**
     * Only RequestException keeps its server message, as PassportFailedResponseException; token
     * and transport errors are reported as I/O.
     */
    @Override
    public AccountModel getAccountByClient(TrackId clientTokenRequest) throws PassportRuntimeUnknownException,
            PassportIOException, PassportFailedResponseException {
        try {
            return accountLoader.loginWithEnvironment(clientTokenRequest).getSettings();
        } catch (IOException | JSONException | InvalidTokenException e) {
            throw new PassportIOException(e);
        } catch (RequestException e) {
            throw new PassportFailedResponseException(e.getMessage());
        } catch (AccountException e) {
            throw new PassportRuntimeUnknownException(e);
        }
    }

    /**
     * Uses the stored account's master token to fetch token info for the requested client id and
     * parameters. InvalidTokenException maps to PassportAccountNotAuthorizedException but, unlike
     * createCodeRequest, leaves the stored master token untouched.
     */
    @Override
    public TokenInfo getAccountDetails(AccountRequest accountRequest)
            throws PassportFailedResponseException, PassportIOException,
            PassportAccountNotFoundException, PassportAccountNotAuthorizedException {
        try {
            Uid uid = accountRequest.getUid();
            MasterAccount account = masterAccountRepository.retrieveAccounts().findByUid(uid);
            if (account == null) {
                throw new PassportAccountNotFoundException(uid);
            }
            // The backend client is chosen by the uid's environment, not by anything in
            // accountRequest, so a uid from one environment always talks to that environment's
            // backend.
            return environmentUrls.getClient(uid.getEnvironment()).fetchClientTokenInfo(account.getMasterToken(), accountRequest.getClientId(), accountRequest.getTurboAppIdentifier());
        } catch (IOException | JSONException e) {
            throw new PassportIOException(e);
        } catch (RequestException e) {
            throw new PassportFailedResponseException(e.getMessage());
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException();
        }
    }

    /**
     * Needs no local account: the given token is checked directly against the environment's
     * backend, and a rejected token becomes PassportInvalidTokenException.
     */
    @Override
    public TokenInfo getTokenInfo(Environment environment, String token) throws PassportRuntimeUnknownException,
            PassportFailedResponseException, PassportInvalidTokenException, PassportIOException {
        try {
            return environmentUrls.getClient(environment).fetchTokenInfo(token);
        } catch (IOException | JSONException e) {
            throw new PassportIOException(e);
        } catch (RequestException e) {
            throw new PassportFailedResponseException(e.getMessage());
        } catch (InvalidTokenException e) {
            throw new PassportInvalidTokenException();
        }
    }

    /**
     * Delegates to trackManager.getBackend with the track id and flag unchanged; server errors
     * carry the localized message rather than getMessage().
     */
    @Override
    public TokenResult fetchToken(
            Environment environment,
            String trackId,
            boolean isYandexoid) throws PassportIOException, PassportFailedResponseException {
        try {
            return trackManager.getBackend(environment, trackId, isYandexoid);
        } catch (RequestException e) {
            throw new PassportFailedResponseException(e.getLocalizedMessage());
        } catch (IOException | JSONException e) {
            throw new PassportIOException(e);
        }
    }

    /**
     * Calls trackManager.submitUserCode(uid, phone). A rejected master token becomes
     * PassportAccountNotAuthorizedException and other server errors keep their localized message.
     */
    @Override
    public void setAccountName(Uid uid, String phone)
            throws PassportIOException, PassportAccountNotFoundException,
            PassportAccountNotAuthorizedException, PassportFailedResponseException {
        try {
            trackManager.submitUserCode(uid, phone);
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException();
        } catch (RequestException e) {
            throw new PassportFailedResponseException(e.getLocalizedMessage());
        } catch (IOException | JSONException e) {
            throw new PassportIOException(e);
        }
    }

    /**
     * Returns the boolean from urlAuthenticator.authorize as is; only exceptions are translated,
     * with an invalid token reported as not authorized.
     */
    @Override
    public boolean isUrlAllowed(Uid uid, Uri url) throws PassportFailedResponseException, PassportIOException,
            PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportInvalidUrlException {
        try {
            return urlAuthenticator.authorize(uid, url);
        } catch (IOException | JSONException e) {
            throw new PassportIOException(e);
        } catch (RequestException e) {
            throw new PassportFailedResponseException(e.getMessage());
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException();
        }
    }

    /**
     * AuthResult means the cookie was refused and becomes PassportCookieInvalidException; every
     * other network or token error is folded into PassportIOException.
     */
    @Override
    public AccountModel getAccountByCookie(CookieRequest cookieRequest)
            throws PassportCookieInvalidException, PassportIOException, PassportRuntimeUnknownException {
        try {
            return accountLoader.loginWithTrackCredentials(cookieRequest, PassportConstants.FROM_COOKIE).getSettings();
        } catch (AuthResult e) {
            throw new PassportCookieInvalidException();
        } catch (IOException | JSONException | InvalidTokenException | RequestException e) {
            throw new PassportIOException(e);
        } catch (AccountException e) {
            throw new PassportRuntimeUnknownException(e);
        }
    }

    /**
     * Exchanges the cookie for a code on the cookie's own environment; server errors are folded
     * into PassportIOException here instead of PassportFailedResponseException.
     */
    @Override
    public CodeRequest requestCodeByCookie(CookieRequest cookieRequest)
            throws PassportIOException, PassportAccountNotAuthorizedException {
        try {
            return environmentUrls.getClient(cookieRequest.getEnvironment()).exchangeCookieForCode(cookieRequest);
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException();
        } catch (IOException | JSONException | RequestException e) {
            throw new PassportIOException(e);
        }
    }

    /**
     * Looks the account up first, so an unknown uid fails before any network call, then asks the
     * uid's environment backend for an auth code using the account's master token.
     */
    @Override
    public CodeRequest createCodeRequest(Uid uid, AuthOptions authOptions)
            throws PassportAccountNotFoundException,
            PassportAccountNotAuthorizedException,
            PassportIOException {
        MasterAccount account = getAccountOrThrow(uid);
        Environment environment = uid.getEnvironment();
        try {
            return environmentUrls.getClient(environment).requestAuthCode(
                    environment,
                    account.getMasterToken(),
                    authOptions);
        } catch (InvalidTokenException e) {
            // On a rejected master token the stored token is invalidated through
            // masterAccountOperator before the exception reaches the caller; this is the only
            // method here that changes local state on InvalidTokenException.
            masterAccountOperator.invalidateMasterToken(account);
            throw new PassportAccountNotAuthorizedException();
        } catch (IOException | JSONException | RequestException e) {
            throw new PassportIOException(e);
        }
    }

    /**
     * Here InvalidTokenException counts as an I/O failure instead of
     * PassportAccountNotAuthorizedException, which this method does not declare.
     */
    @Override
    public Uri getManagementUrl(Uid uid)
            throws PassportFailedResponseException,
            PassportIOException,
            PassportAccountNotFoundException {
        try {
            return accountApiClient.getAccountManagementUrl(uid);
        } catch (IOException | JSONException | InvalidTokenException e) {
            throw new PassportIOException(e);
        } catch (RequestException e) {
            throw new PassportFailedResponseException(e.getMessage());
        }
    }

    /**
     * Returns the built URL as a string; server errors are folded into PassportIOException and a
     * rejected token into PassportAccountNotAuthorizedException.
     */
    @Override
    public String getAuthorizationUrl(Credentials params)
            throws PassportAccountNotFoundException,
            PassportAccountNotAuthorizedException,
            PassportIOException {
        try {
            return accountApiClient.getAuthUrlFromProperties(params).toString();
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException();
        } catch (IOException | JSONException | RequestException e) {
            throw new PassportIOException(e);
        }
    }

    /**
     * Unlike most methods, the not-authorized exception here carries the uid.
     * PassportSyncLimitExceededException is declared but no branch in this method creates it.
     */
    @Override
    public void performSync(Uid uid) throws PassportIOException, PassportFailedResponseException,
            PassportAccountNotFoundException, PassportSyncLimitExceededException,
            PassportAccountNotAuthorizedException {
        try {
            accountApiClient.syncAccount(uid);
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException(uid);
        } catch (RequestException e) {
            throw new PassportFailedResponseException(e.getMessage());
        } catch (IOException | JSONException e) {
            throw new PassportIOException(e);
        }
    }

    /**
     * The catch-all lets any failure from merge, including runtime exceptions, be reported as a
     * failed linkage before rethrowing. Java's precise rethrow keeps the method's throws clause
     * limited to merge's checked exceptions. Success is reported only after merge returns
     * normally.
     */
    @Override
    public void linkAccounts(Uid masterUid, Uid anotherUid)
            throws PassportAccountNotFoundException,
            PassportAccountNotAuthorizedException,
            PassportFailedResponseException,
            PassportIOException {
        try {
            accountMerger.merge(masterUid, anotherUid);
        } catch (Exception e) {
            autoLoginReporter.reportAccountLinkage(false);
            throw e;
        }
        autoLoginReporter.reportAccountLinkage(true);
    }

    /**
     * Both accounts are read from one snapshot so the pair is consistent. uid is checked before
     * anotherUid, so when both are missing the exception names uid.
     */
    @Override
    public String getLinkageCode(Uid uid, Uid anotherUid)
            throws PassportAccountNotFoundException,
            PassportIOException, PassportAccountNotAuthorizedException, PassportFailedResponseException {
        final AccountsSnapshot snapshot = masterAccountRepository.retrieveAccounts();
        final MasterAccount account = snapshot.findByUid(uid);
        final MasterAccount anotherAccount = snapshot.findByUid(anotherUid);

        if (account == null) {
            throw new PassportAccountNotFoundException(uid);
        }
        if (anotherAccount == null) {
            throw new PassportAccountNotFoundException(anotherUid);
        }

        try {
            return accountsComparer.compare(account, anotherAccount).getCode();
        } catch (IOException | JSONException e) {
            throw new PassportIOException(e);
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException();
        } catch (RequestException e) {
            throw new PassportFailedResponseException(e.getLocalizedMessage());
        }
    }

    /**
     * Unlike stashValue, this fails with PassportAccountNotFoundException when the account is
     * unknown instead of skipping it.
     */
    @Override
    public void storeAccountValue(Uid uid, String cell, String value) throws PassportAccountNotFoundException {
        Logger.debug("stashValue: uid=" + uid + " cell=" + cell + " value='" + value + "'");
        final MasterAccount account = masterAccountRepository.retrieveAccounts().findByUid(uid);
        if (account == null) {
            throw new PassportAccountNotFoundException(uid);
        }
        masterAccountOperator.stashAccountValue(account, cell, value);
    }

    /**
     * Unknown uids are logged and skipped, and stashValues is still called, possibly with an empty
     * list when no uid matched. retrieveAccounts runs once per uid, so n uids read n snapshots.
     */
    @Override
    public void stashValue(List<Uid> uids, String cell, String value) {
        final List<MasterAccount> accounts = new ArrayList<>();
        for (Uid uid: uids) {
            MasterAccount account = masterAccountRepository.retrieveAccounts().findByUid(uid);
            if (account == null) {
                Logger.error("Account with uid " + uid + " not found");
            } else {
                accounts.add(account);
            }
        }
        masterAccountOperator.stashValues(accounts, cell, value);
    }

    /**
     * The result keeps the order returned by the filter and is sized to that count up front; an
     * empty filter result yields an empty list, never null.
     */
    @Override
    public ArrayList<AccountModel> getAccountList(AccountFilter filter) {
        final List<MasterAccount> accounts = filter.filter(masterAccountRepository.retrieveAccounts().getMasterAccounts());
        final ArrayList<AccountModel> result = new ArrayList<>(accounts.size());
        for (MasterAccount account: accounts) {
            result.add(account.getSettings());
        }
        return result;
    }

    /**
     * Looks the account up by its name rather than by uid; a missing name throws with the name as
     * the key.
     */
    @Override
    public AccountModel getAccount(String name) throws PassportAccountNotFoundException {
        Logger.debug("getAccount: accountName=" + name);
        final MasterAccount account = masterAccountRepository.retrieveAccounts().findByName(name);
        CommonUtils.logMessage("getAccount: masterAccount=", account);

        if (account == null) {
            throw new PassportAccountNotFoundException(name);
        }
        return account.getSettings();
    }

    /**
     * Same lookup as the other uid-based methods, via getAccountOrThrow, returning only the
     * settings model.
     */
    @Override
    public AccountModel getAccountInfo(Uid uid) throws PassportAccountNotFoundException {
        CommonUtils.logMessage("getAccount: uid=", uid);
        final MasterAccount account = getAccountOrThrow(uid);
        return account.getSettings();
    }

    /**
     * Credentials are resolved before the account is read, so a missing configuration is reported
     * even for unknown uids. PaymentAuthRequired is reported with the label "getToken" and its
     * arguments are forwarded in PassportPaymentAuthRequiredException; other network and server
     * failures all become PassportIOException.
     */
    @Override
    public DomikEnvironment getSessionFor(Uid uid, PaymentAuthArguments paymentAuthArguments)
            throws PassportAccountNotFoundException,
            PassportAccountNotAuthorizedException,
            PassportCredentialsNotFoundException,
            PassportPaymentAuthRequiredException,
            PassportIOException {
        Logger.debug("getToken: uid=" + uid);
        Environment environment = uid.getEnvironment();
        AuthOptions authOptions = requireCredentials(credentialsProvider, environment);
        MasterAccount account = getAccountOrThrow(uid);
        try {
            return accountChangeHelper.obtainToken(account, authOptions, credentialsProvider, paymentAuthArguments);
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException();
        } catch (PaymentAuthRequired e) {
            autoLoginReporter.reportPaymentAuthRequired("getToken");
            throw new PassportPaymentAuthRequiredException(e.getArguments());
        } catch (IOException | JSONException | RequestException e) {
            throw new PassportIOException(e);
        }
    }

    /**
     * Passes the status to updatePersonProfile; the error mapping is the same as in
     * getAccountStatus and authorizeByUri.
     */
    @Override
    public void setAccountStatus(Uid uid, AccountStatus accountStatus)
            throws PassportAccountNotAuthorizedException,
            PassportFailedResponseException, PassportAccountNotFoundException, PassportIOException {
        try {
            accountApiClient.updatePersonProfile(uid, accountStatus);
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException();
        } catch (JSONException| IOException e) {
            throw new PassportIOException(e);
        } catch (RequestException e) {
            throw new PassportFailedResponseException(e.getMessage());
        }
    }

    /**
     * The third argument of getPersonProfile is always false here; only avatarSizeCrop comes from
     * the caller.
     */
    @Override
    public AccountStatus getAccountStatus(Uid uid, boolean avatarSizeCrop)
            throws PassportAccountNotAuthorizedException,
            PassportFailedResponseException, PassportAccountNotFoundException, PassportIOException {
        try {
            return accountApiClient.getPersonProfile(uid, avatarSizeCrop, false);
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException();
        } catch (JSONException|IOException e) {
            throw new PassportIOException(e);
        } catch (RequestException e) {
            throw new PassportFailedResponseException(e.getMessage());
        }
    }

    /**
     * The action taken is accountApiClient.uploadAvatar(uid, uri); the method name does not
     * describe that call.
     */
    @Override
    public void authorizeByUri(Uid uid, Uri uri) throws PassportAccountNotAuthorizedException,
            PassportFailedResponseException, PassportAccountNotFoundException, PassportIOException {
        try {
            accountApiClient.uploadAvatar(uid, uri);
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException();
        } catch (JSONException|IOException e) {
            throw new PassportIOException(e);
        } catch (RequestException e) {
            throw new PassportFailedResponseException(e.getMessage());
        }
    }

    /**
     * Errors are split by kind. AuthResult becomes PassportFailedResponseException with the fixed
     * message "invalid_token". A RequestException whose message is exactly "authorization_pending"
     * becomes PassportAuthorizationPendingException, and any other server message is passed on in
     * PassportFailedResponseException. The match is exact and case-sensitive.
     */
    @Override
    public AccountModel getAccountByToken(Environment environment, String token)
            throws PassportIOException, PassportRuntimeUnknownException, PassportFailedResponseException,
            PassportAuthorizationPendingException {
        try {
            return accountLoader.loginWithUserUid(environment, token).getSettings();
        } catch (AuthResult e) {
            throw new PassportFailedResponseException("invalid_token");
        } catch (RequestException e) {
            if ("authorization_pending".equals(e.getMessage())) {
                throw new PassportAuthorizationPendingException();
            } else {
                throw new PassportFailedResponseException(e.getMessage());
            }
        } catch (IOException | JSONException | InvalidTokenException e) {
            throw new PassportIOException(e);
        } catch (AccountException e) {
            throw new PassportRuntimeUnknownException(e);
        }
    }

    /**
     * The uid takes priority, and the stored name is consulted only when no uid is stored. If a
     * uid is stored but its account is gone, the name is not tried and null is returned. This
     * method returns null rather than throwing.
     */
    @Override
    public AccountModel getCurrentAccount() {
        Logger.debug("getCurrentAccount");

        final Uid uid = accountStorage.getCurrentUid();
        final String accountName = accountStorage.getCurrentAccountName();
        MasterAccount account = null;

        if (uid != null) {
            account = masterAccountRepository.retrieveAccounts().findByUid(uid);
        } else if (accountName != null) {
            account = masterAccountRepository.retrieveAccounts().findByName(accountName);
        }

        return account != null ? account.getSettings() : null;
    }

    /**
     * A missing account is not an error here: null is returned and the lookup is reported as
     * failed. An exception is reported as failed and rethrown unchanged, and success is reported
     * only when settings were obtained.
     */
    @Override
    public AccountModel getAccountByUid(Uid uid)
            throws PassportAccountNotFoundException, PassportRuntimeUnknownException {
        AccountModel account = null;
        try {
            AccountRecords masterAccount = accountByUidLookup.lookup(uid);

            if (masterAccount != null) {
                account = masterAccount.getSettings();
            }
        } catch (Exception e) {
            autoLoginReporter.reportAccountLookup(false);
            throw e;
        }
        autoLoginReporter.reportAccountLookup(account != null);
        return account;
    }

    /**
     * Only JSONException is handled; it is logged and wrapped in PassportRuntimeUnknownException.
     */
    @Override
    public String getDebugJSon() throws PassportRuntimeUnknownException {
        try {
            return experimentsStore.collectDebugJson();
        } catch (JSONException e) {
            Logger.logException("getDebugJSon()", e);
            throw new PassportRuntimeUnknownException(e);
        }
    }

    /**
     * The track id is wrapped as a MasterToken through MasterToken.FACTORY before loginMailish is
     * called, so the raw string is never passed on directly.
     */
    @Override
    public AccountModel getAccountByTrackId(Environment environment, String trackId)
            throws PassportIOException, PassportAccountNotAuthorizedException,
            PassportFailedResponseException, PassportRuntimeUnknownException {
        try {
            return accountLoader.loginMailish(environment, MasterToken.fromString(trackId)).getSettings();
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException();
        } catch (RequestException e) {
            throw new PassportFailedResponseException(e.getLocalizedMessage());
        } catch (AccountException e) {
            throw new PassportRuntimeUnknownException(e);
        } catch (IOException | JSONException e) {
            throw new PassportIOException(e);
        }
    }

    /**
     * These four methods forward straight to accountStorage and do not check that the uid belongs
     * to a known account.
     */
    @Override
    public boolean isAccountActive(Uid uid) throws PassportRuntimeUnknownException {
        return accountStorage.isActive(uid);
    }

    @Override
    public void setAutoLoginEnabled(Uid uid, boolean autoLogin) throws PassportRuntimeUnknownException {
        accountStorage.setAutoLoginAllowed(uid, autoLogin);
    }

    @Override
    public boolean isAutoLoginFromSmartlockDisabled() {
        return accountStorage.isSmartlockAutoLoginDisabled();
    }

    @Override
    public void setAutoLoginFromSmartlockDisabled(boolean disabled) {
        accountStorage.setSmartlockAutoLoginDisabled(disabled);
    }

    /**
     * Existence is checked before the current uid is written, so this method never stores a uid
     * missing from the snapshot; the change is reported with the resolved account.
     */
    @Override
    public void setCurrentAccount(Uid uid) throws PassportAccountNotFoundException {
        CommonUtils.logMessage("setCurrentAccount: ", uid);
        final MasterAccount newCurrentAccount = masterAccountRepository.retrieveAccounts().findByUid(uid);
        if (newCurrentAccount == null) {
            throw new PassportAccountNotFoundException(uid);
        }
        accountStorage.setCurrentUid(uid);
        autoLoginReporter.reportCurrentAccountChanged(newCurrentAccount);
    }

    /**
     * Silently does nothing for an unknown uid. It only revokes the account token and leaves the
     * current uid as it was, unlike resetAccount.
     */
    @Override
    public void logoutAccount(Uid uid) throws PassportRuntimeUnknownException {
        final MasterAccount account = masterAccountRepository.retrieveAccounts().findByUid(uid);
        if (account != null) {
            tokenRemover.revokeAccountToken(account.getName(), uid);
        }
    }

    /**
     * NetworkException is caught ahead of RequestException and maps to
     * PassportInvalidTrackIdException carrying sessionId, so it is never reported as a generic
     * failed response; keep that order.
     */
    @Override
    public void acceptTrack(Uid uid, String sessionId) throws PassportIOException,
            PassportFailedResponseException, PassportAccountNotFoundException,
            PassportAccountNotAuthorizedException,
            PassportInvalidTrackIdException, PassportRuntimeUnknownException {
        try {
            trackManager.sendAuthToTrack(uid, sessionId);
        } catch (InvalidTokenException e) {
            throw new PassportAccountNotAuthorizedException();
        } catch (NetworkException e) {
            throw new PassportInvalidTrackIdException(sessionId);
        } catch (RequestException e) {
            throw new PassportFailedResponseException(e.getMessage());
        } catch (IOException | JSONException e) {
            throw new PassportIOException(e);
        }
    }

    /**
     * Silently does nothing for an unknown uid, like clearTokens below.
     */
    @Override
    public void clearExtraData(Uid uid) throws PassportRuntimeUnknownException {
        final MasterAccount account = masterAccountRepository.retrieveAccounts().findByUid(uid);
        if (account != null) {
            masterAccountOperator.dropExtraData(account);
        }
    }

    @Override
    public void clearTokens(Uid uid) throws PassportRuntimeUnknownException {
        final MasterAccount account = masterAccountRepository.retrieveAccounts().findByUid(uid);
        if (account != null) {
            masterAccountOperator.removeTokens(account);
        }
    }

    /**
     * The stash row comes from whichever concrete type the account has. Any other MasterAccount
     * type throws IllegalStateException, so a new account type must be added here.
     */
    @Override
    public void removeLegacyData(Uid uid) throws PassportRuntimeUnknownException {
        final MasterAccount account = masterAccountRepository.retrieveAccounts().findByUid(uid);
        if (account != null) {
            final StashRow stash;
            if (account instanceof AccountRecords) {
                stash = ((AccountRecords) account).getExtraData();
            } else if (account instanceof LegacyAccount) {
                stash = ((LegacyAccount) account).getLegacyExtraData();
            } else {
                throw new IllegalStateException();
            }

            // The (Long) cast picks the copyWith overload that takes a Long, and the row built
            // with that value set to null is written back through updateStash.
            masterAccountOperator.updateStash(account, stash.copyWith((Long) null));
        }
    }

    /**
     * Revokes the given token string directly; no account lookup happens first.
     */
    @Override
    public void dropToken(String token) throws PassportRuntimeUnknownException {
        tokenRemover.revokeToken(token);
    }

    /**
     * Revocation happens only if the uid is found, but the other steps always run: every account
     * in the same snapshot, the revoked one included, is marked as used, the current uid is
     * cleared and a change to null is reported.
     */
    @Override
    public void resetAccount(Uid uid) throws PassportRuntimeUnknownException {
        final AccountsSnapshot accountsSnapshot = masterAccountRepository.retrieveAccounts();
        final MasterAccount account = accountsSnapshot.findByUid(uid);

        if (account != null) {
            tokenRemover.revokeAccountToken(account.getName(), uid);
        }

        autoLoginSelector.markAccountsAsUsed(accountsSnapshot.getMasterAccounts());
        accountStorage.clearCurrentUid();
        autoLoginReporter.reportCurrentAccountChanged((MasterAccount) null);
    }

    /**
     * Shared lookup for methods that need the account to exist; it reads a fresh snapshot on every
     * call.
     */
    private MasterAccount getAccountOrThrow(Uid uid) throws PassportAccountNotFoundException {
        final AccountsSnapshot accountsSnapshot = masterAccountRepository.retrieveAccounts();
        final MasterAccount account = accountsSnapshot.findByUid(uid);

        if (account == null) {
            throw new PassportAccountNotFoundException(uid);
        }

        return account;
    }

    /**
     * Builds the PushAccount from the bundle and passes it, with the message, to
     * pushMessageHandler.onSuspiciousEnter; no validation of the bundle happens here.
     */
    @Override
    public void onPushMessageReceived(String message, Bundle data) {
        final PushAccount account = PushAccount.fromBundle(data);
        pushMessageHandler.onSuspiciousEnter(message, account);
    }

    /**
     * Only starts registration through the scheduler; no result is awaited.
     */
    @Override
    public void onInstanceIdTokenRefresh() {
        instanceIdRefresher.startRegistration();
    }

    /**
     * Entries are added with putAll, so keys not in the map keep their current values.
     */
    @Override
    public void overrideExperiments(Map<String, String> experiments) {
        experimentsManager.putAll(experiments);
    }

    /**
     * Static so it can be used without an instance. A null from getCredentials becomes
     * PassportCredentialsNotFoundException naming the environment, so callers never receive null
     * AuthOptions.
     */
    public static AuthOptions requireCredentials(Config credentialsProvider, Environment environment)
            throws PassportCredentialsNotFoundException {
        AuthOptions authOptions = credentialsProvider.getCredentials(environment);
        if (authOptions == null) {
            throw new PassportCredentialsNotFoundException(environment);
        }
        return authOptions;
    }
}
