package jcpg;

// Stand-in for the string-hiding helper that the obfuscated build supplied. It decodes nothing:
// each call returns a marker made from its number, and the (Class, int) initializers do nothing.
public final class FieldLoader {
    private FieldLoader() { }

    public static boolean load(Class<?> target, int id) { return true; }
}
