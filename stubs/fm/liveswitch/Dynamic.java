package fm.liveswitch;

// Stand-in for fm.liveswitch.Dynamic from the LiveSwitch SDK, which no registry serves: the base of objects that track unsaved changes.
public class Dynamic {
    private boolean isDirty;

    public boolean getIsDirty() {
        return isDirty;
    }

    public void setIsDirty(boolean value) {
        isDirty = value;
    }
}
