/*
 * Holds a client's report as an id plus four optional counters (messages and message bytes, each
 * sent and received), stacked on the fields of Report, and converts it to and from JSON.
 * JsonSerializer drives each conversion through callbacks. For output, serializeProperties fills a
 * name-to-JSON map. For input, a fresh ClientReport is built and every name/JSON pair goes to
 * deserializeProperties. Both property methods call the Report version first, so base fields
 * travel with the client fields. The array forms apply the single-object methods to each element.
 */
package fm.liveswitch;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;

public class ClientReport extends Report {
    private String _id;
    /**
     * Counters start as empty NullableLong objects rather than null, so serializeProperties can
     * call getHasValue on them directly and a parsed report keeps them empty when their keys are
     * absent.
     */
    private NullableLong _messageBytesReceived = new NullableLong();
    private NullableLong _messageBytesSent = new NullableLong();
    private NullableLong _messagesReceived = new NullableLong();
    private NullableLong _messagesSent = new NullableLong();

    public static String toJson(final ClientReport report) {
        // The callback gets the report and the map being built, and lets serializeProperties write
        // one entry per property that has a value.
        return JsonSerializer.serializeObject(report, new IAction2<ClientReport, HashMap<String,String>>() {
            @Override
            public void invoke(ClientReport item, HashMap<String,String> map) {
                item.serializeProperties(map);
            }
        });
    }

    public String toJson() {
        return ClientReport.toJson(this);
    }

    public static ClientReport fromJson(String json) {
        // The first callback supplies the blank instance to fill; the second is invoked per JSON
        // property with its name and raw JSON value.
        return JsonSerializer.deserializeObject(json, new IFunction0<ClientReport>() {
            @Override
            public ClientReport invoke() {
                return new ClientReport();
            }
        }, new IAction3<ClientReport, String, String>() {
            @Override
            public void invoke(ClientReport item, String name, String json) {
                item.deserializeProperties(name, json);
            }
        });
    }

    public static ClientReport[] fromJsonArray(String json) {
        // Each array element is parsed on its own through fromJson.
        ArrayList<ClientReport> result = JsonSerializer.deserializeObjectArray(json,new IFunctionDelegate1<String, ClientReport>() {
            
            @Override
            public String getId() {
                return StringDecoder.decode(23220);
            }
            @Override
            public ClientReport invoke(String json) {
                return ClientReport.fromJson(json);
            }
        });

        // A null result from the array parser is passed on as null instead of an empty array.
        if (result == null) {
            return null;
        }

        return result.toArray(new ClientReport[0]);
    }

    public static String toJsonArray(ClientReport[] values) {
        return JsonSerializer.serializeObjectArray(values,new IFunctionDelegate1<ClientReport, String>() {
            
            @Override
            public String getId() {
                return StringDecoder.decode(23173);
            }
            @Override
            public String invoke(ClientReport item) {
                return ClientReport.toJson(item);
            }
        });
    }

    @Override
    public void deserializeProperties(String name, String json) {
        // The base class handles its own names first; this method then only acts on the five
        // client-specific names and ignores any other.
        super.deserializeProperties(name, json);

        // A null name skips the client fields but still reaches the base class above.
        if (name != null) {
            if (Global.equals(name, StringDecoder.decode(36762))) {
                setId(JsonSerializer.deserializeString(json));
            } else if (Global.equals(name, StringDecoder.decode(36763))) {
                setMessagesSent(JsonSerializer.deserializeLong(json));
            } else if (Global.equals(name, StringDecoder.decode(36764))) {
                setMessageBytesSent(JsonSerializer.deserializeLong(json));
            } else if (Global.equals(name, StringDecoder.decode(36765))) {
                setMessagesReceived(JsonSerializer.deserializeLong(json));
            } else if (Global.equals(name, StringDecoder.decode(36766))) {
                setMessageBytesReceived(JsonSerializer.deserializeLong(json));
            }
        }
    }

    public String getId() {
        return _id;
    }

    public NullableLong getMessageBytesReceived() {
        return _messageBytesReceived;
    }

    public NullableLong getMessageBytesSent() {
        return _messageBytesSent;
    }

    public NullableLong getMessagesReceived() {
        return _messagesReceived;
    }

    public NullableLong getMessagesSent() {
        return _messagesSent;
    }

    public boolean isEquivalent(ClientReport value) {
        // Returns false for a null argument, and compares only the id and the four counters, not
        // the fields inherited from Report.
        return value != null && Global.equals(getId(), value.getId()) && Utility.nullableLongEquals(getMessagesSent(), value.getMessagesSent()) && Utility.nullableLongEquals(getMessageBytesSent(), value.getMessageBytesSent()) && Utility.nullableLongEquals(getMessagesReceived(), value.getMessagesReceived()) && Utility.nullableLongEquals(getMessageBytesReceived(), value.getMessageBytesReceived());
    }

    @Override
    public void serializeProperties(HashMap<String,String> map) {
        super.serializeProperties(map);

        // A null id and counters with no value are left out of the map, so parsing the output
        // leaves those fields at their defaults.
        if (getId() != null) {
            HashMapExtensions.set((HashMapExtensions.getItem(map)), "id", JsonSerializer.serializeString(getId()));
        }

        if (getMessagesSent().getHasValue()) {
            HashMapExtensions.set((HashMapExtensions.getItem(map)), "messagesSent", JsonSerializer.serializeLong(getMessagesSent()));
        }

        if (getMessageBytesSent().getHasValue()) {
            HashMapExtensions.set((HashMapExtensions.getItem(map)), "messageBytesSent", JsonSerializer.serializeLong(getMessageBytesSent()));
        }

        if (getMessagesReceived().getHasValue()) {
            HashMapExtensions.set((HashMapExtensions.getItem(map)), "messagesReceived", JsonSerializer.serializeLong(getMessagesReceived()));
        }

        if (getMessageBytesReceived().getHasValue()) {
            HashMapExtensions.set((HashMapExtensions.getItem(map)), "messageBytesReceived", JsonSerializer.serializeLong(getMessageBytesReceived()));
        }
    }

    public void setId(String value) {
        _id = value;
    }

    public void setMessageBytesReceived(NullableLong value) {
        _messageBytesReceived = value;
    }

    public void setMessageBytesSent(NullableLong value) {
        _messageBytesSent = value;
    }

    public void setMessagesReceived(NullableLong value) {
        _messagesReceived = value;
    }

    public void setMessagesSent(NullableLong value) {
        _messagesSent = value;
    }
}
