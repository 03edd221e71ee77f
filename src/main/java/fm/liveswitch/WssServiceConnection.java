/*
 * Shares one media WebSocket among many requesting connections that present the same application,
 * channel and token values, and tracks send and receive statistics. getInstance runs under the
 * static lock and takes one of three paths. It returns a registered connection, queues the caller
 * behind an open already in flight for that key, or marks the key as resolving and calls
 * openConnectionToWms. When that open settles, every queued promise is resolved or rejected with
 * it. relinquish drops one requesting id and tears the socket down through finalize only when no
 * ids remain. A separate static path asks the gateway to use the service, retrying while no media
 * server is available.
 */
package fm.liveswitch;

import strings.aa;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class WssServiceConnection {
    private static ILog __log = Log.getLogger(WssServiceConnection.class);
    private static Object __lock = new Object();
    /**
     * Connections by key. registerConnection adds an entry once an open succeeds, and finalize
     * removes it.
     */
    private static ManagedConcurrentDictionary<String, WssServiceConnection> __connections = new ManagedConcurrentDictionary();
    /**
     * Requesting connection ids per key, used as a reference count. unregisterConnection reports
     * the key as unused when its list becomes empty.
     */
    private static ManagedConcurrentDictionary<String, ArrayList<String>> __requestingConnectionIdsForWebSocketServiceId = new ManagedConcurrentDictionary();
    /**
     * Callers queued by getInstance while an open for their key is in flight.
     * processResolveComplete or processResolveFailed drains the list.
     */
    private static ManagedConcurrentDictionary<String, ArrayList<WssConnectionOpenAwaitArgs>> __awaitingConnections = new ManagedConcurrentDictionary();
    /**
     * Keys whose open is in flight. The value is always __resolvingMarker; only the presence of
     * the key matters.
     */
    private static ManagedConcurrentDictionary<String, Object> __resolvingConnectionKeys = new ManagedConcurrentDictionary();
    private static Object __resolvingMarker = new Object();
    /**
     * -1 means no failure has been recorded. With a current time in milliseconds, the wait
     * computed in openConnectionToWms then comes out as zero.
     */
    private static long __lastFailedConnectAttempt = -1L;
    /**
     * Minimum gap in milliseconds between a failed open attempt and the next one.
     */
    private static int __minimumWmsConnectAttemptInterval = 5000;
    /**
     * The timeout, start timestamp, timer and backoff for the gateway request are static, so they
     * are shared by every call to sendUseWebSocketService.
     */
    private static int __sendUseWebSocketsTimeout;
    private static long __sendUseWebSocketsTimestamp;
    private static TimeoutTimer __sendUseWebSocketsBackoffTimer;
    private static int __sendUseWebSocketsBackoff;
    /**
     * These counters are static, so the getters report totals across all instances, not per
     * connection.
     */
    private static AtomicLong __messagesReceived = new AtomicLong(0L);
    private static AtomicLong __messagesSent = new AtomicLong(0L);
    private static AtomicLong __bytesReceived = new AtomicLong(0L);
    private static AtomicLong __bytesSent = new AtomicLong(0L);
    protected Promise<WebSocketCloseCompleteArgs> __onClosePromise;
    private WssDemuxer _demuxer;
    private String _id;
    private String __accessToken;
    /**
     * Replaced through setConnectionKey in openConnectionToWms. The constructor runs earlier and
     * uses this initial value when building the id.
     */
    private String __connectionKey = aa.b(43825);
    private WebSocketOpenArgs __openArgs;
    /**
     * Set by finalize; openWebSocketNow checks it to skip its log message during teardown.
     */
    private volatile boolean __closing;
    protected IWebSocket __webSocket;
    /**
     * Set only after a successful open. doSend uses it to choose between the "down" and "not open"
     * failure messages.
     */
    private boolean __webSocketWasConnected;
    protected Promise<Object> __onOpenPromise;
    /**
     * Port 1 feeds the demuxer built in the constructor, and port 2 is handed to the socket as its
     * relay port in open.
     */
    private WebSocketReceiverRelay __messageRelay = new WebSocketReceiverRelay();

    /**
     * Registered listeners. The single dispatcher below is created on the first add and cleared
     * when the list empties, so handleLatestRoundTripTime does nothing while nobody listens.
     */
    private List<IAction1<Integer>> __onLatestRoundTripTime = new ArrayList();
    private IAction1<Integer> _onLatestRoundTripTime = null;

    public void addOnLatestRoundTripTime(IAction1<Integer> value) {
        if (value != null) {
            if (this._onLatestRoundTripTime == null) {
                this._onLatestRoundTripTime = new IAction1<Integer>() {
                    public void invoke(Integer value) {
                        // Iterates over a copy so that a listener adding or removing listeners
                        // during dispatch cannot break the loop.
                        Iterator iterator = (new ArrayList(WssServiceConnection.this.__onLatestRoundTripTime)).iterator();

                        while(iterator.hasNext()) {
                            IAction1<Integer> singleValue = (IAction1)iterator.next();
                            singleValue.invoke(value);
                        }

                    }
                };
            }

            try {
                this.__onLatestRoundTripTime.add(value);
            } catch (Exception e) {
                Log.error("Could not attach event listener.", e);
            }
        }

    }

    public void removeOnLatestRoundTripTime(IAction1<Integer> value) {
        {
            // An IActionDelegate1 is matched by id, so a new delegate object with the same id
            // removes the one that was registered.
            if (value instanceof IActionDelegate1) {
                IAction1 singleValue = Global.findIActionDelegate1WithId(this.__onLatestRoundTripTime, ((IActionDelegate1)value).getId());
                if (singleValue != null) {
                    value = singleValue;
                }
            }

            try {
                // Failures here are ignored; the size check below still runs.
                this.__onLatestRoundTripTime.remove(value);
            } catch (Exception e) {
            }

            // Dropping the dispatcher makes handleLatestRoundTripTime skip dispatch until the next
            // add.
            if (this.__onLatestRoundTripTime.size() == 0) {
                this._onLatestRoundTripTime = null;
            }

        }
    }

    /**
     * Same list-plus-dispatcher pattern as above; handleMessage invokes the dispatcher.
     */
    private List<IAction1<WebSocketReceiveArgs>> __onMessageReceived = new ArrayList();
    private IAction1<WebSocketReceiveArgs> _onMessageReceived = null;

    public void addOnMessageReceived(IAction1<WebSocketReceiveArgs> value) {
        if (value != null) {
            if (this._onMessageReceived == null) {
                this._onMessageReceived = new IAction1<WebSocketReceiveArgs>() {
                    public void invoke(WebSocketReceiveArgs value) {
                        // A copy, as in the round-trip dispatcher, so listeners may detach while
                        // being called.
                        Iterator iterator = (new ArrayList(WssServiceConnection.this.__onMessageReceived)).iterator();

                        while(iterator.hasNext()) {
                            IAction1<WebSocketReceiveArgs> singleValue = (IAction1)iterator.next();
                            singleValue.invoke(value);
                        }

                    }
                };
            }

            try {
                this.__onMessageReceived.add(value);
            } catch (Exception e) {
                Log.error("Could not attach event listener.", e);
            }
        }

    }

    /**
     * Mirrors removeOnLatestRoundTripTime: match by delegate id, remove, then clear the dispatcher
     * when empty.
     */
    public void removeOnMessageReceived(IAction1<WebSocketReceiveArgs> value) {
        {
            if (value instanceof IActionDelegate1) {
                IAction1 singleValue = Global.findIActionDelegate1WithId(this.__onMessageReceived, ((IActionDelegate1)value).getId());
                if (singleValue != null) {
                    value = singleValue;
                }
            }

            try {
                this.__onMessageReceived.remove(value);
            } catch (Exception e) {
            }

            if (this.__onMessageReceived.size() == 0) {
                this._onMessageReceived = null;
            }

        }
    }

    /**
     * Listeners notified by streamFailure and by doSend when a send finds no open socket.
     */
    private List<IAction1<Exception>> __onStreamingFailure = new ArrayList();
    private IAction1<Exception> _onStreamingFailure = null;

    public void addOnStreamingFailure(IAction1<Exception> value) {
        if (value != null) {
            if (this._onStreamingFailure == null) {
                this._onStreamingFailure = new IAction1<Exception>() {
                    public void invoke(Exception value) {
                        Iterator iterator = (new ArrayList(WssServiceConnection.this.__onStreamingFailure)).iterator();

                        while(iterator.hasNext()) {
                            IAction1<Exception> singleValue = (IAction1)iterator.next();
                            singleValue.invoke(value);
                        }

                    }
                };
            }

            try {
                this.__onStreamingFailure.add(value);
            } catch (Exception e) {
                Log.error("Could not attach event listener.", e);
            }
        }

    }

    /**
     * Same id-based removal as the other remove methods.
     */
    public void removeOnStreamingFailure(IAction1<Exception> value) {
        {
            if (value instanceof IActionDelegate1) {
                IAction1 singleValue = Global.findIActionDelegate1WithId(this.__onStreamingFailure, ((IActionDelegate1)value).getId());
                if (singleValue != null) {
                    value = singleValue;
                }
            }

            try {
                this.__onStreamingFailure.remove(value);
            } catch (Exception e) {
            }

            if (this.__onStreamingFailure.size() == 0) {
                this._onStreamingFailure = null;
            }

        }
    }

    public long getBytesReceived() {
        // Static total for all connections, not this instance alone.
        return __bytesReceived.getValue();
    }

    public long getBytesSent() {
        return __bytesSent.getValue();
    }

    public String getConnectionKey() {
        return __connectionKey;
    }

    public WssDemuxer getDemuxer() {
        return _demuxer;
    }

    public String getId() {
        return _id;
    }

    public boolean getIsOpen() {
        // Reads the field once into a local, because finalize may set it to null from another
        // thread.
        IWebSocket socket = __webSocket;
        boolean isOpen;
        if (socket != null && socket.getIsOpen()) {
            isOpen = true;
        } else {
            isOpen = false;
        }

        return isOpen;
    }

    public int getLastRoundTripTime() {
        IWebSocket socket = __webSocket;
        // Returns 0 once finalize has detached the socket.
        return socket == null ? 0 : socket.getLastRoundTripTime();
    }

    public long getMessagesReceived() {
        return __messagesReceived.getValue();
    }

    public long getMessagesSent() {
        return __messagesSent.getValue();
    }

    /**
     * Creates the socket from the factory but does not open it; open must be called next. The id
     * comes from a fresh GUID with one substring replaced. The open promise created here is the
     * one returned by open and settled by connectSuccess or connectFailure.
     */
    public WssServiceConnection(String url, String accessToken, IFunction1<String, IWebSocket> getWebSocket) {
        Guid guid = Guid.newGuid();
        String newId = guid.toString().replace(aa.b(43826), __connectionKey);
        setId(newId);

        __accessToken = accessToken;
        __webSocket = getWebSocket.invoke(url);
        // The delegate id lets the socket identify this listener when it is removed by id.
        __webSocket.addOnLatestRoundTripTime(new IActionDelegate1<Integer>() {
            public void invoke(Integer value) {
                WssServiceConnection.this.handleLatestRoundTripTime(value);
            }

            public String getId() {
                return aa.b(11922);
            }
        });
        __onOpenPromise = new Promise<Object>();
        // Messages that the socket writes to relay port 2 come out of port 1 into the demuxer.
        setDemuxer(new WssDemuxer(__messageRelay.getPort1(), new WssDepacketizer()));
    }

    /**
     * Records the failure time so the next openConnectionToWms waits out the minimum interval,
     * then rejects the open promise with the socket's exception.
     */
    private void connectFailure(WebSocketOpenFailureArgs args) {
        __lastFailedConnectAttempt = UnixTimestamp.getUtcNowMillis();

        __log.error(getConnectionKey(), StringExtensions.concat("WebSocket connection to a WebSocket Media Sever failed to open successfully. Status code: ", args.getStatusCode().toString()), args.getException());

        PromiseBase promise = __onOpenPromise;
        if (promise != null) {
            promise.reject(args.getException());
        }
    }

    /**
     * Marks the socket as having connected only while an open promise exists; doSend relies on
     * that flag.
     */
    private void connectSuccess(WebSocketOpenSuccessArgs args) {
        __log.debug(getConnectionKey(), "WebSocket connection to a WebSocket Media Sever opened successfully.");

        PromiseBase promise = __onOpenPromise;
        if (promise != null) {
            __webSocketWasConnected = true;
            promise.resolve(args);
        }
    }

    /**
     * The access token is sent as an "access_token" header on the WebSocket open request.
     */
    private ManagedConcurrentDictionary<String, String> createHeaders() {
        ManagedConcurrentDictionary<String, String> headers = new ManagedConcurrentDictionary();

        headers.addOrUpdate("access_token", __accessToken);

        return headers;
    }

    /**
     * Called by relinquish once the last requesting id is gone.
     */
    private void disconnect() {
        __log.info(getConnectionKey(), "No other connection requires WebSocket media connection to WebSocket Media Server. Closing the media WebSocket.");

        finalize();
    }

    /**
     * Sends the gateway request and settles the promise by response. A null response is rejected.
     * A UseWebSocketService message resolves it. "No media servers available" within the timeout
     * schedules a retry. The same error after the timeout, a forbidden error and any other message
     * all reject. Except for the null and success cases, the no-servers event is raised first.
     */
    private static void doSendUseWebSocketService(Object userState) {
        final  WssServiceOpenArgs openArgs = (WssServiceOpenArgs) userState;

        openArgs.getSendToGateway().invoke(openArgs.getGatewayRequestMessage())
                .then(new IAction1<Message>() {
            public void invoke(Message responseMessage) {

                if (responseMessage == null) {
                    String reason = aa.b(2721);

                    __log.warn(reason);

                    openArgs.getPromise().reject(new Exception(reason));

                    return;
                }

                if (Global.equals(responseMessage.getType(), MessageType.getUseWebSocketService())) {
                    openArgs.getPromise().resolve(responseMessage);
                    return;
                }

                // Elapsed time is measured in stopwatch ticks, so the timeout is converted from
                // milliseconds to ticks. For example, with a 3000 ms timeout and the backoff of
                // 200 set by sendUseWebSocketService, a retry is scheduled about every 200 ms
                // until 3000 ms have passed.
                if (responseMessage.isError(ErrorType.getServerNoWebSocketMediaServersAvailable()) &&

                        ManagedStopwatch.getTimestamp() - __sendUseWebSocketsTimestamp < __sendUseWebSocketsTimeout * Constants.getTicksPerMillisecond()) {
                    // no WebSocket Media Server available yet and the timeout has not elapsed:
                    // notify, then retry after the backoff
                    openArgs.getRaiseNoWebSocketMediaServersAvailable().invoke(new NoWebSocketMediaServersAvailableEventArgs(__sendUseWebSocketsBackoff));

                    __log.warn(openArgs.getRequestingConnectionId(), StringExtensions.format(aa.b(2722), IntegerExtensions.toString(__sendUseWebSocketsBackoff)));

                    // The timer passes openArgs back as userState, so the retry reuses the same
                    // request message and promise.
                    __sendUseWebSocketsBackoffTimer = new TimeoutTimer(new IActionDelegate1() {
                        public void invoke(Object userState) {
                            doSendUseWebSocketService(userState);
                        }

                        public String getId() {
                            return aa.b(22624);
                        }
                    }, openArgs);
                    __sendUseWebSocketsBackoffTimer.start(__sendUseWebSocketsBackoff);
                    return;
                }

                // Reached only after the timeout has elapsed, because the branch above handled the
                // same error while time remained.
                if (responseMessage.isError(ErrorType.getServerNoWebSocketMediaServersAvailable())) {
                    openArgs.getRaiseNoWebSocketMediaServersAvailable().invoke(new NoWebSocketMediaServersAvailableEventArgs(__sendUseWebSocketsBackoff));

                    String reason = aa.b(2723);

                    __log.warn(openArgs.getRequestingConnectionId(), reason);

                    openArgs.getPromise().reject(new Exception(reason));

                    return;
                }

                if (responseMessage.isError(ErrorType.getWebSocketServiceForbidden())) {
                    openArgs.getRaiseNoWebSocketMediaServersAvailable().invoke(new NoWebSocketMediaServersAvailableEventArgs(__sendUseWebSocketsBackoff));

                    String reason = aa.b(2724);

                    __log.warn(openArgs.getRequestingConnectionId(), reason);

                    openArgs.getPromise().reject(new Exception(reason));

                    return;
                }

                // Any other response rejects the promise, with the message's text appended to the
                // reason.
                openArgs.getRaiseNoWebSocketMediaServersAvailable().invoke(new NoWebSocketMediaServersAvailableEventArgs(__sendUseWebSocketsBackoff));

                String reason = StringExtensions.concat(aa.b(2725), responseMessage.toString());

                __log.warn(openArgs.getRequestingConnectionId(), reason);

                openArgs.getPromise().reject(new Exception(reason));
            }
        }, new IAction1<Exception>() {
            // A failure of the send itself is rejected at once, with no retry.
            public void invoke(Exception error) {
                __log.warn(openArgs.getRequestingConnectionId(), aa.b(2775), error);

                openArgs.getPromise().reject(error);
            }
        });
    }

    /**
     * Shared teardown for stream failures and for sends on a socket that had been connected and is
     * now down.
     */
    private void fail() {
        __log.warn(getConnectionKey(), "WebSocket Service Connection Failed.");

        finalize();
    }

    /**
     * Everything that reads or writes the three registries runs under __lock, so two callers with
     * the same key cannot both start an open. The returned promise settles at once for an existing
     * connection. Otherwise it settles when the in-flight or newly started open completes.
     */
    public static Future<WssServiceConnection> getInstance(String applicationId, String channelId, String applicationToken, String channelToken, WssServiceOpenArgs openArgs, IFunction1<String, IWebSocket> getWebSocket) {
        Promise<WssServiceConnection> promise = new Promise<WssServiceConnection>();

        String connectionKey = obtainKey(applicationId, channelId, applicationToken, channelToken);

        String requestingConnectionId = openArgs.getRequestingConnectionId();

        synchronized (__lock) {
            Holder<WssServiceConnection> connHolder = new Holder(null);
            boolean resolved = __connections.tryGetValue(connectionKey, connHolder);
            WssServiceConnection existingConn = connHolder.getValue();

            // Reuses the existing connection. Passing null only appends this caller's id, without
            // replacing the stored connection.
            if (resolved)
            {
                registerConnection(connectionKey, requestingConnectionId, null);
                promise.resolve(existingConn);
                return promise;
            }

            // An open for this key is already running: queue the caller, and
            // processResolveComplete or processResolveFailed settles its promise later.
            if (__resolvingConnectionKeys.containsKey(connectionKey))
            {
                Holder<ArrayList<WssConnectionOpenAwaitArgs>> awaitArgsHolder = new Holder(null);
                resolved = __awaitingConnections.tryGetValue(connectionKey, awaitArgsHolder);
                ArrayList<WssConnectionOpenAwaitArgs> awaitingConnection = awaitArgsHolder.getValue();

                if (!resolved)
                {
                    awaitingConnection = new ArrayList<WssConnectionOpenAwaitArgs>();
                    __awaitingConnections.addOrUpdate(connectionKey, awaitingConnection);
                }

                awaitingConnection.add(new WssConnectionOpenAwaitArgs(requestingConnectionId, promise));

                return promise;
            }
            else
            {
                __resolvingConnectionKeys.addOrUpdate(connectionKey, __resolvingMarker);
            }

            // Called while __lock is held. Its completion callbacks take the same lock again, so
            // they register and drain under it as well.
            openConnectionToWms(openArgs.getWmsUrl(), openArgs.getWmsAccessToken(), connectionKey, requestingConnectionId, promise, getWebSocket);

            return promise;
        }
    }

    private void handleLatestRoundTripTime(int value) {
        // Reads the dispatcher once, because removeOnLatestRoundTripTime may clear it
        // concurrently.
        IAction1<Integer> __handler = _onLatestRoundTripTime;
        if (__handler != null) {
            __handler.invoke(value);
        }
    }

    /**
     * Counts the message and its bytes before dispatch, so the totals include messages that arrive
     * with no listener attached.
     */
    private void handleMessage(WebSocketReceiveArgs value) {
        __messagesReceived.increment();
        __bytesReceived.add(value.getByteCount());
        IAction1<WebSocketReceiveArgs> __handler = _onMessageReceived;
        if (__handler != null) {
            __handler.invoke(value);
        }
    }

    /**
     * Joins the four values with underscores; for example "app", "ch", "t1", "t2" gives
     * "app_ch_t1_t2".
     */
    private static String obtainKey(String applicationId, String channelId, String applicationToken, String channelToken) {
        return StringExtensions.concat(new String[]{applicationId, "_", channelId, "_", applicationToken, "_", channelToken});
    }

    private static void openConnectionToWms(final String wmsUrl, final String wmsAccessToken, final String connectionKey, final String requestingConnectionId, final Promise<WssServiceConnection> aPromise, IFunction1<String, IWebSocket> getWebSocket) {
        __log.info(connectionKey, StringExtensions.concat("Establishing media connection to a WebSocket Media Server at ", wmsUrl, "..."));

        // Waits out the rest of the minimum interval after the last failure. For example, with a
        // failure at 10000, now at 12000 and an interval of 5000, the result is -3000, so the open
        // is delayed 3000 ms. A zero or positive result means no delay.
        long timeUntilRetry = UnixTimestamp.getUtcNowMillis() - __lastFailedConnectAttempt - __minimumWmsConnectAttemptInterval;
        long timeToWait = timeUntilRetry < 0 ? timeUntilRetry * -1L : 0L;

        final WssServiceConnection newConnection = new WssServiceConnection(wmsUrl, wmsAccessToken, getWebSocket);
        newConnection.setConnectionKey(connectionKey);
        newConnection.open(timeToWait).then(new IAction1<Object>() {
            public void invoke(Object result) {
                Promise[] resolveCompletePromises;

                // Registers the connection and drains the waiters under the lock, then resolves
                // promises after leaving it so that continuations do not run while holding __lock.
                synchronized (__lock) {
                    __log.info(connectionKey, aa.b(11918));

                    registerConnection(connectionKey, requestingConnectionId, newConnection);

                    resolveCompletePromises = processResolveComplete(connectionKey);
                }

                aPromise.resolve(newConnection);

                if (resolveCompletePromises != null) {
                    for (Promise promise : resolveCompletePromises) {
                        promise.resolve(newConnection);
                    }
                }
            }
        }).fail(new IAction1<Exception>() {
            public void invoke(Exception aChainException) {
                Promise[] resolveFailedPromises;

                // On failure nothing is registered. Each waiter queued for the key is rejected
                // with the same exception as the original caller.
                synchronized (__lock) {
                    // keep track of when this attempt failed
                    __lastFailedConnectAttempt = UnixTimestamp.getUtcNowMillis();

                    resolveFailedPromises = processResolveFailed(connectionKey);
                }

                String message = StringExtensions.concat(aa.b(12041), connectionKey, aa.b(12042), aChainException.getMessage());
                Exception e = new Exception(message);
                aPromise.reject(e);

                if (resolveFailedPromises != null) {
                    for (Promise promise : resolveFailedPromises) {
                        promise.reject(e);
                    }
                }
            }
        });
    }

    /**
     * Under __lock. The socket is null once finalize has run, in which case nothing is opened, and
     * the message is logged only when not closing.
     */
    private void openWebSocketNow() {
        synchronized (__lock ) {
            IWebSocket socket = __webSocket;
            if (socket != null) {
                socket.open(__openArgs);
            } else {
                if (!__closing)
                {
                    __log.debug(getConnectionKey(), "Could not open WebSocket. WebSocket not initialised.");
                }
            }
        }
    }

    /**
     * Must run under __lock. It clears the resolving marker and registers each waiter's id against
     * the connection that the caller just stored. It returns the waiters' promises, or an empty
     * array when none were queued.
     */
    private static Promise<WssServiceConnection>[] processResolveComplete(String connectionKey) {
        __resolvingConnectionKeys.tryRemove(connectionKey);

        ArrayList<WssConnectionOpenAwaitArgs> awaitingConnection = new ArrayList<WssConnectionOpenAwaitArgs>();
        ArrayList<Promise<WssServiceConnection>> connectionPromises = new ArrayList<Promise<WssServiceConnection>>();
        Holder<ArrayList<WssConnectionOpenAwaitArgs>> awaitHolder = new Holder(awaitingConnection);
        boolean resolved = __awaitingConnections.tryGetValue(connectionKey, awaitHolder);
        awaitingConnection = awaitHolder.getValue();

        if (resolved) {
            for (WssConnectionOpenAwaitArgs awaitArgs : awaitingConnection)
            {
                registerConnection(connectionKey, awaitArgs.getRequestingConnectionId(), null);
                connectionPromises.add(awaitArgs.getPromise());
            }

            awaitHolder = new Holder(awaitingConnection);
            __awaitingConnections.tryRemove(connectionKey, awaitHolder);
            awaitingConnection = awaitHolder.getValue();
        }

        return connectionPromises.toArray(new Promise[0]);
    }

    /**
     * Like processResolveComplete but registers no ids, because no connection exists for the key.
     */
    private static Promise<WssServiceConnection>[] processResolveFailed(String connectionKey) {
        __resolvingConnectionKeys.tryRemove(connectionKey);

        ArrayList<WssConnectionOpenAwaitArgs> awaitingConnection = new ArrayList<WssConnectionOpenAwaitArgs>();
        ArrayList<Promise<WssServiceConnection>> connectionPromises = new ArrayList<Promise<WssServiceConnection>>();
        Holder<ArrayList<WssConnectionOpenAwaitArgs>> awaitHolder = new Holder(awaitingConnection);
        boolean resolved = __awaitingConnections.tryGetValue(connectionKey, awaitHolder);
        awaitingConnection = awaitHolder.getValue();

        if (resolved)
        {
            for (WssConnectionOpenAwaitArgs awaitArgs : awaitingConnection)
            {
                connectionPromises.add(awaitArgs.getPromise());
            }

            awaitHolder = new Holder(awaitingConnection);
            __awaitingConnections.tryRemove(connectionKey, awaitHolder);
            awaitingConnection = awaitHolder.getValue();
        }

        return connectionPromises.toArray(new Promise[0]);
    }

    /**
     * Settles the close promise that relinquish created, once the socket reports the close as
     * complete. An empty string stands in when the key is null, so logging still has a key.
     */
    private void processWebSocketCloseComplete(WebSocketCloseCompleteArgs args) {
        PromiseBase closePromise = __onClosePromise;
        String connKey = getConnectionKey();
        if (connKey == null) {
            connKey = "";
        }

        __log.info(connKey, StringExtensions.concat("WebSocket media connection to WebSocket Media Server closed. Status code: ", args.getStatusCode().toString()));

        if (closePromise != null) {
            closePromise.resolve(args);
        }
    }

    /**
     * A null connection only records the requesting id. Ids are appended without a duplicate
     * check, so an id registered twice needs two relinquish calls before the key counts as unused.
     */
    private static void registerConnection(String connectionKey, String requestingConnectionId, WssServiceConnection connection) {
        if (connection != null) {
            __connections.addOrUpdate(connectionKey, connection);
        }

        Holder<ArrayList<String>> connIdHolder = new Holder(null);
        boolean resolved = __requestingConnectionIdsForWebSocketServiceId.tryGetValue(connectionKey, connIdHolder);
        ArrayList<String> requestingConnectionIds = connIdHolder.getValue();
        if (resolved)
        {
            requestingConnectionIds.add(requestingConnectionId);
        }
        else
        {
            requestingConnectionIds = new ArrayList<String>();
            requestingConnectionIds.add(requestingConnectionId);

            __requestingConnectionIdsForWebSocketServiceId.addOrUpdate(connectionKey, requestingConnectionIds);
        }
    }

    /**
     * Resets the shared backoff to 200 ms, takes the timeout from the open args and starts the
     * clock, then makes the first attempt synchronously.
     */
    private static Future<Message> sendUseWebSocketService(WssServiceOpenArgs openArgs) {
        Promise<Message> promise = new Promise<Message>();

        __sendUseWebSocketsBackoff = 200;

        __sendUseWebSocketsTimeout = openArgs.getNoWebSocketMediaServerTimeout();

        __sendUseWebSocketsTimestamp = ManagedStopwatch.getTimestamp();

        openArgs.setPromise(promise);

        doSendUseWebSocketService(openArgs);

        return promise;
    }

    private void setDemuxer(WssDemuxer value) {
        _demuxer = value;
    }

    private void setId(String value) {
        _id = value;
    }

    /**
     * Records the failure time so reopening waits out the minimum interval. It tears the
     * connection down before notifying streaming-failure listeners.
     */
    private void streamFailure(WebSocketStreamFailureArgs args) {
        // keep track of when this attempt failed
        __lastFailedConnectAttempt = UnixTimestamp.getUtcNowMillis();

        __log.error(getConnectionKey(), StringExtensions.concat("WebSocket connection to a WebSocket Media Sever failed to stream successfully. Status code: ", args.getStatusCode().toString()), args.getException());

        fail();

        IAction1<Exception> __handler = _onStreamingFailure;
        if (__handler != null) {
            __handler.invoke(args.getException());
        }
    }

    /**
     * Returns true when no requesting ids remain for the key, including when the key was never
     * registered, and removes its entry. For example, with ids [A, B], removing A leaves [B] and
     * returns false; removing B then returns true.
     */
    private static boolean unregisterConnection(String connectionKey, String requestingConnectionId) {
        Holder<ArrayList<String>> connIdHolder = new Holder(null);
        boolean resolved = __requestingConnectionIdsForWebSocketServiceId.tryGetValue(connectionKey, connIdHolder);
        ArrayList<String> requestingConnectionIds = connIdHolder.getValue();

        if (resolved) {
            requestingConnectionIds.remove(requestingConnectionId);
        }

        if (requestingConnectionIds == null || ArrayListExtensions.getCount(requestingConnectionIds) == 0)
        {
            // remove the reference container
            connIdHolder = new Holder(requestingConnectionIds);
            __requestingConnectionIdsForWebSocketServiceId.tryRemove(connectionKey, connIdHolder);
            requestingConnectionIds = connIdHolder.getValue();

            return true;
        }

        return false;
    }

    /**
     * Counts a message and its bytes only after send returns without an exception. When the socket
     * is closed and no streaming-failure listener is attached, the message is dropped with no
     * notification.
     */
    public void doSend(WebSocketSendArgs args) {
        IWebSocket sock = __webSocket;
        if (sock != null && sock.getIsOpen()) {
            try {
                sock.send(args);
                __messagesSent.increment();
                __bytesSent.add(args.getByteCount());
            } catch (Exception ex) {
                __log.warn(getConnectionKey(), "Issue while dispatching on the WebSocket Service Connection: ", ex);
            }
        } else {
            IAction1<Exception> __handler = _onStreamingFailure;
            if (__handler != null) {
                // A socket that had connected and is now closed is treated as a failure and torn
                // down; one that never opened only reports.
                if(__webSocketWasConnected) {
                    fail();
                    __handler.invoke(new Exception(StringExtensions.concat(getConnectionKey(), " WebSocket connection to the WebSocket Media Server is down.")));
                } else {
                    __handler.invoke(new Exception(StringExtensions.concat(getConnectionKey(), " WebSocket connection to the WebSocket Media Server is not open.")));
                }
            }
        }
    }

    /**
     * Because this overrides Object.finalize, the JVM may also call it when the instance is
     * collected.
     */
    @Override
    public void finalize() {
        // Raised first so that openWebSocketNow stays quiet if a delayed open fires during
        // teardown.
        __closing = true;

        // Detaches the socket before anything else, so concurrent doSend and getIsOpen calls see
        // null instead of a closing socket.
        IWebSocket webSock = __webSocket;
        __webSocket = null;
        boolean closeRequested = false;
        __log.debug(getConnectionKey(), "Starting WebSocket connection cleanup...");

        WssDemuxer demuxer = getDemuxer();
        if (demuxer != null) {
            demuxer.close();

            setDemuxer(null);
        }

        Holder<WssServiceConnection> connHolder = new Holder(null);
        // Removes whatever connection is stored under this key from the shared registry.
        __connections.tryRemove(getConnectionKey(), connHolder);
        WssServiceConnection conn = connHolder.getValue();

        __log.debug(getConnectionKey(), "Cleaning up open args...");
        // Clears the callbacks and the sender on the open args, so late socket events no longer
        // reach this instance.
        WebSocketOpenArgs openArgs = __openArgs;
        if (openArgs != null) {
            openArgs.setOnSuccess(null);
            openArgs.setOnFailure(null);
            openArgs.setOnStreamFailure(null);
            openArgs.setHeaders(null);
            openArgs.setOnReceive(null);

            openArgs.setSender(null);
        }
        __openArgs = null;

        if (webSock != null) {
            webSock.removeOnLatestRoundTripTime(new IActionDelegate1<Integer>() {
                public void invoke(Integer value) {
                    WssServiceConnection.this.handleLatestRoundTripTime(value);
                }

                public String getId() {
                    return aa.b(2779);
                }
            });

            // Only an open socket is closed. Its completion then resolves the close promise
            // through processWebSocketCloseComplete.
            if (webSock.getIsOpen()) {
                WebSocketCloseArgs e = new WebSocketCloseArgs();

                e.setOnComplete(new IActionDelegate1<WebSocketCloseCompleteArgs>() {
                    public void invoke(WebSocketCloseCompleteArgs value) {
                        WssServiceConnection.this.processWebSocketCloseComplete(value);
                    }

                    public String getId() {
                        return aa.b(2786);
                    }
                });
                __log.debug(getConnectionKey(), "Closing WebSocket...");

                closeRequested = true;
                webSock.close(e);
            }
        }


        // When no close was requested, the close promise is resolved here.
        PromiseBase closePromise = __onClosePromise;
        // Without a close request nothing would settle the promise later, so it is resolved here
        // with null.
        if (closePromise != null && !closeRequested) {
            closePromise.resolve(null);
        }
    }

    /**
     * Goes through doSend, so it gets the same counting and failure reporting.
     */
    public void sendBinaryData(byte[] value) {
        WebSocketSendArgs args = new WebSocketSendArgs();

        args.setBinaryMessage(value);

        doSend(args);
    }

    public void sendString(String value) {
        WebSocketSendArgs args = new WebSocketSendArgs();

        args.setTextMessage(value);

        doSend(args);
    }

    /**
     * Must be set before the connection is registered or torn down, because the registries and
     * logging use this key.
     */
    public void setConnectionKey(String connectionKey) {
        __connectionKey = connectionKey;
    }

    /**
     * Builds the open callbacks, the token header and the relay port, with a stream timeout of 0
     * and a keep-alive of 1000 ms. A positive delay defers openWebSocketNow, for example by 3000
     * ms after a recent failure. If scheduling the delay throws, the socket opens at once. The
     * returned promise is the one created in the constructor.
     */
    public Future<Object> open(long timeUntilOpenInMilliseconds) {
        WebSocketOpenArgs args = new WebSocketOpenArgs();

        args.setOnSuccess(new IActionDelegate1<WebSocketOpenSuccessArgs>() {
            public void invoke(WebSocketOpenSuccessArgs value) {
                WssServiceConnection.this.connectSuccess(value);
            }

            public String getId() {
                return aa.b(2788);
            }
        });
        args.setOnFailure(new IActionDelegate1<WebSocketOpenFailureArgs>() {
            public void invoke(WebSocketOpenFailureArgs value) {
                WssServiceConnection.this.connectFailure(value);
            }

            public String getId() {
                return aa.b(2674);
            }
        });
        args.setOnStreamFailure(new IActionDelegate1<WebSocketStreamFailureArgs>() {
            public void invoke(WebSocketStreamFailureArgs value) {
                WssServiceConnection.this.streamFailure(value);
            }

            public String getId() {
                return aa.b(12016);
            }
        });
        args.setHeaders(createHeaders());

        args.setRelayPort(__messageRelay.getPort2());
        args.setStreamTimeout(0);
        args.setSender(this);
        args.setKeepAliveInterval(1000);

        __openArgs = args;

        if (timeUntilOpenInMilliseconds > 0L) {
            try {
                IAction1<Object> delegate = new IAction1<Object>() {
                    public void invoke(Object value) {
                        openWebSocketNow();
                    }
                };

                ManagedThread.delay(timeUntilOpenInMilliseconds).then(delegate);
            } catch (Exception e) {
                openWebSocketNow();
            }
        } else {
            openWebSocketNow();
        }

        return __onOpenPromise;
    }

    /**
     * Each call replaces the close promise. If this was the last requesting id, finalize settles
     * it, either at once when the socket is not open or when the close completes; otherwise it
     * resolves with null immediately.
     */
    public Future<WebSocketCloseCompleteArgs> relinquish(String requestingConnectionId) {
        __onClosePromise = new Promise<WebSocketCloseCompleteArgs>();

        synchronized (__lock) {
            if (unregisterConnection(getConnectionKey(), requestingConnectionId)) {
                // nobody is using this service anymore
                disconnect();
            }
            else
            {
                __onClosePromise.resolve(null);
            }
        }

        return __onClosePromise;
    }
}
