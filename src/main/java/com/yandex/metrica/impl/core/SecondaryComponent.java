/*
 * The registry's second kind of component, kept apart from the primary ones.
 */
package com.yandex.metrica.impl.core;

public interface SecondaryComponent extends ConfigurableComponent {
}
