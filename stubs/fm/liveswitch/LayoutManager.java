package fm.liveswitch;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

// Stand-in for fm.liveswitch.LayoutManager from the LiveSwitch SDK, which no registry serves: holds the
// local view and the remote views by id, and asks its preset for their frames.
public abstract class LayoutManager<T> {
    private final LayoutPreset preset;
    private LayoutMode mode = LayoutMode.FloatLocal;
    private T localView;
    private final LinkedHashMap<String, T> remoteViews = new LinkedHashMap<String, T>();

    public LayoutManager(LayoutPreset preset) {
        this.preset = preset == null ? new LayoutPreset() : preset;
    }

    public abstract void addView(T view);

    public abstract void removeView(T view);

    public abstract void dispatchToMainThread(IAction2<Object, Object> action, Object arg1, Object arg2);

    public abstract void layout();

    public LayoutMode getMode() {
        return mode;
    }

    public void setMode(LayoutMode mode) {
        this.mode = mode;
    }

    public T getLocalView() {
        return localView;
    }

    public String[] getRemoteViewIds() {
        return remoteViews.keySet().toArray(new String[0]);
    }

    public List<T> getRemoteViews() {
        return new ArrayList<T>(remoteViews.values());
    }

    public List<T> getRemoteViews(String[] ids) {
        ArrayList<T> views = new ArrayList<T>();
        for (String id : ids) {
            views.add(remoteViews.get(id));
        }
        return views;
    }

    public Layout getLayout(int width, int height, boolean hasLocalFrame, int remoteFrameCount) {
        return preset.calculateLayout(width, height, hasLocalFrame, remoteFrameCount);
    }

    public Layout getLayout(int width, int height, boolean hasLocalFrame, int remoteFrameCount, String[] remoteIds) {
        return getLayout(width, height, hasLocalFrame, remoteFrameCount);
    }
}
