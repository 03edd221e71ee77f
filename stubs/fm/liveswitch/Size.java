package fm.liveswitch;

// Stand-in for fm.liveswitch.Size from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class Size {
    public Size(int value, int value2) {
    }

    public int getHeight() {
        return 0;
    }

    public int getWidth() {
        return 0;
    }
}
