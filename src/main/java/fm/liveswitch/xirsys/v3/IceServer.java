/*
 * Holds one ICE server entry from a Xirsys reply as three optional strings (URL, username and
 * credential) and converts it to and from JSON. fromJson fills a fresh instance one field at a
 * time through a callback, and fromJsonMultiple applies that to each element of a JSON array;
 * toJson and toJsonMultiple do the reverse. TurnResponseData uses the array forms. Client turns
 * each parsed entry into a LiveSwitch ICE server, and passes the credentials only when both
 * username and credential are non-null.
 */
package fm.liveswitch.xirsys.v3;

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

// Represents an ICE server from a Xirsys STUN/TURN response.
class IceServer extends Dynamic {
    /**
     * Writes only the properties that are non-null, so an entry with just a URL serializes to an
     * object with a single field. Each value is JSON-string-encoded before it is stored in the
     * field map that the serializer passes to the callback.
     */
    public static String toJson(final IceServer iceServer) {
        return JsonSerializer.serializeObjectFast(iceServer, new IAction2<IceServer, HashMap<String, String>>() {
            public void invoke(IceServer t, HashMap<String, String> unknown) {
                if (iceServer.getUsername() != null) {
                    HashMapExtensions.set(HashMapExtensions.getItem(unknown), ad.a(65954), JsonSerializer.serializeString(iceServer.getUsername()));
                }

                if (iceServer.getUrl() != null) {
                    HashMapExtensions.set(HashMapExtensions.getItem(unknown), ad.a(65955), JsonSerializer.serializeString(iceServer.getUrl()));
                }

                if (iceServer.getCredential() != null) {
                    HashMapExtensions.set(HashMapExtensions.getItem(unknown), ad.a(65956), JsonSerializer.serializeString(iceServer.getCredential()));
                }
            }
        });
    }
    public String toJson() {
        return IceServer.toJson(this);
    }

    public IceServer() {
    }

    /**
     * Returns an instance whose properties stay null for any field missing from the input. Field
     * names are matched exactly with Global.equals, and fields with any other name are skipped
     * without error.
     */
    public static IceServer fromJson(String json) {
        return JsonSerializer.deserializeObjectFast(json, new IFunction0<IceServer>() {
            public IceServer invoke() {
                return new IceServer();
            }
        }, new IAction3<IceServer, String, String>() {
            public void invoke(IceServer iceServer, String fieldName, String valueJson) {
                if (fieldName != null) {
                    if (Global.equals(fieldName, ad.a(65983))) {
                        iceServer.setUsername(JsonSerializer.deserializeString(valueJson));
                    } else if (Global.equals(fieldName, ad.a(65984))) {
                        iceServer.setUrl(JsonSerializer.deserializeString(valueJson));
                    } else if (Global.equals(fieldName, ad.a(65985))) {
                        iceServer.setCredential(JsonSerializer.deserializeString(valueJson));
                    }
                }
            }
        });
    }

    /**
     * Parses a JSON array by running fromJson on each element. When the serializer yields null for
     * the array itself, this returns null rather than an empty array, so callers must be ready for
     * null.
     */
    public static IceServer[] fromJsonMultiple(String json) {
        ArrayList<IceServer> objectArray = JsonSerializer.deserializeObjectArray(json, new IFunctionDelegate1<String, IceServer>() {
            public IceServer invoke(String json) {
                return IceServer.fromJson(json);
            }
            public String getId() {
                return ad.a(65973);
            }
        });
        if (objectArray == null) {
            return null;
        }
        return objectArray.toArray(new IceServer[0]);
    }

    public static String toJsonMultiple(IceServer[] iceServers) {
        return JsonSerializer.serializeObjectArray(iceServers, new IFunctionDelegate1<IceServer, String>() {
            public String invoke(IceServer iceServer) {
                return IceServer.toJson(iceServer);
            }
            public String getId() {
                return ad.a(66315);
            }
        });
    }

    private String _credential;

    public String getCredential() {
        return _credential;
    }

    private String _url;

    public String getUrl() {
        return _url;
    }

    private String _username;

    public String getUsername() {
        return _username;
    }

    public void setCredential(String value) {
        _credential = value;
    }

    public void setUrl(String value) {
        _url = value;
    }

    public void setUsername(String value) {
        _username = value;
    }
}
