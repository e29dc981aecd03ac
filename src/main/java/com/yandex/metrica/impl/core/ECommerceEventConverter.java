/*
 * Narrows the encoder so that one e-commerce event maps to a list of envelope results, each
 * carrying its own truncation info.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.ecommerce.ECommerceEvent;

import java.util.List;

public interface ECommerceEventConverter<T extends ECommerceEvent>
    extends ErrorEncoder<T, List<ConversionResult<Envelope, TruncationInfo>>>
{
}
