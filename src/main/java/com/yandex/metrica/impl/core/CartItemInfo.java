/*
 * One item in an order's cart, named by the app.
 */
package com.yandex.metrica.impl.core;

public class CartItemInfo {

    final String name;

    public CartItemInfo(String name) {
        this.name = name;
    }
}
