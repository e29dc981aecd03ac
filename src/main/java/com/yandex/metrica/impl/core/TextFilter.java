/*
 * A rule on a view's text, with the relevance it gives a matching view.
 */
package com.yandex.metrica.impl.core;

interface TextFilter {
    boolean matches(String text);

    ViewInfo.Relevance getFilterType();
}
