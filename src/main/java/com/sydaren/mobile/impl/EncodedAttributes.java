/*
 * Holds byte-array attributes keyed by boxed integer type, with type 0 as the payload; the Builder
 * validates each type and value before storing it.
 */
package com.sydaren.mobile.impl;

import java.util.Hashtable;

public class EncodedAttributes implements Credential2 {
    public Hashtable attributes;

    public EncodedAttributes(Hashtable attrs) {
        attributes = attrs;
    }

    public byte[] getPayload() {
        // Null when no payload attribute was stored.
        return (byte[]) attributes.get(IntBitUtils.boxInt(0));
    }

    public Hashtable getAttributes() {
        return attributes;
    }

    public static class Builder {
        public Hashtable attributes = new Hashtable();

        public Builder() {
        }

        /**
         * The built object holds this builder's own table, so later putAttribute calls change it
         * as well.
         */
        public EncodedAttributes build() {
            return new EncodedAttributes(attributes);
        }

        public Builder putAttribute(int type, byte[] value) {
            if (value == null) throw new IllegalArgumentException(StringTable.StringLookup.get(39696));
            // Accepted types are 0 and 5 through 62 except 48: 0x05 is stored, while 0x30 and 0x3F
            // throw. A repeated type replaces the earlier value.
            if ((type == 0) || ((type > 0x04) && (type < 0x3F) && (type != 0x30))) {
                if (type == 0x04) {
                    throw new IllegalArgumentException(StringTable.StringLookup.get(39695));
                }
                attributes.put(IntBitUtils.boxInt(type), value);
                return this;
            }
            throw new IllegalArgumentException(StringTable.StringLookup.get(39694));
        }

        public Builder putPayload(byte[] payload) {
            return putAttribute(0, payload);
        }
    }

}
