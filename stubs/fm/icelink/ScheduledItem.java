package fm.icelink;

// Stand-in for fm.icelink.ScheduledItem from the IceLink SDK, which no registry serves: only the members this tree calls.
public class ScheduledItem {
    public ScheduledItem(IAction1<ScheduledItem> iAction1, int value, int value2, Object value3, int value4) {
    }

    public static Object getUnset() {
        return null;
    }

    public ScheduledItem(IAction1<ScheduledItem> iAction1, int value, Object value2, Object value3, Object value4) {
    }
}
