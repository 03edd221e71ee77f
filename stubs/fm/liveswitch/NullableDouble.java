package fm.liveswitch;

// Stand-in for the LiveSwitch SDK (no registry serves it): a double that may be absent.
public class NullableDouble extends Nullable<Double> {
    public NullableDouble() {
        super(null);
    }

    public NullableDouble(Double value) {
        super(value);
    }
}
