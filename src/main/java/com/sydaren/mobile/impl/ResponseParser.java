/*
 * Reads one response object from a JsonReader into a ResponseModel, matching each field name
 * against a fixed option list and handing nested values to ItemValueParser and ValueParser.
 */
package com.sydaren.mobile.impl;

import java.io.EOFException;

class ResponseParser {

    /**
     * The position of each name in this list is the index selectName returns, so reordering the
     * entries changes which case handles which field.
     */
    public static final JsonReader.Options FIELD_NAMES = JsonReader.Options.of(StringTable.StringLookup.get(22051), StringTable.StringLookup.get(22052), StringTable.StringLookup.get(22053), StringTable.StringLookup.get(22049), StringTable.StringLookup.get(22050));

    public static ResponseModel parse(JsonReader jsonReader, ThemesManager themesManager) throws JsonDataException2, EOFException {

        String header = null;
        ItemValue item = null;
        DisplayedTextValue displayedText = null;
        FillStyle fillStyle = null;
        boolean required = false;

        // Reads name/value pairs until the reader reports none left; the enclosing object is not
        // opened or closed here.
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(FIELD_NAMES)) {
                case 0:
                    header = jsonReader.nextString();
                    break;
                case 1:
                    item = ItemValueParser.parse(jsonReader, themesManager);
                    break;
                case 2:
                    displayedText = ValueParser.parseDisplayedText(jsonReader, themesManager);
                    break;
                case 3:
                    fillStyle = ValueParser.parseFillStyle(jsonReader, themesManager);
                    break;
                case 4:
                    required = jsonReader.nextBoolean();
                    break;
                default:
                    jsonReader.E();
            }
        }

        // Fields that never appeared keep their initial values: null, or false for required.
        return new ResponseModel(header, item, displayedText, fillStyle, required);
    }
}
