package fm.icelink;

// Stand-in for fm.icelink.Scheduler from the IceLink SDK, which no registry serves: only the members this tree calls.
public class Scheduler {
    public Scheduler(Object value) {
    }

    public void add(ScheduledItem scheduledItem) {
    }

    public void remove(ScheduledItem scheduledItem) {
    }

    public void start() {
    }

    public Object stop() {
        return null;
    }
}
