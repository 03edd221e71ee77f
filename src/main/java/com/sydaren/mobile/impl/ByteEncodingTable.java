/*
 * Supplies a map with a single entry, from one byte key to a three-byte string built by
 * ByteStrings, creating a new map on every call.
 */
package com.sydaren.mobile.impl;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class ByteEncodingTable extends EncodingTable {

    @Override
    public Map getMappings() {

        Map localMap = new HashMap();
        try {
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            localMap.put((byte) -124, ByteStrings.fromBytes((byte) -30, (byte) -128, (byte) -90));
        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
        }

        return localMap;
    }

}
