/*
 * Persists experiment data in two SharedPreferences files: string experiment values in one, and
 * integer test ids plus the server date in the other, each stamped with the time of its last
 * update. updateAll replaces both files wholesale from a parsed result. The getters read the files
 * back, and collectEntries merges them into one map using key prefixes chosen by the caller. The
 * injected clock supplies the stored timestamps.
 */
package com.yandex.passport.experiments;

import android.content.Context;
import android.content.SharedPreferences;

import com.yandex.passport.internal.ApiConfig;
import com.yandex.passport.internal.Logger;

import java.util.HashMap;
import java.util.Map;

public class ExperimentsStorage {

  public static final String EXPERIMENTS_PREFS_NAME = "experiments";
  public static final String TEST_IDS_PREFS_NAME = "experiments_test_ids";
  public static final String EXPERIMENT_KEY_PREFIX = "experiments_";
  public static final String TEST_ID_KEY_PREFIX = "test_id_";
  public static final String LAST_UPDATED_TIME_KEY = "__last__updated__time";
  public static final String SERVER_DATE_KEY = "server_date";
  /**
   * Returned when no update time is stored, which the loader reads as never updated.
   */
  public static final long DEFAULT_TIME = 0;
  public static final int DEFAULT_INT = 0;
  public final ApiConfig clock;
  public final SharedPreferences experimentsPrefs;
  public final SharedPreferences testIdsPrefs;

  public ExperimentsStorage(ApiConfig clock,
                            SharedPreferences experimentsPrefs,
                            SharedPreferences testIdsPrefs) {
    this.clock = clock;
    this.experimentsPrefs = experimentsPrefs;
    this.testIdsPrefs = testIdsPrefs;
  }

  public static SharedPreferences getExperimentsPrefs(Context context) {
    return context.getSharedPreferences(EXPERIMENTS_PREFS_NAME, Context.MODE_PRIVATE);
  }

  public static SharedPreferences getTestIdsPrefs(Context context) {
    return context.getSharedPreferences(TEST_IDS_PREFS_NAME, Context.MODE_PRIVATE);
  }

  public long getLastUpdatedTime() {
    return experimentsPrefs.getLong(LAST_UPDATED_TIME_KEY, DEFAULT_TIME);
  }

  @Override
  public String toString() {
    final StringBuilder builder = new StringBuilder();
    // Lists every entry of both files, timestamps included, one key=value per line inside braces.
    for (Map.Entry<String, ?> entry : experimentsPrefs.getAll().entrySet()) {
      if (builder.length() > 0) {
        builder.append(",\n");
      }
      builder.append(entry.getKey()).append("=").append(entry.getValue());
    }

    for (Map.Entry<String, ?> entry : testIdsPrefs.getAll().entrySet()) {
      if (builder.length() > 0) {
        builder.append(",\n");
      }
      builder.append(entry.getKey()).append("=").append(entry.getValue());
    }
    return new StringBuilder().append("{\n").append(builder.toString()).append("\n}").toString();
  }

  public String getValue(String key) {
    return experimentsPrefs.getString(key, null);
  }

  @Deprecated
  public int getInt(String key) {
    return experimentsPrefs.getInt(key, DEFAULT_INT);
  }

  public Map<String, String> getAllExperiments() {
    // Here experiment keys stay bare and test id keys gain "test_id_"; for example, test id "abc"
    // with 5 becomes "test_id_abc"="5".
    return collectEntries("", TEST_ID_KEY_PREFIX);
  }

  public Map<String, String> getAllTestIds() {
    // Here experiment keys gain a prefix too, so "foo" becomes "experiments_foo".
    return collectEntries(EXPERIMENT_KEY_PREFIX, TEST_ID_KEY_PREFIX);
  }

  private void putEntry(Map<String, String> destination, String prefix, Map.Entry<String, ?> entry) {
    // Values become text through String.valueOf, so integer test ids come out as digits.
    destination.put(new StringBuilder().append(prefix).append(entry.getKey()).toString(), String.valueOf(entry.getValue()));
  }

  private Map<String, String> collectEntries(String experimentPrefix, String testIdPrefix) {
    // Keys that end up equal after prefixing overwrite earlier ones in this plain HashMap.
    final Map<String, String> result = new HashMap<String, String>();

    for (Map.Entry<String, ?> entry : experimentsPrefs.getAll().entrySet()) {
      // The timestamp key exists in both files and is dropped in both loops.
      if (LAST_UPDATED_TIME_KEY.equals(entry.getKey())) {
        // skip
        continue;
      }
      putEntry(result, experimentPrefix, entry);
    }

    for (Map.Entry<String, ?> entry : testIdsPrefs.getAll().entrySet()) {
      if (LAST_UPDATED_TIME_KEY.equals(entry.getKey())) {
        // skip
        continue;
      }
      // The server date lives in the test id file but takes the experiment prefix, so
      // getAllExperiments lists it as bare "server_date".
      if (SERVER_DATE_KEY.equals(entry.getKey())) { // from testIds, but with the experiment prefix
        putEntry(result, experimentPrefix, entry);
        continue;
      }
      putEntry(result, testIdPrefix, entry);
    }

    return result;
  }

  public void updateAll(Experiments experimentsContainer) {
    Logger.log("updateAll: experimentsContainer=" + String.valueOf(experimentsContainer));
    saveExperiments(experimentsContainer.getExperiments());
    saveTestIds(experimentsContainer.getTestIds(), experimentsContainer.getServerDate());
  }

  private void saveExperiments(Map<String, String> experiments) {
    // clear() drops every earlier key, including values written through putValue, so after an
    // update only the server's experiments and the new timestamp remain.
    final SharedPreferences.Editor editor = experimentsPrefs.edit().clear();
    for (Map.Entry<String, String> entry : experiments.entrySet()) {
      editor.putString(entry.getKey(), entry.getValue());
    }
    editor.putLong(LAST_UPDATED_TIME_KEY, clock.getCurrentTime()).apply();
  }

  private void saveTestIds(Map<String, Integer> testIds, String serverDate) {
    final SharedPreferences.Editor editor = testIdsPrefs.edit().clear();
    for (Map.Entry<String, Integer> entry : testIds.entrySet()) {
      editor.putInt(entry.getKey(), entry.getValue());
    }
    // The test id file gets its own timestamp, but getLastUpdatedTime reads only the one in the
    // experiment file.
    editor.putLong(LAST_UPDATED_TIME_KEY, clock.getCurrentTime())
        .putString(SERVER_DATE_KEY, serverDate).apply();
  }

  public void putValue(String key, String value) {
    // Writes into the experiment file, so the next updateAll erases this value.
    experimentsPrefs.edit().putString(key, value).apply();
  }

}
