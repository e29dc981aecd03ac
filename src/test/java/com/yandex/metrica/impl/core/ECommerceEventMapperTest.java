package com.yandex.metrica.impl.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The mapper packs an order's cart into envelopes under the size limit. */
public class ECommerceEventMapperTest {

  @Test
  public void itemsPastTheLimitGoToTheNextEnvelopeWhichRepeatsTheOrderAndItsTruncation() {
    char[] big = new char[100_000];
    Arrays.fill(big, 'x');
    List<CartItemInfo> cart = new ArrayList<>();
    for (int i = 0; i < 3; i++) {
      cart.add(new CartItemInfo(new String(big)));
    }
    char[] longIdentifier = new char[150];
    Arrays.fill(longIdentifier, 'i');

    List<ConversionResult<Envelope, TruncationInfo>> envelopes = new ECommerceEventMapper()
        .fromModel(new OrderEvent(1, new OrderInfo("uuid", new String(longIdentifier), cart, null)));

    // Two items of about 100 KB fit under 200 KB; the third starts a new envelope.
    assertEquals(2, envelopes.size());
    Envelope.Payload first = envelopes.get(0).value.service.payload;
    Envelope.Payload second = envelopes.get(1).value.service.payload;
    assertEquals(2, first.items.length);
    assertEquals(1, second.items.length);
    // Items keep their place in the whole cart, and each envelope carries the order.
    assertEquals(2, second.items[0].kind);
    assertEquals(3, second.count);
    assertEquals(100, second.value.length);
    // The identifier's trimmed 50 bytes are told in every envelope.
    assertEquals(50, envelopes.get(0).getTruncatedSize());
    assertEquals(50, envelopes.get(1).getTruncatedSize());
  }
}
