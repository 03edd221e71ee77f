package strings;

// Stand-in for the string-hiding helper that the obfuscated build supplied. It decodes nothing:
// each call returns a marker made from its number, and the (Class, int) initializers do nothing.
public final class StringDecoder {
    private StringDecoder() { }

    public static String decode(int id) { return "s" + id; }
    public static void loadStaticFields(Class<?> target, int id) { }
    public static void initializeStaticFields(Class<?> target, int id) { }
    public static void decodeFields(Class<?> target, int id) { }
    public static void initStrings(Class<?> target, int id) { }
    public static void initialize(Class<?> target, int id) { }
    public static void init(Class<?> target, int id) { }
    public static void loadStrings(Class<?> target, int id) { }
    public static void register(Class<?> target, int id) { }
}
