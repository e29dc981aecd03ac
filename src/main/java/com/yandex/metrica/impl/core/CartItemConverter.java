/*
 * Converts a cart item into the record an envelope item carries: the item's name as the record's
 * event name. Nothing is cut.
 */
package com.yandex.metrica.impl.core;

class CartItemConverter implements Converter<CartItemInfo> {

    @Override
    public ConversionResult<Envelope.Record, TruncationInfo> convert(CartItemInfo item) {
        Envelope.Record record = new Envelope.Record();
        record.event = new Envelope.Event();
        record.event.name = StringUtils.getUtf8Bytes(item.name);
        return new ConversionResult<>(record, new BytesTrimInfo(0));
    }
}
