package fm.liveswitch.vpx;

// Stand-in for fm.liveswitch.vpx.Decoder from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class Decoder {
    public Decoder(fm.liveswitch.vp8.Format format) {
    }

    public void addInput(fm.liveswitch.IVideoOutput iVideoOutput) {
    }

    public Codec getCodec() {
        return null;
    }

    public String getLabel() {
        return null;
    }

    public boolean isKeyFrame(fm.liveswitch.DataBuffer dataBuffer) {
        return false;
    }
}
