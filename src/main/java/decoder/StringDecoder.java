package decoder;

// Stand-in for the string-hiding helper that the obfuscated build supplied. It decodes nothing:
// each call returns a marker made from its number, and the (Class, int) initializers do nothing.
public final class StringDecoder {
    private StringDecoder() { }

    public static String decode(int id) { return "s" + id; }
    public static void initStatics(Class<?> target, int id) { }
}
