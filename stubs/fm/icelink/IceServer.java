package fm.icelink;

// Stand-in for fm.icelink.IceServer from the IceLink SDK, which no registry serves: only the members this tree calls.
public class IceServer {
    public String getUrl() {
        return null;
    }
}
