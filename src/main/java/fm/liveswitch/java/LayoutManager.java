package fm.liveswitch.java;

import fm.liveswitch.IAction0;
import fm.liveswitch.IAction2;
import fm.liveswitch.Layout;
import fm.liveswitch.LayoutFrame;
import fm.liveswitch.LayoutMode;
import fm.liveswitch.LayoutPreset;
import fm.liveswitch.Log;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.List;

import jcpg.ad;

/**
 * Manages positioning of local and remote components inside an AWT container.
 * In Mode.FloatLocal, the local view is moved to the top of the z-order.
 * In Mode.FloatRemote, remote views are moved to the top of the z-order.
 * Mode.InlineOverflow is not supported.
 */
public class LayoutManager extends fm.liveswitch.LayoutManager<Component> implements ComponentListener {
    private Container container;

    public LayoutManager(Container container) {
        this(container, null);
    }

    public LayoutManager(Container container, LayoutPreset preset) {
        super(preset);
        this.container = container;
        // Only resize events lead to a layout; hidden, moved and shown events are ignored.
        container.addComponentListener(this);
    }

    @Override
    public void addView(Component view) {
        // Views are only added here; their bounds are set in layout().
        container.add(view);
    }

    @Override
    public void removeView(Component view) {
        container.remove(view);
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }

    @Override
    public void componentMoved(ComponentEvent e) {
    }

    @Override
    public void componentResized(ComponentEvent e) {
        layout();
    }

    @Override
    public void componentShown(ComponentEvent e) {
    }

    @Override
    public void dispatchToMainThread(IAction2<Object, Object> action, Object arg1, Object arg2) {
        Utility.dispatchToMainThread(new IAction0() {
            @Override
            public void invoke() {
                action.invoke(arg1, arg2);
            }
        });
    }

    public Container getContainer() {
        return container;
    }

    /**
     * Performs layout of local + remote views.
     */
    @Override
    public void layout() {
        Component localView = getLocalView();
        // Peer IDs are read once and used for both the view list and getLayout, so views and
        // frames share one order.
        String[] remotePeerIds = getRemoteViewIds();
        List<Component> remoteViews = getRemoteViews(remotePeerIds);
        Layout layout;

        try {
            int width = container.getWidth();
            int height = container.getHeight();
            boolean hasLocalFrame = localView != null;
            int remoteFrameCount = remoteViews.size();
            layout = getLayout(width, height, hasLocalFrame, remoteFrameCount, remotePeerIds);
        }
        catch (Exception ex) {
            // If the layout cannot be computed, the error is logged and all components keep their
            // previous bounds.
            Log.error(ad.a(48806), ex);
            return;
        }

        if (localView != null) {
            LayoutFrame localFrame = layout.getLocalFrame();
            localView.setBounds(localFrame.getX(), localFrame.getY(), localFrame.getWidth(), localFrame.getHeight());

            if (getMode() == LayoutMode.FloatLocal) {
                // Z-order index 0 is the topmost position in an AWT container.
                container.setComponentZOrder(localView, 0);
            }
        }

        LayoutFrame[] remoteFrames = layout.getRemoteFrames();
        // Frames are paired with views by index. The frame count is expected to match
        // remoteViews.size().
        for (int i = 0; i < remoteFrames.length; i++) {
            LayoutFrame remoteFrame = remoteFrames[i];
            Component remoteView = remoteViews.get(i);
            remoteView.setBounds(remoteFrame.getX(), remoteFrame.getY(), remoteFrame.getWidth(), remoteFrame.getHeight());

            if (getMode() == LayoutMode.FloatRemote) {
                // Each remote view is moved to index 0 in turn, so the last one ends up on top.
                container.setComponentZOrder(remoteView, 0);
            }
        }

        // This only marks the container invalid; it is not revalidated or repainted here.
        container.invalidate();
    }

    /**
     * Sets the layout mode. Local and remote views will be arranged inside the view taking into
     * account the layout mode. InlineOverflow is not supported.
     * @param mode The mode in which to lay out views.
     */
    @Override
    public void setMode(LayoutMode mode) {
        if (mode == LayoutMode.InlineOverflow) {
            // The mode is rejected before the base class sees it, so the current mode stays in
            // effect.
            throw new RuntimeException(ad.a(48807));
        }
        super.setMode(mode);
    }
}
