/*
 * Holds a parsed Xirsys v2 ICE reply (a path, an optional status code, an error message and a data
 * block) and converts it to and from JSON. Client parses the response text with fromJson and
 * rejects when the result is null, or when a status is present and is not 200. Otherwise it reads
 * the server entries through getData().
 */
package fm.liveswitch.xirsys.v2;

import fm.liveswitch.Global;
import fm.liveswitch.HashMapExtensions;
import fm.liveswitch.IAction2;
import fm.liveswitch.IAction3;
import fm.liveswitch.IFunction0;
import fm.liveswitch.JsonSerializer;
import fm.liveswitch.NullableInteger;

import java.util.HashMap;

import jcpg.ad;

class IceResponse {
    private String _path;
    /**
     * Starts as an empty NullableInteger rather than null, so getStatus() returns an object until
     * setStatus(null) is called. A reply with no status field leaves it without a value, which
     * Client treats as success.
     */
    private NullableInteger _status = new NullableInteger();
    private String _error;
    private IceResponseData _data;

    public String getPath() {
        return _path;
    }

    public void setPath(String value) {
        _path = value;
    }

    public NullableInteger getStatus() {
        return _status;
    }

    public void setStatus(NullableInteger value) {
        _status = value;
    }

    public String getError() {
        return _error;
    }

    public void setError(String value) {
        _error = value;
    }

    public IceResponseData getData() {
        return _data;
    }

    public void setData(IceResponseData value) {
        _data = value;
    }

    public static String toJson(final IceResponse iceResponse) {
        return JsonSerializer.serializeObject(iceResponse, new IAction2<IceResponse, HashMap<String, String>>() {
            @Override
            public void invoke(IceResponse node, HashMap<String, String> obj) {
                if (iceResponse.getPath() != null) {
                    HashMapExtensions.set(HashMapExtensions.getItem(obj), ad.a(61774), JsonSerializer.serializeString(iceResponse.getPath()));
                }
                // Each field is written only when set. Null strings, null data and a status
                // without a value are left out of the object rather than written as null.
                if (iceResponse.getStatus().getHasValue()) {
                    HashMapExtensions.set(HashMapExtensions.getItem(obj), ad.a(61775), JsonSerializer.serializeInteger(iceResponse.getStatus()));
                }
                if (iceResponse.getError() != null) {
                    HashMapExtensions.set(HashMapExtensions.getItem(obj), ad.a(61776), JsonSerializer.serializeString(iceResponse.getError()));
                }
                if (iceResponse.getData() != null) {
                    HashMapExtensions.set(HashMapExtensions.getItem(obj), ad.a(61777), IceResponseData.toJson(iceResponse.getData()));
                }
            }
        });
    }

    public String toJson() {
        return toJson(this);
    }

    /**
     * Properties are applied one at a time to a fresh instance. A field absent from the JSON keeps
     * its default (null, or a status without a value), and names matching none of the four
     * branches are ignored.
     */
    public static IceResponse fromJson(String value) {
        return JsonSerializer.deserializeObject(value, new IFunction0<IceResponse>() {
            @Override
            public IceResponse invoke() {
                return new IceResponse();
            }
        }, new IAction3<IceResponse, String, String>() {
            @Override
            public void invoke(IceResponse node, String property, String data) {
                if (property != null) {
                    if (Global.equals(property, ad.a(61819))) {
                        node.setPath(JsonSerializer.deserializeString(data));
                    } else if (Global.equals(property, ad.a(61820))) {
                        node.setStatus(JsonSerializer.deserializeInteger(data));
                    } else if (Global.equals(property, ad.a(61821))) {
                        node.setError(JsonSerializer.deserializeString(data));
                    } else if (Global.equals(property, ad.a(61822))) {
                        // The nested data value is parsed by IceResponseData, which in turn parses
                        // the server array through IceServer.
                        node.setData(IceResponseData.fromJson(data));
                    }
                }
            }
        });
    }
}
