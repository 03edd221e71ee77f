// Stand-in for the Digipass SDK's display-data parser (vendor code, not served). It reads the text of a
// decrypted transaction message, one element a line:
//   <kind><colour><gravity><bold><italic><inverse><text>
// kind T title, F free text, N navigation text, K key and V value (a K line followed by its V line);
// colour B, G, K, R or a space; gravity C, D, L or a space; the three style flags are 0 or 1.
package com.sydaren.mobile.impl;

import java.util.ArrayList;
import java.util.List;

public final class DisplayPackageParser {

    private DisplayPackageParser() {
    }

    /** Throws an IllegalArgumentException on a malformed line. */
    public static DisplayPackage parse(String data) {
        DisplayPackage display = new DisplayPackage();
        List<TextPair> pairs = new ArrayList<>();
        DisplayText pendingKey = null;
        for (String line : data.split("\n")) {
            if (line.isEmpty()) {
                continue;
            }
            if (line.length() < 6 || !line.substring(3, 6).matches("[01]{3}")) {
                throw new IllegalArgumentException("Malformed display line: " + line);
            }
            DisplayText text = new DisplayText(line.substring(6), line.charAt(1), line.charAt(2),
                    line.charAt(3) == '1', line.charAt(4) == '1', line.charAt(5) == '1');
            switch (line.charAt(0)) {
                case 'T': display.title = text; break;
                case 'F': display.freeText = text; display.displayType = 1; break;
                case 'N': display.navigationText = text; display.displayType = 2; break;
                case 'K': pendingKey = text; break;
                case 'V':
                    if (pendingKey == null) {
                        throw new IllegalArgumentException("Value without key: " + line);
                    }
                    pairs.add(new TextPair(pendingKey, text));
                    pendingKey = null;
                    break;
                default: throw new IllegalArgumentException("Unknown display element: " + line);
            }
        }
        display.keyValues = pairs.toArray(new TextPair[0]);
        return display;
    }
}
