package fm.icelink;

// Stand-in for fm.icelink.IVideoInput from the IceLink SDK, which no registry serves: an element that takes video in.
public interface IVideoInput {
}
