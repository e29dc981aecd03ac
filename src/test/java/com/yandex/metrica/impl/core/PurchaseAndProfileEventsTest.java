package com.yandex.metrica.impl.core;

import static com.yandex.metrica.impl.core.MetricaServiceTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.util.Base64;

import com.google.protobuf.nano.ym.MessageNano;
import com.yandex.metrica.Revenue;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.metrica.YandexMetricaInternalConfig;
import com.yandex.metrica.profile.UserProfile;

import localserver.ReportServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** E-commerce orders, revenues and user profiles go from the public facade to the report stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseAndProfileEventsTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private final ReportServer server;

  public PurchaseAndProfileEventsTest() throws Exception {
    server = new ReportServer();
  }

  @Before
  public void setUp() throws Exception {
    MetricaServiceTest.startService(app);
    YandexMetricaInternal.initialize(app, YandexMetricaInternalConfig.newBuilder("purchase-key")
        .withCustomHosts(Collections.singletonList(server.host())).build());
    // The library is activated once per process: when an earlier test activated it, this test's
    // stand-in takes the place of that test's hosts.
    CoreFacade core = await(() -> CoreFacade.peekInstance() != null
        && CoreFacade.peekInstance().getMainApiKey() != null ? CoreFacade.peekInstance() : null);
    core.getSender().setCustomHosts(Collections.singletonList(server.host()));
  }

  @After
  public void tearDown() {
    server.close();
  }

  @Test
  public void anOrderReachesTheReportServerAsItsEnvelope() throws Exception {
    Map<String, String> attributes = new LinkedHashMap<>();
    attributes.put("shop", "north");
    YandexMetrica.reportECommerce(new OrderEvent(3, new OrderInfo("order-uuid", "order-17",
        Arrays.asList(new CartItemInfo("bread"), new CartItemInfo("milk")), attributes)));

    ReportProto.Session.Event sent = uploaded(EventFactory.EventType.EVENT_TYPE_ECOMMERCE);
    // The value travels as the Base64 text of the envelope's bytes.
    Envelope envelope = MessageNano.mergeFrom(new Envelope(), Base64.decode(sent.payload, Base64.DEFAULT));
    assertEquals(3, envelope.eventType);
    Envelope.Payload order = envelope.service.payload;
    assertEquals("order-uuid", new String(order.key, StandardCharsets.UTF_8));
    assertEquals("order-17", new String(order.value, StandardCharsets.UTF_8));
    assertEquals(2, order.count);
    assertEquals("shop", new String(order.table.cells[0].key, StandardCharsets.UTF_8));
    assertEquals("north", new String(order.table.cells[0].value, StandardCharsets.UTF_8));
    assertEquals(1, order.items[1].kind);
    assertArrayEquals("milk".getBytes(StandardCharsets.UTF_8), order.items[1].payload.event.name);
  }

  @Test
  public void aRevenueReachesTheReportServerAsARevenueEvent() throws Exception {
    YandexMetrica.reportRevenue(new Revenue());
    assertNotNull(uploaded(EventFactory.EventType.EVENT_TYPE_REVENUE));
  }

  @Test
  public void aUserProfileReachesTheReportServerAsAUserProfileEvent() throws Exception {
    YandexMetrica.reportUserProfile(new UserProfile());
    assertNotNull(uploaded(EventFactory.EventType.EVENT_TYPE_USER_PROFILE));
  }

  /**
   * Sends the main reporter's stored events once the facade's call has run, and finds the one of
   * the type. A send to the hosts an earlier test left backs off for a second, so it sends again.
   */
  private ReportProto.Session.Event uploaded(EventFactory.EventType type) throws Exception {
    ReporterExecutor.getInstance().submit(() -> null).get();
    int[] polls = {0};
    return await(() -> {
      if (polls[0]++ % 150 == 0) {
        CoreFacade.peekInstance().getMainReporter().sendEventsBuffer();
      }
      for (ReportProto report : server.getReports()) {
        for (ReportProto.Session session : report.sessions) {
          for (ReportProto.Session.Event event : session.events) {
            if (event.type == type.ordinal()) {
              return event;
            }
          }
        }
      }
      return null;
    });
  }
}
