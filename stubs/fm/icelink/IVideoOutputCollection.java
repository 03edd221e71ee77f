package fm.icelink;

// Stand-in for fm.icelink.IVideoOutputCollection from the IceLink SDK, which no registry serves: a collection type of the pipeline's generic signature (empty here).
public class IVideoOutputCollection {
}
