/*
 * Describes an output of a sink as an ID and a name, and converts it to and from JSON. Both
 * setters are private, so outside code fixes the values through the two-argument constructor. The
 * private empty constructor serves fromJson, which fills the fields key by key. toJson omits null
 * fields, and toString shows the name.
 */
package fm.liveswitch;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;

public class SinkOutput {
	public static String toJson(final SinkOutput obj) {
		return JsonSerializer.serializeObject(obj, new IAction2<SinkOutput, HashMap<String, String>>() {
			public void invoke(SinkOutput val, HashMap<String, String> dic) {
				if (val.getId() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(dic), StringDecoder.decode(32126), JsonSerializer.serializeString(val.getId()));
				}
				if (val.getName() != null) {
					HashMapExtensions.set(HashMapExtensions.getItem(dic), StringDecoder.decode(32127), JsonSerializer.serializeString(val.getName()));
				}
			}
		});
	}

	public String toJson() {
		return toJson(this);
	}

	private String _id;
	private String _name;
	/**
	 * Used by fromJson, which then sets the fields from the parsed keys.
	 */
	private SinkOutput() {
	}
	public SinkOutput(String id, String name) {
		this.setId(id);
		this.setName(name);
	}
	public static SinkOutput fromJson(String json) {
		return JsonSerializer.deserializeObject(json, new IFunction0<SinkOutput>() {
			public SinkOutput invoke() {
				return new SinkOutput();
			}
		}, new IAction3<SinkOutput, String, String>() {
			// A null key, or a key that matches neither field, is skipped, and that field stays
			// null.
			public void invoke(SinkOutput obj, String key, String value) {
				if (key != null) {
					if (Global.equals(key, StringDecoder.decode(32090))) {
						obj.setId(JsonSerializer.deserializeString(value));
						return ;
					} else {
						if (Global.equals(key, StringDecoder.decode(32091))) {
							obj.setName(JsonSerializer.deserializeString(value));
							return ;
						}
					}
				}
			}
		});
	}

	public static SinkOutput[] fromJsonArray(String json) {
		ArrayList<SinkOutput> items = JsonSerializer.deserializeObjectArray(json, new IFunctionDelegate1<String, SinkOutput>() {
			public SinkOutput invoke(String item) {
				return SinkOutput.fromJson(item);
			}
			public String getId() { return StringDecoder.decode(32142); }
		});
		// A null list from the serializer gives null, not an empty array.
		return items == null ? null : items.toArray(new SinkOutput[0]);
	}

	/** 
	 The output ID.
	*/
	private void setId(String value) {
		_id = value;
	}

	/** 
	 The output name.
	*/
	private void setName(String value) {
		_name = value;
	}

	public static String toJsonArray(SinkOutput[] array) {
		return JsonSerializer.serializeObjectArray(array, new IFunctionDelegate1<SinkOutput, String>() {
			public String invoke(SinkOutput item) {
				return SinkOutput.toJson(item);
			}
			public String getId() { return StringDecoder.decode(32153); }
		});
	}

	/** 
	 The output ID.
	*/
	public String getId() {
		return _id;
	}

	/** 
	 The output name.
	*/
	public String getName() {
		return _name;
	}

	/**
	 * Shows the name in text output, such as a list of outputs. It returns null if the name was
	 * never set.
	 */
	@Override
	public String toString() {
		return this.getName();
	}

}
