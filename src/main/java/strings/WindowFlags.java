package strings;

import android.view.Window;

// Stand-in for the window helper of the native protection layer, which is not part of this tree:
// it sets the flags on the window directly.
public final class WindowFlags {
    private WindowFlags() { }

    public static void setFlags(Window window, int flags, int mask) { window.setFlags(flags, mask); }
}
