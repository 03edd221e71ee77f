package fm.liveswitch.java;

import fm.liveswitch.Future;
import fm.liveswitch.IAction0;
import fm.liveswitch.IAction1;
import fm.liveswitch.Log;
import fm.liveswitch.ManagedThread;
import fm.liveswitch.MathAssistant;
import fm.liveswitch.Promise;
import fm.liveswitch.ScreenConfig;
import fm.liveswitch.ScreenSourceBase;
import fm.liveswitch.SourceInput;
import fm.liveswitch.VideoBuffer;
import fm.liveswitch.VideoFormat;
import fm.liveswitch.VideoFrame;

import java.awt.Graphics;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import jcpg.ad;

/**
 * Captures one screen device with an AWT Robot and raises each capture as a BGR frame at roughly
 * the target frame rate.
 */
public class ScreenSource extends ScreenSourceBase {

    /**
     * These flags are volatile because they are written on the dispatch thread and read on the
     * capture thread.
     */
    private volatile boolean isCapturing;
    private volatile boolean isStopped;
    private Robot robot;
    /**
     * Set from the constructor, then replaced in doStart by the full bounds of the selected
     * device.
     */
    private Rectangle region;

    /**
     * Creates a screen source.
     *
     * @param region The region to capture.
     * @param targetFrameRate The desired frame rate.
     */
    public ScreenSource(java.awt.Rectangle region, int targetFrameRate) {
        // The region must be non-null; its values seed the initial config.
        super(VideoFormat.getBgr(), new ScreenConfig(region.x, region.y, region.width, region.height, targetFrameRate));
        this.region = region;
    }

    private void captureLoop(ManagedThread thread) {
        // Capture, convert and raise a frame, then sleep for the remainder of the frame interval.
        while (isCapturing) {
            long start = System.nanoTime();

            try {
                // The robot is created in doStart, before the capture thread is started.
                BufferedImage screenImage = robot.createScreenCapture(region);

                // Redraw the capture into a 3-byte BGR image so the buffer layout is known.
                int width = screenImage.getWidth();
                int height = screenImage.getHeight();
                // A TYPE_3BYTE_BGR target makes bufferedImageToBuffer use byte storage and label
                // the buffer BGR, matching the source format.
                BufferedImage strippedScreenImage = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);

                Graphics imageGraphics = strippedScreenImage.getGraphics();
                // The source and destination rectangles are the same size, so the capture is
                // copied without scaling.
                imageGraphics.drawImage(screenImage, 0, 0, width, height, 0, 0, width, height, null);
                imageGraphics.dispose();

                VideoBuffer imageBuffer = ImageUtility.bufferedImageToBuffer(strippedScreenImage);

                raiseFrame(new VideoFrame(imageBuffer));
            } catch (Exception e) {
                // After a failed capture the loop keeps running, so a persistent failure is logged
                // once per interval.
                Log.error(ad.a(5035), e);
            }

            // Sleep for the frame interval minus the time spent capturing and raising the frame.
            long end = System.nanoTime();
            // Elapsed time is truncated to whole milliseconds and the sleep never goes below zero.
            // At 30 fps with a 12 ms capture, the sleep is (int)(33.33 - 12) = 21 ms.
            ManagedThread.sleep(
                MathAssistant.max(
                    0,
                    (int)((1000.0 / getFrameRate()) - ((end - start) / 1000000))
                )
            );
        }

        // This is set only after the loop exits; doStop waits on it.
        isStopped = true;
    }

    @Override
    public Future<Object> doStart() {
        final Promise<Object> promise = new Promise<Object>();
            
        // Device setup runs on another thread, and the caller receives a promise.
        ManagedThread.dispatch(new IAction0() {
            @Override
            public void invoke() {
                try {
                        
                    GraphicsEnvironment graphicsEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
                    GraphicsDevice[] graphicsDevices = graphicsEnv.getScreenDevices();
                    GraphicsDevice matchingGraphicsDevice = null;

                    // Get last used input.
                    SourceInput lastInput = getInput();
                        
                    // Find the Graphics Device matching that ID.
                    if (lastInput != null) {
                        for (GraphicsDevice device : graphicsDevices) {
                            // Devices are matched by ID string. A remembered input must therefore
                            // have a non-null ID.
                            if (lastInput.getId().equals(device.getIDstring())) {
                                matchingGraphicsDevice = device;
                                break;
                            }
                        }
                    }

                    // Fall back to the default screen device if no match was found.
                    if (matchingGraphicsDevice == null) {
                        matchingGraphicsDevice = graphicsEnv.getDefaultScreenDevice();
                    } 

                    // Report back to original caller which device we ended up selecting.
                    setInput(new SourceInput(matchingGraphicsDevice.getIDstring(), matchingGraphicsDevice.toString()));

                    // Generate the robot which captures these.
                    robot = new Robot(matchingGraphicsDevice);
                    // The capture area becomes the whole device, replacing the region given to the
                    // constructor.
                    region = matchingGraphicsDevice.getDefaultConfiguration().getBounds();

                    // Update the config based on the current region.
                    setConfig(new ScreenConfig(region.x, region.y, region.width, region.height, getTargetFrameRate()));

                    // Kick off the capture loop.
                    isCapturing = true;
                    // isCapturing is set before the thread starts so the loop does not exit at
                    // once. isStopped is cleared so doStop waits for the new loop.
                    isStopped = false;
                    new ManagedThread(new IAction1<ManagedThread>() {
                        @Override
                        public void invoke(ManagedThread t1) {
                            captureLoop(t1);
                        }
                    }).start();

                    // Kickoff was successful.
                    promise.resolve(null);
                } catch (Exception exception) {
                    // If setup fails before the thread is created, no capture loop runs and the
                    // promise is rejected.
                    promise.reject(exception);
                }
            }
        });

        return promise;
    }
        
    @Override
    public Future<Object> doStop() {
        final Promise<Object> promise = new Promise<Object>();

        ManagedThread.dispatch(new IAction0() {
            @Override
            public void invoke() {
                try {
                    // Stop the capture loop.
                    isCapturing = false;  

                    // Poll until the capture loop has exited.
                    while (!isStopped)
                    {
                        // The loop checks the flag only between iterations, so a stop can take up
                        // to one capture plus one frame interval.
                        ManagedThread.sleep(10);
                    }

                    // Stop was successful.
                    promise.resolve(null);
                } catch (Exception exception) {
                    promise.reject(exception);
                }
            }
        });

        return promise;
    }

    @Override
    public Future<SourceInput[]> getInputs() {
        // The device list is built on the calling thread, and the promise is resolved before it is
        // returned.
        Promise<SourceInput[]> promise = new Promise<SourceInput[]>();
        SourceInput[] sourceInputs;

        List<SourceInput> sourceInputList = new ArrayList<SourceInput>();
        GraphicsEnvironment graphicsEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] graphicsDevices = graphicsEnv.getScreenDevices();

        for (GraphicsDevice device : graphicsDevices) {
            sourceInputList.add(new SourceInput(device.getIDstring(), device.toString()));
        }

        sourceInputs = sourceInputList.toArray(new SourceInput[sourceInputList.size()]);
        promise.resolve(sourceInputs);

        return promise;
    }

    @Override 
    public String getLabel() {
        return ad.a(5036);
    }
}
