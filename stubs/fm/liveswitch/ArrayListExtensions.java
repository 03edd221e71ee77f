package fm.liveswitch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Stand-in for the LiveSwitch SDK's list helpers (no registry serves the SDK). getItem(list) is the
// indexer: it gives the list itself.
public class ArrayListExtensions {
    public static <T> int getCount(List<T> list) {
        return list.size();
    }

    public static <T> ArrayList<T> getItem(ArrayList<T> list) {
        return list;
    }

    public static <T> void addRange(ArrayList<T> list, Iterable<? extends T> items) {
        for (T item : items) {
            list.add(item);
        }
    }

    public static <T> void addRange(ArrayList<T> list, T[] items) {
        list.addAll(Arrays.asList(items));
    }

    /** The count items from index on, as a new list. */
    public static <T> ArrayList<T> getRange(ArrayList<T> list, int index, int count) {
        return new ArrayList<T>(list.subList(index, index + count));
    }
}
