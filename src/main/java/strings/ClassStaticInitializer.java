package strings;

// Stand-in for the string-hiding helper that the obfuscated build supplied. It decodes nothing:
// each call returns a marker made from its number, and the (Class, int) initializers do nothing.
public final class ClassStaticInitializer {
    private ClassStaticInitializer() { }

    public static void initialize(Class<?> target, int id) { }
}
