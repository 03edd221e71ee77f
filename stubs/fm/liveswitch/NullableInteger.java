package fm.liveswitch;

// Stand-in for the LiveSwitch SDK (no registry serves it): a integer that may be absent.
public class NullableInteger extends Nullable<Integer> {
    public NullableInteger() {
        super(null);
    }

    public NullableInteger(Integer value) {
        super(value);
    }
}
