package com.yandex.passport.auth.signing;

import android.accounts.Account;
import android.util.Patterns;

import com.yandex.passport.internal.Logger;
import com.yandex.passport.account.refresh.UserDao;
import com.yandex.passport.analytics.ClientCredentials;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.auth.crypto.Encodable;
import com.yandex.passport.auth.crypto.HybridEncryptor;
import com.yandex.passport.auth.crypto.Md5Hasher;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceAccountSigner {

    public static final String TYPE_PHONE = "a";
    public static final String TYPE_EMAIL = "b";
    public static final String TYPE_OTHER = "z";

    public final EventReporter signatureStore;
    public final ClientCredentials deviceIdProvider;
    public UserDao accountsProvider;
    public String lastSignedAccounts = "";

    public DeviceAccountSigner(UserDao accountsProvider,
                               EventReporter signatureStore,
                               ClientCredentials deviceIdProvider) {
        this.accountsProvider = accountsProvider;
        this.signatureStore = signatureStore;
        this.deviceIdProvider = deviceIdProvider;
    }

    private synchronized void updateIfChanged(JSONArray encodedAccounts, String signString) {
        if (!signString.equals(lastSignedAccounts)) {
            if (encodeAndStore(encodedAccounts)) {
                lastSignedAccounts = signString;
            }
        }
    }

    private void storeSignature(String accounts) {
        signatureStore.store(accounts);
    }

    public final void collectAccounts() {
        Account[] accounts = accountsProvider.getAccounts();
        JSONArray encodedAccounts = new JSONArray();
        StringBuilder accountsBuilder = new StringBuilder();
        for (Account acc : accounts) {
            if (hasNoSpaceInName(acc)) {
                JSONArray pair = new JSONArray();
                Account signedAccount = signAccount(acc);
                accountsBuilder.append(signedAccount.name);
                pair.put(signedAccount.name);
                pair.put(signedAccount.type);
                encodedAccounts.put(pair);
            }
        }

        updateIfChanged(encodedAccounts, accountsBuilder.toString());
    }

    private boolean encodeAndStore(JSONArray accounts) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("a", accounts);
            String deviceIdHex = getDeviceId();
            if (deviceIdHex != null) {
                String encoded = encodeData(deviceIdHex, obj);
                Logger.log("encodedData: " + encoded);
                if (encoded != null) {
                    storeSignature(encoded);
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.logError("encoding error", e);
        }
        return false;
    }

    private String encodeData(String deviceIdHex, JSONObject obj) throws UnsupportedEncodingException {
        byte[] data = obj.toString().getBytes("UTF-8");
        Encodable encoder = createEncryptor(data, deviceIdHex);
        return encoder.encode();
    }

    public Account signAccount(Account account) {
        String accountType = account.type;
        String accountName = toLowerCase(account.name);
        String type = getAccountType(accountName);

        accountName = normalizeByType(accountName, type);
        String normalizedHex = Md5Hasher.md5Hex(accountName);
        StringBuilder builder = new StringBuilder().append(type);
        builder.append(normalizedHex);
        return new Account(builder.toString(), accountType);
    }

    public String getDeviceId() {
        return deviceIdProvider.getDeviceId();
    }

    public boolean hasNoSpaceInName(Account account) {
        return !account.name.contains(" ");
    }

    private String normalizeByType(String accountName, String type) {
        if (TYPE_PHONE.equals(type)) {
            return accountName.replaceAll("[^\\d]", "");
        }
        return accountName;
    }

    public String getAccountType(String accountName) {
        if (Patterns.PHONE.matcher(accountName).matches()) {
            return TYPE_PHONE;
        } else if (accountName.contains("@")) {
            return TYPE_EMAIL;
        }
        return TYPE_OTHER;
    }

    private String toLowerCase(String accountName) {
        return accountName.toLowerCase(Locale.getDefault());
    }

    private Encodable createEncryptor(byte[] data, String hexText) {
        return new HybridEncryptor(data, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvwkswHosrJGfD6i8YKPaaDb44UpnGPbv+RML+abzJ+mEZdSxop0pgJFgenHcTwfI2tIBSQEhmxtRPAC5PIaMalat9mG0G3nQbG+UufHxlASqUoqVbfBpSC8m6CRsgeCwEt18VBR7xrrdLuBVHDAEjReNyMhfETWLrE5SknMfBZhhm9wU18M8vKg5F8fa7gwwfsqzjNIYC/UGu8U1MOhg5pY8l3/Yyze6QaPU4ldr2Ui5zNN45GWuipfgaNlW9OmjmUIyfcRfT61OL7MqVoDl0pLaVSfnjfIGVhT1v9WR4zrGDUyF2XyKNFXvznnV0He2XSOLd9ATnz96zXF9MDvRvQIDAQAB", hexText);

    }
}
