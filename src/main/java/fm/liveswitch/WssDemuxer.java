/*
 * Routes media packets to callbacks registered per connection id and fans each packet out to the
 * callbacks for its connection. Adding or removing a callback runs under the base class lock and
 * rebuilds an array copy of that connection's list, so raiseEncodedFrameReceived reads the copy
 * without locking. close closes the base and then empties both maps.
 */
package fm.liveswitch;

import strings.StringDecoder;

import java.util.ArrayList;

class WssDemuxer extends WssDemuxerBase {
    private static ILog __log = Log.getLogger(WssDemuxer.class);

    /**
     * Mutable callback lists keyed by connection id, changed only while holding __lock.
     */
    ManagedConcurrentDictionary<String, ArrayList<IAction1<WssMediaPacket>>> __mediaReceivers =
            new ManagedConcurrentDictionary();
    /**
     * Array copies of the lists above, replaced whole on each change, so a dispatch that already
     * fetched an array is not affected by a later add or remove.
     */
    ManagedConcurrentDictionary<String, IAction1<WssMediaPacket>[]> __mediaReceiversArrayHash =
            new ManagedConcurrentDictionary();

    public WssDemuxer(RelayPort port, WssDepacketizer depacketizer) {
        super(port, depacketizer);
    }

    public void addOnEncodedFrameReceived(String connectionId, IAction1<WssMediaPacket> action) {
        synchronized (__lock) {
            Holder<ArrayList<IAction1<WssMediaPacket>>> outMediaReceivers =
                    new Holder<ArrayList<IAction1<WssMediaPacket>>>(null);
            boolean success = __mediaReceivers.tryGetValue(connectionId, outMediaReceivers);
            ArrayList<IAction1<WssMediaPacket>> mediaReceivers = outMediaReceivers.getValue();
            // For an unknown id a new list is stored, and that same list object is appended to
            // below, so the stored entry sees the addition.
            if (!success) {
                mediaReceivers = new ArrayList<IAction1<WssMediaPacket>>();
                __mediaReceivers.tryAdd(connectionId, mediaReceivers);
            }
            if (mediaReceivers != null) {
                mediaReceivers.add(action);
                // Example: adding a second callback for id "a" replaces its one-element array with
                // a new two-element array.
                __mediaReceiversArrayHash.addOrUpdate(connectionId, mediaReceivers.toArray(new IAction1[]{}));
            } else {
                // Reached only when a null list is stored under the id; dropping the array means
                // packets for it are then ignored.
                __mediaReceiversArrayHash.tryRemove(connectionId);
            }
        }
    }

    public void close() {
        synchronized (__lock) {
            // Clearing happens inside the same lock as add and remove, so no registration
            // interleaves with it.
            super.close();
            __mediaReceivers.clear();
            __mediaReceiversArrayHash.clear();
        }
    }

    @Override
    public void raiseEncodedFrameReceived(String connectionId, WssMediaPacket packet) {
        Holder<IAction1<WssMediaPacket>[]> outReceivers = new Holder<IAction1<WssMediaPacket>[]>(null);
        boolean success = __mediaReceiversArrayHash.tryGetValue(connectionId, outReceivers);
        IAction1<WssMediaPacket>[] receivers = outReceivers.getValue();
        if (success) {
            if (receivers != null) {
                for (IAction1<WssMediaPacket> r : receivers) {
                    if (r != null) {
                        try {
                            r.invoke(packet);
                        } catch (Exception cause) {
                            __log.error(StringDecoder.decode(25940), cause);
                        }
                    }
                }
            } else {
                __log.warn(StringExtensions.concat(
                        StringDecoder.decode(25941),
                        connectionId,
                        StringDecoder.decode(25942)
                ));
            }
        }
    }

    public void removeOnEncodedFrameReceived(String connectionId, IAction1<WssMediaPacket> action) {
        synchronized (__lock) {
            Holder<ArrayList<IAction1<WssMediaPacket>>> outMediaReceivers =
                    new Holder<ArrayList<IAction1<WssMediaPacket>>>(null);
            boolean success = __mediaReceivers.tryGetValue(connectionId, outMediaReceivers);
            ArrayList<IAction1<WssMediaPacket>> mediaReceivers = outMediaReceivers.getValue();
            if (success) {
                // Removes only the first equal occurrence, so a callback added twice stays
                // registered once; an unknown action leaves the list unchanged but the array is
                // still rebuilt.
                mediaReceivers.remove(action);
                // Once the last callback is gone both entries are dropped, so the next add for
                // this id starts a fresh list.
                if (ArrayListExtensions.getCount(mediaReceivers) == 0) {
                    __mediaReceivers.tryRemove(connectionId);
                    __mediaReceiversArrayHash.tryRemove(connectionId);
                } else {
                    __mediaReceiversArrayHash.addOrUpdate(connectionId, mediaReceivers.toArray(new IAction1[]{}));
                }
            }
        }
    }

    public void subscribe(RelayPort port) {
        // Each WebSocket receive on the relay port is forwarded to onReceived.
        __relayPort.addEventListener(new IActionDelegate1<WebSocketReceiveArgs>() {
            public void invoke(WebSocketReceiveArgs args) {
                WssDemuxer.this.onReceived(args);
            }

            public String getId() {
                return StringDecoder.decode(8450);
            }
        });
    }

    public void unsubscribe(RelayPort port) {
        // A null port is ignored.
        if (port != null) {
            port.removeEventListener(new IActionDelegate1<WebSocketReceiveArgs>() {
                public void invoke(WebSocketReceiveArgs args) {
                    WssDemuxer.this.onReceived(args);
                }

                public String getId() {
                    return StringDecoder.decode(8446);
                }
            });
        }
    }
}
