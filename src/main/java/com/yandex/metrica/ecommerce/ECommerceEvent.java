/*
 * An e-commerce event to report. No caller reads its fields yet, so it carries none.
 */
package com.yandex.metrica.ecommerce;

public class ECommerceEvent {
}
