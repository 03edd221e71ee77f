package fm.liveswitch;

import java.util.List;
import java.util.Objects;

// Stand-in for the LiveSwitch SDK's Global helpers (no registry serves the SDK): null-safe equality,
// a checked cast, and the look-up of an id-carrying action in a list.
public class Global {
    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** The value cast to type, or null when it is not of that type. */
    public static <T> T tryCast(Object value, Class<T> type) {
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /** The action in the list that is an IActionDelegate1 with this id, or null. */
    public static <T> IAction1<T> findIActionDelegate1WithId(List<IAction1<T>> actions, String id) {
        for (IAction1<T> action : actions) {
            if (action instanceof IActionDelegate1 && Objects.equals(((IActionDelegate1<T>) action).getId(), id)) {
                return action;
            }
        }
        return null;
    }
}
