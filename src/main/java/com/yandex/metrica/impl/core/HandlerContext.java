/*
 * What a TaskFactory hands each ApiHandler it makes.
 */
package com.yandex.metrica.impl.core;

public class HandlerContext {
}
