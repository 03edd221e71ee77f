/*
 * Holds one simulcast stream report and converts it to and from JSON. The report is a
 * synchronization source, a media description ID, an RTP stream ID and a stream state. Serializing
 * goes through JsonSerializer.serializeObject, which hands a dictionary to serializeProperties.
 * Parsing builds a default instance with the no-argument constructor, then passes each key/value
 * pair to deserializeProperty, so keys missing from the JSON keep the constructor defaults. The
 * array methods apply the single-item methods to each element.
 */
package fm.liveswitch;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;

public class SimulcastNotification {
	public static String toJson(final SimulcastNotification obj) {
		return JsonSerializer.serializeObject(obj, new IAction2<SimulcastNotification, HashMap<String, String>>() {
			public void invoke(SimulcastNotification val, HashMap<String, String> dic) {
				val.serializeProperties(dic);
			}
		});
	}

	public String toJson() {
		return toJson(this);
	}

	private String _mediaDescriptionId;
	private String _rtpStreamId;
	private SimulcastStreamState _streamState;
	private long _synchronizationSource;
	/**
	 * The defaults also mark fields as unset. A source of -1 and null IDs make serializeProperties
	 * skip those keys, while the state starts as Normal and is always written.
	 */
	public SimulcastNotification() {
		this.setSynchronizationSource(-1);
		this.setMediaDescriptionId(null);
		this.setRtpStreamId(null);
		this.setStreamState(SimulcastStreamState.Normal);
	}
	public static SimulcastNotification fromJson(String json) {
		return JsonSerializer.deserializeObject(json, new IFunction0<SimulcastNotification>() {
			public SimulcastNotification invoke() {
				return new SimulcastNotification();
			}
		}, new IAction3<SimulcastNotification, String, String>() {
			public void invoke(SimulcastNotification obj, String key, String value) {
				obj.deserializeProperty(key, value);
			}
		});
	}

	/**
	 * Returns null when the serializer yields no list, rather than an empty array.
	 */
	public static SimulcastNotification[] fromJsonArray(String json) {
		ArrayList<SimulcastNotification> items = JsonSerializer.deserializeObjectArray(json, new IFunctionDelegate1<String, SimulcastNotification>() {
			public SimulcastNotification invoke(String item) {
				return SimulcastNotification.fromJson(item);
			}
			public String getId() { return StringDecoder.decode(4601); }
		});
		return items == null ? null : items.toArray(new SimulcastNotification[0]);
	}

	/**
	 * Maps a parsed state string to the enum. A value that matches none of the three decoded
	 * strings falls back to Normal rather than failing, so an unexpected state string does not
	 * stop the rest of the object from parsing.
	 */
	private SimulcastStreamState stateFromString(String value) {
		if (Global.equals(value, StringDecoder.decode(11890))) {
			return SimulcastStreamState.Underutilized;
		} else {
			if (Global.equals(value, StringDecoder.decode(11891))) {
				return SimulcastStreamState.Normal;
			} else {
				if (Global.equals(value, StringDecoder.decode(11892))) {
					return SimulcastStreamState.Overutilized;
				} else {
					return SimulcastStreamState.Normal;
				}
			}
		}
	}

	/**
	 * Reverses stateFromString for the three known states. A state outside them, such as null
	 * after setStreamState(null), yields null, which serializeProperties still passes to
	 * serializeString.
	 */
	private String stateToString(SimulcastStreamState state) {
		if (state == SimulcastStreamState.Underutilized) {
			return "underutilized";
		} else {
			if (state == SimulcastStreamState.Normal) {
				return "normal";
			} else {
				if (state == SimulcastStreamState.Overutilized) {
					return "overutilized";
				} else {
					return null;
				}
			}
		}
	}

	public static String toJsonArray(SimulcastNotification[] array) {
		return JsonSerializer.serializeObjectArray(array, new IFunctionDelegate1<SimulcastNotification, String>() {
			public String invoke(SimulcastNotification item) {
				return SimulcastNotification.toJson(item);
			}
			public String getId() { return StringDecoder.decode(4566); }
		});
	}

	/**
	 * Handles one JSON key per call. A null key or an unrecognized key is ignored, so extra fields
	 * in the input leave the object unchanged. The stream state is first read as a string and then
	 * mapped through stateFromString.
	 */
	public void deserializeProperty(String key, String value) {
		if (key != null) {
			if (Global.equals(key, "synchronizationSource")) {
				// deserializeLong returns a NullableLong, and getValue unwraps it to the primitive
				// that the setter takes.
				this.setSynchronizationSource(JsonSerializer.deserializeLong(value).getValue());
				return ;
			} else {
				if (Global.equals(key, "mediaDescriptionId")) {
					this.setMediaDescriptionId(JsonSerializer.deserializeString(value));
					return ;
				} else {
					if (Global.equals(key, "rtpStreamId")) {
						this.setRtpStreamId(JsonSerializer.deserializeString(value));
						return ;
					} else {
						if (Global.equals(key, "streamState")) {
							this.setStreamState(this.stateFromString(JsonSerializer.deserializeString(value)));
							return ;
						}
					}
				}
			}
		}
	}

	/** 
	 The media description ID.
	*/
	public String getMediaDescriptionId() {
		return _mediaDescriptionId;
	}

	/** 
	 The RTP stream ID.
	*/
	public String getRtpStreamId() {
		return _rtpStreamId;
	}

	public SimulcastStreamState getStreamState() {
		return _streamState;
	}

	/** 
	 The synchronization source.
	*/
	public long getSynchronizationSource() {
		return _synchronizationSource;
	}

	public void serializeProperties(HashMap<String, String> dic) {
		// A value of -1 means the source is unset. For example, a fresh notification whose state
		// alone was changed serializes with only the streamState key.
		if (this.getSynchronizationSource() != -1) {
			HashMapExtensions.set(HashMapExtensions.getItem(dic), "synchronizationSource", JsonSerializer.serializeLong(new NullableLong(this.getSynchronizationSource())));
		}
		if (this.getMediaDescriptionId() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(dic), "mediaDescriptionId", JsonSerializer.serializeString(this.getMediaDescriptionId()));
		}
		if (this.getRtpStreamId() != null) {
			HashMapExtensions.set(HashMapExtensions.getItem(dic), "rtpStreamId", JsonSerializer.serializeString(this.getRtpStreamId()));
		}
		// Unlike the three fields above, the state is written unconditionally.
		HashMapExtensions.set(HashMapExtensions.getItem(dic), "streamState", JsonSerializer.serializeString(this.stateToString(this.getStreamState())));
	}

	/** 
	 The media description ID.
	*/
	public void setMediaDescriptionId(String value) {
		_mediaDescriptionId = value;
	}

	/** 
	 The RTP stream ID.
	*/
	public void setRtpStreamId(String value) {
		_rtpStreamId = value;
	}

	public void setStreamState(SimulcastStreamState value) {
		_streamState = value;
	}

	/** 
	 The synchronization source.
	*/
	public void setSynchronizationSource(long value) {
		_synchronizationSource = value;
	}

}
