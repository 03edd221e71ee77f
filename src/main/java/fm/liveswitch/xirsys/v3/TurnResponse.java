/*
 * Models the outer envelope of a Xirsys reply: a status string plus a value that is kept as raw
 * JSON text. Client parses the response body with fromJson and compares the status to
 * TurnResponseStatus.getOK(). It then passes the raw value to TurnResponseData.fromJson on
 * success, or to a string deserializer to get the error details.
 */
package fm.liveswitch.xirsys.v3;

import fm.liveswitch.Global;
import fm.liveswitch.HashMapExtensions;
import fm.liveswitch.IAction2;
import fm.liveswitch.IAction3;
import fm.liveswitch.IFunction0;
import fm.liveswitch.JsonSerializer;

import java.util.HashMap;

import jcpg.ad;

// Represents a STUN/TURN response from Xirsys.
class TurnResponse {
    /**
     * The value is written with serializeRaw, so the stored JSON text is embedded as-is instead of
     * being quoted as a string, which mirrors how fromJson reads it.
     */
    public static String toJson(final TurnResponse turnResponse) {
        return JsonSerializer.serializeObject(turnResponse, new IAction2<TurnResponse, HashMap<String, String>>() {
            public void invoke(TurnResponse t, HashMap<String, String> unknown) {
                if (turnResponse.getValueJson() != null) {
                    HashMapExtensions.set(HashMapExtensions.getItem(unknown), ad.a(39711), JsonSerializer.serializeRaw(turnResponse.getValueJson()));
                }

                if (turnResponse.getStatus() != null) {
                    HashMapExtensions.set(HashMapExtensions.getItem(unknown), ad.a(39712), JsonSerializer.serializeString(turnResponse.getStatus()));
                }
            }
        });
    }
    public String toJson() {
        return TurnResponse.toJson(this);
    }

    public TurnResponse() {
    }

    public static TurnResponse fromJson(String json) {
        return JsonSerializer.deserializeObject(json, new IFunction0<TurnResponse>() {
            public TurnResponse invoke() {
                return new TurnResponse();
            }
        }, new IAction3<TurnResponse, String, String>() {
            public void invoke(TurnResponse turnResponse, String fieldName, String valueJson) {
                if (fieldName != null) {
                    if (Global.equals(fieldName, ad.a(39646))) {
                        // deserializeRaw keeps the nested value as unparsed JSON because its
                        // meaning depends on the status. Client reads it as an object on success
                        // and as a string on error.
                        turnResponse.setValueJson(JsonSerializer.deserializeRaw(valueJson));
                    } else if (Global.equals(fieldName, ad.a(39647))) {
                        turnResponse.setStatus(JsonSerializer.deserializeString(valueJson));
                    }
                }
            }
        });
    }

    private String _status;

    public String getStatus() {
        return _status;
    }

    private String _valueJson;

    public String getValueJson() {
        return _valueJson;
    }

    public void setStatus(String value) {
        _status = value;
    }

    public void setValueJson(String value) {
        _valueJson = value;
    }
}
