package fm.liveswitch;

// Stand-in for the LiveSwitch SDK (no registry serves it): a box for an out-parameter.
public class Holder<T> {
    private T value;

    public Holder(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
