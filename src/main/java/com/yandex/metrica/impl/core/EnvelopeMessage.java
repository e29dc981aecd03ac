/*
 * Protobuf nano message with an optional header item (field 1), a repeated list of items (field 2)
 * and a name string (field 3). computeSerializedSize and writeTo visit the fields in the same
 * order and skip the same defaults (a null header, null array entries and an empty name), so the
 * computed size matches the bytes written. mergeFrom reads tags until the input ends, merging into
 * the current header, appending to the current items and replacing the name.
 */
package com.yandex.metrica.impl.core;

import com.google.protobuf.nano.ym.CodedInputByteBufferNano;
import com.google.protobuf.nano.ym.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ym.MessageNano;
import com.google.protobuf.nano.ym.WireFormatNano;

import java.io.IOException;

public final class EnvelopeMessage extends MessageNano {
    public ItemMessage header;
    public ItemMessage[] items;

    public String name;

    public EnvelopeMessage() {
        this.clear();
    }

    /**
     * Resets to defaults: no header, an empty item array and an empty name; cachedSize -1 marks
     * the serialized size as not yet computed.
     */
    public EnvelopeMessage clear() {
        this.header = null;
        this.items = ItemMessage.emptyArray();
        this.name = "";
        this.cachedSize = -1;
        return this;
    }

    protected int computeSerializedSize() {
        // Starts from whatever the base class counts.
        int size = 0 + super.computeSerializedSize();
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }

        int i;
        if (this.items != null && this.items.length > 0) {
            for(i = 0; i < this.items.length; ++i) {
                ItemMessage item = this.items[i];
                if (item != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, item);
                }
            }
        }

        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
        }

        return size;
    }

    /**
     * Writes in field-number order, with the base class's output last.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int i;
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }

        if (this.items != null && this.items.length > 0) {
            for(i = 0; i < this.items.length; ++i) {
                ItemMessage item = this.items[i];
                if (item != null) {
                    output.writeMessage(2, item);
                }
            }
        }

        if (!this.name.equals("")) {
            output.writeString(3, this.name);
        }

        super.writeTo(output);
    }

    public EnvelopeMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag;
            // Each tag packs field number and wire type as number*8+type, so 10, 18 and 26 are
            // fields 1, 2 and 3 with the length-delimited type 2; tag 0 means the input is
            // exhausted.
            switch(tag = input.readTag()) {
                case 0:
                    return this;
                case 10:
                    // A repeated field 1 merges into the existing header rather than replacing it.
                    if (this.header == null) {
                        this.header = new ItemMessage();
                    }

                    input.readMessage(this.header);
                    break;
                case 18:
                    // arrayLength counts the run of consecutive field-2 entries starting here;
                    // they are appended after any items already held, e.g. 2 held plus 3 read
                    // gives an array of 5 whose indices 2 to 4 are filled.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i;
                    if (this.items == null) {
                        i = 0;
                    } else {
                        i = this.items.length;
                    }

                    ItemMessage[] newItems = new ItemMessage[arrayLength + i];
                    if (i != 0) {
                        System.arraycopy(this.items, 0, newItems, 0, i);
                    }

                    // every element except the last one is followed by the next tag
                    while(i < newItems.length - 1) {
                        newItems[i] = new ItemMessage();
                        input.readMessage(newItems[i]);
                        input.readTag();
                        ++i;
                    }

                    // The last entry is read without consuming a following tag, so the outer
                    // loop's readTag sees the next field.
                    newItems[i] = new ItemMessage();
                    input.readMessage(newItems[i]);
                    this.items = newItems;
                    break;
                case 26:
                    this.name = input.readString();
                    break;
                default:
                    // Fields with other numbers are skipped; when parseUnknownField returns false
                    // the merge stops and returns what was read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
