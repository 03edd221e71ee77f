/*
 * Holds one connection's settings within a channel and converts them to and from JSON. The
 * settings are audio and video mute flags, flags that block unmuting, and recording options. Each
 * flag is a NullableBoolean that starts with no value, and the two recording strings start null,
 * so only fields that were set reach the output. toJson gives JsonSerializer a callback that
 * writes those fields into its map. fromJson gives it a factory for a blank instance plus a
 * callback that sets the one field whose decoded key equals each incoming name.
 */
package fm.liveswitch;

import strings.StringDecoder;

import java.util.HashMap;

/**
 * Defines the {@link fm.liveswitch.Connection} configuration within a {@link fm.liveswitch.Channel}.
 *
 */
public class ChannelConnectionConfig
{
	/**
	 * Starts as an empty NullableBoolean because toJson calls getHasValue on it directly. As with
	 * every flag here, passing null to the setter makes a later toJson throw NullPointerException.
	 */
	private NullableBoolean _audioMuted = new NullableBoolean();
	/**
	 * Mutes this {@link fm.liveswitch.Connection}'s outgoing audio.
	 */
	public NullableBoolean getAudioMuted() {
		return _audioMuted;
	}
	public void setAudioMuted(NullableBoolean value) {
		_audioMuted = value;
	}

	private NullableBoolean _audioUnmuteDisabled = new NullableBoolean();
	/**
	 * Prevents this {@link fm.liveswitch.Connection} from unmuting its outgoing audio.
	 */
	public NullableBoolean getAudioUnmuteDisabled() {
		return _audioUnmuteDisabled;
	}
	public void setAudioUnmuteDisabled(NullableBoolean value) {
		_audioUnmuteDisabled = value;
	}

	private NullableBoolean _recording = new NullableBoolean();
	/**
	 * Determines if this {@link fm.liveswitch.Connection} needs to be recorded.
	 */
	public NullableBoolean getRecording() {
		return _recording;
	}
	public void setRecording(NullableBoolean value) {
		_recording = value;
	}

	/**
	 * Null means unset, and toJson then leaves the recording mode out. The recording tag follows
	 * the same rule.
	 */
	private String _recordingMode;
	/**
	 * The recording mode.
	 */
	public String getRecordingMode() {
		return _recordingMode;
	}
	public void setRecordingMode(String value) {
		_recordingMode = value;
	}

	private String _recordingTag;
	/**
	 * Any tag that can be used to identify the recording.
	 */
	public String getRecordingTag() {
		return _recordingTag;
	}
	public void setRecordingTag(String value) {
		_recordingTag = value;
	}

	private NullableBoolean _videoMuted = new NullableBoolean();
	/**
	 * Mutes this {@link fm.liveswitch.Connection}'s outgoing video.
	 */
	public NullableBoolean getVideoMuted() {
		return _videoMuted;
	}
	public void setVideoMuted(NullableBoolean value) {
		_videoMuted = value;
	}

	private NullableBoolean _videoUnmuteDisabled = new NullableBoolean();
	/**
	 * Prevents this {@link fm.liveswitch.Connection} from unmuting its outgoing video.
	 */
	public NullableBoolean getVideoUnmuteDisabled() {
		return _videoUnmuteDisabled;
	}
	public void setVideoUnmuteDisabled(NullableBoolean value) {
		_videoUnmuteDisabled = value;
	}

	/**
	 * Converts this {@link fm.liveswitch.ChannelConnectionConfig} to JSON.
	 */
	public static String toJson(final ChannelConnectionConfig value)
	{
		// Writes at most seven entries, one for each flag that has a value and each non-null
		// string. Example: a config with only videoMuted set to true yields a single entry, and
		// the six other fields are omitted.
		return JsonSerializer.serializeObject(value, new IAction2<ChannelConnectionConfig, HashMap<String, String>>() {
			@Override
			public void invoke(ChannelConnectionConfig config, HashMap<String, String> json) {
				if (config.getRecording().getHasValue()) {
					// Each key comes from StringDecoder.decode with a numeric id, so the written
					// name follows that id.
					HashMapExtensions.set(HashMapExtensions.getItem(json), StringDecoder.decode(17713), JsonSerializer.serializeBoolean(config.getRecording()));
				}
				if (config.getRecordingMode() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(json), StringDecoder.decode(17714), JsonSerializer.serializeString(config.getRecordingMode()));
				}
				if (config.getRecordingTag() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(json), StringDecoder.decode(17715), JsonSerializer.serializeString(config.getRecordingTag()));
				}
				if (config.getAudioMuted().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(json), StringDecoder.decode(17716), JsonSerializer.serializeBoolean(config.getAudioMuted()));
				}
				if (config.getVideoMuted().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(json), StringDecoder.decode(17717), JsonSerializer.serializeBoolean(config.getVideoMuted()));
				}
				if (config.getAudioUnmuteDisabled().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(json), StringDecoder.decode(17718), JsonSerializer.serializeBoolean(config.getAudioUnmuteDisabled()));
				}
				if (config.getVideoUnmuteDisabled().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(json), StringDecoder.decode(17719), JsonSerializer.serializeBoolean(config.getVideoUnmuteDisabled()));
				}
			}
		});
	}

	public String toJson()
	{
		// Delegates to the static form, so both calls give the same output.
		return ChannelConnectionConfig.toJson(this);
	}

	/**
	 * Parses a new {@link fm.liveswitch.ChannelConnectionConfig} from JSON.
	 */
	public static ChannelConnectionConfig fromJson(String json)
	{
		// The factory creates the blank target. The second callback then runs once for each name
		// and value pair the serializer reads.
		return JsonSerializer.deserializeObject(json, new IFunction0<ChannelConnectionConfig>() {
			@Override
			public ChannelConnectionConfig invoke() {
				return new ChannelConnectionConfig();
			}
		}, new IAction3<ChannelConnectionConfig, String, String>() {
			@Override
			public void invoke(ChannelConnectionConfig config, String name, String value) {
				// Calls equals on name, so name must not be null. The first matching check sets
				// its field and returns, and a name matching none of the seven checks is ignored.
				// Example: a name equal to the second key sets recordingMode and skips the
				// remaining five checks.
				if (name.equals(StringDecoder.decode(17701))) {
					config.setRecording(JsonSerializer.deserializeBoolean(value));
					return;
				}
				if (name.equals(StringDecoder.decode(17702))) {
					config.setRecordingMode(JsonSerializer.deserializeString(value));
					return;
				}
				if (name.equals(StringDecoder.decode(17703))) {
					config.setRecordingTag(JsonSerializer.deserializeString(value));
					return;
				}
				if (name.equals(StringDecoder.decode(17704))) {
					config.setAudioMuted(JsonSerializer.deserializeBoolean(value));
					return;
				}
				if (name.equals(StringDecoder.decode(17705))) {
					config.setVideoMuted(JsonSerializer.deserializeBoolean(value));
					return;
				}
				if (name.equals(StringDecoder.decode(17706))) {
					config.setAudioUnmuteDisabled(JsonSerializer.deserializeBoolean(value));
					return;
				}
				if (name.equals(StringDecoder.decode(17707))) {
					// The final check needs no return because nothing follows it.
					config.setVideoUnmuteDisabled(JsonSerializer.deserializeBoolean(value));
				}
			}
		});
	}

	/**
	 * Leaves every field at its declared default: flags with no value and strings null.
	 */
	public ChannelConnectionConfig()
	{
	}
}
