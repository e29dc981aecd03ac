/*
 * Turns an order event into one or more envelopes that stay within a size limit. fromModel fills a
 * base envelope with the order uuid, the trimmed identifier, the cart size and the converted
 * attributes. splitIntoPackages then converts each cart item and packs items greedily into copies
 * of that base until the next item would exceed the limit. Each package carries the base
 * truncation plus the truncation of its own items.
 */
package com.yandex.metrica.impl.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ECommerceEventMapper
    implements ECommerceEventConverter<OrderEvent>
{

    private final AttributesConverter attributesMapper;
    private final CartItemConverter itemMapper;
    private final StringTrimmer limiter;
    private final EnvelopeSizeCalculator sizeCalculator;

    public ECommerceEventMapper()
    {
        // The default trimmer, with a limit of 100, is applied to the order identifier.
        this(new AttributesConverter(), new CartItemConverter(), new StringTrimmer(100), new EnvelopeSizeCalculator());
    }

    ECommerceEventMapper(AttributesConverter attributesConverter, CartItemConverter cartItemConverter, StringTrimmer trimmer, EnvelopeSizeCalculator calculator)
    {
        attributesMapper = attributesConverter;
        itemMapper = cartItemConverter;
        limiter = trimmer;
        sizeCalculator = calculator;
    }

    /**
     * Copies only the header: eventType and the payload's key, value, count and table are assigned
     * by reference, and the items are left for the caller to set.
     */
    private Envelope copyPackage(Envelope envelope)
    {
        Envelope envelope1 = new Envelope();
        envelope1.eventType = envelope.eventType;
        envelope1.service = new Envelope.ServiceInfo();
        envelope1.service.payload = new Envelope.Payload();
        Envelope.Payload target = envelope1.service.payload;
        Envelope.Payload source = envelope.service.payload;
        target.value = source.value;
        target.key = source.key;
        target.count = source.count;
        target.table = source.table;
        return envelope1;
    }

    private ConversionResult<Envelope.Item, TruncationInfo> mapItem(CartItemInfo cartItem, int number)
    {
        Envelope.Item item = new Envelope.Item();
        // number, kept in the item's kind field, is the item's position in the whole cart, not
        // within its package, so numbering continues across packages.
        item.kind = number;
        ConversionResult itemResult = itemMapper.convert(cartItem);
        item.payload = (Envelope.Record)itemResult.value;
        return new ConversionResult<>(item, itemResult);
    }

    private Envelope.Item[] toArray(List<Envelope.Item> list)
    {
        return list.toArray(new Envelope.Item[list.size()]);
    }

    @Override
    public List<ConversionResult<Envelope, TruncationInfo>> fromModel(OrderEvent event)
    {
        Envelope envelope = new Envelope();
        envelope.eventType = event.eventType;
        envelope.service = new Envelope.ServiceInfo();
        OrderInfo order = event.order;
        Envelope.Payload payload = new Envelope.Payload();
        payload.key = StringUtils.getUtf8Bytes(order.uuid);
        TrimmingResult trimmed = limiter.trim(order.identifier);
        payload.value = StringUtils.getUtf8Bytes((String)trimmed.value);
        // count is the full cart size and is repeated in every package, even when the items are
        // split.
        payload.count = order.cartItems.size();
        Map<String, String> attributes = order.payload;
        ConversionResult attributesResult;
        if (attributes != null)
        {
            attributesResult = attributesMapper.convert(attributes);
            payload.table = (Envelope.Table)attributesResult.value;
        } else
        {
            // Without attributes, no table is set and null is passed to the sum for their
            // truncation.
            attributesResult = null;
        }
        envelope.service.payload = payload;
        return splitIntoPackages(envelope, TruncationInfos.sum(trimmed, attributesResult), order.cartItems);
    }

    @Override
    public OrderEvent toModel(List<ConversionResult<Envelope, TruncationInfo>> list)
    {
        throw new UnsupportedOperationException();
    }

    private List<ConversionResult<Envelope, TruncationInfo>> splitIntoPackages(Envelope envelope, TruncationInfo truncation, List<CartItemInfo> list)
    {
        List<ConversionResult<Envelope, TruncationInfo>> arraylist = new ArrayList<>();
        // The base size covers the envelope without items and is counted again in every package.
        int baseSize = sizeCalculator.envelopeSize(envelope);
        List<Envelope.Item> packageItems = new ArrayList<>();
        Envelope current = copyPackage(envelope);
        TruncationInfo currentTruncation = truncation;
        int currentSize = baseSize;
        for (int i = 0; i < list.size(); i++)
        {
            ConversionResult<Envelope.Item, TruncationInfo> itemResult = mapItem(list.get(i), i);
            int itemSize = sizeCalculator.itemSize(itemResult.value);
            // Close the current package when the next item would push it over the size limit
            if (packageItems.size() != 0 && currentSize + itemSize > 204800)
            {
                // The non-empty check lets an item larger than the limit go out alone. For
                // example, with a base of 1000 and items of 100000 bytes, two items reach 201000.
                // A third would make 301000, which is over 204800, so the first two are closed and
                // the third starts a new package at 101000.
                current.service.payload.items = toArray(packageItems);
                packageItems = new ArrayList<>();
                arraylist.add(new ConversionResult<>(current, currentTruncation));
                current = copyPackage(envelope);
                // Each new package starts again from the order-level truncation, so trimming of
                // the identifier or attributes is reported once per package.
                currentTruncation = truncation;
                currentSize = baseSize;
            }
            packageItems.add(itemResult.value);
            currentTruncation = TruncationInfos.sum(currentTruncation, itemResult.truncation);
            currentSize += itemSize;
        }

        // The last package is always added, so an empty cart still yields one envelope with an
        // empty items array.
        current.service.payload.items = toArray(packageItems);
        arraylist.add(new ConversionResult<>(current, currentTruncation));
        return arraylist;
    }
}
