/*
 * Looks up every IP address for a host name on a separate ManagedThread and passes them as
 * strings, optionally shuffled, to a callback along with the caller's state object. The lookup
 * runs off the caller's thread.
 */
package fm.liveswitch;

import strings.StringDecoder;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;

public class DnsRequest {
    private IAction2<String[], Object> _callback;
    private String _name;
    private Object _state;

    public DnsRequest(String name, IAction2<String[], Object> callback, Object state) {
        _name = name;
        _callback = callback;
        _state = state;
    }

    public IAction2<String[], Object> getCallback() {
        return _callback;
    }
    public String getName() {
        return _name;
    }
    public Object getState() {
        return _state;
    }

    /**
     * Returns at once; the callback later runs on the new thread, not on the caller's.
     */
    public void resolve(final boolean randomize) {
        (new ManagedThread(new IAction1<ManagedThread>() {
            @Override
            public void invoke(ManagedThread closure) {
                ArrayList<String> addresses = new ArrayList<String>();
                try {
                    InetAddress[] ipAddresses = InetAddress.getAllByName(_name);
                    for (InetAddress ipAddress : ipAddresses) {
                        addresses.add(ipAddress.getHostAddress());
                    }
                } catch (Exception ex) {
                    // A failed lookup is only logged, so the callback still runs, normally with an
                    // empty array.
                    Log.error(StringExtensions.format(StringDecoder.decode(48134), _name), ex);
                }

                if (randomize) {
                    Collections.shuffle(addresses);
                }

                // Each resolve call invokes the callback once, whether the lookup succeeded or
                // failed.
                _callback.invoke(addresses.toArray(new String[addresses.size()]), _state);
            }
        })).start();
    }
}
