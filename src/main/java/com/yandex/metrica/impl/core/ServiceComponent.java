/*
 * A part of the service that holds resources until the service is destroyed.
 */
package com.yandex.metrica.impl.core;

public interface ServiceComponent {

    void destroy();
}
