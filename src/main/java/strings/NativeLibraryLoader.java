package strings;

// Stand-in for the loader of the native protection layer, which is not part of this tree: there
// is no library to load, and no process is a secondary one that skips the application setup.
public final class NativeLibraryLoader {
    private NativeLibraryLoader() { }

    public static void load() { }

    public static boolean shouldSkipInit() { return false; }
}
