package fm.liveswitch;

// Stand-in for the LiveSwitch SDK (no registry serves it): a box for an int out-parameter.
public class IntegerHolder extends Holder<Integer> {
    public IntegerHolder(int value) {
        super(value);
    }
}
