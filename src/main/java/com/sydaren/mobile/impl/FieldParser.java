/*
 * Reads one NamedKeySpec from a dl9 reader. While reader.j() holds, the value of
 * reader.B(fieldNames) picks which local is filled, and the spec is built from whatever was
 * collected. Both fill styles go through FillStyleParser with false, and the text paint goes
 * through PaintParser; each shares the same reader and ViewState2. Locals that are never matched
 * stay null, and interactive stays false.
 */
package com.sydaren.mobile.impl;

import java.io.EOFException;

class FieldParser {
    public static final dl9.a fieldNames;

    static {
        // The five lookup strings are fetched from StringTable once, when the class loads, and
        // every parse call shares them.
        fieldNames = dl9.a.a(new String[] {
                StringTable.getText(43584),
                StringTable.getText(43585),
                StringTable.getText(43586),
                StringTable.getText(43582),
                StringTable.getText(43583)});
    }

    public static NamedKeySpec parse(dl9 reader, ViewState2 state) throws JsonDataException2, EOFException {
        String string = null;
        FillStyle backgroundStyle = null;
        FillStyle pressedStyle = null;
        PaintSpec textPaint = null;
        boolean interactive = false;
        // A key that appears twice is assigned twice, so the last value wins.
        while (reader.j()) {
            int nameIndex = reader.B(fieldNames);
            switch (nameIndex) {
                case 0:
                    string = reader.v();
                    break;
                case 1:
                    backgroundStyle = FillStyleParser.parse(reader, state, false);
                    break;
                case 2:
                    pressedStyle = FillStyleParser.parse(reader, state, false);
                    break;
                case 3:
                    textPaint = PaintParser.parse(reader, state);
                    break;
                case 4:
                    interactive = reader.k();
                    break;
                // Any value other than 0 to 4 leads to reader.E() and changes no local.
                default:
                    reader.E();
                    break;
            }
        }
        return new NamedKeySpec(string, backgroundStyle, pressedStyle, textPaint, interactive);
    }
}
