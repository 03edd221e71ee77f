/*
 * Wraps the array of ICE server entries inside a Xirsys reply and converts it to and from JSON.
 * Each entry is handed to IceServer's multiple-item helpers.
 */
package fm.liveswitch.xirsys.v2;

import fm.liveswitch.Global;
import fm.liveswitch.HashMapExtensions;
import fm.liveswitch.IAction2;
import fm.liveswitch.IAction3;
import fm.liveswitch.IFunction0;
import fm.liveswitch.JsonSerializer;

import java.util.HashMap;

import jcpg.ad;

class IceResponseData {
    private IceServer[] _iceServers;

    public IceServer[] getIceServers() {
        return _iceServers;
    }

    public void setIceServers(IceServer[] value) {
        _iceServers = value;
    }

    public static String toJson(final IceResponseData iceResponseData) {
        return JsonSerializer.serializeObject(iceResponseData, new IAction2<IceResponseData, HashMap<String, String>>() {
            @Override
            public void invoke(IceResponseData node, HashMap<String, String> obj) {
                // A null array is omitted from the output entirely instead of being written as an
                // empty array.
                if (iceResponseData.getIceServers() != null) {
                    HashMapExtensions.set(HashMapExtensions.getItem(obj), ad.a(43746), IceServer.toJsonMultiple(iceResponseData.getIceServers()));
                }
            }
        });
    }

    public String toJson() {
        return toJson(this);
    }

    /**
     * Only one property name is recognized and any other is skipped. A data object without that
     * property yields an instance whose server array stays null.
     */
    public static IceResponseData fromJson(String value) {
        return JsonSerializer.deserializeObject(value, new IFunction0<IceResponseData>() {
            @Override
            public IceResponseData invoke() {
                return new IceResponseData();
            }
        }, new IAction3<IceResponseData, String, String>() {
            @Override
            public void invoke(IceResponseData node, String property, String data) {
                if (property != null) {
                    if (Global.equals(property, ad.a(43745))) {
                        node.setIceServers(IceServer.fromJsonMultiple(data));
                    }
                }
            }
        });
    }
}
