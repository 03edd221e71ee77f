package fm.liveswitch;

// Stand-in for fm.liveswitch.DatamessageheaderElement from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class DatamessageheaderElement {
    private int _type;

    public int getType() {
        return _type;
    }

    public void setType(int value) {
        _type = value;
    }

    public DataBuffer getBytes() {
        return null;
    }

    public int getLength() {
        return 0;
    }
}
