package fm.liveswitch;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

// Stand-in for the LiveSwitch SDK (no registry serves it): small helpers.
public class Utility {
    /** A random id of 32 hex digits. */
    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static boolean nullableLongEquals(NullableLong a, NullableLong b) {
        return Objects.equals(a, b);
    }

    public static int[] toIntArray(List<Integer> list) {
        int[] values = new int[list.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = list.get(i);
        }
        return values;
    }
}
