/*
 * Holds channel-wide settings and converts them to and from JSON. The settings are audio and video
 * mute flags, flags that block unmuting, recording options, an RTMP switch, and four exclusion
 * lists of user, device, client and connection IDs. Each flag is a NullableBoolean that starts
 * with no value, and each string or array starts as null, so unset fields are left out of the
 * output. toJson passes JsonSerializer a callback that writes only the set fields. fromJson passes
 * a factory and a per-pair callback that matches each incoming name against decoded keys and calls
 * the one matching setter.
 */
package fm.liveswitch;

import strings.StringDecoder;

import java.util.HashMap;

/**
 * Defines the {@link fm.liveswitch.Channel} configuration.
 *
 */
public class ChannelConfig
{
	/**
	 * Initialised to an empty NullableBoolean because toJson calls getHasValue on it without a
	 * null check. This applies to every flag here, including enableRtmp: handing null to its
	 * setter makes a later toJson throw NullPointerException.
	 */
	private NullableBoolean _audioMuted = new NullableBoolean();
	/**
	 * Mutes all {@link fm.liveswitch.Channel} clients' outgoing audio.
	 */
	public NullableBoolean getAudioMuted() {
		return _audioMuted;
	}
	public void setAudioMuted(NullableBoolean value) {
		_audioMuted = value;
	}

	private NullableBoolean _audioUnmuteDisabled = new NullableBoolean();
	/**
	 * Prevents all {@link fm.liveswitch.Channel} clients from unmuting their outgoing audio.
	 */
	public NullableBoolean getAudioUnmuteDisabled() {
		return _audioUnmuteDisabled;
	}
	public void setAudioUnmuteDisabled(NullableBoolean value) {
		_audioUnmuteDisabled = value;
	}

	/**
	 * Handled like the mute flags. It is omitted from JSON while it has no value, and toJson
	 * writes it after all the other fields.
	 */
	private NullableBoolean _enableRtmp = new NullableBoolean();
	/**
	 * Determines if RTMP is enabled for this {@link fm.liveswitch.Channel}.
	 */
	public NullableBoolean getEnableRtmp() {
		return _enableRtmp;
	}
	public void setEnableRtmp(NullableBoolean value) {
		_enableRtmp = value;
	}

	/**
	 * Each of the four exclusion arrays starts null and is written independently. The setters keep
	 * the caller's array reference rather than a copy.
	 */
	private String[] _excludedClientIds;
	/**
	 * The client IDs excluded in this {@link fm.liveswitch.Channel}.
	 */
	public String[] getExcludedClientIds() {
		return _excludedClientIds;
	}
	public void setExcludedClientIds(String[] value) {
		_excludedClientIds = value;
	}

	private String[] _excludedConnectionIds;
	/**
	 * The connection IDs excluded in this {@link fm.liveswitch.Channel}.
	 */
	public String[] getExcludedConnectionIds() {
		return _excludedConnectionIds;
	}
	public void setExcludedConnectionIds(String[] value) {
		_excludedConnectionIds = value;
	}

	private String[] _excludedDeviceIds;
	/**
	 * The device IDs excluded in this {@link fm.liveswitch.Channel}.
	 */
	public String[] getExcludedDeviceIds() {
		return _excludedDeviceIds;
	}
	public void setExcludedDeviceIds(String[] value) {
		_excludedDeviceIds = value;
	}

	private String[] _excludedUserIds;
	/**
	 * The user IDs excluded in this {@link fm.liveswitch.Channel}.
	 */
	public String[] getExcludedUserIds() {
		return _excludedUserIds;
	}
	public void setExcludedUserIds(String[] value) {
		_excludedUserIds = value;
	}

	private NullableBoolean _recording = new NullableBoolean();
	/**
	 * Determines if this {@link fm.liveswitch.Channel} needs to be recorded.
	 */
	public NullableBoolean getRecording() {
		return _recording;
	}
	public void setRecording(NullableBoolean value) {
		_recording = value;
	}

	/**
	 * Null by default. The recording mode and the recording tag are both written only when
	 * non-null, so an empty string is still written but null is not.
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
	 * Mutes all {@link fm.liveswitch.Channel} clients' outgoing video.
	 */
	public NullableBoolean getVideoMuted() {
		return _videoMuted;
	}
	public void setVideoMuted(NullableBoolean value) {
		_videoMuted = value;
	}

	private NullableBoolean _videoUnmuteDisabled = new NullableBoolean();
	/**
	 * Prevents all {@link fm.liveswitch.Channel} clients from unmuting their outgoing video.
	 */
	public NullableBoolean getVideoUnmuteDisabled() {
		return _videoUnmuteDisabled;
	}
	public void setVideoUnmuteDisabled(NullableBoolean value) {
		_videoUnmuteDisabled = value;
	}

	/**
	 * Converts this {@link fm.liveswitch.ChannelConfig} to JSON.
	 */
	public static String toJson(final ChannelConfig value)
	{
		// The callback adds up to twelve entries, one per field that is set. Example: with
		// recording set to false and excludedUserIds set to an empty array, the map gets two
		// entries. The false flag is written because it has a value, and the empty array is
		// written because it is non-null; the other ten fields are left out.
		return JsonSerializer.serializeObject(value, new IAction2<ChannelConfig, HashMap<String, String>>() {
			@Override
			public void invoke(ChannelConfig config, HashMap<String, String> json) {
				if (config.getRecording().getHasValue()) {
					// Each key comes from StringDecoder.decode with a numeric id. Renaming a field
					// in JSON means changing the id here and the one compared in fromJson.
					HashMapExtensions.set(HashMapExtensions.getItem(json), StringDecoder.decode(15840), JsonSerializer.serializeBoolean(config.getRecording()));
				}
				if (config.getRecordingMode() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(json), StringDecoder.decode(15841), JsonSerializer.serializeString(config.getRecordingMode()));
				}
				if (config.getRecordingTag() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(json), StringDecoder.decode(15842), JsonSerializer.serializeString(config.getRecordingTag()));
				}
				if (config.getAudioMuted().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(json), StringDecoder.decode(15843), JsonSerializer.serializeBoolean(config.getAudioMuted()));
				}
				if (config.getVideoMuted().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(json), StringDecoder.decode(15844), JsonSerializer.serializeBoolean(config.getVideoMuted()));
				}
				if (config.getAudioUnmuteDisabled().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(json), StringDecoder.decode(15845), JsonSerializer.serializeBoolean(config.getAudioUnmuteDisabled()));
				}
				if (config.getVideoUnmuteDisabled().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(json), StringDecoder.decode(15846), JsonSerializer.serializeBoolean(config.getVideoUnmuteDisabled()));
				}
				// Only a null array is skipped. A zero-length array is still serialized as an
				// entry.
				if (config.getExcludedUserIds() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(json), StringDecoder.decode(15847), JsonSerializer.serializeStringArray(config.getExcludedUserIds()));
				}
				if (config.getExcludedDeviceIds() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(json), StringDecoder.decode(15848), JsonSerializer.serializeStringArray(config.getExcludedDeviceIds()));
				}
				if (config.getExcludedClientIds() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(json), StringDecoder.decode(15849), JsonSerializer.serializeStringArray(config.getExcludedClientIds()));
				}
				if (config.getExcludedConnectionIds() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(json), StringDecoder.decode(15850), JsonSerializer.serializeStringArray(config.getExcludedConnectionIds()));
				}
				if (config.getEnableRtmp().getHasValue()) {
					HashMapExtensions.set(HashMapExtensions.getItem(json), StringDecoder.decode(15851), JsonSerializer.serializeBoolean(config.getEnableRtmp()));
				}
			}
		});
	}

	public String toJson()
	{
		// Delegates to the static form, so both calls give the same output.
		return ChannelConfig.toJson(this);
	}

	/**
	 * Parses a new {@link fm.liveswitch.ChannelConfig} from JSON.
	 */
	public static ChannelConfig fromJson(String json)
	{
		// The factory creates the target with all defaults. The second callback then runs once for
		// each name and value pair the serializer reads.
		return JsonSerializer.deserializeObject(json, new IFunction0<ChannelConfig>() {
			@Override
			public ChannelConfig invoke() {
				return new ChannelConfig();
			}
		}, new IAction3<ChannelConfig, String, String>() {
			@Override
			public void invoke(ChannelConfig config, String name, String value) {
				// Calls equals on name, so name must not be null. Checks run top to bottom, and
				// the first match sets one field and returns. A name matching none of the twelve
				// checks changes nothing. Example: a name equal to the ninth key sets
				// excludedDeviceIds and skips the last three checks.
				if (name.equals(StringDecoder.decode(15823))) {
					config.setRecording(JsonSerializer.deserializeBoolean(value));
					return;
				}
				if (name.equals(StringDecoder.decode(15824))) {
					config.setRecordingMode(JsonSerializer.deserializeString(value));
					return;
				}
				if (name.equals(StringDecoder.decode(15825))) {
					config.setRecordingTag(JsonSerializer.deserializeString(value));
					return;
				}
				if (name.equals(StringDecoder.decode(15826))) {
					config.setAudioMuted(JsonSerializer.deserializeBoolean(value));
					return;
				}
				if (name.equals(StringDecoder.decode(15827))) {
					config.setVideoMuted(JsonSerializer.deserializeBoolean(value));
					return;
				}
				if (name.equals(StringDecoder.decode(15828))) {
					config.setAudioUnmuteDisabled(JsonSerializer.deserializeBoolean(value));
					return;
				}
				if (name.equals(StringDecoder.decode(15829))) {
					config.setVideoUnmuteDisabled(JsonSerializer.deserializeBoolean(value));
					return;
				}
				if (name.equals(StringDecoder.decode(15830))) {
					// The parsed array replaces any earlier value outright, so a repeated name
					// leaves the last value read.
					config.setExcludedUserIds(JsonSerializer.deserializeStringArray(value));
					return;
				}
				if (name.equals(StringDecoder.decode(15831))) {
					config.setExcludedDeviceIds(JsonSerializer.deserializeStringArray(value));
					return;
				}
				if (name.equals(StringDecoder.decode(15832))) {
					config.setExcludedClientIds(JsonSerializer.deserializeStringArray(value));
					return;
				}
				if (name.equals(StringDecoder.decode(15833))) {
					config.setExcludedConnectionIds(JsonSerializer.deserializeStringArray(value));
					return;
				}
				if (name.equals(StringDecoder.decode(15834))) {
					// The final check needs no return because nothing follows it.
					config.setEnableRtmp(JsonSerializer.deserializeBoolean(value));
				}
			}
		});
	}

	/**
	 * Leaves every field at its declared default: flags with no value, and strings and arrays
	 * null.
	 */
	public ChannelConfig()
	{
	}
}
