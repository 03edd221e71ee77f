package fm.icelink;

import java.util.ArrayList;
import java.util.HashMap;

import strings.StringTable;

/**
 * Concrete connection that binds ConnectionBase to the Stream family of types. Without trickle
 * ICE, offer and answer creation is deferred until ICE gathering is complete.
 */
public class Connection extends ConnectionBase<Connection, Stream, AudioStream, VideoStream, DataStream, DataChannel> {

    /** 
     \cond PRIVATE
     */
    private static ILog __log = Log.getLogger(Connection.class);

    private IFunction1<DatagramSocketCreateArgs, DatagramSocket> _createDatagramSocket;

    private IFunction1<StreamSocketCreateArgs, StreamSocket> _createStreamSocket;

    private IFunction0<Long> _getInboundRtcpTransportSystemTimestamp;

    private IFunction0<Long> _getInboundRtpTransportSystemTimestamp;

    private IFunction0<Long> _getOutboundRtcpTransportSystemTimestamp;

    private AddressType[] _iceAddressTypes;

    private IcePortRange _icePortRange;

    private IceRole _iceRole;

    private MultiplexPolicy _multiplexPolicy;

    private IFunction1<StreamDescription, Stream> _onRemoteAddStream;

    private IAction1<Stream> _onRemoteRemoveStream;

    private String[] _privateIPAddresses;

    private String[] _publicIPAddresses;

    private int _stunBindingRequestLimit;

    private int _stunRequestTimeout;

    private int _tcpConnectTimeout;

    private IFunction1<DataBuffer, DataBuffer> _testReceivedRtpBuffer;

    private IFunction1<DataBuffer, DataBuffer> _testSendingRtpBuffer;

    private int _turnAllocateRequestLimit;

    private int __testRoundTripTime = -1;

    private IcePolicy __icePolicy = IcePolicy.Required;

    private int __keepAliveInterval = 1000;

    private IceConnectionState __iceConnectionState = IceConnectionState.New;

    private DtlsCertificate[] __localDtlsCertificates;
    private Object __dtlsCertificatesLock = new Object();

    private DtlsProtocolVersion __dtlsServerMinVersion = DtlsProtocolVersion.Dtls10;

    private DtlsProtocolVersion __dtlsServerMaxVersion = DtlsProtocolVersion.Dtls12;

    private DtlsProtocolVersion __dtlsClientVersion = DtlsProtocolVersion.Dtls12;

    private DtlsRole __preferredDtlsRole = DtlsRole.Auto;

    private IceParameters __localIceParameters = null;

    private DtlsFingerprint[] __localDtlsFingerprints;
    private Object __localDtlsFingerprintLock = new Object();

    private ArrayList<CoreTransport> __primaryCoreTransports = new ArrayList<CoreTransport>();

    /**
     * Maps a DTLS transport id to the streams carried on it.
     */
    private HashMap<String, ArrayList<Stream>> __streamsForDtlsTransport = new HashMap<String, ArrayList<Stream>>();

    /**
     * Maps an ICE transport id to the streams carried on it.
     */
    private HashMap<String, ArrayList<Stream>> __streamsForIceTransport = new HashMap<String, ArrayList<Stream>>();

    private SessionDescriptionManager __sessionDescriptionManager;

    private IceGatheringState __gatheringState = IceGatheringState.New;

    private ArrayList<Candidate> __cachedLocalCandidates = new ArrayList<Candidate>();

    private StreamCollection __streams = new StreamCollection();

    private Promise<SessionDescription> __promiseToBeResolved = null;

    /**
     * Together with __createAnswer, this records which operation the parked promise belongs to.
     */
    private boolean __createOffer = false;

    private boolean __createAnswer = false;
    /** 
     \endcond
     */

    @Override
    public void doCreateAnswer(Promise<SessionDescription> promise) {
        synchronized (_connectionLock) {
            // A non-trickle answer must carry every candidate. Until gathering is complete, the
            // promise is parked with __createAnswer set instead of being resolved now.
            if (super.getUseTrickleIce() || Global.equals(getGatheringState(), IceGatheringState.Complete)) {
                createAnswer(new SessionDescriptionRequirements(super.getTieBreaker(), super.getTrickleIcePolicy(), getMultiplexPolicy(), super.getBundlePolicy()), promise);
            } else {
                // Only one pending promise is held. A second deferred call replaces the first one.
                __promiseToBeResolved = promise;
                __createAnswer = true;
            }
        }
    }

    /**
     * Returns false only when the connection state refuses the offer. The promise is rejected in
     * that case and in other failure cases.
     */
    @Override
    public boolean doCreateOffer(Promise<SessionDescription> promise) {
        synchronized (_connectionLock) {
            // STEP 1: manage connection state.
            if (Global.equals(super.getState(), ConnectionState.New)) {
                // New moves to Initializing. Connected is let through so another offer can be
                // made. Any other state rejects the promise.
                super.setState(ConnectionState.Initializing);
            } else if (!Global.equals(super.getState(), ConnectionState.Connected)) {
                promise.reject(new Exception(StringTable.getString(16889)));
                return false;
            }

            __sessionDescriptionManager.setMediaStreamIdentifications(getAudioStreams(), getVideoStreams(), getDataStreams());

            // If transports have not yet been prepared, prepare them now.
            if (ArrayListExtensions.getCount(__primaryCoreTransports) == 0) {
                // No BUNDLE groups are known when offering, so null is passed. The remote-offer
                // path passes the groups it parsed.
                if (!prepareTransports(null)) {
                    promise.reject(super.getError().getException());
                    // Any parked promise and flags are cleared so that nothing deferred outlives
                    // the failed preparation.
                    __promiseToBeResolved = null;
                    __createOffer = false;
                    __createAnswer = false;
                    return true;
                }
            }

            // PeerConnection state is OK, create offer via manager method.
            // However, if icelink has not yet gathered all candidates, cache the create
            // offer. It will be fulfilled once the gathering state is complete.
            if (super.getUseTrickleIce() || Global.equals(getGatheringState(), IceGatheringState.Complete)) {
                // Clearing the parked state first drops an earlier deferred offer or answer in
                // favour of this immediate one.
                __promiseToBeResolved = null;
                __createOffer = false;
                __createAnswer = false;
                createOffer(new SessionDescriptionRequirements(super.getTieBreaker(), super.getTrickleIcePolicy(), getMultiplexPolicy(), super.getBundlePolicy()), promise);
            } else {
                __promiseToBeResolved = promise;
                __createOffer = true;
            }

            return true;
        }
    }

    /**
     * Returns the base Error if base processing fails and null on success. A max-bundle violation
     * is thrown instead of returned.
     */
    @Override
    public Error doProcessDescription(SessionDescription description, boolean isLocal) {
        // Reset cached state.
        __sessionDescriptionManager.clear();

        // If bundle-policy is "max-bundle", validate this description to ensure there
        // is only one bundle group.
        if (Global.equals(super.getBundlePolicy(), BundlePolicy.MaxBundle)) {
            fm.icelink.sdp.BundleGroup[] bundleGroups = description.getSdpMessage().getBundleGroups();
            // Max-bundle allows exactly one group. Null, zero groups or two or more groups all
            // fail.
            if (bundleGroups == null || ArrayExtensions.getLength(bundleGroups) != 1) {
                String bundleMessage;
                if (isLocal) {
                    bundleMessage = StringTable.getString(16890);
                } else {
                    bundleMessage = StringTable.getString(16891);
                }

                // The message is built as prefix, then the local or remote part, then suffix.
                bundleMessage = StringExtensions.concat(StringTable.getString(16892), bundleMessage, StringTable.getString(16893));
                // Wrapped in RuntimeException because this method declares no checked exceptions.
                throw new RuntimeException(new Exception(bundleMessage));
            }
        }

        // Continue parsing by allowing the Connection to parse the description and retrieve
        // available candidates.
        Error error = super.doProcessDescription(description, isLocal);
        // On failure, candidates, disabled components and bundle reassignment are all skipped. The
        // manager was already cleared above.
        if (error != null) {
            return error;
        }

        // If available candidates were found, add them.
        Candidate[] candidates = __sessionDescriptionManager.getRemoteCandidates();
        for (Candidate candidate : candidates) {
            super.addRemoteCandidate(candidate);
        }

        // Apply disabled secondary components.
        for (Pair<Stream, Integer> pair : __sessionDescriptionManager.getDisableSecondaryComponents()) {
            disableSecondaryComponent(pair.getItem1(), pair.getItem2());
        }

        // If processing an answer, or a local description, reassign the transports
        // of bundled streams.
        if (!description.getIsOffer() || isLocal) {

            // Item1 lists (transport, transport, component) triples whose primary component is
            // disabled. Item2 lists streams whose bundle transport must be detached.
            Pair<Triple<CoreTransport, CoreTransport, IntegerHolder>[], Stream[]> bundleUpdates = BundleDescriptionManager.reassignTransportsAndUpdateProperties(description, getStreams(), isLocal);

            // Disable primary components that are no longer used.
            for (Triple<CoreTransport, CoreTransport, IntegerHolder> triple : bundleUpdates.getItem1()) {
                disablePrimaryComponent(triple.getItem1(), triple.getItem2(), triple.getItem3().getValue());
            }

            for (Stream stream : bundleUpdates.getItem2()) {
                CoreTransport bundleCoreTransport = stream.getBundleCoreTransport();
                CoreTransport bundleCoreTransportRtp = stream.getCoreTransportRtp();

                // Only a stream whose bundle transport differs from its RTP transport is removed
                // from the stream lists kept for that transport's ICE and DTLS ids.
                if (bundleCoreTransport != null && !Global.equals(bundleCoreTransport.getId(), bundleCoreTransportRtp.getId())) {
                    IceTransport iceTransport = bundleCoreTransport.getIceTransport();
                    DtlsTransport dtlsTransport = bundleCoreTransport.getDtlsTransport();

                    Holder<ArrayList<Stream>> iceHolder = new Holder<ArrayList<Stream>>(null);
                    boolean iceFound = HashMapExtensions.tryGetValue(__streamsForIceTransport, iceTransport.getId(), iceHolder);
                    ArrayList<Stream> iceStreams = iceHolder.getValue();
                    if (iceFound) {
                        iceStreams.remove(stream);
                    }

                    Holder<ArrayList<Stream>> dtlsHolder = new Holder<ArrayList<Stream>>(iceStreams);
                    boolean dtlsFound = HashMapExtensions.tryGetValue(__streamsForDtlsTransport, dtlsTransport.getId(), dtlsHolder);
                    ArrayList<Stream> dtlsStreams = dtlsHolder.getValue();
                    if (dtlsFound) {
                        dtlsStreams.remove(stream);
                    }
                }

                // Cleared for every returned stream, including ones skipped by the check above.
                stream.setBundleCoreTransport(null);
            }
        }

        // If processing an initial remote description, configure output sync.
        if (!description.getRenegotiation() && !isLocal) {

            // Group streams declared within the SDP by the name of the media stream in which they reside.
            HashMap<String, ArrayList<ISynchronizableStream>> synchronizableStreams = new HashMap<String, ArrayList<ISynchronizableStream>>();
            for (StreamBase streamBase : getStreams()) {
                ISynchronizableStream synchronizableStream = Global.tryCast(streamBase, ISynchronizableStream.class);
                // Streams with sync disabled or without a remote media id never join a group.
                if (synchronizableStream != null && !synchronizableStream.getOutputSynchronizationDisabled()) {
                    String mediaId = synchronizableStream.getRemoteDescriptionMediaId();
                    if (mediaId != null) {
                        Holder<ArrayList<ISynchronizableStream>> listHolder = new Holder<ArrayList<ISynchronizableStream>>(null);
                        boolean listFound = HashMapExtensions.tryGetValue(synchronizableStreams, mediaId, listHolder);
                        ArrayList<ISynchronizableStream> list = listHolder.getValue();
                        if (!listFound) {
                            list = new ArrayList<ISynchronizableStream>();
                            HashMapExtensions.set(HashMapExtensions.getItem(synchronizableStreams), mediaId, list);
                        }
                        list.add(synchronizableStream);
                    }
                }
            }

            // If we have more than stream per media stream declared in the SDP, configure synchronized output on the streams.
            for (String key : HashMapExtensions.getKeys(synchronizableStreams)) {
                ArrayList<ISynchronizableStream> list = HashMapExtensions.getItem(synchronizableStreams).get(key);
                // A group of one needs no sync. For example, three streams sharing media id "a"
                // make the first the source. getRange(list, 1, 2) then yields the other two as
                // slaves.
                if (ArrayListExtensions.getCount(list) > 1) {
                    ISynchronizableStream sourceStream = ArrayListExtensions.getItem(list).get(0);
                    // The whole group is skipped if its source, the first stream in getStreams
                    // order, has null outputs.
                    if (!hasNullOutputs(Global.tryCast(sourceStream, Stream.class))) {
                        ISynchronizableStream[] slaveStreams = ArrayListExtensions.getRange(list, 1, ArrayListExtensions.getCount(list) - 1).toArray(new ISynchronizableStream[0]);
                        doSynchronize(sourceStream, slaveStreams);
                    }
                }
            }
        }

        return null;
    }

    @Override
    public void doSendCachedLocalCandidates() {
        // Copying and then clearing means the live list is never iterated while candidates are
        // raised. Each cached candidate is raised once.
        Candidate[] candidates = __cachedLocalCandidates.toArray(new Candidate[0]);
        __cachedLocalCandidates.clear();
        for (Candidate candidate : candidates) {
            raiseLocalCandidate(candidate);
        }
    }

    @Override
    public void doSetLocalDescription(fm.icelink.Promise<fm.icelink.SessionDescription> promise, fm.icelink.SessionDescription description) {
        try {
            synchronized (_connectionLock) {
                if (description.getIsOffer()) {
                    // A local offer is refused while a remote offer is pending. The answer to that
                    // offer has to be set first.
                    if (Global.equals(super.getSignallingState(), SignallingState.HaveRemoteOffer)) {
                        throw new RuntimeException(new Exception(StringTable.getString(16894)));
                    }
                }
                processAndSetDescription(description, true, promise);
            }
        } catch (Exception ex) {
            promise.reject(ex);
        }
    }

    /**
     * The first remote description is not a renegotiation. Later ones are validated, and streams
     * are added or removed before the description is applied.
     */
    @Override
    public void doSetRemoteDescription(fm.icelink.Promise<fm.icelink.SessionDescription> promise, fm.icelink.SessionDescription description) {
        try {
            synchronized (_connectionLock) {
                // Flag the description as renegotiation if this is not the first remote description we set.
                description.setRenegotiation(__sessionDescriptionManager.getOriginalSignallingExchangeComplete());

                // Store values required to update MSIDs after the add/removal of remote streams
                Pair<StreamDescription[], Object[]> msidUpdateData =
                        __sessionDescriptionManager.updateMediaStreamIdentifications(description, getAudioStreams(), getVideoStreams(), getDataStreams());

                // If renegotiating, validate the description and apply stream additions/removals.
                if (description.getRenegotiation()) {

                    // Throws if the description is invalid in any way.
                    verifyRenegotiationIsValid(description, getRemoteDescription());

                    // Create / remove streams.
                    Stream[] addedStreams = processStreamUpdate(msidUpdateData, getOnRemoteAddStream(), getOnRemoteRemoveStream());
                    // Streams created through OnRemoteAddStream are registered here. Item2 of the
                    // MSID data is unregistered.
                    registerStreams(addedStreams, true);
                    unregisterStreams(msidUpdateData.getItem2());
                }

                // Extract BUNDLE groups and determine if BUNDLE is used
                BundleGroup[] groups = BundleDescriptionManager.extractBundleGroups(description, getStreams());
                // Under max-bundle, a remote description with no BUNDLE group at all is refused.
                if ((groups == null || ArrayExtensions.getLength(groups) == 0) && Global.equals(super.getBundlePolicy(), BundlePolicy.MaxBundle)) {
                    throw new RuntimeException(new Exception(StringTable.getString(16897)));
                }

                // Validate the connection state.
                if (Global.equals(super.getState(), ConnectionState.New)) {
                    super.setState(ConnectionState.Initializing);
                } else if (!Global.equals(super.getState(), ConnectionState.Connected) &&
                    (!Global.equals(super.getState(), ConnectionState.Initializing) || (__sessionDescriptionManager.getRemoteDescription() != null))) {

                    // Allowed states are New, Connected, or Initializing with no remote
                    // description yet. This path rejects and returns without throwing.
                    promise.reject(new Exception(StringTable.getString(16895)));
                    return;
                }

                // The renegotiation flag comes from the manager's completed-exchange flag. A
                // second remote description before that exchange completes is refused here.
                if (!description.getRenegotiation() && getRemoteDescription() != null) {
                    throw new RuntimeException(new Exception(StringTable.getString(16896)));
                }

                if (description.getIsOffer()) {
                    // Receiving a remote offer makes this side ICE controlled.
                    setIceRole(IceRole.Controlled);

                    // If we don't provision transports at local description creation, do so now.
                    if (ArrayListExtensions.getCount(__primaryCoreTransports) == 0) {
                        // Transports are created from the remote BUNDLE groups when none exist
                        // yet.
                        if (!prepareTransports(groups)) {
                            promise.reject((super.getError() == null) ? null : super.getError().getException());
                        }
                    }
                }

                processAndSetDescription(description, false, promise);
            }
        } catch (Exception ex) {
            promise.reject(ex);
        }
    }

    /** 
     The method that will be used to create the datagram sockets used by the
     connection.
     */
    public IFunction1<DatagramSocketCreateArgs, DatagramSocket> getCreateDatagramSocket() {
        return _createDatagramSocket;
    }

    /** 
     The method that will be used to create the stream socket used by the
     connection.
     */
    public IFunction1<StreamSocketCreateArgs, StreamSocket> getCreateStreamSocket() {
        return _createStreamSocket;
    }

    /** 
     The cipher suite(s) to be used by the local DTLS stack.
     */
    public DtlsCipherSuite[] getDtlsCipherSuites() {
        return __cipherSuites;
    }

    /** 
     The DTLS protocol version to be used by the local DTLS stack.
     Use DtlsServerMinVersion and DtlsSeverMaxVersion to influence the DTLS protocol version
     when the local stack is DTLS server.
     */
    public DtlsProtocolVersion getDtlsClientVersion() {
        return __dtlsClientVersion;
    }

    /** 
     The maximum DTLS protocol version to offer when the local stack is DTLS server.
     The preferred version to use should be reflected in DtlsClientVersion.
     */
    public DtlsProtocolVersion getDtlsServerMaxVersion() {
        return __dtlsServerMaxVersion;
    }

    /** 
     The minimum DTLS protocol version to offer when the local stack is DTLS server.
     The preferred version to use should be reflected in DtlsClientVersion.
     */
    public DtlsProtocolVersion getDtlsServerMinVersion() {
        return __dtlsServerMinVersion;
    }

    /** 
     The state of the ICE gathering process for the Connection.
     */
    @Override
    public IceGatheringState getGatheringState() {
        return __gatheringState;
    }

    /** 
     The method that will be used to get the system-level timestamp of when the
     last inbound RTCP was received using this connection, in ticks.
     */
    public IFunction0<Long> getGetInboundRtcpTransportSystemTimestamp() {
        return _getInboundRtcpTransportSystemTimestamp;
    }

    /** 
     The method that will be used to get the system-level timestamp of when the
     last inbound RTP was received using this connection, in ticks.
     */
    public IFunction0<Long> getGetInboundRtpTransportSystemTimestamp() {
        return _getInboundRtpTransportSystemTimestamp;
    }

    /** 
     The method that will be used to get the system-level timestamp of when the
     last outbound RTCP was sent using this connection, in ticks.
     */
    public IFunction0<Long> getGetOutboundRtcpTransportSystemTimestamp() {
        return _getOutboundRtcpTransportSystemTimestamp;
    }

    /** 
     The types of address(es) to be used when gathering ICE candidates.
     */
    public AddressType[] getIceAddressTypes() {
        return _iceAddressTypes;
    }

    /** 
     The connectivity state of the ICE agent.
     */
    @Override
    public IceConnectionState getIceConnectionState() {
        return __iceConnectionState;
    }

    /** 
     The ICE policy.
     */
    public IcePolicy getIcePolicy() {
        return __icePolicy;
    }

    /** 
     The port range to use to gather ICE candidates.
     */
    public IcePortRange getIcePortRange() {
        return _icePortRange;
    }

    /** 
     The ICE role of the Connection.
     */
    public IceRole getIceRole() {
        return _iceRole;
    }

    /** 
     The interval at which to send ICE keep-alives (defaults to 1000).
     */
    public int getKeepAliveInterval() {
        return __keepAliveInterval;
    }

    /** 
     The local session description.
     */
    @Override
    public SessionDescription getLocalDescription() {
        // Null until getSessionDescriptionManager first creates the manager. This getter never
        // creates it.
        if (__sessionDescriptionManager != null) return __sessionDescriptionManager.getLocalDescription();
        return null;
    }

    /** 
     The certificate used by the DTLS layer.
     */
    public DtlsCertificate getLocalDtlsCertificate() {
        DtlsCertificate[] certs = getLocalDtlsCertificates();
        if (ArrayExtensions.getLength(certs) == 0) return null;
        return certs[0];
    }

    /** 
     The certificates used by the DTLS layer.
     */
    public DtlsCertificate[] getLocalDtlsCertificates() {
        synchronized (__dtlsCertificatesLock) {
            // The certificate is generated lazily, once, under the lock. The generation time is
            // logged in milliseconds as elapsed ticks divided by ticks per millisecond. For
            // example, at 10,000 ticks per ms, 1,500,000 ticks log as 150.
            if (__localDtlsCertificates == null) {
                if (__log.getIsInfoEnabled()) {
                    __log.info(StringExtensions.format(StringTable.getString(16898), StringExtensions.toUpper(DtlsCertificate.getDefaultKeyType().toString()), super.getId()));
                }
                long startTime = ManagedStopwatch.getTimestamp();
                __localDtlsCertificates = new DtlsCertificate[] { DtlsCertificate.generateCertificate() };
                if (__log.getIsInfoEnabled()) {
                    int duration = (int)((ManagedStopwatch.getTimestamp() - startTime) / Constants.getTicksPerMillisecond());
                    __log.info(StringExtensions.format(StringTable.getString(16899), StringExtensions.toUpper(DtlsCertificate.getDefaultKeyType().toString()), IntegerExtensions.toString(duration), super.getId()));
                }
            }

            // Each call checks expiry and regenerates in place any certificate that is expiring
            // and set to auto-regenerate. The array itself is kept.
            for (int i = 0; i < ArrayExtensions.getLength(__localDtlsCertificates); i++) {
                if (__localDtlsCertificates[i].getIsExpiring() && __localDtlsCertificates[i].getAutoRegenerate()) {
                    __log.info(StringExtensions.format(StringTable.getString(16900), super.getId()));
                    __localDtlsCertificates[i].regenerate();
                }
            }

            return __localDtlsCertificates;
        }
    }

    /** 
     The fingerprints of the local DTLS certificates. The value of this property can
     be provided to the remote party as part of your signalling implementation
     in order to establish a secure DTLS connection.
     */
    public DtlsFingerprint[] getLocalDtlsFingerprints() {
        synchronized (__localDtlsFingerprintLock) {
            // Fingerprints are computed once and cached. A later regeneration of a certificate
            // does not recompute them. This takes __localDtlsFingerprintLock and then
            // __dtlsCertificatesLock inside getLocalDtlsCertificates, so keep that lock order
            // everywhere.
            if (__localDtlsFingerprints == null) {
                DtlsCertificate[] certs = getLocalDtlsCertificates();
                // Every fingerprint uses SHA-256, whatever the certificate's key type.
                String algorithm = Fingerprint.getSha256Algorithm();
                // With no certificates the field stays null, so the next call tries again.
                if (certs != null && ArrayExtensions.getLength(certs) > 0) {
                    __localDtlsFingerprints = new DtlsFingerprint[ArrayExtensions.getLength(certs)];
                    for (int i = 0; i < ArrayExtensions.getLength(certs); i++) {
                        __localDtlsFingerprints[i] = certs[i].calculateFingerprint(algorithm);
                    }
                }
            }
            return __localDtlsFingerprints;
        }
    }

    /** 
     The local ICE parameters.
     */
    public IceParameters getLocalIceParameters() {
        synchronized (_connectionLock) {
            // Generated once under _connectionLock and reused afterwards.
            if (__localIceParameters == null) {
                __localIceParameters = generateIceParameters();
            }
            return __localIceParameters;
        }
    }

    /** 
     The multiplex policy used by the connection.
     */
    public MultiplexPolicy getMultiplexPolicy() {
        return _multiplexPolicy;
    }

    /** 
     The function that will be invoked when a remote party adds a stream. It accepts
     a StreamDescription as input and returns the Stream to be added to the connection.
     */
    public IFunction1<StreamDescription, Stream> getOnRemoteAddStream() {
        return _onRemoteAddStream;
    }

    /** 
     The action that will be triggered when a remote party removes a stream. 
     */
    public IAction1<Stream> getOnRemoteRemoveStream() {
        return _onRemoteRemoveStream;
    }

    /** 
     The preferred DTLS role.
     */
    public DtlsRole getPreferredDtlsRole() {
        return __preferredDtlsRole;
    }

    /** 
     The primary private IP address associated with the Connection.
     */
    public String getPrivateIPAddress() {
        String[] ipAddresses = getPrivateIPAddresses();
        // The first address is the primary one. A null or empty array yields null.
        if (ipAddresses != null && ArrayExtensions.getLength(ipAddresses) > 0) {
            return ipAddresses[0];
        }
        return null;
    }

    /** 
     The private IP addresses associated with the Connection.
     */
    public String[] getPrivateIPAddresses() {
        return _privateIPAddresses;
    }

    /** 
     The primary public IP address associated with the Connection.
     */
    public String getPublicIPAddress() {
        String[] ipAddresses = getPublicIPAddresses();
        if (ipAddresses != null && ArrayExtensions.getLength(ipAddresses) > 0) {
            return ipAddresses[0];
        }
        return null;
    }

    /** 
     The public IP addresses associated with the Connection.
     */
    public String[] getPublicIPAddresses() {
        return _publicIPAddresses;
    }

    /** 
     The most recent remote description assigned to the Connection.
     */
    @Override
    public SessionDescription getRemoteDescription() {
        if (__sessionDescriptionManager != null) return __sessionDescriptionManager.getRemoteDescription();
        return null;
    }

    /** 
     Allows you to manage media stream identifications. Created on first access.
     */
    @Override
    public SessionDescriptionManagerBase<Stream, AudioStream, VideoStream, DataStream, DataChannel> getSessionDescriptionManager() {
        // Created on first access, without a lock.
        if (__sessionDescriptionManager == null) {
            __sessionDescriptionManager = new SessionDescriptionManager();
        }
        return __sessionDescriptionManager;
    }

    /** 
     Retrieves statistical data associated with the connection.
     */
    @Override
    public Future<ConnectionStats> getStats() {
        // Stats are gathered synchronously, so the returned promise is always settled already.
        Promise<ConnectionStats> promise = new Promise<ConnectionStats>();

        try {
            ConnectionStats connectionStats = new ConnectionStats();
            connectionStats.setId(super.getId());
            connectionStats.setExternalId(super.getExternalId());
            connectionStats.setState(super.getState());
            connectionStats.setTimestamp(DateExtensions.getUtcNow());

            ArrayList<MediaStreamStats> mediaStreamStats = new ArrayList<MediaStreamStats>();
            for (StreamBase streamBase : getStreams()) {
                // Any stream that is neither audio nor video is cast to DataStream. Only one data
                // stream's stats are kept, and a later one overwrites an earlier one. A failed
                // cast rejects the promise.
                if (Global.equals(streamBase.getType(), StreamType.Audio)) {
                    mediaStreamStats.add(((AudioStream)streamBase).getStats());
                } else if (Global.equals(streamBase.getType(), StreamType.Video)) {
                    mediaStreamStats.add(((VideoStream)streamBase).getStats());
                } else {
                    connectionStats.setDataStream(((DataStream)streamBase).getStats());
                }
            }
            connectionStats.setMediaStreams(mediaStreamStats.toArray(new MediaStreamStats[0]));

            promise.resolve(connectionStats);
        } catch (Exception ex) {
            promise.reject(ex);
        }

        return promise;
    }

    public <TStream extends Stream> TStream getStreamByType(StreamType type) {
        return __streams.getByType(type);
    }

    public <TStream extends Stream> ArrayList<TStream> getStreamsByType(StreamType type) {
        return __streams.getManyByType(type);
    }

    /** 
     Maximum number of STUN Binding Request retransmissions when no response is received.
     */
    public int getStunBindingRequestLimit() {
        return _stunBindingRequestLimit;
    }

    /** 
     The initial timeout (in ms) for STUN requests.
     */
    public int getStunRequestTimeout() {
        return _stunRequestTimeout;
    }

    /** 
     Indicates whether any stream has output synchronization enabled.
     To disable synchronization, set ISynchronizableStream.OutputSynchronizationDisabled.
     */
    public boolean getSynchronizeMediaStreams() {
        // Every call logs a warning before scanning.
        __log.warn(StringTable.getString(16901));
        // True as soon as one synchronizable stream has sync enabled. False when there are no
        // streams.
        for (Stream streamBase : getStreams()) {
            ISynchronizableStream synchronizableStream = Global.tryCast(streamBase, ISynchronizableStream.class);
            if (synchronizableStream != null && !synchronizableStream.getOutputSynchronizationDisabled()) {
                return true;
            }
        }
        return false;
    }

    /** 
     Initial timeout (in ms) for TCP connect.
     */
    public int getTcpConnectTimeout() {
        return _tcpConnectTimeout;
    }

    /** 
     DO NOT USE. For testing purposes only.
     */
    public IFunction1<DataBuffer, DataBuffer> getTestReceivedRtpBuffer() {
        return _testReceivedRtpBuffer;
    }

    /** 
     DO NOT USE. For testing purposes only.
     */
    public int getTestRoundTripTime() {
        return __testRoundTripTime;
    }

    /** 
     DO NOT USE. For testing purposes only.
     */
    public IFunction1<DataBuffer, DataBuffer> getTestSendingRtpBuffer() {
        return _testSendingRtpBuffer;
    }

    public int getTurnAllocateRequestLimit() {
        return _turnAllocateRequestLimit;
    }

}
