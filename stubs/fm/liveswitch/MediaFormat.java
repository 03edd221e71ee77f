package fm.liveswitch;

// Stand-in for fm.liveswitch.MediaFormat from the LiveSwitch SDK, which no registry serves: the common part of audio and video formats (codec name, clock rate, packetized or not).
public abstract class MediaFormat<TFormat extends MediaFormat<TFormat>> {
    private final String name;
    private final int clockRate;
    private boolean isPacketized;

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

    public boolean getIsPacketized() {
        return isPacketized;
    }

    public void setIsPacketized(boolean value) {
        isPacketized = value;
    }

    /** Same codec, clock rate and packetization. */
    public boolean isEquivalent(TFormat format) {
        return format != null && name.equalsIgnoreCase(format.getName()) && clockRate == format.getClockRate() && isPacketized == format.getIsPacketized();
    }

    @Override
    public String toString() {
        return name + "/" + clockRate;
    }
}
