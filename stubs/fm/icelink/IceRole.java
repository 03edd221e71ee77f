package fm.icelink;

// Stand-in for fm.icelink.IceRole from the IceLink SDK, which no registry serves: only the members this tree calls.
public enum IceRole {
    Controlled, Controlling
}
