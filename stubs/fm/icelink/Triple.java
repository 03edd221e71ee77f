package fm.icelink;

// Stand-in for fm.icelink.Triple from the IceLink SDK, which no registry serves: only the members this tree calls.
public class Triple<T1, T2, T3> {
    public T1 getItem1() {
        return null;
    }

    public T1 getItem2() {
        return null;
    }

    public Object getItem3() {
        return null;
    }
}
