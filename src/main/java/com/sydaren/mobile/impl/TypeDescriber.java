/*
 * Maps a type code to a display string: 1 and 2 each get their own decoded text, and any other
 * value falls back to a third.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class TypeDescriber {

    public static String describeType(int type) {
        switch (type) {
            case 1:  return EncodedStrings.Decoder.decode(25825);
            case 2:  return EncodedStrings.Decoder.decode(25824);
            default: return EncodedStrings.Decoder.decode(25823);
        }
    }

    /**
     * Source retention drops this annotation at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceTag {}
}
