package fm.icelink;

// Stand-in for fm.icelink.SessionDescriptionManagerBase from the IceLink SDK, which no registry serves: only the members this tree calls.
public class SessionDescriptionManagerBase<T1, T2, T3, T4, T5> {
    public int getOffererStreamIndexFor(Object value) {
        return 0;
    }
}
