/*
 * Connects one media connection to a WebSocket media server (WMS) and streams its media over that
 * link. The constructor asynchronously obtains a WssServiceConnection. A dispatched thread then
 * registers demuxer handlers and sends a join signalling message. The server's stream-info reply
 * supplies the audio and video stream IDs and hands them to the owning connection's
 * streamOverWebSocket. Subclasses supply the local and remote streamers, which streamLocalMedia
 * and streamRemoteMedia create. Mute/disable changes are sent as change requests, one at a time:
 * the rest wait in a queue until a response arrives. Shared fields are guarded by __lock and the
 * volatile __stopping flag; stop tears everything down once and relinquishes the service
 * connection.
 */
package fm.liveswitch;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic over the concrete WebSocket connection and its stream, media-stream and data-channel
 * types, so __connection can call back into the exact connection that owns this manager;
 * subclasses provide the streamer factories and requestKeyFrame.
 */
abstract class WssManagerBase<TConnection extends WssWebSocketConnectionBase<TConnection, TStream, TAudioStream, TVideoStream, TDataStream, TDataChannel>, TStream extends StreamBase, TAudioStream extends IAudioStream, TVideoStream extends IVideoStream, TDataStream extends IDataStream<TDataChannel>, TDataChannel extends IDataChannel<TDataChannel>> {
    /**
     * One logger shared by all instances, registered under the WssManager class.
     */
    private static ILog __log = Log.getLogger(WssManager.class);
    /**
     * Decoded once when the class loads; isServerVersion matches the server's reported API version
     * against it as a prefix before any change request is built.
     */
    private static String _version_1_19_1 = StringDecoder.decode(36179);
    /**
     * Static, so the API version last reported by a server is shared by every manager in the
     * process; written by processSignallingMessage and read by isServerVersion.
     */
    private static String _wmsVersion;
    
    /**
     * Called under __lock by streamLocalMedia; the result becomes __localMediaStreamer, which
     * gates local change requests in sendConnectionUpdate and is stopped by stop.
     */
    public abstract WssLocalMediaStreamer createWssLocalMediaStreamer(LocalMedia audioLocalMedia, LocalMedia videoLocalMedia);
    
    /**
     * Called by streamRemoteMedia only when a demuxer exists; the returned streamer is started at
     * once and later supplies the jitter and frame-rate figures.
     */
    public abstract WssRemoteMediaStreamer createWssRemoteMediaStreamer(RemoteMedia remoteMedia, WssDemuxer demuxer, int audioStreamId, int videoStreamId, MediaStreamInfo remoteConnectionMediaInfo);
    
    /**
     * Registered round-trip-time listeners; duplicates are kept, so a listener added twice is
     * invoked twice per update.
     */
    private List<IAction1<Integer>> __onRoundTripTime = new ArrayList<IAction1<Integer>>();
    /**
     * Single dispatcher over __onRoundTripTime, created lazily by the first add and cleared when
     * the list empties, so handleLatestRoundTripTime needs only one null check.
     */
    private IAction1<Integer> _onRoundTripTime = null;
    /*
             Event Listener Add / Remove
        */
    public void addOnRoundTripTime(IAction1<Integer> value) {
        // A null listener is ignored rather than stored.
        if (value == null) {
            return;
        }
        if (_onRoundTripTime == null) {
            _onRoundTripTime = new IAction1<Integer>() {
                public void invoke(Integer roundTripTime) {
                    // Iterates over a copy so a listener that adds or removes listeners while
                    // being invoked does not disturb the loop over the live list.
                    for (IAction1<Integer> l : new ArrayList<IAction1<Integer>>(__onRoundTripTime)) {
                        l.invoke(roundTripTime);
                    }
                }
            };
        }
        try {
            __onRoundTripTime.add(value);
        }
        catch (Exception e) {
            Log.error("Could not attach event listener.", e);
        }
    }
    
    public void removeOnRoundTripTime(IAction1<Integer> value) {
        // A delegate with an id is matched by that id, so a new delegate object carrying the same
        // id removes the stored instance instead of failing to find an equal object.
        if (value instanceof IActionDelegate1) {
            IAction1<Integer> existing = Global.findIActionDelegate1WithId(__onRoundTripTime, ((IActionDelegate1<Integer>)(Object)value).getId());
            if (existing != null) {
                value = existing;
            }
        }
        try {
            // Removes only the first matching entry; a listener added twice needs two removes.
            __onRoundTripTime.remove(value);
        }
        catch (Exception __ex) {
        }
        // Once the list is empty the dispatcher is dropped, which turns off delivery in
        // handleLatestRoundTripTime.
        if (__onRoundTripTime.size() == 0) {
            _onRoundTripTime = null;
        }
    }
    
    /**
     * Called from the service connection's round-trip callback; the dispatcher is read into a
     * local so a concurrent removal that nulls the field cannot strike between the check and the
     * call.
     */
    private void handleLatestRoundTripTime(int roundTripTime) {
        IAction1<Integer> e = _onRoundTripTime;
        if (e != null) {
            e.invoke(roundTripTime);
        }
    }
    /**
     * Stream IDs are written by both streamLocalMedia and streamRemoteMedia, so they hold
     * whichever call ran last; change requests and key-frame subscriptions use them.
     */
    protected int __audioStreamId;
    protected int __videoStreamId;
    /**
     * Bitrates are set only by streamLocalMedia.
     */
    protected int __audioBitrate;
    protected int __videoBitrate;
    
    /**
     * Non-null once streamLocalMedia has run; sendConnectionUpdate builds local audio/video change
     * requests only while it is set.
     */
    protected WssLocalMediaStreamer __localMediaStreamer;
    
    protected WssRemoteMediaStreamer __remoteMediaStreamer;
    
    /**
     * Created when the service connection supplies a demuxer, and cleared by stop.
     */
    protected WssPacketizer __packetizer;
    
    /**
     * The owning connection; stop sets it to null, so callbacks arriving afterwards find no
     * connection and do nothing.
     */
    WssWebSocketConnectionBase<TConnection, TStream, TAudioStream, TVideoStream, TDataStream, TDataChannel> __connection;
    /**
     * Set under __lock only when the service connection arrives before stop; null before then and
     * after stop, which the send and statistics methods treat as "nothing to send or report".
     */
    private WssServiceConnection __serviceConnection;
    /**
     * Routes incoming messages by connection ID or stream ID; set together with
     * __serviceConnection and never cleared by stop.
     */
    private WssDemuxer __demuxer;
    /**
     * Guards service-connection setup, the change-request queue and current request, streamer
     * creation and stop.
     */
    private Object __lock = new Object();
    private AtomicLong __plisReceived = new AtomicLong(0);
    private AtomicLong __plisRequested = new AtomicLong(0);
    /**
     * Change requests waiting behind __currentChangeMediaParamtersRequest, sent in arrival order
     * as responses come back.
     */
    private ManagedConcurrentQueue<RequestPromisePair<WssChangeMediaParametersRequest>> __cachedChangeMediaParamtersRequests = new ManagedConcurrentQueue<RequestPromisePair<WssChangeMediaParametersRequest>>();
    /**
     * Volatile so the fast checks outside __lock see stop's write; each such check is repeated
     * inside the lock because stop may run between the two.
     */
    private volatile boolean __stopping;
    /**
     * One-shot latch so only the first service failure is reported to the connection.
     */
    private volatile boolean __failedConnection = false;
    /**
     * Per-stream send counters keyed by stream ID, created lazily by trackSendStats; streams never
     * sent on have no entry and read as zero.
     */
    private ManagedConcurrentDictionary<Integer, AtomicLong> _bytesSentPerStream = new ManagedConcurrentDictionary<Integer, AtomicLong>();
    private ManagedConcurrentDictionary<Integer, AtomicLong> _messagesSentPerStream = new ManagedConcurrentDictionary<Integer, AtomicLong>();
    /**
     * Passed to relinquish so the service connection knows which requester is letting go.
     */
    private String __requestingConnectionId;
    
    public WssManagerBase(WssServiceOpenArgs args, WssWebSocketConnectionBase<TConnection, TStream, TAudioStream, TVideoStream, TDataStream, TDataChannel> connection, IFunction1<String, IWebSocket> getWebSocket) {
        super();
        
        // Save the connection for later use.
        __connection = connection;
        
        // Set up variables.
        final fm.liveswitch.Message message = args.getWmsRequestMessage();
        // Returns before the service connection exists; everything that needs it runs later in
        // processConnectionToWmsAvailable.
        __requestingConnectionId = args.getRequestingConnectionId();
        
        // Failure handler.
        IAction1<Exception> onFailure = new IAction1<Exception>() {
            // Failure to obtain the service connection goes through the same one-shot latch as a
            // later streaming failure.
            public void invoke(Exception ex) {
                processWebSocketFailure(ex);
            }
        };
        
        // Create the connection.
        WssServiceConnection.getInstance(message.getApplicationId(), message.getUserId(), message.getDeviceId(), message.getClientId(), args, getWebSocket).then(new IAction1<WssServiceConnection>() {
            // The application, user, device and client IDs from the join request, plus the open
            // args, are what getInstance receives to choose the service connection.
            public void invoke(final WssServiceConnection conn) {
                // Execute the action.
                ManagedThread.dispatch(new IAction0() {
                    // Handed off through ManagedThread.dispatch, so the demuxer setup and join
                    // send run on a dispatched thread rather than inside the promise callback.
                    public void invoke() {
                        processConnectionToWmsAvailable(conn, message);
                    };
                });
            }
        }).fail(onFailure);
    }
    
    /**
     * The change request currently awaiting a server response; null means none is in flight and
     * the next request is sent at once.
     */
    private RequestPromisePair<WssChangeMediaParametersRequest> __currentChangeMediaParamtersRequest;

    /**
     * Responses are paired with requests by order only: any response completes the current
     * request, whatever its stream. Example: requests A, B and C arrive; A is sent and B and C are
     * queued; the first response resolves A and sends B; the second resolves B and sends C.
     */
    private void handleWssChangeMediaParametersResponse(WssChangeMediaParametersResponse packet) {
        synchronized(__lock) {
            if (__currentChangeMediaParamtersRequest != null) {
                // Resolved with null; callers learn only that the server answered, not what it
                // said.
                __currentChangeMediaParamtersRequest.getFulfillmentPromise().resolve(null);
                __currentChangeMediaParamtersRequest = null;
                

                Holder<RequestPromisePair<WssChangeMediaParametersRequest>> requestHolder = new Holder<RequestPromisePair<WssChangeMediaParametersRequest>>(null);
                // Dequeues under the same lock that enqueues, so no request can slip in between
                // completing one request and picking the next.
                boolean dequeued = __cachedChangeMediaParamtersRequests.tryDequeue(requestHolder);
                __currentChangeMediaParamtersRequest = requestHolder.getValue();
                
                if (dequeued) {
                    if (__log.getIsDebugEnabled()) {
                        __log.debug(StringExtensions.format("Dispatching next change reqeust for streamId {0}", IntegerExtensions.toString(__currentChangeMediaParamtersRequest.getRequest().getStreamId())));
                    }
                    dispatchEncodedPacket(__currentChangeMediaParamtersRequest.getRequest());
                }
            }
            else {
                // A response with no request in flight is only logged; nothing is resolved.
                __log.warn(StringExtensions.format("A response was received for a WssChangeMediaParamtersRequest with no active request"));
            }
        }
    }
    /**
     * Does nothing while no service connection is set; statistics are counted only for packets
     * actually handed to the socket. Example: a 40-byte packet for stream 3 adds 40 to stream 3's
     * byte count and 1 to its message count.
     */
    public void dispatchEncodedPacket(WssPacket packet) {
        WssServiceConnection conn = __serviceConnection;
        if (conn != null) {
            byte[] bytes = packet.getBuffer().toBytes();
            conn.sendBinaryData(bytes);
            trackSendStats(packet.getStreamId(), ArrayExtensions.getLength(bytes));
        }
    }
    /**
     * Returns a promise that handleWssChangeMediaParametersResponse resolves when the server
     * answers, or that stop rejects. Sending while still holding __lock ties the assignment of the
     * current request to its send, so responses cannot complete a request out of order.
     */
    public Promise<Object> dispatchChangeMediaParametersRequest(WssChangeMediaParametersRequest request) {
        Promise<Object> promise = new Promise<Object>();
        
        RequestPromisePair<WssChangeMediaParametersRequest> pair = new RequestPromisePair<WssChangeMediaParametersRequest>(request, promise);
        synchronized(__lock) {
            if (__currentChangeMediaParamtersRequest != null) {
                __cachedChangeMediaParamtersRequests.enqueue(pair);
            }
            else {
                __currentChangeMediaParamtersRequest = pair;
                
                if (__log.getIsDebugEnabled()) {
                    __log.debug(StringExtensions.format("Dispatching change request for streamId {0}", IntegerExtensions.toString(request.getStreamId())));
                }
                dispatchEncodedPacket(request);
            }
        }
        return promise;
    }
    
    /**
     * Prefix match against the last reported version; before any stream-info reply the version is
     * null and nothing matches.
     */
    private static boolean isServerVersion(java.lang.String version) {
        String wmsVersion = _wmsVersion;
        return wmsVersion != null && wmsVersion.startsWith(version);
    }
    
    private void processConnectionToWmsAvailable(final WssServiceConnection conn, Message message) {
        // Get the connection.
        final WssWebSocketConnectionBase<TConnection, TStream, TAudioStream, TVideoStream, TDataStream, TDataChannel> connection = __connection;
        
        // Ensure the connection was not closed.
        if (connection == null || connection.isTerminatingOrTerminated() || __stopping) {
            // Arriving after the connection closed or stop began, the service connection is given
            // back at once and no join is sent.
            conn.relinquish(__requestingConnectionId);
            return;
        }
        
        // Build the join message to send to WMS.
        WssSignallingMessage wssMsg = new WssSignallingMessage(message);
        // The join message is serialized before taking the lock, so the lock is held only for the
        // field updates.
        byte[] wssBuffer = wssMsg.getInternalBuffer().toBytes();
        
        // Save the service connection for later use.
        synchronized(__lock) {
            // __stopping is checked again under the lock because stop may have run since the check
            // above; the join is sent only after the lock is released and only when the connection
            // was kept.
            if (!__stopping) {
                __serviceConnection = conn;
                
                // Grab the demuxer.
                __demuxer = conn.getDemuxer();
                if (__demuxer != null) {
                    // Handlers are keyed by this connection's ID, so only signalling and state
                    // updates for this connection reach processSignallingMessage and
                    // connectionStateUpdate.
                    __demuxer.addOnSignallingMessage(connection.getId(), new IActionDelegate1<Message>() {
                        public void invoke(Message msg) {
                            processSignallingMessage(msg);
                        }
                        
                        public String getId() {
                            return StringDecoder.decode(30371);
                        }
                    });
                    
                    __demuxer.addOnConnectionStateUpdate(connection.getId(), new IActionDelegate1<ConnectionState>() {
                        public void invoke(ConnectionState state) {
                            connectionStateUpdate(state);
                        }
                        
                        public String getId() {
                            return StringDecoder.decode(30345);
                        }
                    });
                    
                    // Ensure the packetizer is ready for action.
                    __packetizer = new WssPacketizer();
        
                    // Handle stop.
                    conn.addOnStreamingFailure(new IActionDelegate1<Exception>() {
                        // A streaming failure on the service connection fails this connection
                        // through the one-shot latch in processWebSocketFailure.
                        public void invoke(Exception reason) {
                            processWebSocketFailure(reason);
                        }
                        
                        public String getId() {
                            return StringDecoder.decode(30357);
                        }
                    });
                }
                
                // Round-trip updates are forwarded to this manager's own listeners through
                // handleLatestRoundTripTime.
                __serviceConnection.addOnLatestRoundTripTime(new IActionDelegate1<Integer>() {
                    public void invoke(Integer roundTripTime) {
                        handleLatestRoundTripTime(roundTripTime);
                    }
                    
                    public String getId() {
                        return StringDecoder.decode(30307);
                    }
                });
            }
            else {
                conn.relinquish(__requestingConnectionId);
                return;
            }
        }
        
        // Send the message over the socket.
        conn.sendBinaryData(wssBuffer);
    }
    
    /**
     * Handles the server's reply to the join; only the WebSocket-media stream-info type is acted
     * on, and any other type is logged as an error and dropped.
     */
    @SuppressWarnings("unchecked")
    private void processSignallingMessage(final Message message) {
        // The only message that we should receive is the response from WMS.
        if (Global.equals(message.getType(), MessageType.getWebSocketMediaStreamInfo())) {
        
            // The shared version is replaced only when it differs, so the info line is logged once
            // per change rather than once per reply.
            if (_wmsVersion == null || !Global.equals(_wmsVersion, message.getApiVersion())) {
                _wmsVersion = message.getApiVersion();
                __log.info(StringExtensions.concat("Websocket Media Server version is ", _wmsVersion, "."));
            }
        
            // Grab the CI.
            ConnectionInfo connectionInfo = ConnectionInfo.fromJson(message.getPayload());
            
            // Get the stream Ids.
            int audioStreamId = WssStreamAssignment.getUnassigned();
            // A stream missing from the reply keeps the unassigned marker instead of an ID.
            if (connectionInfo.getAudioStream() != null) {
                audioStreamId = connectionInfo.getAudioStream().getWebSocketStreamId();
            }
            int videoStreamId = WssStreamAssignment.getUnassigned();
            if (connectionInfo.getVideoStream() != null) {
                videoStreamId = connectionInfo.getVideoStream().getWebSocketStreamId();
            }
            
            // Ensure that the media server didn't refuse the stream.
            if (audioStreamId == WssStreamAssignment.getTerminallyRejected() || videoStreamId == WssStreamAssignment.getTerminallyRejected()) {
                // A terminal rejection of either stream fails the whole connection; no handlers
                // are registered and streaming never starts.
                rejectConnection(new fm.liveswitch.Error(fm.liveswitch.ErrorCode.WebSocketMediaServerRejectedConnectionTerminally, "WebSocket Media Server terminally rejected connection."));
                return;
            }
            
            // A capacity rejection of either stream also fails the connection, with its own error
            // code so callers can tell the two cases apart.
            if (audioStreamId == WssStreamAssignment.getRejectedChannelVideoStreamsAtCapacity() || videoStreamId == WssStreamAssignment.getRejectedChannelVideoStreamsAtCapacity()) {
                rejectConnection(new fm.liveswitch.Error(fm.liveswitch.ErrorCode.WebSocketMediaServerChannelVideoStreamCapacityReached, "WebSocket Media Server rejected Connection due to a capacity policy."));
                return;
            }
            
            // Set up the demuxer.
            if (!__stopping) {
                // Registration and the start of streaming happen under __lock after a second
                // stopping check, so stop cannot interleave and leave handlers behind.
                synchronized(__lock) {
                    if (__stopping) {
                        return;
                    }
                    
                    // Get the connection.
                    if (__connection != null) {
                        {
                            // Subscribe to the media change response messages.
                            __demuxer.addOnMediaChangeResponse(IntegerExtensions.toString(audioStreamId), new IActionDelegate1<WssChangeMediaParametersResponse>() {
                                public void invoke(WssChangeMediaParametersResponse packet) {
                                    handleWssChangeMediaParametersResponse(packet);
                                }
                                public String getId() {
                                    return StringDecoder.decode(30332);
                                }
                            });
                            // Audio and video change responses feed the same handler, keyed by
                            // stream ID as a string; streamOverWebSocket then receives both IDs
                            // and the video stream info to start streaming.
                            __demuxer.addOnMediaChangeResponse(IntegerExtensions.toString(videoStreamId), new IActionDelegate1<WssChangeMediaParametersResponse>() {
                                public void invoke(WssChangeMediaParametersResponse packet) {
                                    handleWssChangeMediaParametersResponse(packet);
                                }
                                public String getId() {
                                    return StringDecoder.decode(30292);
                                }
                            });
                            
                            // Update the connection state and begin streaming.
                            __connection.streamOverWebSocket(audioStreamId, videoStreamId, connectionInfo.getVideoStream());
                        }
                    }
                }
            }
        }
        else {
             __log.error(StringExtensions.concat("Unrecognized signalling message ", message.getType(), "."));
        }
    }
    
    private void processWebSocketFailure(Exception reason) {
        // Ensure we only track one failure at a time.
        if (__failedConnection)
            return;
        
        // Only the first failure gets past here; later ones return at once and are neither logged
        // nor reported.
        __failedConnection = true;
        
        // Build the new exception.
        fm.liveswitch.Error ex = new fm.liveswitch.Error(fm.liveswitch.ErrorCode.WebSocketMediaClientFailure, reason);
        // The original reason is logged and also wrapped in a client-failure error for the
        // connection.
        __log.error("Could not use WebSocket service connection in WssManager: ", reason);
        
        WssWebSocketConnectionBase<TConnection, TStream, TAudioStream, TVideoStream, TDataStream, TDataChannel> conn = __connection;
        // After stop has cleared the connection, the failure is only logged.
        if (conn != null) {
            // Report the exception.
            conn.fail(ex);
        }
    }
    
    /**
     * Used when the server refuses the streams: the error is set first, so state listeners can
     * read it, then the state moves to Failing and then Failed, in that order.
     */
    private void rejectConnection(fm.liveswitch.Error ex) {
        WssWebSocketConnectionBase<TConnection, TStream, TAudioStream, TVideoStream, TDataStream, TDataChannel> conn = __connection;
        if (conn != null) {
            conn.setError(ex);
            // Inform the client that we are entering the fail state.
            conn.setState(ConnectionState.Failing);
            conn.setState(ConnectionState.Failed);
        }
    }
    
    /**
     * Reached from the demuxer's key-frame request for the local video stream; the subclass
     * produces the key frame and the received-PLI count rises afterwards.
     */
    public void handleKeyFrameRequest() {
        requestKeyFrame();
        __plisReceived.increment();
    }
    
    public abstract void requestKeyFrame();
    
    /**
     * Relays a state pushed by the server; a Failing state gets a server-reported error attached
     * before the state is set, so listeners can read it.
     */
    public void connectionStateUpdate(ConnectionState connectionState) {
        WssWebSocketConnectionBase<TConnection, TStream, TAudioStream, TVideoStream, TDataStream, TDataChannel> conn = __connection;
        if (conn != null) {
            if (Global.equals(connectionState, ConnectionState.Failing)) {
                conn.setError(new fm.liveswitch.Error(fm.liveswitch.ErrorCode.WebSocketMediaServerToMediaServerError, "Media server reported stream failure."));
            }
            
            conn.setState(connectionState);
        }
    }
    
    /**
     * Each update flag says whether its paired value is sent; unflagged values are ignored.
     * Example: with a local streamer and no remote one, updateMuteLocalAudio=true,
     * muteLocalAudio=true, updateDisableLocalVideo=true and disableLocalVideo=false build two
     * requests: audio stream with mute=true and video stream with disable=false.
     */
    public void sendConnectionUpdate(final Promise<Object> promise, boolean updateMuteLocalAudio, boolean muteLocalAudio, boolean updateDisableLocalAudio, boolean disableLocalAudio, boolean updateDisableRemoteAudio, boolean disableRemoteAudio, boolean updateMuteLocalVideo, boolean muteLocalVideo, boolean updateDisableLocalVideo, boolean disableLocalVideo, boolean updateDisableRemoteVideo, boolean disableRemoteVideo) {
        
        if (__log.getIsVerboseEnabled()) {
            __log.verbose(StringExtensions.format("Connection Update Audio: updateMuteLocalAudio {0}, muteLocalAudio {1}, updateDisableLocalAudio {2}, disableLocalAudio {3}, updateDisableRemoteAudio {4}, disableRemoteAudio {5}", BooleanExtensions.toString(updateMuteLocalAudio), BooleanExtensions.toString(muteLocalAudio), BooleanExtensions.toString(updateDisableLocalAudio), BooleanExtensions.toString(disableLocalAudio), BooleanExtensions.toString(updateDisableRemoteAudio), BooleanExtensions.toString(disableRemoteAudio)));
            __log.verbose(StringExtensions.format("Connection Update Video: updateMuteLocalVideo {0}, muteLocalVideo {1}, updateDisableLocalVideo {2}, disableLocalVideo {3}, updateDisableRemoteVideo {4}, disableRemoteVideo {5}", BooleanExtensions.toString(updateMuteLocalVideo), BooleanExtensions.toString(muteLocalVideo), BooleanExtensions.toString(updateDisableLocalVideo), BooleanExtensions.toString(disableLocalVideo), BooleanExtensions.toString(updateDisableRemoteVideo), BooleanExtensions.toString(disableRemoteVideo)));
        }
        
        // Against a server whose version begins with _version_1_19_1 the caller's promise is
        // rejected and nothing is sent.
        if (isServerVersion(_version_1_19_1)) {
            promise.reject(new Exception("The 1.19.1 server does not support change media parameters requests"));
            return;
        }
        ArrayList<WssChangeMediaParametersRequest> packets = new ArrayList<WssChangeMediaParametersRequest>();
        
        // Local flags are ignored unless a local streamer exists.
        if (__localMediaStreamer != null) {
            if (updateMuteLocalAudio || updateDisableLocalAudio) {
                // Build the request.
                WssChangeMediaParametersRequest request = new WssChangeMediaParametersRequest(__audioStreamId);
                
                // Mute and disable for one stream go into a single request.
                if (updateMuteLocalAudio) {
                    request.setMuteRequested(muteLocalAudio);
                }
                
                if (updateDisableLocalAudio) {
                    request.setDisableRequested(disableLocalAudio);
                }
                
                packets.add(request);
            }
            
            if (updateMuteLocalVideo || updateDisableLocalVideo) {
                WssChangeMediaParametersRequest request = new WssChangeMediaParametersRequest(__videoStreamId);
                
                if (updateMuteLocalVideo) {
                    request.setMuteRequested(muteLocalVideo);
                }
                
                if (updateDisableLocalVideo) {
                    request.setDisableRequested(disableLocalVideo);
                }
                
                packets.add(request);
            }
        }
        
        // Remote changes reuse __audioStreamId and __videoStreamId, so they address whichever
        // stream IDs were stored last.
        if (__remoteMediaStreamer != null) {
            if (updateDisableRemoteAudio) {
                WssChangeMediaParametersRequest request = new WssChangeMediaParametersRequest(__audioStreamId);
                request.setDisableRequested(disableRemoteAudio);
                packets.add(request);
            }
            
            if (updateDisableRemoteVideo) {
                WssChangeMediaParametersRequest request = new WssChangeMediaParametersRequest(__videoStreamId);
                request.setDisableRequested(disableRemoteVideo);
                packets.add(request);
            }
        }
        
        // The order in the list is local audio, local video, remote audio, remote video; each one
        // passes through the one-at-a-time queue.
        if (ArrayListExtensions.getCount(packets) > 0) {
            ArrayList<Future<Object>> promises = new ArrayList<Future<Object>>();
            if (__log.getIsDebugEnabled()) {
                __log.debug(StringExtensions.format("Submitting {0} change media requests ", IntegerExtensions.toString(ArrayListExtensions.getCount(packets))));
            }
            for (WssChangeMediaParametersRequest packet : packets) {
                promises.add(dispatchChangeMediaParametersRequest(packet));
            }
            // Ignores the combined result and resolves the caller's promise with null.
            IAction1<Object> onAllComplete = new IAction1<Object>() {
                public void invoke(Object args) {
                    promise.resolve(null);
                }
            };
            // The caller's promise resolves only once every dispatched request has resolved, and is
            // rejected if any of them is rejected.
            fm.liveswitch.PromiseBase.all(promises.toArray(new Promise[] {})).then(onAllComplete).fail(new IAction1<Exception>() {
                public void invoke(Exception ex) {
                    promise.reject(ex);
                }
            });
        }
        else {
            // When no flag applies, the caller's promise resolves at once without touching the
            // network.
            promise.resolve(null);
        }
    }
    
    /**
         * Stop streaming local media to remote connection(s).
         */
    public Future<WebSocketCloseCompleteArgs> stop() {
        // Repeat calls get an already-resolved future with empty close args rather than waiting on
        // the first relinquish.
        if (__stopping) {
            return fm.liveswitch.PromiseBase.<WebSocketCloseCompleteArgs>resolveNow(new WebSocketCloseCompleteArgs());
        }
        
        synchronized(__lock) {
            if (__stopping) {
                return fm.liveswitch.PromiseBase.<WebSocketCloseCompleteArgs>resolveNow(new WebSocketCloseCompleteArgs());
            }
            
            // Set inside the lock so setup paths that take the lock afterwards see it and back
            // out.
            __stopping = true;
            
            // Fields are copied into locals first so teardown uses a consistent set even as fields
            // are cleared below.
            WssWebSocketConnectionBase<TConnection, TStream, TAudioStream, TVideoStream, TDataStream, TDataChannel> connection = __connection;
            WssServiceConnection serviceConnection = __serviceConnection;
            WssLocalMediaStreamer localMediaStreamer = __localMediaStreamer;
            WssRemoteMediaStreamer remoteMediaStreamer = __remoteMediaStreamer;
            WssDemuxerBase demuxer = __demuxer;
            
            try {
                // Unsubscribe from the service connection events.
                if (serviceConnection != null) {
                    // Removal passes new delegate objects; they carry ids like the ones registered
                    // in processConnectionToWmsAvailable.
                    serviceConnection.removeOnStreamingFailure(new IActionDelegate1<Exception>() {
                        public void invoke(Exception reason) {
                            processWebSocketFailure(reason);
                        }
                        
                        public String getId() {
                            return StringDecoder.decode(30268);
                        }
                    });
                    
                    serviceConnection.removeOnLatestRoundTripTime(new IActionDelegate1<Integer>() {
                        public void invoke(Integer roundTripTime) {
                            handleLatestRoundTripTime(roundTripTime);
                        }
                        
                        public String getId() {
                            return StringDecoder.decode(48002);
                        }
                    });
                }
                
                // Stop the media.
                if (localMediaStreamer != null) {
                    // Errors from unsubscribing or from stopping either streamer are logged and do
                    // not block the close update or the relinquish below.
                    localMediaStreamer.stop();
                }
                
                if (remoteMediaStreamer != null) {
                    remoteMediaStreamer.stop();
                }
            }
            catch (Exception e) {
                __log.error("Exception when stopping WssManager", e);
            }
            
            // Must run before __serviceConnection is cleared at the end, because the close update
            // reads that field and is skipped when it is null.
            try {
                // Send a close connection state update to WMS.
                sendCloseConnectionStateUpdate();
            }
            catch (Exception e) {
                __log.error("Exception when sending stream close update in WssManager", e);
            }
            
            Future<WebSocketCloseCompleteArgs> future;
            // The returned future is the one relinquish gives back; with no service connection it
            // is already resolved.
            if (serviceConnection != null) {
                // Relinquish the connection.
                future = serviceConnection.relinquish(__requestingConnectionId);
            }
            else {
                future = fm.liveswitch.PromiseBase.<WebSocketCloseCompleteArgs>resolveNow(new WebSocketCloseCompleteArgs());
            }
            
            // Demuxer handlers are removed by the same stream IDs and connection ID used to add
            // them.
            if (demuxer != null) {
                // Unsubscribe from the demuxing event.
                demuxer.removeOnKeyFrameRequestReceived(IntegerExtensions.toString(__videoStreamId), new IActionDelegate0() {
                    public String getId() {
                        return StringDecoder.decode(48014);
                    }
                    
                    public void invoke() {
                        requestKeyFrame();
                    }
                });
                
                demuxer.removeOnMediaChangeResponse(IntegerExtensions.toString(__audioStreamId), new IActionDelegate1<WssChangeMediaParametersResponse>() {
                    public void invoke(WssChangeMediaParametersResponse packet) {
                        handleWssChangeMediaParametersResponse(packet);
                    }
                    
                    public String getId() {
                        return StringDecoder.decode(47942);
                    }
                });
                
                demuxer.removeOnMediaChangeResponse(IntegerExtensions.toString(__videoStreamId), new IActionDelegate1<WssChangeMediaParametersResponse>() {
                    public void invoke(WssChangeMediaParametersResponse packet) {
                        handleWssChangeMediaParametersResponse(packet);
                    }
                    
                    public String getId() {
                        return StringDecoder.decode(47991);
                    }
                });
                
                if (connection != null) {
                    demuxer.removeOnSignallingMessage(connection.getId(), new IActionDelegate1<Message>() {
                        public void invoke(Message msg) {
                            processSignallingMessage(msg);
                        }
                        
                        public String getId() {
                            return StringDecoder.decode(47897);
                        }
                    });
                    
                    demuxer.removeOnConnectionStateUpdate(connection.getId(), new IActionDelegate1<ConnectionState>() {
                        public void invoke(ConnectionState state) {
                            connectionStateUpdate(state);
                        }
                        
                        public String getId() {
                            return StringDecoder.decode(47940);
                        }
                    });
                }
            }
            
            // The in-flight request is rejected with null, so its caller sees a failure with no
            // exception.
            if (__currentChangeMediaParamtersRequest != null) {
                __currentChangeMediaParamtersRequest.getFulfillmentPromise().reject(null);
                __currentChangeMediaParamtersRequest = null;
            }
            

            // Reject every queued request.
            Holder<RequestPromisePair<WssChangeMediaParametersRequest>> requestHolder = new Holder<RequestPromisePair<WssChangeMediaParametersRequest>>(__currentChangeMediaParamtersRequest);
            // Drains the queue, rejecting each waiting request with null so none of their callers
            // waits forever.
            boolean dequeued = __cachedChangeMediaParamtersRequests.tryDequeue(requestHolder);
            __currentChangeMediaParamtersRequest = requestHolder.getValue();
            
            while (dequeued) {
                __currentChangeMediaParamtersRequest.getFulfillmentPromise().reject(null);
                __currentChangeMediaParamtersRequest = null;
                dequeued = __cachedChangeMediaParamtersRequests.tryDequeue(requestHolder);
                __currentChangeMediaParamtersRequest = requestHolder.getValue();
            }
            
            // Release the connection.
            __connection = null;
            // With these cleared, later sends, statistics and callbacks find nothing and return
            // quietly.
            __packetizer = null;
            __serviceConnection = null;
            
            return future;
        }
    }
    
    /**
     * Ignored once stop has begun. The key-frame subscription is made only when the streamer can
     * send video and the demuxer already exists; otherwise none is made.
     */
    public void streamLocalMedia(LocalMedia audioLocalMedia, LocalMedia videoLocalMedia, int audioStreamId, int videoStreamId, int audioBitrate, int videoBitrate) {
        // Ensure we are not stopping.
        if (__stopping) {
            return;
        }
        
        // Repeated under the lock because stop may have started after the check above.
        synchronized(__lock) {
            // Ensure we are not stopping.
            if (__stopping) {
                return;
            }
            
            // Build the local media streamer
            WssLocalMediaStreamer localMediaStreamer = __localMediaStreamer = createWssLocalMediaStreamer(audioLocalMedia, videoLocalMedia);
            
            // Store variables.
            __audioStreamId = audioStreamId;
            // Bitrates are only stored here.
            __videoStreamId = videoStreamId;
            __audioBitrate = audioBitrate;
            __videoBitrate = videoBitrate;
            
            // Subscribe for updates if we have video media.
            if (localMediaStreamer.canStreamVideo()) {
                // Make sure we have a demuxer first.
                if (__demuxer != null) {
                    // Subscribed by the video stream ID just stored; stop removes it with the same
                    // ID.
                    __demuxer.addOnKeyFrameRequestReceived(IntegerExtensions.toString(__videoStreamId), new IActionDelegate0() {
                        public String getId() {
                            return StringDecoder.decode(47842);
                        }
                        
                        public void invoke() {
                            handleKeyFrameRequest();
                        }
                    });
                }
            }
            
        }
    }
    
    /**
     * Stream IDs are stored even when no demuxer exists yet, but the remote streamer is then not
     * created and the remote statistics stay zero.
     */
    public void streamRemoteMedia(RemoteMedia remoteMedia, int audioStreamId, int videoStreamId, MediaStreamInfo remoteConnectionMediaInfo) {
        // Ensure we are not stopping.
        if (__stopping) {
            return;
        }
        
        synchronized(__lock) {
            if (__stopping) {
                return;
            }
            
            // Overwrites any IDs set by streamLocalMedia.
            __audioStreamId = audioStreamId;
            __videoStreamId = videoStreamId;
            
            if (__demuxer != null) {
                // Create the streamer.
                __remoteMediaStreamer = createWssRemoteMediaStreamer(remoteMedia, __demuxer, audioStreamId, videoStreamId, remoteConnectionMediaInfo);
                
                // Start it.
                __remoteMediaStreamer.start();
            }
        }
    }
    /**
     * Adds byteCount and one message to the stream's counters, creating them on first use.
     * Example: two sends of 100 and 60 bytes on stream 5 leave 160 bytes and 2 messages for stream
     * 5.
     */
    private void trackSendStats(int streamId, long byteCount) {
    
        AtomicLong bytesSent = new AtomicLong();
        Holder<AtomicLong> bytesSentHolder = new Holder<AtomicLong>(bytesSent);
        boolean bytesSentFound = _bytesSentPerStream.tryGetValue(streamId, bytesSentHolder);
        bytesSent = bytesSentHolder.getValue();
        if (!bytesSentFound) {
            bytesSent = new AtomicLong();
            _bytesSentPerStream.tryAdd(streamId, bytesSent);
        }
        bytesSent.add(byteCount);
    
        AtomicLong messagesSent = new AtomicLong();
        Holder<AtomicLong> messagesSentHolder = new Holder<AtomicLong>(messagesSent);
        boolean messagesSentFound = _messagesSentPerStream.tryGetValue(streamId, messagesSentHolder);
        messagesSent = messagesSentHolder.getValue();
        if (!messagesSentFound) {
            messagesSent = new AtomicLong();
            _messagesSentPerStream.tryAdd(streamId, messagesSent);
        }
        messagesSent.increment();
    }
    
    /**
      * Gets the ID of the connection to WMS.
      */
    public String getServiceConnectionId() {
        // Null before the service connection arrives and after stop.
        WssServiceConnection conn = __serviceConnection;
        if (conn != null)
            return conn.getId();
        
        return null;
    }
    
    /**
         * Gets the bytes sent for a particular stream.
         */
    public long bytesSentForStream(int streamId) {
        // Zero for a stream that has never been sent on.
        AtomicLong bytesSent = new AtomicLong();
        Holder<AtomicLong> bytesSentHolder = new Holder<AtomicLong>(bytesSent);
        boolean bytesSentFound = _bytesSentPerStream.tryGetValue(streamId, bytesSentHolder);
        bytesSent = bytesSentHolder.getValue();
        if (bytesSentFound)
            return bytesSent.getValue();
        
        return 0;
    }
    
    /**
         * Gets the bytes received for a particular stream.
         */
    public long bytesReceivedForStream(int streamId) {
        // Receive counts come from the demuxer, which counts per stream as it routes incoming
        // data.
        return __demuxer.bytesReceived(streamId);
    }
    
    /**
         * Gets the messages sent for a particular stream.
         */
    public long messagesSentForStream(int streamId) {
        AtomicLong messagesSent = new AtomicLong();
        // Counts packets sent through dispatchEncodedPacket and requestRemoteKeyFrame, one per
        // send.
        Holder<AtomicLong> messagesSentHolder = new Holder<AtomicLong>(messagesSent);
        boolean messagesSentFound = _messagesSentPerStream.tryGetValue(streamId, messagesSentHolder);
        messagesSent = messagesSentHolder.getValue();
        if (messagesSentFound)
            return messagesSent.getValue();
        
        return 0;
    }
    
    /**
         * Gets the messages received for a particular stream.
         */
    public long messagesReceivedForStream(int streamId) {
        return __demuxer.messagesReceived(streamId);
    }
    
    /// <summary>
    /// Gets the total bytes sent
    /// </summary>
    public long getBytesSent() {
        // If we have a service connection, get the bytes from the web socket.
        WssServiceConnection serviceConnection = __serviceConnection;
        
        // Totals come from the service connection itself rather than the per-stream maps, and read
        // zero when none is set.
        if (serviceConnection != null) {
            return serviceConnection.getBytesSent();
        }
        
        return 0;
    }
    
    /// <summary>
    /// Gets the total messages sent.
    /// </summary>
    public long getMessagesSent() {
        // If we have a service connection, get the messages from the web socket.
        WssServiceConnection serviceConnection = __serviceConnection;
        
        if (serviceConnection != null) {
            // Zero before the service connection arrives and after stop.
            return serviceConnection.getMessagesSent();
        }
        
        return 0;
    }
    /// <summary>
    /// Gets the total bytes received.
    /// </summary>
    public long getBytesReceived() {
        // Use the service connection to report bytes received.
        WssServiceConnection serviceConnection = __serviceConnection;
        if (serviceConnection != null) {
            return serviceConnection.getBytesReceived();
        }
        
        return 0;
    }
    
    /// <summary>
    /// Gets the total messages received.
    /// </summary>
    public long getMessagesReceived() {
        // Report what was received.
        WssServiceConnection serviceConnection = __serviceConnection;
        
        if (serviceConnection != null) {
            return serviceConnection.getMessagesReceived();
        }
        
        return 0;
    }
    /**
         * Gets the number of PLIs received.
         */
    public long getPlisReceived() {
        // Counts key-frame requests that have been handled for the local video stream.
        return __plisReceived.getValue();
    }
    
    /**
         * Gets the number of PLIs requested.
         */
    public long getPlisRequested() {
        // Counts calls to requestRemoteKeyFrame, including those made while no service connection
        // was set.
        return __plisRequested.getValue();
    }
    /**
         * Gets the most recent round-trip time for transmission between the client and WMS
         */
    public int getRoundTripTime() {
        // Zero without a service connection, which is absent before the WMS join and after stop.
        WssServiceConnection serviceConnection = __serviceConnection;
        if (serviceConnection != null) {
            return serviceConnection.getLastRoundTripTime();
        }
        
        return 0;
    }
    /// <summary>
    /// Gets the remote audio jitter.
    /// </summary>
    public long getAudioJitter() {
        // Zero until streamRemoteMedia has created a remote streamer.
        if (__remoteMediaStreamer != null) {
            return __remoteMediaStreamer.getAudioJitter();
        }
        
        return 0;
    }
    
    /// <summary>
    /// Gets the remote video jitter.
    /// </summary>
    public long getVideoJitter() {
        if (__remoteMediaStreamer != null) {
            return __remoteMediaStreamer.getVideoJitter();
        }
        
        return 0;
    }
    
    /// <summary>
    /// Gets the remote audio frame rate.
    /// </summary>
    public long getRemoteAudioFrameRate() {
        // Like the jitter values, zero until a remote streamer exists.
        if (__remoteMediaStreamer != null) {
            return __remoteMediaStreamer.getAudioFrameRate();
        }
        
        return 0;
    }
    
    /// <summary>
    /// Gets the remote video frame rate.
    /// </summary>
    public long getRemoteVideoFrameRate() {
        if (__remoteMediaStreamer != null) {
            return __remoteMediaStreamer.getVideoFrameRate();
        }
        
        return 0;
    }
    /// <summary>
    /// Gets the stream ID for audio.
    /// </summary>
    public int getAudioStreamId() {
        // Whichever ID streamLocalMedia or streamRemoteMedia stored last; zero before either has
        // run.
        return __audioStreamId;
    }
    
    /// <summary>
    /// Gets the stream ID for video.
    /// </summary>
    public int getVideoStreamId() {
        return __videoStreamId;
    }
    /**
     * Asks the server for a key frame on streamId; the packet and its statistics are sent only
     * with a service connection, but the requested-PLI count always rises.
     */
    public void requestRemoteKeyFrame(int streamId) {
        WssKeyFrameRequest packet = new WssKeyFrameRequest(streamId);
        
        // Send the keyframe request.
        WssServiceConnection conn = __serviceConnection;
        if (conn != null) {
            byte[] buffer = packet.getBuffer().toBytes();
            conn.sendBinaryData(packet.getBuffer().toBytes());
            
            // Track the bytes sent.
            trackSendStats(streamId, ArrayExtensions.getLength(buffer));
        }
        
        // Increment the number of requests.
        __plisRequested.increment();
    }
    private void sendCloseConnectionStateUpdate() {
        // Ensure a connection is open.
        WssServiceConnection conn = __serviceConnection;
        // Skipped when there is no service connection or its socket is not open, so stop never
        // fails on a socket that is already closed.
        if (conn == null || !conn.getIsOpen())
            return;
        
        // Get the connection.
        WssWebSocketConnectionBase<TConnection, TStream, TAudioStream, TVideoStream, TDataStream, TDataChannel> connection = __connection;
        // Needs the connection ID to address the update, so a missing connection also skips it.
        if (connection == null)
            return;
        
        // Send the state update
        String connectionId = connection.getId();
        if (connectionId != null) {
            // Send the close update
            __log.debug(StringExtensions.format("Sending close state update for connection Id {0}", connectionId));
            // Tells the server this connection is Closed; unlike dispatchEncodedPacket, this send
            // is not counted in the per-stream statistics.
            WssConnectionStateUpdate update = new WssConnectionStateUpdate(connectionId, ConnectionState.Closed);
            conn.sendBinaryData(update.getBuffer().toBytes());
        }
    }
}
