/*
 * An order: its uuid, the app's identifier for it, the items in its cart and its attributes
 * (may be null).
 */
package com.yandex.metrica.impl.core;

import java.util.List;
import java.util.Map;

public class OrderInfo {

    final String uuid;
    final String identifier;
    final List<CartItemInfo> cartItems;
    final Map<String, String> payload;

    public OrderInfo(String uuid, String identifier, List<CartItemInfo> cartItems, Map<String, String> payload) {
        this.uuid = uuid;
        this.identifier = identifier;
        this.cartItems = cartItems;
        this.payload = payload;
    }
}
