/*
 * An e-commerce event about an order: its type (a number the app chooses) and the order.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.ecommerce.ECommerceEvent;

public class OrderEvent extends ECommerceEvent {

    final int eventType;
    final OrderInfo order;

    public OrderEvent(int eventType, OrderInfo order) {
        this.eventType = eventType;
        this.order = order;
    }
}
