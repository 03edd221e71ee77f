package fm.liveswitch;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 Specifies a subscription to a channel on the server.
*/
class SignallingSubscription extends Dynamic {
	/** 
	 Returns a JSON encoded instance.
	 
	 @param obj The instance to serialize.
	 @returns A JSON encoded instance.
	*/
	public static String toJson(final SignallingSubscription obj) {
		return JsonSerializer.serializeObjectFast(obj, new IAction2<SignallingSubscription, HashMap<String, String>>() {
			public void invoke(SignallingSubscription val, HashMap<String, String> dic) {
				HashMapExtensions.set(HashMapExtensions.getItem(dic), StringDecoder.decode(8835), JsonSerializer.serializeString(val.getChannel()));
				// getTag never returns null, so this key is always written, as an empty string
				// when no tag was set.
				if (obj.getTag() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(dic), StringDecoder.decode(8836), JsonSerializer.serializeString(val.getTag()));
				}
			}
		});
	}

	/** 
	 Returns a JSON encoded instance.
	 
	 @returns A JSON encoded instance.
	*/
	public String toJson() {
		return toJson(this);
	}

	private String __channel;
	private String __tag;
	/** 
	 Creates a new signalling subscription.
	 
	 @param channel Channel to subscription to.
	*/
	public SignallingSubscription(String channel) {
		this.setChannel(channel);
	}
	/** 
	 Creates a new signalling subscription.
	 
	 @param channel Channel to subscription to.
	 @param tag Optional tag to use to subscribe via the channel.
	*/
	public SignallingSubscription(String channel, String tag) {
		this.setChannel(channel);
		this.setTag(tag);
	}
	/** 
	 Creates an instance from JSON.
	 
	 @param json JSON encoded instance.
	 @returns The instance.
	*/
	public static SignallingSubscription fromJson(String json) {
		return JsonSerializer.deserializeObjectFast(json, new IFunction0<SignallingSubscription>() {
			public SignallingSubscription invoke() {
				// The factory must pass a non-null channel because setChannel throws on null. A
				// channel key in the JSON then replaces it.
				return new SignallingSubscription(StringDecoder.decode(8754));
			}
		}, new IAction3<SignallingSubscription, String, String>() {
			public void invoke(SignallingSubscription obj, String key, String value) {
				// A null key and keys other than channel and tag are ignored.
				if (key != null) {
					if (Global.equals(key, StringDecoder.decode(8764))) {
						obj.setChannel(JsonSerializer.deserializeString(value));
						return ;
					} else {
						if (Global.equals(key, StringDecoder.decode(8765))) {
							obj.setTag(JsonSerializer.deserializeString(value));
							return ;
						}
					}
				}
			}
		});
	}

	/** 
	 Creates an array of instances from JSON.
	 
	 @param json JSON encoded instances.
	 @returns The array of instances.
	*/
	public static SignallingSubscription [] fromJsonArray(String json) {
		ArrayList<SignallingSubscription> items = JsonSerializer.deserializeObjectArray(json, new IFunctionDelegate1<String, SignallingSubscription>() {
			public SignallingSubscription invoke(String item) {
				return SignallingSubscription.fromJson(item);
			}
			public String getId() { return StringDecoder.decode(8779); }
		});
		// A null result from the serializer stays null rather than becoming an empty array.
		return items == null ? null : items.toArray(new SignallingSubscription [0]);
	}

	/** 
	 Returns a JSON encoded instance.
	 
	 @param array The array of instances to serialize.
	 @returns A JSON encoded instance.
	*/
	public static String toJsonArray(SignallingSubscription [] array) {
		return JsonSerializer.serializeObjectArray(array, new IFunctionDelegate1<SignallingSubscription, String>() {
			public String invoke(SignallingSubscription item) {
				return SignallingSubscription.toJson(item);
			}
			public String getId() { return StringDecoder.decode(8844); }
		});
	}

	/** 
	 Creates a duplicate of the instance.
	 
	 @returns The duplicate of the instance.
	*/
	public SignallingSubscription duplicate() {
		// The copy is built from getTag, so an untagged subscription is copied with an empty tag,
		// not null.
		return new SignallingSubscription(this.getChannel(), this.getTag());
	}

	/** 
	 Gets the channel.
	 
	 @value Channel to subscription to.
	*/
	public String getChannel() {
		return __channel;
	}

	/** 
	 Gets the optional tag used to subscribe via the channel.
	 
	 @value Optional tag used to subscribe via the channel.
	*/
	public String getTag() {
		// Never returns null: an unset tag reads as an empty string.
		return __tag == null ? StringExtensions.empty : __tag;
	}

	/** 
	 Sets the channel.
	 
	 @param value Channel to subscription to.
	*/
	public void setChannel(String value) {
		// The channel is required. Null is rejected before any field changes.
		if (value == null) {
			throw new RuntimeException(new Exception(StringDecoder.decode(139)));
		}
		__channel = value;
		// Every setter marks the instance dirty, including the calls made by the constructors and
		// fromJson.
		super.setIsDirty(true);
	}

	/** 
	 Sets the optional tag used to subscribe via the channel.
	 
	 @param value Optional tag used to subscribe via the channel.
	*/
	public void setTag(String value) {
		// Null is stored as an empty string, which keeps getTag non-null.
		__tag = value == null ? StringExtensions.empty : value;
		super.setIsDirty(true);
	}

}
