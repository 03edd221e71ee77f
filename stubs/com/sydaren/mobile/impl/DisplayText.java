// Stand-in for the Digipass SDK's display text element (vendor code, not served): the text, its colour and
// gravity codes, and whether it is bold (size), italic (style attribute) or inverse (y position).
package com.sydaren.mobile.impl;

public class DisplayText {
    private final String text;
    private final char colour;
    private final char gravity;
    private final boolean bold;
    private final boolean italic;
    private final boolean inverse;

    public DisplayText(String text, char colour, char gravity, boolean bold, boolean italic, boolean inverse) {
        this.text = text;
        this.colour = colour;
        this.gravity = gravity;
        this.bold = bold;
        this.italic = italic;
        this.inverse = inverse;
    }

    public String getText() { return text; }
    public char getColour() { return colour; }
    public char getGravity() { return gravity; }
    public boolean getSize() { return bold; }
    public boolean getStyleAttribute() { return italic; }
    public boolean getYPosition() { return inverse; }
}
