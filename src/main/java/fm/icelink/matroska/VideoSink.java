package fm.icelink.matroska;

import fm.icelink.Global;
import fm.icelink.IAction0;
import fm.icelink.IActionDelegate0;
import fm.icelink.ILog;
import fm.icelink.IVideoOutput;
import fm.icelink.Log;
import fm.icelink.PliControlFrame;
import fm.icelink.VideoBuffer;
import fm.icelink.VideoFormat;
import fm.icelink.VideoFrame;

import java.util.ArrayList;
import java.util.List;

import strings.StringTable;

/**
 * Represents a Matroska file video sink.
 */
public class VideoSink extends fm.icelink.VideoSink
{  
  private static ILog __log = Log.getLogger(VideoSink.class);

  /**
   * Initializes a new instance of the VideoSink class.
   * @param path Matroska file path.
   */
  public VideoSink(String path)
  {
    initialize(path);
  }

  /**
   * Initializes a new instance of the VideoSink class.
   * @param path Matroska file path.
   * @param inputFormat Input format.
   */
  public VideoSink(String path, VideoFormat inputFormat)
  {
    super(inputFormat);
    initialize(path);
  }

  /**
   * Initializes a new instance of the VideoSink class.
   * @param path Matroska file path.
   * @param videoSource Video source.
   */
  public VideoSink(String path, IVideoOutput videoSource)
  {
    // Takes the input format from the source before attaching it as an input.
    this(path, videoSource.getOutputFormat());
    addInput(videoSource);
  }

  private VideoRecorder __recorder;
  private List<IAction0> __onFileClose = new ArrayList<IAction0>();
  private List<IAction0> __onFileOpen = new ArrayList<IAction0>();

  private void closeRecorder()
  {
    // Close handlers run before the recorder is closed, so getOpenFilePath still returns the
    // finished file inside them.
    IAction0 onFileClose = _onFileClose;
    if (onFileClose != null)
    {
      onFileClose.invoke();
    }

    // -1 marks both timestamps as having no open file until the next frame reopens one.
    setBaseTimestamp(-1);
    setLastTimestamp(-1);

    // close recorder
    __recorder.close();
    __recorder = null;
  }

  private void initialize(String path)
  {
    setPath(path);

    // handle change in disabled state
    this.addOnDisabledChange(new IActionDelegate0() {
      @Override
      public void invoke()
      {
        videoSink_OnDisabledChange();
      }

      @Override
      public String getId()
      {
        return StringTable.get(123);
      }
    });
  }

  private void openRecorder(VideoFrame frame)
  {
    VideoFormat inputFormat = super.getInputFormat();

    // initialize recorder
    __recorder = new VideoRecorder(getPath(), inputFormat);
    __recorder.open();

    // Both timestamps start at the first frame's timestamp, so a single-frame file has equal base
    // and last values.
    setBaseTimestamp(frame.getTimestamp());
    setLastTimestamp(frame.getTimestamp());

    // Open handlers run only after the recorder is opened, so getOpenFilePath is already set for
    // them.
    if (_onFileOpen != null)
    {
      _onFileOpen.invoke();
    }
  }

  private void setBaseTimestamp(long value)
  {
    _baseTimestamp = value;
  }
  private long _baseTimestamp;

  private void setLastTimestamp(long value)
  {
    _lastTimestamp = value;
  }
  private long _lastTimestamp;

  private void setPath(String value)
  {
    _path = value;
  }
  private String _path;

  private Object __locker = new Object();

  private void videoSink_OnDisabledChange()
  {
    // Only disabling acts here; after re-enabling, the null recorder makes the next frame open a
    // new file.
    if (getDisabled())
    {
      // Same lock as frame processing and destroy, so the recorder is never closed while a frame
      // is being written.
      synchronized (__locker)
      {
        // clean up
        if (__recorder != null)
        {
          closeRecorder();
        }
      }
    }
  }

  private IAction0 _onFileClose = null;

  /**
   * Fires whenever the sink closes a recording.
   * @param value Event handler to add.
   */
  public void addOnFileClose(IAction0 value)
  {
    if (value != null)
    {
      if (_onFileClose == null)
      {
        _onFileClose = new IAction0() {
          @Override
          public void invoke()
          {
            // Iterates a copy so handlers may add or remove handlers during dispatch without a
            // concurrent modification error.
            for (IAction0 handler : new ArrayList<IAction0>(__onFileClose))
            {
              handler.invoke();
            }
          }
        };
      }
      __onFileClose.add(value);
    }
  }

  private IAction0 _onFileOpen = null;

  /**
   * Fires whenever the sink opens a new recording.
   * @param value Event handler to add.
   */
  public void addOnFileOpen(IAction0 value)
  {
    if (value != null)
    {
      if (_onFileOpen == null)
      {
        _onFileOpen = new IAction0() {
          @Override
          public void invoke()
          {
            for (IAction0 handler : new ArrayList<IAction0>(__onFileOpen))
            {
              handler.invoke();
            }
          }
        };
      }
      __onFileOpen.add(value);
    }
  }

  /**
   * Cleans up any resources used by the sink.
   */
  @Override
  public void doDestroy()
  {
    synchronized (__locker)
    {
      // dispose
      if (__recorder != null)
      {
        closeRecorder();
      }
    }
  }

  /**
   * Gets the file's base timestamp.
   * @return File's base timestamp.
   */
  public long getBaseTimestamp()
  {
    return _baseTimestamp;
  }

  /**
   * Gets the file's last written timestamp.
   * @return File's last written timestamp.
   */
  public long getLastTimestamp()
  {
    return _lastTimestamp;
  }

  /**
   * Gets the path of the open file.
   * @return Path of the open file.
   */
  public String getOpenFilePath()
  {
    VideoRecorder recorder = __recorder;
    if (recorder == null)
    {
      return null;
    }
    else
    {
      return recorder.getOpenPath();
    }
  }

  /**
   * Gets the Matroska file path.
   * @return Matroska file path.
   */
  public String getPath()
  {
    return _path;
  }

  /**
   * Stops listening for close events.
   * @param value Handler to stop listening for.
   */ 
  public void removeOnFileClose(IAction0 value)
  {
    // Delegates are matched by id, so a fresh wrapper with the same id removes the one that was
    // registered.
    if (value instanceof IActionDelegate0)
    {
      IActionDelegate0 decorator = (IActionDelegate0)value;
      IAction0 foundValue = Global.findIActionDelegate0WithId(__onFileClose, decorator.getId());
      if (foundValue != null) { value = foundValue; }
    }
    __onFileClose.remove(value);
    // Dropping the dispatcher once empty makes open and close skip the event entirely.
    if (__onFileClose.size() == 0) { _onFileClose = null; }
  } 

  /**
   * Stops listening for open events.
   * @param value Handler to stop listening for.
   */ 
  public void removeOnFileOpen(IAction0 value)
  {
    if (value instanceof IActionDelegate0)
    {
      IActionDelegate0 decorator = (IActionDelegate0)value;
      IAction0 foundValue = Global.findIActionDelegate0WithId(__onFileOpen, decorator.getId());
      if (foundValue != null) { value = foundValue; }
    }
    __onFileOpen.remove(value);
    if (__onFileOpen.size() == 0) { _onFileOpen = null; }
  } 

  /**
   * Gets the sink label.
   * @return Sink label.
   */
  @Override
  public String getLabel()
  {
    return StringTable.get(18201);
  }

  /**
   * Processes a frame.
   * @param frame Frame to process.
   * @param frameBuffer Frame buffer to process.
   */
  @Override
  public void doProcessFrame(VideoFrame frame, VideoBuffer frameBuffer)
  {
    synchronized (__locker)
    {
      if (!getDisabled())
      {
        // create recorder if necessary
        if (__recorder == null)
        {
          // The first frame after construction, disable or destroy opens a new file.
          openRecorder(frame);
        }

        if (__recorder.getOpened())
        {
          // save frame to file
          if (__recorder.write(frameBuffer, frame.getTimestamp()))
          {
            setLastTimestamp(frame.getTimestamp());
          }
          else
          {
            // A failed write asks upstream for a new keyframe via a picture loss indication, so
            // the file can resume from a decodable frame.
            super.raiseControlFrame(new PliControlFrame());
          }
        }
        else
        {
          __log.warn(StringTable.get(18200));
        }
      }
    }
  }
}
