/*
 * An e-commerce event to report. The kind the library converts and sends is an order
 * (impl.core.OrderEvent); this base carries no fields.
 */
package com.yandex.metrica.ecommerce;

public abstract class ECommerceEvent {
}
