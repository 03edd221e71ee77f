/*
 * Video version of the jitter pipe, with matching input and output formats. Each incoming frame is
 * pushed into a jitter buffer keyed to the input clock rate. Frames come back out only through the
 * buffer's callback, which raises them downstream. Destroying the pipe destroys the buffer.
 */
package fm.liveswitch;

public class JitterVideoPipe extends VideoPipe
{
	private JitterBuffer<VideoFrame, VideoBuffer, VideoBufferCollection, VideoFormat> __buffer;

	// Constructor
	public JitterVideoPipe(VideoFormat format)
	{
		super(format, format);
		// Built after super so getInputFormat already returns the format; the anonymous delegate
		// forwards each frame the buffer releases to raiseFrame.
		this.__buffer = new JitterBuffer<VideoFrame, VideoBuffer, VideoBufferCollection, VideoFormat>(super.getInputFormat().getClockRate(), new IActionDelegate1<VideoFrame>(){public void invoke(VideoFrame videoFrame){JitterVideoPipe.this.raiseFrame(videoFrame);}public String getId(){return strings.StringDecoder.decode(49437);}});
	}

	// Methods
	@Override
	public void doProcessFrame(VideoFrame frame, VideoBuffer previousLink)
	{
		// Nothing is raised directly; output depends entirely on the buffer's callback.
		this.__buffer.push(frame);
	}

	public JitterVideoPipe(VideoFormat format, int length)
	{
		super(format, format);
		JitterBuffer<VideoFrame, VideoBuffer, VideoBufferCollection, VideoFormat> buffer = new JitterBuffer<VideoFrame, VideoBuffer, VideoBufferCollection, VideoFormat>(super.getInputFormat().getClockRate(), new IActionDelegate1<VideoFrame>(){public void invoke(VideoFrame videoFrame){JitterVideoPipe.this.raiseFrame(videoFrame);}public String getId(){return strings.StringDecoder.decode(49408);}});
		// The caller's length is applied before the buffer is stored in the field.
		buffer.setLength(length);
		__buffer = buffer;
	}

	private void onPull(VideoFrame frame)
	{
		raiseFrame(frame);
	}

	@Override
	public void doDestroy()
	{
		this.__buffer.destroy();
	}

	@Override
	public String getLabel()
	{
		return strings.StringDecoder.decode(25662);
	}
}
