package fm.icelink;

// Stand-in for fm.icelink.ISynchronizer from the IceLink SDK, which no registry serves: only the members this tree calls.
public interface ISynchronizer {
    void activate(boolean value, ISynchronizer[] iSynchronizers);
}
