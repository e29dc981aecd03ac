package com.yandex.passport.internal.experiments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.courier.AppHost;
import com.yandex.passport.R;
import com.yandex.passport.experiments.ExperimentsSchema;
import com.yandex.passport.internal.di.DaggerWrapper;

import localserver.AccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * The library's internal experiments screen against the account stand-in: it lists the flags the library's start
 * fetched, overrides one through its dialog, and fetches again with the test ids typed in. The library's process
 * starts as MainApplication starts it (see PassportExperimentsTest, whose sandbox setup this copies: the analytics
 * library binds its service once in a sandbox, so this class has a sandbox of its own).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"localserver", "com.yandex.passport.internal.experiments"})
public class ExperimentsTestActivityTest {
  private AccountServer server;
  private AppHost host;

  @Before
  public void start() throws Exception {
    server = new AccountServer(443, System.getProperty("javax.net.ssl.trustStore"), "courier".toCharArray());
    server.addExperiment(101, "turn_sso_off=1", "social_registration=1");
    server.addExperiment(102, "lite_reg_query_name=1");
    host = new AppHost();
    // The identifiers the analytics library kept from its last startup answer: the device id the loader sends.
    host.application.getSharedPreferences("com.yandex.metrica.identifiers", 0).edit()
        .putString("yandex_mobile_metrica_device_id", "device-7").putString("yandex_mobile_metrica_uuid", "uuid-7")
        .commit();
    host.resumeActivity();
    host.startPassportProcess();
  }

  @After
  public void stop() throws Exception {
    AppHost.finishReports();
    server.close();
  }

  @Test
  public void theScreenOverridesAFlagAndFetchesWithTestIds() throws Exception {
    ExperimentsSchema schema = DaggerWrapper.getComponent().getExperimentsSchema();
    await(schema::isLiteRegQueryName);
    ExperimentsInternalTestActivity activity =
        Robolectric.buildActivity(ExperimentsInternalTestActivity.class).setup().get();
    RecyclerView flags = activity.findViewById(R.id.recycler_flags);
    await(() -> flags.getChildCount() == ExperimentsSchema.ExperimentsFlagsCompanion.getAllFlags().size());
    assertEquals("Don't override (true)", text(flags, "turn_sso_off"));

    // The row opens the dialog; "false" overrides the fetched value, and the row shows it.
    row(flags, "turn_sso_off").performClick();
    ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
    assertFalse(schema.isTurnSsoOff());
    assertTrue(schema.hasOverride(ExperimentsSchema.ExperimentsFlagsCompanion.getTurnSsoOff()));
    await(() -> "false".equals(text(flags, "turn_sso_off")));

    // Under "More": the test ids typed in go with a new fetch, which brings only their experiment's flags.
    activity.findViewById(R.id.button_more).performClick();
    ((TextView) activity.findViewById(R.id.passport_experiment_test_ids)).setText(" 102; 103 ");
    activity.findViewById(R.id.passport_experiments_network_update_button).performClick();
    assertTrue(activity.isFinishing());
    assertEquals("102,103", DaggerWrapper.getComponent().getExperimentsLoader().getTestIds());
    await(() -> !schema.isSocialRegistration());
    assertTrue(schema.isLiteRegQueryName());
    assertFalse(schema.isTurnSsoOff());
  }

  /** The row of the flag named. */
  private static View row(RecyclerView flags, String name) {
    for (int i = 0; i < flags.getChildCount(); i++) {
      TextView key = flags.getChildAt(i).findViewById(R.id.text_key);
      if (name.contentEquals(key.getText())) {
        return flags.getChildAt(i);
      }
    }
    throw new AssertionError("no row " + name);
  }

  /** The value the flag's row shows. */
  private static String text(RecyclerView flags, String name) {
    return ((TextView) row(flags, name).findViewById(R.id.text_current_value)).getText().toString();
  }

  /** Runs the app until done holds (the fetches and the screen's list load on threads of their own), 5 s at most. */
  private void await(BooleanSupplier done) throws Exception {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      host.settle();
      Thread.sleep(10);
    }
    assertTrue(done.getAsBoolean());
  }
}
