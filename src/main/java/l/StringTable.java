package l;

// Stand-in for the string-hiding helper that the obfuscated build supplied. It decodes nothing:
// each call returns a marker made from its number, and the (Class, int) initializers do nothing.
public final class StringTable {
    private StringTable() { }

    public static String a(int id) { return "s" + id; }
    public static String get(int id) { return "s" + id; }
    public static String decode(int id) { return "s" + id; }
}
