package fm.icelink;

// Stand-in for fm.icelink.IAudioInput from the IceLink SDK, which no registry serves: an element that takes audio in.
public interface IAudioInput {
}
