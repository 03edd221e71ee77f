package fm.liveswitch;

// Stand-in for the LiveSwitch SDK (no registry serves it): a long that may be absent.
public class NullableLong extends Nullable<Long> {
    public NullableLong() {
        super(null);
    }

    public NullableLong(Long value) {
        super(value);
    }
}
