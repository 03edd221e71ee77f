package fm.icelink;

import java.util.ArrayList;

// Stand-in for fm.icelink.MediaTrack from the IceLink SDK, which no registry serves: a track of local media: its started and stopped handlers.
public abstract class MediaTrack {
    private final ArrayList<IAction0> onStarted = new ArrayList<IAction0>();
    private final ArrayList<IAction0> onStopped = new ArrayList<IAction0>();

    public void addOnStarted(IAction0 action) {
        onStarted.add(action);
    }

    public void addOnStopped(IAction0 action) {
        onStopped.add(action);
    }
}
