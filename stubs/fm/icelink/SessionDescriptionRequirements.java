package fm.icelink;

// Stand-in for fm.icelink.SessionDescriptionRequirements from the IceLink SDK, which no registry serves: only the members this tree calls.
public class SessionDescriptionRequirements {
    public SessionDescriptionRequirements(Object value, Object value2, MultiplexPolicy multiplexPolicy, Object value3) {
    }
}
