/*
 * Holds per-client channel settings (audio and video mute flags, flags that block unmuting,
 * recording options and a list of excluded connection IDs) and converts them to and from JSON.
 * Each flag is a NullableBoolean that starts with no value, and each string or array starts as
 * null, so an unset field stays distinct from an explicit false or empty value. toJson gives
 * JsonSerializer a callback that adds one map entry for each field that is set and leaves out the
 * rest. fromJson gives it a factory for a fresh instance, plus a callback that the serializer
 * calls for each name and value pair and that routes the pair to the matching setter.
 */
package fm.liveswitch;

import strings.StringDecoder;

import java.util.HashMap;

/**
 * Defines the {@link fm.liveswitch.ChannelClient} configuration.
 *
 */
public class ChannelClientConfig
{
	/**
	 * Starts as an empty NullableBoolean rather than null because toJson calls getHasValue on it
	 * directly. The same holds for every NullableBoolean field here: passing null to its setter
	 * makes a later toJson throw NullPointerException.
	 */
	private NullableBoolean _audioMuted = new NullableBoolean();
	/**
	 * Mutes this {@link fm.liveswitch.ChannelClient}'s outgoing audio.
	 */
	public NullableBoolean getAudioMuted() {
		return _audioMuted;
	}
	public void setAudioMuted(NullableBoolean value) {
		_audioMuted = value;
	}

	private NullableBoolean _audioUnmuteDisabled = new NullableBoolean();
	/**
	 * Prevents this {@link fm.liveswitch.ChannelClient} from unmuting their outgoing audio.
	 */
	public NullableBoolean getAudioUnmuteDisabled() {
		return _audioUnmuteDisabled;
	}
	public void setAudioUnmuteDisabled(NullableBoolean value) {
		_audioUnmuteDisabled = value;
	}

	/**
	 * Null by default, and toJson writes it only when it is non-null. The setter keeps the
	 * caller's array itself rather than a copy, so later changes to that array show up here.
	 */
	private String[] _excludedConnectionIds;
	/**
	 * The connection IDs excluded for this {@link fm.liveswitch.ChannelClient}.
	 */
	public String[] getExcludedConnectionIds() {
		return _excludedConnectionIds;
	}
	public void setExcludedConnectionIds(String[] value) {
		_excludedConnectionIds = value;
	}

	private NullableBoolean _recording = new NullableBoolean();
	/**
	 * Determines if this {@link fm.liveswitch.ChannelClient} needs to be recorded.
	 */
	public NullableBoolean getRecording() {
		return _recording;
	}
	public void setRecording(NullableBoolean value) {
		_recording = value;
	}

	/**
	 * Null means unset: toJson leaves the recording mode out, and fromJson sets it only when a
	 * matching name arrives.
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
	 * Mutes this {@link fm.liveswitch.ChannelClient}'s outgoing video.
	 */
	public NullableBoolean getVideoMuted() {
		return _videoMuted;
	}
	public void setVideoMuted(NullableBoolean value) {
		_videoMuted = value;
	}

	private NullableBoolean _videoUnmuteDisabled = new NullableBoolean();
	/**
	 * Prevents this {@link fm.liveswitch.ChannelClient} from unmuting their outgoing video.
	 */
	public NullableBoolean getVideoUnmuteDisabled() {
		return _videoUnmuteDisabled;
	}
	public void setVideoUnmuteDisabled(NullableBoolean value) {
		_videoUnmuteDisabled = value;
	}

	/**
	 * Converts this {@link fm.liveswitch.ChannelClientConfig} to JSON.
	 */
	public static String toJson(final ChannelClientConfig value)
	{
		// The callback fills the map the serializer supplies. A flag is written only when its
		// NullableBoolean has a value, and a string or array only when it is non-null. Example:
		// with only audioMuted set to true and a recording tag set, the map gets exactly two
		// entries and the other six fields are left out.
		return JsonSerializer.serializeObject(value, new IAction2<ChannelClientConfig, HashMap<String, String>>() {
			@Override
			public void invoke(ChannelClientConfig config, HashMap<String, String> json) {
				if (config.getRecording().getHasValue()) {
					// Each key comes from StringDecoder.decode with a numeric id, so changing an
					// id changes the name written into the JSON.
					HashMapExtensions.set(HashMapExtensions.getItem(json), StringDecoder.decode(44098), JsonSerializer.serializeBoolean(config.getRecording()));
				}
				if (config.getRecordingMode() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(json), StringDecoder.decode(44099), JsonSerializer.serializeString(config.getRecordingMode()));
				}
				if (config.getRecordingTag() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(json), StringDecoder.decode(44100), JsonSerializer.serializeString(config.getRecordingTag()));
				}
				if (config.getAudioMuted().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(json), StringDecoder.decode(44101), JsonSerializer.serializeBoolean(config.getAudioMuted()));
				}
				if (config.getVideoMuted().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(json), StringDecoder.decode(44102), JsonSerializer.serializeBoolean(config.getVideoMuted()));
				}
				if (config.getAudioUnmuteDisabled().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(json), StringDecoder.decode(44103), JsonSerializer.serializeBoolean(config.getAudioUnmuteDisabled()));
				}
				if (config.getVideoUnmuteDisabled().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(json), StringDecoder.decode(44104), JsonSerializer.serializeBoolean(config.getVideoUnmuteDisabled()));
				}
				if (config.getExcludedConnectionIds() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(json), StringDecoder.decode(44105), JsonSerializer.serializeStringArray(config.getExcludedConnectionIds()));
				}
			}
		});
	}

	public String toJson()
	{
		// Delegates to the static form, so both calls give the same output.
		return ChannelClientConfig.toJson(this);
	}

	/**
	 * Parses a new {@link fm.liveswitch.ChannelClientConfig} from JSON.
	 */
	public static ChannelClientConfig fromJson(String json)
	{
		// The factory builds the empty target, whose fields keep their defaults unless a matching
		// name arrives. The second callback then runs once for each name and value pair the
		// serializer reads.
		return JsonSerializer.deserializeObject(json, new IFunction0<ChannelClientConfig>() {
			@Override
			public ChannelClientConfig invoke() {
				return new ChannelClientConfig();
			}
		}, new IAction3<ChannelClientConfig, String, String>() {
			@Override
			public void invoke(ChannelClientConfig config, String name, String value) {
				// Calls equals on name, so name must not be null. The checks run in order: the
				// first match sets one field and returns, and a name matching none of them is
				// ignored. Example: a name equal to the fourth key sets audioMuted and skips the
				// remaining four checks.
				if (name.equals(StringDecoder.decode(44084))) {
					config.setRecording(JsonSerializer.deserializeBoolean(value));
					return;
				}
				if (name.equals(StringDecoder.decode(44085))) {
					config.setRecordingMode(JsonSerializer.deserializeString(value));
					return;
				}
				if (name.equals(StringDecoder.decode(44086))) {
					config.setRecordingTag(JsonSerializer.deserializeString(value));
					return;
				}
				if (name.equals(StringDecoder.decode(44087))) {
					config.setAudioMuted(JsonSerializer.deserializeBoolean(value));
					return;
				}
				if (name.equals(StringDecoder.decode(44088))) {
					config.setVideoMuted(JsonSerializer.deserializeBoolean(value));
					return;
				}
				if (name.equals(StringDecoder.decode(44089))) {
					config.setAudioUnmuteDisabled(JsonSerializer.deserializeBoolean(value));
					return;
				}
				if (name.equals(StringDecoder.decode(44090))) {
					config.setVideoUnmuteDisabled(JsonSerializer.deserializeBoolean(value));
					return;
				}
				if (name.equals(StringDecoder.decode(44091))) {
					// The final check needs no return because nothing follows it.
					config.setExcludedConnectionIds(JsonSerializer.deserializeStringArray(value));
				}
			}
		});
	}

	/**
	 * Leaves every field at its declared default: flags with no value, and strings and the array
	 * null.
	 */
	public ChannelClientConfig()
	{
	}
}
