/*
 * Maps an instance code to SHORT or LONG by its last two characters, "00" or "01". A null code,
 * one shorter than two characters, or any other ending throws LicenseHexParseException(23).
 */
package com.sydaren.mobile.ui.common;

import com.sydaren.mobile.exceptions.LicenseHexParseException;

public enum ActivationType {

    SHORT("00"),

    LONG("01");

    public final String additionalChars;

    ActivationType(String additionalChars) {
        this.additionalChars = additionalChars;
    }

    public static ActivationType getType(String instanceCode) {
        if (instanceCode == null || instanceCode.length() < 2) {
            throw new LicenseHexParseException(23);
        }

        // For "A1B201" the suffix is "01", so getType returns LONG.
        String additionalChars = instanceCode.substring(instanceCode.length() - 2);
        for (ActivationType value : values()) {
            if (value.additionalChars.equals(additionalChars)) {
                return value;
            }
        }
        throw new LicenseHexParseException(23);
    }
}
