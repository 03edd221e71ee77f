package fm.liveswitch;

// Stand-in for fm.liveswitch.JitterBuffer from the LiveSwitch SDK, which no registry serves: a jitter buffer. This stand-in does not reorder or delay: each pushed frame is pulled at once.
public class JitterBuffer<TFrame, TBuffer, TBufferCollection, TFormat> {
    private final IAction1<TFrame> onPull;
    private int length;

    public JitterBuffer(int clockRate, IAction1<TFrame> onPull) {
        this.onPull = onPull;
    }

    public void setLength(int value) {
        length = value;
    }

    public void push(TFrame frame) {
        onPull.invoke(frame);
    }

    public void destroy() {
    }
}
