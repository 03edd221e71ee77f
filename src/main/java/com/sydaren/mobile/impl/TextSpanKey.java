/*
 * Key that pairs a start offset with text and compares the text by its string contents, so any
 * CharSequence holding the same characters matches. equals and hashCode both use that string form,
 * which keeps them consistent in hash-based collections.
 */
package com.sydaren.mobile.impl;

import java.util.Arrays;

class TextSpanKey {

    public final int start;
    public final CharSequence text;

    public TextSpanKey(int start, CharSequence text) {
        this.start = start;
        this.text = text;
    }

    public static String toStringOrNull(CharSequence text) {
        return text != null ? text.toString() : null;
    }

    public int getStart() {
        return start;
    }

    public CharSequence getText() {
        return text;
    }

    /**
     * Null matches only null; otherwise contents decide. For example, a StringBuilder holding "ab"
     * equals the String "ab".
     */
    public final boolean textEquals(CharSequence object) {
        String thisTxt = toStringOrNull(text);
        String thatTxt = toStringOrNull(object);
        return (thisTxt == null && thatTxt == null)
                || (thisTxt != null && thisTxt.equals(thatTxt));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TextSpanKey) {
            TextSpanKey object = (TextSpanKey) obj;
            return start == object.start && textEquals(object.text);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the offset and the string form of the text, so keys that are equal by content
        // produce the same hash.
        return Arrays.hashCode(new Object[]{start, toStringOrNull(text)});
    }
}
