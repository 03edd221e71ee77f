package strings;

// Stand-in for the registrar of the native protection layer, which is not part of this tree:
// no native method is bound.
public final class NativeMethodRegistrar {
    private NativeMethodRegistrar() { }

    public static void register(Class<?> target, int id) { }
}
