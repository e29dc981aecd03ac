/*
 * A kind of view the UI parsing knows, with the relevance it gives such a view.
 */
package com.yandex.metrica.impl.core;

public interface ViewSource<T> {
    boolean isSupportedView(T view);

    ViewInfo.Relevance getViewRelevance();
}
