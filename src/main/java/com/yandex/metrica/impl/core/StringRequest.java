/*
 * Typed request with a string value, which is written into an event as the bytes of the
 * formatter's output.
 */
package com.yandex.metrica.impl.core;

public class StringRequest extends TypedRequest<String>
{
    private final ValueFormatter<String> formatter;

    public StringRequest(String name, String key, ValueFormatter<String> formatter, Validator<String> validator, StateHandler stateHandler)
    {
        super(0, name, key, validator, stateHandler);
        this.formatter = formatter;
    }

    @Override
    protected void fillEvent(ReportMessage.Event event)
    {
        String str = formatter.format(getValue());
        // A null formatted value becomes an empty array, so the data is never null; getBytes uses
        // the platform default charset.
        event.coordinates.data = str == null ? new byte[0] : str.getBytes();
    }
}
