package fm.liveswitch;

// Stand-in for the LiveSwitch SDK (no registry serves it): a float that may be absent.
public class NullableFloat extends Nullable<Float> {
    public NullableFloat() {
        super(null);
    }

    public NullableFloat(Float value) {
        super(value);
    }
}
