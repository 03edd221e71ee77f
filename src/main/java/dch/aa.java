package dch;

// Stand-in for the string-hiding helper that the obfuscated build supplied. It decodes nothing:
// each call returns a marker made from its number, and the (Class, int) initializers do nothing.
public final class aa {
    private aa() { }

    public static String b(int id) { return "s" + id; }
}
