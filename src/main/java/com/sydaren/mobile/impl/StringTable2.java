/*
 * Holds six strings, decoded from the string table once at class initialization, in a public
 * static array.
 */
package com.sydaren.mobile.impl;

@ServiceMarker
public class StringTable2 extends StringTableBase implements StringTableApi {
    public static final String[] decodedStrings = {StringTable.StringDecoder.decode(42767), StringTable.StringDecoder.decode(42768), StringTable.StringDecoder.decode(42769), StringTable.StringDecoder.decode(42770), StringTable.StringDecoder.decode(42765), StringTable.StringDecoder.decode(42766)};
}
