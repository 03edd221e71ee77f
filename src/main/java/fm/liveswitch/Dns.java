/*
 * Provides host name resolution in two styles, callback and future. The callback overloads hand
 * the name to a DnsRequest; if starting it throws, they log the error and call back at once with
 * an empty array. The future overloads wrap that callback: they reject when no addresses come back
 * and otherwise resolve with the address strings. randomize defaults to false.
 */
package fm.liveswitch;

import strings.StringDecoder;

public abstract class Dns {
    private static ILog __log = Log.getLogger(Dns.class);

    public static Future<String[]> resolve(String name) {
        return resolve(name, false);
    }

    public static Future<String[]> resolve(String name, boolean randomize) {
        Promise<String[]> promise = new Promise<String[]>();
        doResolve(promise, name, randomize);
        return promise;
    }

    public static void resolve(String name, IAction2<String[], Object> callback, Object state) {
        resolve(name, callback, state, false);
    }

    public static void resolve(String name, IAction2<String[], Object> callback, Object state, boolean randomize) {
        try {
            new DnsRequest(name, callback, state).resolve(randomize);
        } catch (Exception ex) {
            __log.error(StringExtensions.format(StringDecoder.decode(39206), name), ex);
            callback.invoke(new String[0], state);
            return;
        }
    }

    private static void doResolve(final Promise<String[]> promise, final String hostname, boolean randomize) {
        // A null host name resolves the future with null instead of rejecting it.
        if (hostname == null) {
            promise.resolve(null);
            return;
        }

        resolve(hostname, new IAction2<String[], Object>() {
            @Override
            public void invoke(String[] addresses, Object state) {
                // Null and empty results are both treated as a failed lookup.
                if (addresses == null || ArrayExtensions.getLength(addresses) <= 0) {
                    promise.reject(new Exception(StringExtensions.format(StringDecoder.decode(13191), hostname)));
                    return;
                }
                promise.resolve(addresses);
            }
        }, null, randomize);
    }
}
