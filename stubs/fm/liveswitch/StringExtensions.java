package fm.liveswitch;

import java.util.ArrayList;
import java.util.Locale;

// Stand-in for the LiveSwitch SDK's string helpers (no registry serves the SDK). format() takes the
// SDK's "{0}"-style placeholders, with "{{" and "}}" for literal braces.
public class StringExtensions {
    public static final String empty = "";

    public static String format(String format, Object... args) {
        StringBuilder sb = new StringBuilder();
        int n = format.length();
        for (int i = 0; i < n; i++) {
            char c = format.charAt(i);
            if ((c == '{' || c == '}') && i + 1 < n && format.charAt(i + 1) == c) {
                sb.append(c);
                i++;
            } else if (c == '{') {
                int end = format.indexOf('}', i);
                if (end < 0) {
                    throw new IllegalArgumentException("Unclosed placeholder in format string.");
                }
                String spec = format.substring(i + 1, end);
                int colon = spec.indexOf(':');
                int index = Integer.parseInt((colon < 0 ? spec : spec.substring(0, colon)).trim());
                sb.append(args[index]);
                i = end;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public static String join(String separator, String[] values) {
        return String.join(separator, values);
    }

    public static int getLength(String s) {
        return s.length();
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Splits at each of the separators; empty parts are kept. */
    public static String[] split(String s, char[] separators) {
        ArrayList<String> parts = new ArrayList<String>();
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            for (char sep : separators) {
                if (s.charAt(i) == sep) {
                    parts.add(s.substring(start, i));
                    start = i + 1;
                    break;
                }
            }
        }
        parts.add(s.substring(start));
        return parts.toArray(new String[0]);
    }

    /** The part of s that starts at startIndex and is length characters long. */
    public static String substring(String s, int startIndex, int length) {
        return s.substring(startIndex, startIndex + length);
    }

    public static String toLower(String s) {
        return s.toLowerCase(Locale.ROOT);
    }

    public static String toUpper(String s) {
        return s.toUpperCase(Locale.ROOT);
    }
}
