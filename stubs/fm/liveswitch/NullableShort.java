package fm.liveswitch;

// Stand-in for the LiveSwitch SDK (no registry serves it): a short that may be absent.
public class NullableShort extends Nullable<Short> {
    public NullableShort() {
        super(null);
    }

    public NullableShort(Short value) {
        super(value);
    }
}
