/*
 * Gathers what the library knows about this installation into one debug JSON (the facade's
 * getDebugJSon): the host package and its version, the device id, the accounts the library reads
 * and the system accounts of its type, and the stored experiments with their test ids.
 */
package com.yandex.passport.internal.ui.util;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.yandex.passport.account.refresh.AccountStorage;
import com.yandex.passport.account.refresh.UserDao;
import com.yandex.passport.analytics.ClientCredentials;
import com.yandex.passport.experiments.ExperimentsStorage;
import com.yandex.passport.internal.MasterAccount;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class UiController {

    public final String packageName;
    public final PackageManager packageManager;
    public final ContentResolver contentResolver;
    public final ClientCredentials credentials;
    public final UserDao userDao;
    public final AccountStorage accountStorage;
    public final ExperimentsStorage experimentsStorage;

    public UiController(String packageName, PackageManager packageManager, ContentResolver contentResolver,
                        ClientCredentials credentials, UserDao userDao, AccountStorage accountStorage,
                        ExperimentsStorage experimentsStorage) {
        this.packageName = packageName;
        this.packageManager = packageManager;
        this.contentResolver = contentResolver;
        this.credentials = credentials;
        this.userDao = userDao;
        this.accountStorage = accountStorage;
        this.experimentsStorage = experimentsStorage;
    }

    /**
     * Tokens are left out: an account shows only its uid, name and whether it has a master token.
     */
    public String collectDebugJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("package_name", packageName);
        json.put("version", getVersionName());
        json.put("device_id", credentials.getDeviceId());

        JSONArray accounts = new JSONArray();
        for (MasterAccount account : accountStorage.retrieveAccounts().getMasterAccounts()) {
            JSONObject item = new JSONObject();
            item.put("uid", account.getUid().serialize());
            item.put("name", account.getName());
            item.put("has_master_token", account.getMasterToken().getValue() != null);
            accounts.put(item);
        }
        json.put("accounts", accounts);

        JSONArray systemAccounts = new JSONArray();
        for (Account account : userDao.getAccounts()) {
            systemAccounts.put(account.name);
        }
        json.put("system_accounts", systemAccounts);

        JSONObject experiments = new JSONObject();
        for (Map.Entry<String, String> entry : experimentsStorage.getAllTestIds().entrySet()) {
            experiments.put(entry.getKey(), entry.getValue());
        }
        json.put("experiments", experiments);
        return json.toString();
    }

    private String getVersionName() {
        try {
            PackageInfo info = packageManager.getPackageInfo(packageName, 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
