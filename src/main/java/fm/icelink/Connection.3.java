package fm.icelink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import strings.StringTable;

public class Connection extends ConnectionBase<Connection,Stream,AudioStream,VideoStream,DataStream,DataChannel> {

    private static ILog __log = Log.getLogger(Connection.class);
    private static DtlsCertificate[] _defaultLocalDtlsCertificates;
    public static DtlsCertificate[] getDefaultLocalDtlsCertificates() { return _defaultLocalDtlsCertificates; }
    /**
     * The first default certificate, or null when the array is null or empty.
     */
    public static DtlsCertificate getDefaultLocalDtlsCertificate() { return (getDefaultLocalDtlsCertificates() != null && ArrayExtensions.getLength(getDefaultLocalDtlsCertificates()) > 0) ? (getDefaultLocalDtlsCertificates()[0]) : (null); }

    private HashMap<String,IceTransport> __iceTransports = new HashMap<String,IceTransport>();
    private HashMap<String,ArrayList<CoreTransport>> __coreTransportsForGatherer = new HashMap<String,ArrayList<CoreTransport>>();
    private HashMap<String,CoreTransport> __coreTransportForIceTransport = new HashMap<String,CoreTransport>();
    private HashMap<String,ArrayList<Stream>> __streamsForIceTransport = new HashMap<String,ArrayList<Stream>>();
    private StreamCollection __streams = new StreamCollection();

    private Error doBuildStreamTransports(BundleGroup[] bundleGroups) {
        try {
            AudioStream[] audioStreams = getStreamsByType(StreamType.Audio).toArray(new AudioStream[0]);
            VideoStream[] videoStreams = getStreamsByType(StreamType.Video).toArray(new VideoStream[0]);
            DataStream[] dataStreams = getStreamsByType(StreamType.Application).toArray(new DataStream[0]);

            boolean connectionMultiplexed;
            int coreTransportCount;
            if (Global.equals(super.getBundlePolicy(), BundlePolicy.Balanced)) {
                // This exception is caught below and returned as a ConnectionInvalidArchitecture
                // error rather than thrown to the caller.
                throw new RuntimeException(new Exception(StringTable.get(16788)));
            }
            else if (Global.equals(super.getBundlePolicy(), BundlePolicy.MaxBundle)) {
                // MaxBundle forces multiplexing, which also means no RTCP transports are created.
                setMultiplexPolicy(MultiplexPolicy.Required);
                connectionMultiplexed = true;

                coreTransportCount = 1;
            }
            else {
                // Without MaxBundle, one RTP transport is built per stream, e.g. 2 audio + 1 video
                // + 1 data = 4. Bundle groups replace that count with the number of groups and
                // force multiplexing, unless the policy is Disabled.
                coreTransportCount = ArrayExtensions.getLength(audioStreams) + ArrayExtensions.getLength(videoStreams) + ArrayExtensions.getLength(dataStreams);
                connectionMultiplexed = Global.equals(getMultiplexPolicy(), MultiplexPolicy.Required);

                if (bundleGroups != null && ArrayExtensions.getLength(bundleGroups) > 0 && !Global.equals(super.getBundlePolicy(), BundlePolicy.Disabled)) {
                    coreTransportCount = ArrayExtensions.getLength(bundleGroups);
                    connectionMultiplexed = true;
                }
            }

            // Without multiplexing, every audio and video stream gets its own RTCP transport.
            // With multiplexing, no RTCP transports are created.
            int rtcpCoreTransportCount = !connectionMultiplexed ? ArrayExtensions.getLength(videoStreams) + ArrayExtensions.getLength(audioStreams) : 0;
            CoreTransport[] rtpCoreTransports = new CoreTransport[coreTransportCount];
            CoreTransport[] rtcpCoreTransports = new CoreTransport[rtcpCoreTransportCount];

            // Create core transports.
            boolean coreTransportsUseDtls = false;
            // DTLS is all-or-nothing: if any single stream uses DTLS, every core transport is
            // built with it.
            for (Stream stream : getStreams()) {
                if (coreTransportsUseDtls || stream.getUseDtls()) {
                    coreTransportsUseDtls = true;
                }
            }
            CoreTransport rtpCoreTransport = null;
            CoreTransport rtcpCoreTransport = null;
            Error coreTransportError = null;
            for (int i = 0; i < ArrayExtensions.getLength(rtpCoreTransports); i++) {
                // RTCP transports pair with RTP transports by index, so only the first
                // rtcpCoreTransports.length indexes get one. E.g. 4 RTP and 3 RTCP: index 3 skips
                // RTCP. When multiplexed, the RTCP array is empty and every index skips.
                boolean skipRtcpTransport = (i > ArrayExtensions.getLength(rtcpCoreTransports) - 1);
                // The holders pass the previous iteration's transports in and carry
                // buildCoreTransport's results back out.
                Holder<CoreTransport> rtpCoreTransportHolder = new Holder<CoreTransport>(rtpCoreTransport);
                Holder<CoreTransport> rtcpCoreTransportHolder = new Holder<CoreTransport>(rtcpCoreTransport);
                coreTransportError = buildCoreTransport(null, null, rtpCoreTransportHolder, rtcpCoreTransportHolder, skipRtcpTransport, coreTransportsUseDtls, i);

                rtpCoreTransport = rtpCoreTransportHolder.getValue();
                rtcpCoreTransport = rtcpCoreTransportHolder.getValue();
                // The first build error is returned at once, and no later index is built.
                if (coreTransportError != null) {
                    return coreTransportError;
                }
                rtpCoreTransports[i] = rtpCoreTransport;
                if (!skipRtcpTransport) {
                    rtcpCoreTransports[i] = rtcpCoreTransport;
                }
            }
            // rtpCoreTransportIndex picks the stream's own RTP/RTCP transports.
            // currentlyUsedCoreTransportIndex picks the transport passed as the shared one to
            // buildMediaStream/buildDataStream.
            int currentlyUsedCoreTransportIndex = -1;
            int rtpCoreTransportIndex = 0;

            // Assign core transports to streams.
            for (int i = 0; i < ArrayExtensions.getLength(getStreams()); i++) {
                Stream stream = getStreams()[i];

                if (Global.equals(super.getBundlePolicy(), BundlePolicy.Disabled) || Global.equals(super.getBundlePolicy(), BundlePolicy.Balanced)) {
                    // Every stream has a transport of its own.
                    currentlyUsedCoreTransportIndex = i;
                    rtpCoreTransportIndex = currentlyUsedCoreTransportIndex;
                }
                else if (Global.equals(super.getBundlePolicy(), BundlePolicy.MaxCompatibility)) {
                    if (bundleGroups != null && ArrayExtensions.getLength(bundleGroups) > 0) {
                        String[] mediaStreamIds = bundleGroups[0].getMediaStreamIdentifiers();

                        // Assume there is at least one bundle group and that the first one is the one that matches this connection.
                        if (!Global.equals(stream.getMediaStreamIdentification(), mediaStreamIds[0])) {
                            stream.setBundled(true);
                        }

                        currentlyUsedCoreTransportIndex = 0;
                        rtpCoreTransportIndex = currentlyUsedCoreTransportIndex;
                    }
                    else {
                        // MaxCompatibility without bundle groups: each stream keeps its own
                        // transport i, but transport 0 is still passed as the shared one.
                        rtpCoreTransportIndex = i;
                        currentlyUsedCoreTransportIndex = 0;
                    }
                }
                else if (Global.equals(super.getBundlePolicy(), BundlePolicy.MaxBundle)) {
                    // MaxBundle leaves rtpCoreTransportIndex at 0, since only one RTP transport
                    // exists. A non-null but empty array makes bundleGroups[0] throw, which the
                    // catch below turns into ConnectionInvalidArchitecture.
                    if (bundleGroups != null) {
                        String[] mediaStreamIds = bundleGroups[0].getMediaStreamIdentifiers();

                        // Assume there is at least one bundle group and that the first one is the one that matches this connection.
                        if (!Global.equals(stream.getMediaStreamIdentification(), mediaStreamIds[0])) {
                            stream.setBundled(true);
                        }
                    }

                    currentlyUsedCoreTransportIndex = 0;
                }

                rtpCoreTransport = rtpCoreTransports[rtpCoreTransportIndex];
                // The RTCP transport is null when the RTP index has no RTCP partner, as with
                // multiplexing or indexes past the RTCP count.
                rtcpCoreTransport = rtpCoreTransportIndex < ArrayExtensions.getLength(rtcpCoreTransports) ? rtcpCoreTransports[rtpCoreTransportIndex] : null;

                if (Global.equals(stream.getType(), StreamType.Audio) || Global.equals(stream.getType(), StreamType.Video)) {
                    coreTransportError = buildMediaStream(stream, rtpCoreTransport, rtcpCoreTransport, rtpCoreTransports[currentlyUsedCoreTransportIndex]);
                }
                else if (Global.equals(stream.getType(), StreamType.Application)) {
                    coreTransportError = buildDataStream((DataStream)stream, rtpCoreTransport, rtpCoreTransports[currentlyUsedCoreTransportIndex]);
                }

                // This runs before the error check, so a stream whose build failed still gets
                // local DTLS parameters.
                if (!Global.equals(stream.getEncryptionPolicy(), EncryptionPolicy.Disabled)) {
                    stream.setLocalDtlsParameters(new DtlsParameters(DtlsRole.Auto, this.getLocalDtlsFingerprints(), this.getPreferredDtlsRole()));
                }

                if (coreTransportError != null) {
                    return coreTransportError;
                }

                // Local parameters are pushed to the core transports only after the stream was
                // built without error.
                stream.assignLocalParametersToCoreTransports();
            }

            return null;
        }
        catch (Exception ex) {
            return new Error(ErrorCode.ConnectionInvalidArchitecture, ex);
        }
    }

    /**
     * Runs a full offer/answer exchange between two local connections. Each step starts only after
     * the previous one resolves. The first failure rejects the promise and skips the rest. Success
     * resolves with null only after the offerer has accepted the answer.
     */
    private static void doConnectTo(final Promise<Object> promise, final Connection offerConnection, final Connection answerConnection) {
        // Create offer.
        offerConnection.createOffer().then(new IAction1<SessionDescription>() {
            public void invoke(final SessionDescription offer) {

                // Set offer.
                offerConnection.setLocalDescription(offer).then(new IAction1<SessionDescription>() {
                    public void invoke(final SessionDescription answerLocalDescription) {

                        // Accept offer.
                        answerConnection.setRemoteDescription(answerLocalDescription).then(new IAction1<SessionDescription>() {
                            public void invoke(SessionDescription offerRemoteDescription) {

                                // Create answer.
                                answerConnection.createAnswer().then(new IAction1<SessionDescription>() {
                                    public void invoke(final SessionDescription answer) {

                                        // Set answer.
                                        answerConnection.setLocalDescription(answer).then(new IAction1<SessionDescription>() {
                                            public void invoke(final SessionDescription offerLocalDescription) {

                                                // Accept answer.
                                                offerConnection.setRemoteDescription(offerLocalDescription).then(new IAction1<SessionDescription>() {
                                                    public void invoke(SessionDescription answerRemoteDescription) {
                                                        promise.resolve(null);
                                                    }
                                                }, new IAction1<Exception>() {
                                                    public void invoke(Exception adaptedError) {
                                                        promise.reject(adaptedError);
                                                    }
                                                });
                                            }
                                        }, new IAction1<Exception>() {
                                            public void invoke(Exception adaptedError) {
                                                promise.reject(adaptedError);
                                            }
                                        });
                                    }
                                }, new IAction1<Exception>() {
                                    public void invoke(Exception adaptedError) {
                                        promise.reject(adaptedError);
                                    }
                                });
                            }
                        }, new IAction1<Exception>() {
                            public void invoke(Exception adaptedError) {
                                promise.reject(adaptedError);
                            }
                        });
                    }
                }, new IAction1<Exception>() {
                    public void invoke(Exception adaptedError) {
                        promise.reject(adaptedError);
                    }
                });
            }
        }, new IAction1<Exception>() {
            public void invoke(Exception adaptedError) {
                promise.reject(adaptedError);
            }
        });
    }

    private void doProcessIceTransportClosed(IceTransport iceTransport) {
        // Only a transport flagged to skip global shutdown is removed from __iceTransports. A
        // transport closing during termination without the flag stays in the map but is still
        // processed as down.
        if (super.getIsTerminatingOrTerminated() || iceTransport.getClosingShouldNotTriggerGlobalNonGracefulShutdown()) {
            if (iceTransport.getClosingShouldNotTriggerGlobalNonGracefulShutdown()) {
                HashMapExtensions.remove(__iceTransports, iceTransport.getId());
            }

            processIceTransportDown(iceTransport);
        }
        else {
            // Outside termination, an unflagged ICE close fails the whole connection.
            shutdownOnFailure(new Error(ErrorCode.ConnectionTransportClosed, new Exception(StringTable.get(16789))), TransportType.IceTransport, iceTransport.getId());
        }
    }

    private void doProcessIceTransportConnected(IceTransport iceTransport) {
        TransportType exceptionSource = TransportType.Unset; // Used to indicate where the exception came from.
        ErrorCode exceptionErrorCode = ErrorCode.ConnectionInternalError;
        String transportStartExceptionMessage = null; // Reported once the transport has been processed.

        // Get core transport from this ICE transport.
        Holder<CoreTransport> coreTransportHolder = new Holder<CoreTransport>(null);
        boolean coreTransportRetrieved = HashMapExtensions.tryGetValue(__coreTransportForIceTransport, iceTransport.getId(), coreTransportHolder);
        CoreTransport coreTransport = coreTransportHolder.getValue();
        DtlsTransport dtlsTransport;
        if (coreTransportRetrieved && coreTransport != null) {
            dtlsTransport = coreTransport.getDtlsTransport();
        }
        else {
            dtlsTransport = null;
        }

        // With a DTLS transport, starting it is all this handler does. Without one, keys come from
        // the streams and RTP transports are started directly.
        if (dtlsTransport != null) {
            // Start the existing DTLS transport.
            try {
                dtlsTransport.start();
            }
            catch (Exception ex) {
                // A start failure is only recorded here and reported after processing, with the
                // DTLS transport's id.
                exceptionErrorCode = ErrorCode.ConnectionTransportStartError;
                transportStartExceptionMessage = ex.getMessage();
                exceptionSource = TransportType.DtlsTransport;
            }
        }
        else {
            // Get the streams that this ICE transport is assigned to.
            Holder<ArrayList<Stream>> streamsHolder = new Holder<ArrayList<Stream>>(null);
            boolean getStreamRetrievalSucceeded = HashMapExtensions.tryGetValue(__streamsForIceTransport, iceTransport.getId(), streamsHolder);
            ArrayList<Stream> streams = streamsHolder.getValue();
            if (getStreamRetrievalSucceeded) {
                __log.debug(StringExtensions.format(StringTable.get(16790), iceTransport.getId()));
                Iterator<Stream> streamEnumerator = streams.iterator();
                while (streamEnumerator.hasNext()) {
                    Stream stream = streamEnumerator.next();
                    // Only audio and video streams may start on this path. Any other type shuts
                    // the connection down and stops processing the remaining streams.
                    if (!Global.equals(stream.getType(), StreamType.Audio) && !Global.equals(stream.getType(), StreamType.Video)) {
                        if (Global.equals(stream.getType(), StreamType.Application)) {
                            shutdownOnFailure(new Error(ErrorCode.ConnectionInvalidArchitecture, new Exception(StringExtensions.format(StringTable.get(16791), stream.getType().toString()))), TransportType.DtlsTransport, StringExtensions.empty);
                        }
                        else {
                            shutdownOnFailure(new Error(ErrorCode.ConnectionInvalidArchitecture, new Exception(StringExtensions.format(StringTable.get(16792), stream.getType().toString()))), TransportType.DtlsTransport, StringExtensions.empty);
                        }
                        return;
                    }

                    CoreTransport coreTransportRtcp = stream.getCoreTransportRtcp();
                    CoreTransport coreTransportRtp = stream.getCoreTransportRtp();
                    // Check if all core transports have reached their success ICE state.
                    if (stream.getCoreTransportRtcp() != null && (!Global.equals(coreTransportRtp.getIceTransport().getState(), IceTransportState.Connected) && !Global.equals(coreTransportRtp.getIceTransport().getState(), IceTransportState.Disconnected)
                        || (!Global.equals(coreTransportRtcp.getIceTransport().getState(), IceTransportState.Connected) && !Global.equals(coreTransportRtcp.getIceTransport().getState(), IceTransportState.Disconnected)))) {
                        continue;
                    }

                    DataBuffer localCryptoKey = stream.getLocalCryptoKey();
                    DataBuffer remoteCryptoKey = stream.getRemoteCryptoKey();
                    DataBuffer localCryptoSalt = stream.getLocalCryptoSalt();
                    DataBuffer remoteCryptoSalt = stream.getRemoteCryptoSalt();

                    // Missing key or salt is allowed only with EncryptionMode.Null, which starts
                    // RTP with profile 0 and no keys. Otherwise the connection shuts down, naming
                    // whether the local side, the remote side or both are missing.
                    if (localCryptoKey == null || remoteCryptoKey == null || localCryptoSalt == null || remoteCryptoSalt == null) {
                        if (!Global.equals(stream.getEncryptionMode(), EncryptionMode.Null)) {
                            String errorCondition;
                            if ((localCryptoKey == null || localCryptoSalt == null) && (remoteCryptoKey == null || remoteCryptoSalt == null)) {
                                errorCondition = StringTable.get(16795);
                            }
                            else if (localCryptoKey == null || localCryptoSalt == null) {
                                errorCondition = StringTable.get(16794);
                            }
                            else {
                                errorCondition = StringTable.get(16793);
                            }
                            shutdownOnFailure(new Error(ErrorCode.ConnectionInvalidArchitecture, new Exception(StringExtensions.format(StringTable.get(16796), stream.getId(), stream.getType().toString(), errorCondition))), TransportType.SrtpTransport, StringExtensions.empty);
                            return;
                        }

                        startRtpTransport(stream, 0, null, null, null, null);
                    }
                    else {
                        EncryptionMode[] enabledModes = stream.getEncryptionModes();
                        int protectionProfileCode;
                        // The first enabled encryption mode chooses the SRTP profile. A null or
                        // empty list falls back to the Null mode's code.
                        if (enabledModes != null && ArrayExtensions.getLength(enabledModes) > 0) {
                            protectionProfileCode = SrtpProtectionProfile.encryptionModeToProtectionProfileCode(enabledModes[0]);
                        }
                        else {
                            protectionProfileCode = SrtpProtectionProfile.encryptionModeToProtectionProfileCode(EncryptionMode.Null);
                        }

                        startRtpTransport(stream, protectionProfileCode, localCryptoKey, localCryptoSalt, remoteCryptoKey, remoteCryptoSalt);
                    }
                }
            }
        }

        if (transportStartExceptionMessage != null) {
            shutdownOnFailure(new Error(exceptionErrorCode, new Exception(transportStartExceptionMessage)), exceptionSource, !Global.equals(exceptionSource, TransportType.Unset) && dtlsTransport != null ? dtlsTransport.getId() : StringExtensions.empty);
        }
    }

    private void doProcessIceTransportDisconnected(IceTransport iceTransport) {
        // A disconnect is only logged, and nothing is torn down.
        if (!super.getIsTerminatingOrTerminated()) {
            __log.debug(StringExtensions.format(StringTable.get(16797), super.getId()));
        }
    }

    private void doProcessIceTransportReconnected(IceTransport iceTransport) {
        Holder<ArrayList<Stream>> streamsHolder = new Holder<ArrayList<Stream>>(null);
        // On reconnect, every receiver of each audio and video stream on this transport is told to
        // flush its buffer. Data streams are left untouched.
        boolean getStreamRetrievalSucceeded = HashMapExtensions.tryGetValue(__streamsForIceTransport, iceTransport.getId(), streamsHolder);
        ArrayList<Stream> streams = streamsHolder.getValue();
        if (getStreamRetrievalSucceeded) {
            // Get the streams that this ICE transport is assigned to.
            Iterator<Stream> streamEnumerator = streams.iterator();
            while (streamEnumerator.hasNext()) {
                Stream stream = streamEnumerator.next();
                if (Global.equals(stream.getType(), StreamType.Audio)) {
                    RtpTransport<AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat, AudioFormatCollection> rtpTransport = ((AudioStream)stream).getRtpTransport();

                    if (rtpTransport != null) {
                       RtpReceiver<AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat, AudioFormatCollection>[] receivers = rtpTransport.getReceivers();

                        if (receivers != null) {
                            for (RtpReceiver<AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat, AudioFormatCollection> receiver : receivers) {
                                receiver.setFlushBuffer(true);
                            }
                        }
                    }
                }
                else if (Global.equals(stream.getType(), StreamType.Video)) {
                    RtpTransport<VideoFrame, VideoBuffer, VideoBufferCollection, VideoFormat, VideoFormatCollection> rtpTransport = ((VideoStream)stream).getRtpTransport();

                    if (rtpTransport != null) {
                       RtpReceiver<VideoFrame, VideoBuffer, VideoBufferCollection, VideoFormat, VideoFormatCollection>[] receivers = rtpTransport.getReceivers();

                        if (receivers != null) {
                            for (RtpReceiver<VideoFrame, VideoBuffer, VideoBufferCollection, VideoFormat, VideoFormatCollection> receiver : receivers) {
                                receiver.setFlushBuffer(true);
                            }
                        }
                    }
                }
            }
        }
    }

    private boolean doProcessMediaTransportStateChange(IMediaTransport mediaTransport) {
        // The state is checked under _connectionLock, but the transport change is handled outside
        // it. In Closed, Failing or Failed the change is ignored and false is returned.
        synchronized(_connectionLock) {
            if (Global.equals(super.getState(), ConnectionState.Closed) || Global.equals(super.getState(), ConnectionState.Failing) || Global.equals(super.getState(), ConnectionState.Failed)) return false;
        }

        if (Global.equals(mediaTransport.getState(), MediaTransportState.Started)) {
            processTopTransportConnected();
        }
        else if (Global.equals(mediaTransport.getState(), MediaTransportState.Stopped)) {
            processMediaTransportDown(mediaTransport);
        }
        else if (Global.equals(mediaTransport.getState(), MediaTransportState.Failed)) {
            shutdownOnFailure(new Error(ErrorCode.MediaTransportFailed, new Exception(StringTable.get(16798))), TransportType.MediaTransport, mediaTransport.getId());
        }

        // States other than Started, Stopped and Failed still return true with no action.
        return true;
    }

    private boolean doStopGatherer(IceGatherer gatherer) {
        try {
            Holder<ArrayList<CoreTransport>> coreTransportsHolder = new Holder<ArrayList<CoreTransport>>(null);
            boolean coreTransportGathererRetrievalSuccess = HashMapExtensions.tryGetValue(__coreTransportsForGatherer, gatherer.getId(), coreTransportsHolder);
            ArrayList<CoreTransport> coreTransports = coreTransportsHolder.getValue();
            // A gatherer is stopped only when no core transport is registered against it. While
            // any remain, false is returned and it keeps running.
            if (!coreTransportGathererRetrievalSuccess || ArrayListExtensions.getCount(coreTransports) <= 0) {
                __log.debug(StringExtensions.format(StringTable.get(16800), gatherer.getId()));
                gatherer.stop();
            }
            else {
                __log.debug(StringExtensions.format(StringTable.get(16799), gatherer.getId(), IntegerExtensions.toString(ArrayListExtensions.getCount(coreTransports))));
                return false;
            }
        }
        catch (Exception ex) {
            __log.error(StringExtensions.format(StringTable.get(16801)), ex);
            // A failure while stopping shuts the connection down, yet the method still returns
            // true.
            shutdownOnFailure(new Error(ErrorCode.ConnectionInvalidArchitecture, ex), TransportType.Gatherer, gatherer.getId());
        }
        return true;
    }

    private void doSynchronize(ISynchronizableStream masterStream, final ISynchronizableStream[] slaveStreams) {
        ISynchronizer[] masterSynchronizers = masterStream.getSynchronizers();
        // A master with no synchronizers only logs. The context handler and the synchronize calls
        // below still run.
        if (masterSynchronizers == null) {
            __log.warn(StringExtensions.format(StringTable.get(16802), masterStream.getType().toString(), masterStream.getId()));
        }
        else {
            ISynchronizer[] slaveSynchronizers = getSlaveSynchronizers(slaveStreams);
            doSynchronize(masterSynchronizers, slaveSynchronizers);
        }

        // Every slave receives the master's context, including slaves that contributed no
        // synchronizers.
        masterStream.addOnMasterSynchronizeContextReady(new IAction1<SynchronizeContext>() {
            public void invoke(SynchronizeContext ready) {
                for (ISynchronizableStream slaveStream : slaveStreams) {
                    slaveStream.setSynchronizeContext(ready);
                }
            }
        });

        // Slaves are synchronized before the master.
        for (ISynchronizableStream slaveStream : slaveStreams) {
            slaveStream.synchronize(false);
        }
        masterStream.synchronize(true);
    }

    private void establishConnectionTimeout(final ScheduledItem scheduledItem) {
        synchronized(_connectionLock) {
            // The timeout only acts while the connection is still Connecting or Initializing.
            // Checking the state and shutting down both happen under the lock.
            if (Global.equals(super.getState(), ConnectionState.Connecting) || Global.equals(super.getState(), ConnectionState.Initializing)) {
                shutdownOnFailure(new Error(ErrorCode.ConnectionNotEstablished, new Exception(StringTable.get(16803))), TransportType.Unset, StringTable.get(16804));
            }
        }
    }

    private void finalise(ConnectionState state, Error error) {
        super.setState(state, error);
    }

    /**
     * Returns the group index and whether id is not the first identifier in that group. The first
     * match wins, and null means no match. E.g. groups [[a,b],[c]]: "b" gives (0,true) and "c"
     * gives (1,false).
     */
    public static Pair<Integer,Boolean> findCoreTransportIndex(BundleGroup[] bundleGroups, String id) {
        for (int i = 0; i < ArrayExtensions.getLength(bundleGroups); i++) {
            BundleGroup bundleGroup = bundleGroups[i];

            for (int j = 0; j < ArrayExtensions.getLength(bundleGroup.getMediaStreamIdentifiers()); j++) {
                if (Global.equals(bundleGroup.getMediaStreamIdentifiers()[j], id)) {
                    return new Pair<Integer,Boolean>(i, j != 0);
                }
            }
        }

        return null;
    }

    /**
     * Returns the RTP transport of the first non-bundled stream in __streams order, or null when
     * every stream is bundled or there are none.
     */
    private CoreTransport findExistingCoreTransportForBundling() {
        for (Stream stream : __streams.getValues()) {
            if (!stream.getBundled()) {
                return stream.getCoreTransportRtp();
            }
        }

        return null;
    }

    private IceParameters generateIceParameters() {
        // The username fragment is the first 8 characters of one generated id. The password is a
        // whole, separate id.
        String iceUsernameFragment = StringExtensions.substring(Utility.generateId(), 0, 8);
        String icePassword = Utility.generateId();
        return new IceParameters(iceUsernameFragment, icePassword);
    }

    private IceTransportOptions getIceTransportOptions() {
        // Options are built fresh on each call from the current dead-stream timeout and keep-alive
        // interval.
        return new IceTransportOptions(IceKeepAlivePolicy.All, super.getDeadStreamTimeout(), getKeepAliveInterval());
    }

    private ISynchronizer[] getSlaveSynchronizers(ISynchronizableStream[] slaveStreams) {
        ArrayList<ISynchronizer> slaveSynchronizers = new ArrayList<ISynchronizer>();
        for (ISynchronizableStream slaveStream : slaveStreams) {
            // Slaves with null outputs are skipped silently, with no warning and no synchronizers.
            if (hasNullOutputs(Global.tryCast(slaveStream, Stream.class))) {
                continue;
            }

            ISynchronizer[] synchronizers = slaveStream.getSynchronizers();

            // A slave with null or empty synchronizers is logged and left out, so the result may
            // be empty.
            if (synchronizers == null || ArrayExtensions.getLength(synchronizers) == 0) {
                __log.warn(StringExtensions.format(StringTable.get(16805), slaveStream.getType().toString(), slaveStream.getId()));
            }
            else {
                ArrayListExtensions.addRange(slaveSynchronizers, synchronizers);
            }
        }
        return slaveSynchronizers.toArray(new ISynchronizer[0]);
    }

}
