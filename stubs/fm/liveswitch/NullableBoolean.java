package fm.liveswitch;

// Stand-in for the LiveSwitch SDK (no registry serves it): a boolean that may be absent.
public class NullableBoolean extends Nullable<Boolean> {
    public NullableBoolean() {
        super(null);
    }

    public NullableBoolean(Boolean value) {
        super(value);
    }
}
