/*
 * Represents one ICE server entry from a Xirsys reply (a URL plus optional username and
 * credential) and converts single entries and arrays to and from JSON. Client turns each parsed
 * entry into an fm.liveswitch.IceServer. It passes username and credential only when both are
 * non-null, and otherwise uses the URL alone. The array helpers hand every element to the
 * single-entry toJson and fromJson.
 */
package fm.liveswitch.xirsys.v2;

import fm.liveswitch.Dynamic;
import fm.liveswitch.Global;
import fm.liveswitch.HashMapExtensions;
import fm.liveswitch.IAction2;
import fm.liveswitch.IAction3;
import fm.liveswitch.IFunction0;
import fm.liveswitch.IFunctionDelegate1;
import fm.liveswitch.JsonSerializer;

import java.util.ArrayList;
import java.util.HashMap;

import jcpg.ad;

class IceServer extends Dynamic {
    private String _username;
    private String _url;
    private String _credential;

    public String getUsername() {
        return _username;
    }

    public void setUsername(String value) {
        _username = value;
    }

    public String getUrl() {
        return _url;
    }

    public void setUrl(String value) {
        _url = value;
    }

    public String getCredential() {
        return _credential;
    }

    public void setCredential(String value) {
        _credential = value;
    }

    /**
     * Uses the fast serializer variant. Each of the three fields is written only when non-null, so
     * an entry with only a URL produces a one-field object.
     */
    public static String toJson(final IceServer iceServer) {
        return JsonSerializer.serializeObjectFast(iceServer, new IAction2<IceServer, HashMap<String, String>>() {
            @Override
            public void invoke(IceServer node, HashMap<String, String> obj) {
                if (iceServer.getUsername() != null) {
                    HashMapExtensions.set(HashMapExtensions.getItem(obj), ad.a(76126), JsonSerializer.serializeString(iceServer.getUsername()));
                }
                if (iceServer.getUrl() != null) {
                    HashMapExtensions.set(HashMapExtensions.getItem(obj), ad.a(76127), JsonSerializer.serializeString(iceServer.getUrl()));
                }
                if (iceServer.getCredential() != null) {
                    HashMapExtensions.set(HashMapExtensions.getItem(obj), ad.a(76128), JsonSerializer.serializeString(iceServer.getCredential()));
                }
            }
        });
    }

    public String toJson() {
        return toJson(this);
    }

    /**
     * Each recognized property sets one field on a new instance. Unrecognized names and a null
     * property name are ignored, so fields absent from the JSON stay null.
     */
    public static IceServer fromJson(String value) {
        return JsonSerializer.deserializeObjectFast(value, new IFunction0<IceServer>() {
            @Override
            public IceServer invoke() {
                return new IceServer();
            }
        }, new IAction3<IceServer, String, String>() {
            @Override
            public void invoke(IceServer node, String property, String data) {
                if (property != null) {
                    if (Global.equals(property, ad.a(76163))) {
                        node.setUsername(JsonSerializer.deserializeString(data));
                    } else if (Global.equals(property, ad.a(76164))) {
                        node.setUrl(JsonSerializer.deserializeString(data));
                    } else if (Global.equals(property, ad.a(76165))) {
                        node.setCredential(JsonSerializer.deserializeString(data));
                    }
                }
            }
        });
    }

    /**
     * Parses a JSON array by passing each element's text to fromJson.
     */
    public static IceServer[] fromJsonMultiple(String value) {
        ArrayList<IceServer> list = JsonSerializer.deserializeObjectArray(value, new IFunctionDelegate1<String, IceServer>() {
            @Override
            public IceServer invoke(String data) {
                return fromJson(data);
            }

            @Override
            public String getId() {
                return ad.a(76140);
            }
        });
        // If the serializer returns no list, the result is null rather than an empty array, so
        // callers must allow for null. The zero-length array argument only supplies the element
        // type: for example, three parsed entries give a length-3 IceServer[].
        return list == null ? null : list.toArray(new IceServer[0]);
    }

    /**
     * Serializes every element with toJson and lets the serializer join the results into one JSON
     * array string.
     */
    public static String toJsonMultiple(IceServer[] value) {
        return JsonSerializer.serializeObjectArray(value, new IFunctionDelegate1<IceServer, String>() {
            @Override
            public String invoke(IceServer node) {
                return toJson(node);
            }

            @Override
            public String getId() {
                return ad.a(76139);
            }
        });
    }
}
