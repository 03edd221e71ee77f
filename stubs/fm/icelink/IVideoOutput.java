package fm.icelink;

// Stand-in for fm.icelink.IVideoOutput from the IceLink SDK, which no registry serves: an element that puts out video; handlers added hear each frame it raises.
public interface IVideoOutput {
    VideoFormat getOutputFormat();

    void addOnRaiseFrame(IAction1<VideoFrame> action);
}
