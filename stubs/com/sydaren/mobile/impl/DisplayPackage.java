// Stand-in for the Digipass SDK's parsed display data (vendor code, not served).
package com.sydaren.mobile.impl;

/** The parsed elements; display type 0 shows key-value pairs, 1 free text, 2 navigation text. */
public class DisplayPackage {
    DisplayText title;
    DisplayText freeText;
    DisplayText navigationText;
    TextPair[] keyValues;
    int displayType;

    public DisplayText getTitle() { return title; }
    public DisplayText getFreeText() { return freeText; }
    public DisplayText getNavigationText() { return navigationText; }
    public TextPair[] getKeyValues() { return keyValues; }
    public int getDisplayType() { return displayType; }
}
