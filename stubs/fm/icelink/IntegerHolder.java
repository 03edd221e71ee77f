package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: a box for an int out-parameter.
public class IntegerHolder extends Holder<Integer> {
    public IntegerHolder(int value) {
        super(value);
    }
}
