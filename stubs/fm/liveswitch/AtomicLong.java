package fm.liveswitch;

// Stand-in for the LiveSwitch SDK (no registry serves it): a long counter that threads can share.
public class AtomicLong {
    private final java.util.concurrent.atomic.AtomicLong value;

    public AtomicLong() {
        this(0);
    }

    public AtomicLong(long value) {
        this.value = new java.util.concurrent.atomic.AtomicLong(value);
    }

    public void add(long delta) {
        value.addAndGet(delta);
    }

    public void increment() {
        value.incrementAndGet();
    }

    public long getValue() {
        return value.get();
    }
}
