/*
 * Reads one record from a dl9 reader into a ParsedRecord. The name of each entry is matched
 * against fieldNames, and its value is stored by the index of the match.
 */
package com.sydaren.mobile.impl;

import java.io.EOFException;

class FieldsAdapter {

    /**
     * Table order fixes the switch indexes below, so reordering the names changes which field each
     * value lands in.
     */
    public static final dl9.a fieldNames
            = ((dl9.a) null)
            .a(new String[]{
                    StringTable.lookup.decode(40087),
                    StringTable.lookup.decode(40088),
                    StringTable.lookup.decode(40085),
                    StringTable.lookup.decode(40086)
            });

    public static ParsedRecord readRecord(dl9 reader)
            throws JsonDataException2, EOFException {
        // A field missing from the input stays null, and the term stays 0.
        String aid = null;
        String serial = null;
        float defaultExpiryTerm = 0;
        String expiryDate = null;

        reader.d();
        while (reader.j()) {
            switch (reader.B(fieldNames)) {
                case 0: aid             = reader.v(); break;
                case 1: serial          = reader.v(); break;
                case 2: expiryDate      = reader.v(); break;
                // The value for index 3 comes from q and is narrowed to float.
                case 3: defaultExpiryTerm = (float) reader.q(); break;
                // Names outside the table take this branch, which calls D and E and keeps nothing.
                default:
                    reader.D();
                    reader.E();
            }
        }
        reader.h();
        return new ParsedRecord(aid, serial, expiryDate, defaultExpiryTerm);
    }

}
