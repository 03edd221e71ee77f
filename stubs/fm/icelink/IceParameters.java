package fm.icelink;

// Stand-in for fm.icelink.IceParameters from the IceLink SDK, which no registry serves: only the members this tree calls.
public class IceParameters {
    public IceParameters(String value, String value2) {
    }
}
