package fm.liveswitch;

// Stand-in for fm.liveswitch.SessionDescription from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class SessionDescription {
    public String toJson() {
        return null;
    }
}
