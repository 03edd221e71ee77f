package fm.liveswitch;

// Stand-in for fm.liveswitch.SourceInput from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class SourceInput {
    public SourceInput(String value, String value2) {
    }

    public Object getId() {
        return null;
    }
}
