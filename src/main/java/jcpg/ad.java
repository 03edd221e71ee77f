package jcpg;

// Stand-in for the string-hiding helper that the obfuscated build supplied. It decodes nothing:
// each call returns a marker made from its number, and the (Class, int) initializers do nothing.
public final class ad {
    private ad() { }

    public static String a(int id) { return "s" + id; }
    public static boolean a(Class<?> target, int id) { return true; }
}
