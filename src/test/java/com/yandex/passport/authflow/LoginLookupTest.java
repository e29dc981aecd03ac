package com.yandex.passport.authflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yandex.courier.AppHost;
import com.yandex.passport.api.Passport;
import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.domik.result.AuthTrack;
import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.internal.model.AuthMethod;
import com.yandex.passport.ui.shared.DomikErrors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import localserver.AccountServer;

/** The identifier step's lookup (AuthRouter with StartAuthorizationTask) against the account stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "localserver")
public class LoginLookupTest {
  private final BlockingQueue<String> routes = new ArrayBlockingQueue<>(4);
  private final BlockingQueue<AuthTrack> tracks = new ArrayBlockingQueue<>(4);

  private Unit route(String name, AuthTrack track) {
    routes.add(name);
    if (track != null) {
      tracks.add(track);
    }
    return Unit.INSTANCE;
  }

  @Test
  public void aKnownLoginGoesToItsPasswordAndAnUnknownOneToRegistration() throws Exception {
    try (AccountServer server = new AccountServer(443, System.getProperty("javax.net.ssl.trustStore"),
        "courier".toCharArray())) {
      server.addAccount(71, "phne-71", "secret", "master-71", new JSONObject("{\"uid\":71,\"primary_alias_type\":10}"));
      AppHost host = new AppHost();
      host.resumeActivity();
      host.startPassportProcess();
      PassportProcessComponent component = DaggerWrapper.getComponent();
      AuthRouter lookup = new AuthRouter(component.getEnvironmentUrls(), component.getLoginHelper(),
          component.getExperimentsSchema(), new DomikErrors(),
          track -> route("magic link", null), track -> route("sms", track),
          track -> route("password instant", track), track -> route("password", track),
          track -> route("restore", null), track -> route("register", track),
          track -> route("lite register", track), (track, action) -> route("error " + action.getCode(), track));
      AuthTrack start = AuthTrack.create(LoginProperties.fromLoginProperties(Passport.createPassportLoginPropertiesBuilder()
          .setFilter(Passport.createPassportFilterBuilder().setPrimaryEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION).build()).build()));

      lookup.authorize(start.withEmail("phne-71"));
      assertEquals("password", routes.poll(10, TimeUnit.SECONDS));
      AuthTrack known = tracks.take();
      assertEquals(Collections.singletonList(AuthMethod.PASSWORD), known.getAuthMethods());
      assertEquals("phne-71", known.getIdentifier());
      assertTrue(known.getTrackId().startsWith("track-"));

      // With a password already in hand (smart lock), the password step follows at once.
      lookup.authorize(start.withEmail("phne-71").withPassword("secret"));
      assertEquals("password instant", routes.poll(10, TimeUnit.SECONDS));
      tracks.take();

      lookup.authorize(start.withEmail("nobody"));
      assertEquals("register", routes.poll(10, TimeUnit.SECONDS));
    }
  }
}
