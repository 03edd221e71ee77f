/*
 * Positions local and remote ImageViews inside a JavaFX Pane using frames computed by the base
 * layout manager. The constructor listens to the pane's width and height so that any resize reruns
 * layout(). layout() asks getLayout for frames sized to the pane's current dimensions. It then
 * copies each frame's position and fit size onto its view and raises views to the front according
 * to the mode. Views are added and removed as children of the pane.
 */
package fm.liveswitch.java;

import fm.liveswitch.IAction0;
import fm.liveswitch.IAction2;
import fm.liveswitch.Layout;
import fm.liveswitch.LayoutFrame;
import fm.liveswitch.LayoutMode;
import fm.liveswitch.LayoutPreset;
import fm.liveswitch.Log;

import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;

import jcpg.ad;

/**
 * Manages positioning of local and remote ImageViews inside a Pane.
 * In Mode.FloatLocal, the local view is brought to the front.
 * In Mode.FloatRemote, remote views are brought to the front.
 * Mode.InlineOverflow is not supported.
 */
public class ImageViewLayoutManager extends fm.liveswitch.LayoutManager<ImageView> {
    /**
     * The pane that holds every managed view; its current size is the area passed to getLayout.
     */
    private Pane container;

    /**
     * Passes a null preset to the two-argument constructor.
     */
    public ImageViewLayoutManager(Pane container) {
        this(container, null);
    }

    public ImageViewLayoutManager(Pane container, LayoutPreset preset)
    {
        super(preset);
        this.container = container;
        // Both listeners ignore the old and new values because layout() rereads the pane's size
        // itself, so a change along either axis produces a full relayout.
        container.widthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observableValue, Number number, Number number2) {
                layout();
            }
        });
        container.heightProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observableValue, Number number, Number number2) {
                layout();
            }
        });
    }

    @Override
    public void addView(ImageView view) {
        container.getChildren().add(view);
    }

    @Override
    public void removeView(ImageView view) {
        container.getChildren().remove(view);
    }

    @Override
    public void dispatchToMainThread(IAction2<Object, Object> action, Object arg1, Object arg2) {
        // Captures the two arguments in a closure so the two-argument action can be run through
        // the parameterless IAction0 that Utility.dispatchToMainThread takes.
        Utility.dispatchToMainThread(new IAction0() {
            @Override
            public void invoke() {
                action.invoke(arg1, arg2);
            }
        });
   }

    public Pane getContainer() {
        return container;
    }

    /**
     * Performs layout of local + remote views.
     */
    @Override
    public void layout() {
        ImageView localView = getLocalView();
        List<ImageView> remoteViews = getRemoteViews();
        Layout layout;

        try {
            // Pane dimensions are doubles and the casts truncate, so a 640.7 by 480.2 pane is laid
            // out as 640 by 480.
            int width = (int)container.getWidth();
            int height = (int)container.getHeight();
            boolean hasLocalFrame = localView != null;
            int remoteFrameCount = remoteViews.size();
            layout = getLayout(width, height, hasLocalFrame, remoteFrameCount);
        }
        catch (Exception ex) {
            // If the layout cannot be computed, the error is logged and no view is touched, so
            // every view keeps its previous position and size.
            Log.error(ad.a(13421), ex);
            return;
        }

        if (localView != null) {
            LayoutFrame localFrame = layout.getLocalFrame();
            localView.setX(localFrame.getX());
            localView.setY(localFrame.getY());
            localView.setFitWidth(localFrame.getWidth());
            localView.setFitHeight(localFrame.getHeight());

            // The local view is raised only in FloatLocal, and only after its frame is applied.
            if (getMode() == LayoutMode.FloatLocal) {
                localView.toFront();
            }
        }

        LayoutFrame[] remoteFrames = layout.getRemoteFrames();
        // Frames are applied by index, so the i-th remote frame goes to the i-th view in the list
        // returned by getRemoteViews.
        for (int i = 0; i < remoteFrames.length; i++) {
            LayoutFrame remoteFrame = remoteFrames[i];
            ImageView remoteView = remoteViews.get(i);
            remoteView.setX(remoteFrame.getX());
            remoteView.setY(remoteFrame.getY());
            remoteView.setFitWidth(remoteFrame.getWidth());
            remoteView.setFitHeight(remoteFrame.getHeight());
            // Each remote view is raised in turn, so the last one ends up topmost and all of them
            // sit above the local view, which is not raised in this mode.
            if (getMode() == LayoutMode.FloatRemote) {
                remoteView.toFront();
            }
        }

        // Runs a layout pass on the pane so the new positions and fit sizes take effect.
        container.layout();
    }

    /**
     * Sets the layout mode. Local and remote views will be arranged inside the view taking into
     * account the layout mode. InlineOverflow is not supported.
     * @param mode The mode in which to lay out views.
     */
    @Override
    public void setMode(LayoutMode mode) {
        // The check runs before the base class stores the mode, so a rejected InlineOverflow
        // leaves the current mode unchanged.
        if (mode == LayoutMode.InlineOverflow) {
            throw new RuntimeException(ad.a(13422));
        }
        super.setMode(mode);
    }
}
