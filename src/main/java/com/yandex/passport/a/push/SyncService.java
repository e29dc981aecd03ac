/*
 * Keeps the locally stored push subscriptions in step with the master accounts. startRegistration
 * fetches one push token per sender id and maps each account's environment to one of them. It then
 * compares a hash of that token with the hash stored for the account's uid: a missing hash leads
 * to subscribeAccount, a different one to unsubscribeAccount followed by subscribeAccount, and an
 * equal one is skipped. Stored subscriptions whose uid matches no current account are deleted
 * afterwards. Both network helpers go through the per-environment AuthApi and invalidate the
 * master token through AccountStore when the server rejects it.
 */
package com.yandex.passport.a.push;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.Config;
import com.yandex.passport.internal.Uid;
import com.yandex.passport.account.refresh.AccountStorage;
import com.yandex.passport.account.refresh.AccountStore;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.Subscription;
import com.yandex.passport.internal.Logger;
import com.yandex.passport.db.SharedStorage;
import com.yandex.passport.internal.network.backend.AuthApi;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.network.errors.InvalidTokenException;
import com.yandex.passport.network.errors.RequestException;
import com.yandex.passport.api.PassportPushTokenProvider;
import com.yandex.passport.internal.ui.util.HashUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Исключает несоответствия между аккаунтами паспорта и их подписками на событие авторизации
 */
public class SyncService {
    public static final String SENDER_ID_PRIMARY = "1087931301371";
    public static final String SENDER_ID_LEGACY = "410800666107";

    public final PassportPushTokenProvider pushTokenProvider;
    public final Config settings2;
    public final SharedStorage subscriptions;
    public final AccountStorage accountsRepository;
    public final AccountStore accountUpdater;
    public final EnvironmentUrls subscriptionsApi;

    public SyncService(PassportPushTokenProvider pushTokenProvider,
                       Config settings2,
                       SharedStorage subscriptions,
                       AccountStorage accountsRepository,
                       AccountStore accountUpdater,
                       EnvironmentUrls subscriptionsApi) {
        this.pushTokenProvider = pushTokenProvider;
        this.settings2 = settings2;
        this.subscriptions = subscriptions;
        this.accountsRepository = accountsRepository;
        this.accountUpdater = accountUpdater;
        this.subscriptionsApi = subscriptionsApi;
    }

    /**
     * Each sender token is fetched once and shared. PRODUCTION, RC and TEAM_PRODUCTION get the
     * primary token, while TESTING and TEAM_TESTING get the legacy one. Any other environment gets
     * no entry, and a failed fetch stores null; in both cases startRegistration skips the account.
     */
    private Map<Environment, String> getSenderTokens() {
        String tokenLegacy = getToken(SENDER_ID_LEGACY);
        String tokenPrimary = getToken(SENDER_ID_PRIMARY);
        Map<Environment, String> result = new ArrayMap<>();
        result.put(Environment.PRODUCTION, tokenPrimary);
        result.put(Environment.TESTING, tokenLegacy);
        result.put(Environment.RC, tokenPrimary);
        result.put(Environment.TEAM_PRODUCTION, tokenPrimary);
        result.put(Environment.TEAM_TESTING, tokenLegacy);
        return result;
    }

    public void startRegistration() {
        if (!settings2.isPushNotificationsEnabled()) {
            return;
        }
        if (pushTokenProvider == null) {
            return;
        }
        Map<Environment, String> senderTokens = getSenderTokens();
        // Stored subscriptions keep a hash of the token rather than the token, so the loop hashes
        // each new token before comparing.
        Map<Uid, String> stubs = mapSubscriptions(subscriptions.getSubscriptions());
        List<MasterAccount> accounts = accountsRepository.retrieveAccounts().getMasterAccounts();
        // Collects the uid of every current account, including accounts skipped for lack of a
        // token, so the cleanup loop below keeps their subscriptions.
        List<Uid> actualTokens = new ArrayList<>();
        // Подписываем аккаунты паспорта на пуши
        for (MasterAccount account : accounts) {
            // Added before the token check, so an account whose environment has no token still
            // keeps its stored subscription.
            actualTokens.add(account.getUid());
            // Аккаунт паспорта может иметь подписку с токеном, не совпадающим с текущим
            String stub = stubs.get(account.getUid());
            String newToken = senderTokens.get(account.getUid().getEnvironment());
            if (newToken == null) {
                continue;
            }
            String newStub = HashUtils.hashString(newToken);
            if (stub != null) { // Если подписки нет, сразу подписываемся
                // Example: the stored hash is h1 and the new token hashes to h2, which differs, so
                // unsubscribeAccount runs and then subscribeAccount with the new token. When h1
                // equals h2 the account is left alone. subscribeAccount runs even if the
                // unsubscribe call fails.
                if (!TextUtils.equals(stub, newStub)) {
                    unsubscribeAccount(account);
                } else {
                    continue;
                }
            }
            subscribeAccount(account, newToken);
        }
        // Удаляем существующие подписки, если для них нет соответствующих аккаунтов (которые были удалены)
        for (Uid subscribedUid : stubs.keySet()) {
            if (!actualTokens.contains(subscribedUid)) {
                subscriptions.deleteSubscription(subscribedUid);
            }
        }
    }

    /**
     * Returns null when there is no provider or the fetch throws IOException; callers treat null
     * as having no token for that sender.
     */
    private String getToken(String senderId) {
        if (pushTokenProvider == null) {
            return null;
        }
        try {
            return pushTokenProvider.getToken(senderId);
        } catch (IOException e) {
            Logger.warn("Error receive gcm token", e);
            return null;
        }
    }

    private void subscribeAccount(MasterAccount account, String token) {
        // Team-environment and phonish accounts are never subscribed, so they never get a stored
        // subscription and are checked again on every run.
        if (account.getUid().getEnvironment().isTeam()) {
            Logger.debug("Don't subscribe on team account " + account.getPrimaryDisplayName());
            return;
        }
        // 10 — тип фониш-аккаунта
        if (account.getAccountType() == 10) {
            Logger.debug("Don't subscribe on phonish account " + account.getPrimaryDisplayName());
            return;
        }
        AuthApi subscriptionsApi = this.subscriptionsApi.getUrlProvider(account.getUid().getEnvironment());
        boolean success;
        try {
            // Only a true result saves the subscription. A false result leaves storage unchanged,
            // so the next run tries again.
            success = subscriptionsApi.isAccountValid(account.getMasterToken(), token);
        } catch (InvalidTokenException e) {
            Logger.error("Invalid master token in account " + account.getPrimaryDisplayName());
            // A rejected master token is marked invalid through accountUpdater and nothing is
            // saved; the other failures below are only logged.
            accountUpdater.invalidateMasterToken(account);
            return;
        } catch (IOException | JSONException e) {
            Logger.error("Error gcm subscriptions for account " + account.getPrimaryDisplayName(), e);
            return;
        } catch (RequestException e) {
            Logger.warn("Error subscribe" + e);
            return;
        }
        if (success) {
            // Stores the hash of the token, which startRegistration later compares with a fresh
            // hash.
            Subscription subscription = new Subscription(account.getUid(), HashUtils.hashString(token));
            subscriptions.saveSubscription(subscription);
        }
    }

    private void unsubscribeAccount(MasterAccount account) {
        AuthApi subscriptionsApi = this.subscriptionsApi.getUrlProvider(account.getUid().getEnvironment());
        boolean success;
        try {
            // Sends the uid value as a decimal string. Only a true result deletes the stored
            // subscription; otherwise it is kept and the mismatch shows up again on the next run.
            success = subscriptionsApi.isPhoneConfirmed(account.getMasterToken(), Long.toString(account.getUid().getValue()));
        } catch (InvalidTokenException e) {
            Logger.error("Invalid master token in account " + account.getPrimaryDisplayName());
            accountUpdater.invalidateMasterToken(account);
            return;
        } catch (IOException | JSONException | RequestException e) {
            Logger.error("Error gcm subscriptions for account " + account.getPrimaryDisplayName(), e);
            return;
        }
        if (success) {
            subscriptions.deleteSubscription(account.getUid());
        }
    }

    /**
     * If two subscriptions share a uid, the later one overwrites the earlier one.
     */
    private Map<Uid, String> mapSubscriptions(List<Subscription> subs) {
        Map<Uid, String> map = new ArrayMap<>(subs.size());
        for (Subscription sub : subs) {
            map.put(sub.getUid(), sub.getToken());
        }
        return map;
    }

    /**
     * Uses prefix matching, so any sender id beginning with either constant is accepted; null
     * gives false.
     */
    public static boolean isPushSenderId(String senderId) {
        return senderId != null && (senderId.startsWith(SENDER_ID_PRIMARY) || senderId.startsWith(SENDER_ID_LEGACY));
    }
}
