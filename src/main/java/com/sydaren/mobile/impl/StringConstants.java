/*
 * Collects twenty strings from StringTable.StringDecoder.decode, entries 556 through 575, into one
 * HashSet built when the class is initialized.
 */
package com.sydaren.mobile.impl;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class StringConstants {

    /**
     * Membership uses String equals and hashCode, so contains needs the exact text, case included.
     */
    public final static Set<String> ALLOWED_VALUES;
    static {
        // If any two entries yield equal strings the set keeps only one, so its size can fall
        // below twenty.
        ALLOWED_VALUES = new HashSet<>(Arrays.asList(
                StringTable.StringDecoder.decode(556),
                StringTable.StringDecoder.decode(557),
                StringTable.StringDecoder.decode(558),
                StringTable.StringDecoder.decode(559),
                StringTable.StringDecoder.decode(560),
                StringTable.StringDecoder.decode(561),
                StringTable.StringDecoder.decode(562),
                StringTable.StringDecoder.decode(563),
                StringTable.StringDecoder.decode(564),
                StringTable.StringDecoder.decode(565),
                StringTable.StringDecoder.decode(566),
                StringTable.StringDecoder.decode(567),
                StringTable.StringDecoder.decode(568),
                StringTable.StringDecoder.decode(569),
                StringTable.StringDecoder.decode(570),
                StringTable.StringDecoder.decode(571),
                StringTable.StringDecoder.decode(572),
                StringTable.StringDecoder.decode(573),
                StringTable.StringDecoder.decode(574),
                StringTable.StringDecoder.decode(575)
        ));
  }
}
