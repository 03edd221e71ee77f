package fm.icelink.ivf;

import fm.icelink.Global;
import fm.icelink.IAction0;
import fm.icelink.IActionDelegate0;
import fm.icelink.ILog;
import fm.icelink.IVideoOutput;
import fm.icelink.Log;
import fm.icelink.MediaRecorder;
import fm.icelink.PliControlFrame;
import fm.icelink.VideoBuffer;
import fm.icelink.VideoFrame;
import fm.icelink.vp8.Format;

import java.util.ArrayList;
import java.util.List;

import strings.StringTable;

/**
 * Represents an IVF video sink.
 */
public class VideoSink extends fm.icelink.VideoSink {
  
  /**
   * The IVF file path.
   */
  private String _path;

  /**
   * Gets the IVF file path.
   * @return The IVF file path.
   */
  public String getPath() {
    return _path;
  }

  private void setPath(String value) {
    _path = value;
  }

  private static ILog __log = Log.getLogger(VideoSink.class);

  /**
   * Initializes a new instance of the {@link fm.icelink.ivf.VideoSink} class.
   * @param path The IVF file path.
   */
  public VideoSink(String path) {
    super(new Format());
    setPath(path);
    // Registered under a fixed id so the handler can be found again by id.
    super.addOnDisabledChange(new IActionDelegate0() {
      @Override
      public void invoke() {
        videoSink_OnDisabledChange();
      }

      @Override
      public String getId() {
        return StringTable.get(30614);
      }
    });
  }
  
  /**
   * Initializes a new instance of the {@link fm.icelink.ivf.VideoSink} class.
   * @param path The IVF file path.
   * @param input The video input.
   */
  public VideoSink(String path, IVideoOutput input) {
    this(path);
    super.addInput(input);
  }
  
  private List<IAction0> __onFileClose = new ArrayList<IAction0>();
  private List<IAction0> __onFileOpen = new ArrayList<IAction0>();
  private IAction0 _onFileClose = null;
  private IAction0 _onFileOpen = null;
  private Object __locker = new Object();
  
  private VideoRecorder __recorder;
  
  /**
   * Occurs when the IVF file is closed.
   * @param value fm.icelink.IAction0 instance.
   */
  public void addOnFileClose(IAction0 value) {
    if (value != null) {
      if (_onFileClose == null) {
        _onFileClose = new IAction0() {
          @Override
          public void invoke() {
            // Copy the handler list so a handler can remove itself during the call without
            // breaking the loop.
            for (IAction0 handler : new ArrayList<IAction0>(__onFileClose)) {
              handler.invoke();
            }
          }
        };
      }
      __onFileClose.add(value);
    }
  }
  
  /**
   * Occurs when the IVF file is opened.
   * @param value fm.icelink.IAction0 instance.
   */
  public void addOnFileOpen(IAction0 value) {
    if (value != null) {
      if (_onFileOpen == null) {
        _onFileOpen = new IAction0() {
          @Override
          public void invoke() {
            for (IAction0 handler : new ArrayList<IAction0>(__onFileOpen)) {
              handler.invoke();
            }
          }
        };
      }
      __onFileOpen.add(value);
    }
  }
  
  /**
   * Gets the base timestamp of the IVF file.
   * @return The base timestamp of the IVF file.
   */
  public long getBaseTimestamp() {
    return _baseTimestamp;
  }
  
  private long _baseTimestamp;
  
  private void setBaseTimestamp(long value) {
    _baseTimestamp = value;
  }
  
  private void closeRecorder() {
    // Close handlers run while the recorder is still open. The caller must hold __locker and
    // __recorder must be non-null.
    IAction0 onFileClose = _onFileClose;
    if (onFileClose != null) {
      onFileClose.invoke();
    }
    // -1 marks that no file is open.
    setBaseTimestamp(-1);
    setLastTimestamp(-1);
    __recorder.close();
    __recorder = null;
  }
  
  /**
   * Destroys the video sink, closing any open file in the process.
   */
  @Override
  public void doDestroy() {
    synchronized (__locker) {
      if (__recorder != null) {
        closeRecorder();
      }
    }
  }
  
  /**
   * Gets IVF file timestamp of the last written frame.
   * @return IVF file timestamp of the last written frame.
   */
  public long getLastTimestamp() {
    return _lastTimestamp;
  }
  
  private long _lastTimestamp;
  
  private void setLastTimestamp(long value) {
    _lastTimestamp = value;
  }

  private void openRecorder(VideoFrame frame) {
    __recorder = new VideoRecorder(getPath());
    __recorder.open();
    // Both timestamps start at the first frame seen, even when it is not a key frame and is not
    // written.
    setBaseTimestamp(frame.getTimestamp());
    setLastTimestamp(frame.getTimestamp());
    IAction0 onFileOpen = _onFileOpen;
    if (onFileOpen != null) {
      onFileOpen.invoke();
    }
  }
  
  /**
   * Gets the path of the currently open IVF file, if open.
   * @return The path of the currently open IVF file, if open.
   */
  public String getOpenFilePath() {
    // Read the field once so a close on another thread cannot make it null between the check and
    // the call.
    MediaRecorder recorder = __recorder;
    if (recorder == null) {
      return null;
    }

    return recorder.getOpenPath();
  }

  /**
   * Removes a close observer on the IVF file.
   * @param value fm.icelink.IAction0 instance.
   */
  public void removeOnFileClose(IAction0 value) {
    if (value instanceof IActionDelegate0) {
      // A delegate is matched by its id, so an equivalent delegate instance can remove the stored
      // one.
      IAction0 delegate = Global.findIActionDelegate0WithId(__onFileClose, ((IActionDelegate0)value).getId());
      if (delegate != null) {
        value = delegate;
      }
    }
    __onFileClose.remove(value);
    // With no handlers left the dispatcher is dropped, so open and close skip the call.
    if (__onFileClose.size() == 0) {
      _onFileClose = null;
    }
  }
  
  /**
   * Removes the open observer on the IVF file.
   * @param value fm.icelink.IAction0 instance.
   */
  public void removeOnFileOpen(IAction0 value) {
    if (value instanceof IActionDelegate0) {
      IAction0 delegate = Global.findIActionDelegate0WithId(__onFileOpen, ((IActionDelegate0)value).getId());
      if (delegate != null) {
        value = delegate;
      }
    }
    __onFileOpen.remove(value);
    if (__onFileOpen.size() == 0) {
      _onFileOpen = null;
    }
  }
  
  /**
   * Process a video frame.
   * @param frame A video frame.
   * @param buffer The video buffer.
   */
  @Override
  public void doProcessFrame(VideoFrame frame, VideoBuffer buffer) {
    synchronized (__locker) {
      if (!getDisabled()) {
        // The file opens on the first frame processed while enabled; after a disable and re-enable
        // a new file is opened at the same path.
        if (__recorder == null) {
          openRecorder(frame);
        }
        // If opening failed the recorder stays set, so it is not retried; each frame only logs a
        // warning until the sink is closed.
        if (__recorder.getOpened()) {
          // write frame to IVF file
          if (__recorder.write(buffer, frame.getTimestamp())) {
            setLastTimestamp(frame.getTimestamp());
          }
          else {
            // Nothing is written until a key frame arrives; request one.
            super.raiseControlFrame(new PliControlFrame());
          }
        }
        else {
          __log.warn(StringTable.get(33419));
        }
      }
    }
  }
  
  /**
   * Gets the description of the video sink.
   * @return The description of the video sink.
   */
  @Override
  public String getLabel() {
    return StringTable.get(33420);
  }

  private void videoSink_OnDisabledChange() {
    // Only a change to disabled acts here; re-enabling waits for the next frame to reopen.
    if (getDisabled()) {
      synchronized (__locker) {
        if (__recorder != null) {
          closeRecorder();
        }
      }
    }
  }
}
