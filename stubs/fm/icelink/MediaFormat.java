package fm.icelink;

// Stand-in for fm.icelink.MediaFormat from the IceLink SDK, which no registry serves: the common part of audio and video formats (codec name and clock rate).
public abstract class MediaFormat<TFormat extends MediaFormat<TFormat>> {
    private final String name;
    private final int clockRate;

    protected MediaFormat(String name, int clockRate) {
        this.name = name;
        this.clockRate = clockRate;
    }

    public String getName() {
        return name;
    }

    public int getClockRate() {
        return clockRate;
    }
}
