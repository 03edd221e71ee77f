/*
 * Buffers audio frames through a jitter buffer before passing them on, with the same format on
 * input and output. doProcessFrame pushes each arriving frame into the buffer, and the buffer
 * returns frames through a callback that raises them to downstream links. doDestroy destroys the
 * buffer.
 */
package fm.liveswitch;

public class JitterAudioPipe extends AudioPipe
{
	private JitterBuffer<AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat> __buffer;

	// Constructor
	public JitterAudioPipe(AudioFormat format)
	{
		super(format, format);
		// The buffer is sized by the input format's clock rate, so super must run first; its
		// callback is the only path by which frames leave this pipe.
		this.__buffer = new JitterBuffer<AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat>(super.getInputFormat().getClockRate(), new IActionDelegate1<AudioFrame>(){public void invoke(AudioFrame audioFrame){JitterAudioPipe.this.raiseFrame(audioFrame);}public String getId(){return strings.StringDecoder.decode(17787);}});
	}

	// Methods
	@Override
	public void doProcessFrame(AudioFrame frame, AudioBuffer previousLink)
	{
		// Arriving frames are only queued here; previousLink is not used.
		this.__buffer.push(frame);
	}

	public JitterAudioPipe(AudioFormat format, int length)
	{
		super(format, format);
		JitterBuffer<AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat> buffer = new JitterBuffer<AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat>(super.getInputFormat().getClockRate(), new IActionDelegate1<AudioFrame>(){public void invoke(AudioFrame audioFrame){JitterAudioPipe.this.raiseFrame(audioFrame);}public String getId(){return strings.StringDecoder.decode(17764);}});
		// Only this constructor sets a buffer length; the one-argument constructor leaves the
		// buffer's own default.
		buffer.setLength(length);
		__buffer = buffer;
	}

	private void onPull(AudioFrame frame)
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
		return strings.StringDecoder.decode(7856);
	}
}
