/*
 * Wraps the ICE server list found in the value of a successful Xirsys reply. It converts that list
 * to and from JSON by handing the array to IceServer's multiple-item methods.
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

// Represents STUN/TURN data from a Xirsys STUN/TURN response.
class TurnResponseData {
    /**
     * The ICE server array is serialized to a JSON array string and stored under a single field. A
     * null array leaves the field out entirely.
     */
    public static String toJson(final TurnResponseData turnResponseData) {
        return JsonSerializer.serializeObject(turnResponseData, new IAction2<TurnResponseData, HashMap<String, String>>() {
            public void invoke(TurnResponseData t, HashMap<String, String> unknown) {
                if (turnResponseData.getIceServers() != null) {
                    HashMapExtensions.set(HashMapExtensions.getItem(unknown), ad.a(33984), IceServer.toJsonMultiple(turnResponseData.getIceServers()));
                }
            }
        });
    }
    public String toJson() {
        return TurnResponseData.toJson(this);
    }

    public TurnResponseData() {
    }

    public static TurnResponseData fromJson(String json) {
        return JsonSerializer.deserializeObject(json, new IFunction0<TurnResponseData>() {
            public TurnResponseData invoke() {
                return new TurnResponseData();
            }
        }, new IAction3<TurnResponseData, String, String>() {
            public void invoke(TurnResponseData turnResponseData, String fieldName, String valueJson) {
                // Only this one field is recognized. If it is absent, or if fromJsonMultiple
                // returns null, the ICE server array stays null.
                if (fieldName != null && Global.equals(fieldName, ad.a(33982))) {
                    turnResponseData.setIceServers(IceServer.fromJsonMultiple(valueJson));
                }
            }
        });
    }

    private IceServer[] _iceServers;

    public IceServer[] getIceServers() {
        return _iceServers;
    }

    public void setIceServers(IceServer[] value) {
        _iceServers = value;
    }
}
