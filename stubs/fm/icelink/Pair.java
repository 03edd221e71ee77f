package fm.icelink;

// Stand-in for fm.icelink.Pair from the IceLink SDK, which no registry serves: only the members this tree calls.
public class Pair<T1, T2> {
    public Pair(int value, boolean value2) {
    }

    public Object getItem1() {
        return null;
    }

    public Object getItem2() {
        return null;
    }
}
