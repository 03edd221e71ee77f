package fm.liveswitch;

import java.lang.reflect.Array;

// Stand-in for the LiveSwitch SDK's array helpers (no registry serves the SDK).
public class ArrayExtensions {
    /** The length of any array, of objects or of primitives. */
    public static int getLength(Object array) {
        return Array.getLength(array);
    }
}
