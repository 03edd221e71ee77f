package fm.liveswitch;

// Stand-in for the LiveSwitch SDK (no registry serves it): the common part of the SDK's nullable value types (NullableBoolean, NullableLong, ...).
public class Nullable<T> {
    private final T value;

    protected Nullable(T value) {
        this.value = value;
    }

    public boolean getHasValue() {
        return value != null;
    }

    public boolean hasValue() {
        return value != null;
    }

    public T getValue() {
        if (value == null) {
            throw new IllegalStateException("Nullable object must have a value.");
        }
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && java.util.Objects.equals(value, ((Nullable<?>) o).value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(value);
    }
}
