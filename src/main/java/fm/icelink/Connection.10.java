package fm.icelink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import strings.StringTable;

/**
 * Represents a WebRTC-compatible connection.
 */
public class Connection extends ConnectionBase<Connection, Stream, AudioStream, VideoStream, DataStream, DataChannel> {

    private static ILog __log = fm.icelink.Log.getLogger(Connection.class);

    private int _stunBindingRequestLimit;

    /**
     * Sets the number of STUN binding requests to make.
     *
     * @param value   The STUN binding request limit.
     */
    public void setStunBindingRequestLimit(int value) {
        _stunBindingRequestLimit = value;
    }

    private int _stunRequestTimeout;

    /**
     * Sets the time, in milliseconds, to wait for a STUN request to be answered.
     *
     * @param value   The STUN request timeout.
     */
    public void setStunRequestTimeout(int value) {
        _stunRequestTimeout = value;
    }

    private int _turnAllocateRequestLimit;

    /**
     * Sets the number of TURN allocate requests to make.
     *
     * @param value   The TURN allocate request limit.
     */
    public void setTurnAllocateRequestLimit(int value) {
        _turnAllocateRequestLimit = value;
    }

    private int __testRoundTripTime = -1;

    /**
     * For testing only. Sets the round trip time for this {@link Connection}.
     */
    public void setTestRoundTripTime(int value) {
        __testRoundTripTime = value;
    }

    private IFunction1<DataBuffer, DataBuffer> _testReceivedRtpBuffer;

    /**
     * For testing only. Registers a delegate applied to each received RTP buffer.
     */
    public void setTestReceivedRtpBuffer(IFunction1<DataBuffer, DataBuffer> value) {
        _testReceivedRtpBuffer = value;
    }

    private IFunction1<DataBuffer, DataBuffer> _testSendingRtpBuffer;

    /**
     * For testing only. Registers a delegate applied to each RTP buffer being sent.
     */
    public void setTestSendingRtpBuffer(IFunction1<DataBuffer, DataBuffer> value) {
        _testSendingRtpBuffer = value;
    }

    private IFunction0<Long> _getInboundRtpTransportSystemTimestamp;

    /**
     * Registers a delegate that returns the
     * inbound RTP transport system timestamp.
     */
    public void setGetInboundRtpTransportSystemTimestamp(IFunction0<Long> value) {
        _getInboundRtpTransportSystemTimestamp = value;
    }

    private IFunction0<Long> _getInboundRtcpTransportSystemTimestamp;

    /**
     * Registers a delegate that returns the
     * inbound RTCP transport system timestamp.
     */
    public void setGetInboundRtcpTransportSystemTimestamp(IFunction0<Long> value) {
        _getInboundRtcpTransportSystemTimestamp = value;
    }

    private IFunction0<Long> _getOutboundRtcpTransportSystemTimestamp;

    /**
     * Registers a delegate that returns the
     * outbound RTCP transport system timestamp.
     */
    public void setGetOutboundRtcpTransportSystemTimestamp(IFunction0<Long> value) {
        _getOutboundRtcpTransportSystemTimestamp = value;
    }

    private Scheduler __scheduler;

    private SessionDescriptionManager __sessionDescriptionManager;

    /**
     * The value must be a SessionDescriptionManager, or the cast throws ClassCastException.
     */
    @Override
    public void setSessionDescriptionManager(SessionDescriptionManagerBase<Stream, AudioStream, VideoStream, DataStream, DataChannel> value) {
        __sessionDescriptionManager = (SessionDescriptionManager)value;
    }

    private HashMap<String, IceTransport> __iceTransports = new HashMap<String, IceTransport>();

    private IceGatheringState __gatheringState = IceGatheringState.New;

    /**
     * The old value is captured so the pending offer or answer promise is handled only on a real
     * transition. Setting the same state twice leaves the promise waiting.
     */
    @Override
    public void setGatheringState(IceGatheringState value) {
        IceGatheringState _oldValue = __gatheringState;
        synchronized (_connectionLock) {
            if (!Global.equals(__gatheringState, value)) {
                __gatheringState = value;
                super.raiseGatheringStateChange(this);
            }
        }

        IceGatheringState _newValue = value;
        // On any change, a waiting promise is settled or dropped and both request flags are
        // cleared. Complete produces the offer or answer now that gathering has finished. Failed,
        // Closing and Closed reject it.
        if (!Global.equals(_oldValue, _newValue)) {
            if (Global.equals(_newValue, IceGatheringState.Complete)) {
                if (__promiseToBeResolved != null) {
                    // Requirements are built from the current tie breaker and policies, so changes
                    // made while gathering ran are included.
                    SessionDescriptionRequirements requirements = new SessionDescriptionRequirements(super.getTieBreaker(), super.getTrickleIcePolicy(), getMultiplexPolicy(), super.getBundlePolicy());
                    if (__createOffer) {
                        createOffer(requirements, __promiseToBeResolved);
                    }
                    else if (__createAnswer) {
                        createAnswer(requirements, __promiseToBeResolved);
                    }
                    __promiseToBeResolved = null;
                }
            }
            else if (Global.equals(_newValue, IceGatheringState.Failed)) {
                if (__promiseToBeResolved != null) {
                    __promiseToBeResolved.reject(new Exception(StringTable.get(16903)));
                }
                __promiseToBeResolved = null;
            }
            else if (Global.equals(_newValue, IceGatheringState.Closing) || Global.equals(_newValue, IceGatheringState.Closed)) {
                if (__promiseToBeResolved != null) {
                    __promiseToBeResolved.reject(new Exception(StringTable.get(16904)));
                }
                __promiseToBeResolved = null;
            }

            __createOffer = false;
            __createAnswer = false;
        }
    }

    private IceConnectionState __iceConnectionState = IceConnectionState.New;

    /**
     * The event is raised only when the state actually changes.
     */
    @Override
    public void setIceConnectionState(IceConnectionState value) {
        if (!Global.equals(value, __iceConnectionState)) {
            __iceConnectionState = value;
            super.raiseIceConnectionStateChange(this);
        }
    }

    private IcePortRange _icePortRange;

    /**
     * Sets the ICE port range.
     */
    public void setIcePortRange(IcePortRange value) {
        _icePortRange = value;
    }

    private AddressType[] _iceAddressTypes;

    /**
     * Sets the address types used for ICE.
     */
    public void setIceAddressTypes(AddressType[] value) {
        _iceAddressTypes = value;
    }

    private MultiplexPolicy _multiplexPolicy;

    /**
     * Sets the multiplexing policy.
     */
    public void setMultiplexPolicy(MultiplexPolicy value) {
        _multiplexPolicy = value;
    }

    private int __keepAliveInterval = 1000;

    /**
     * Sets the keep-alive interval.
     */
    public void setKeepAliveInterval(int value) {
        __keepAliveInterval = value;
    }

    private Object __dtlsCertificatesLock = new Object();
    private fm.icelink.DtlsCertificate[] __localDtlsCertificates;

    /**
     * Sets the local DTLS certificates.
     */
    public void setLocalDtlsCertificates(fm.icelink.DtlsCertificate[] value) {
      // Writes go through a dedicated lock, separate from the connection lock.
      synchronized (__dtlsCertificatesLock) {
            __localDtlsCertificates = value;
        }
    }

    /**
     * Null clears the certificates rather than storing a one-element array that holds null.
     */
    public void setLocalDtlsCertificate(fm.icelink.DtlsCertificate value) {
        if (value == null) {
            this.setLocalDtlsCertificates(null);
        }
        else {
            this.setLocalDtlsCertificates(new fm.icelink.DtlsCertificate[] { value });
        }
    }

    /**
     * By default the server role accepts DTLS 1.0 through 1.2, and the client role uses 1.2.
     */
    private DtlsProtocolVersion __dtlsServerMinVersion = DtlsProtocolVersion.Dtls10;
    /**
     * Sets the minimum DTLS version used in the server role.
     */
    public void setDtlsServerMinVersion(fm.icelink.DtlsProtocolVersion value) {
        __dtlsServerMinVersion = value;
    }

    private DtlsProtocolVersion __dtlsServerMaxVersion = DtlsProtocolVersion.Dtls12;
    /**
     * Sets the maximum DTLS version used in the server role.
     */
    public void setDtlsServerMaxVersion(fm.icelink.DtlsProtocolVersion value) {
        __dtlsServerMaxVersion = value;
    }

    private DtlsProtocolVersion __dtlsClientVersion = DtlsProtocolVersion.Dtls12;
    /**
     * Sets the DTLS version used in the client role.
     */
    public void setDtlsClientVersion(fm.icelink.DtlsProtocolVersion value) {
        __dtlsClientVersion = value;
    }

    public void setDtlsCipherSuites(fm.icelink.DtlsCipherSuite[] value) {
        __cipherSuites = value;
    }

    private IFunction1<fm.icelink.DatagramSocketCreateArgs, fm.icelink.DatagramSocket> _createDatagramSocket;

    /**
     * Registers a delegate that creates a {@link DatagramSocket}.
    */
    public void setCreateDatagramSocket(IFunction1<fm.icelink.DatagramSocketCreateArgs, fm.icelink.DatagramSocket> value) {
        _createDatagramSocket = value;
    }

    private IFunction1<fm.icelink.StreamSocketCreateArgs, fm.icelink.StreamSocket> _createStreamSocket;

    /**
     * Registers a delegate that creates a {@link StreamSocket}.
     */
    public void setCreateStreamSocket(IFunction1<fm.icelink.StreamSocketCreateArgs, fm.icelink.StreamSocket> value) {
        _createStreamSocket = value;
    }

    private DtlsRole __preferredDtlsRole = DtlsRole.Auto;
    /**
    * Sets the preferred role for the local DTLS implementation.
    */
    public void setPreferredDtlsRole(fm.icelink.DtlsRole value) {
        __preferredDtlsRole = value;
    }

    private IcePolicy __icePolicy = IcePolicy.Required;

    /**
     * Sets the {@link IcePolicy}.
     */
    public void setIcePolicy(IcePolicy value) {
        __icePolicy = value;
    }

    private String[] _privateIPAddresses;

    /**
     * Sets the private IP address(es) of the gathering device.
     */
    public void setPrivateIPAddresses(String[] value) {
        _privateIPAddresses = value;
    }
    /**
     * Null clears the list; any other value becomes a one-element array.
     */
    public void setPrivateIPAddress(String value) {
        if (value == null) {
            this.setPrivateIPAddresses(null);
        }
        else {
            this.setPrivateIPAddresses(new String[] { value });
        }
    }

    private IFunction1<StreamDescription, Stream> _onRemoteAddStream;

    /**
     * Registers a delegate that will be called when the remote description
     * requests the addition of a stream.
     */
    public void setOnRemoteAddStream(IFunction1<StreamDescription, Stream> value) {
        _onRemoteAddStream = value;
    }

    private IAction1<Stream> _onRemoteRemoveStream;

    /**
     * Registers a delegate that will be called when the remote description
     * requests the removal of a stream.
     */
    public void setOnRemoteRemoveStream(IAction1<Stream> value) {
        _onRemoteRemoveStream = value;
    }

    private String[] _publicIPAddresses;

    /**
     * Sets the public IP address(es) of the gathering device.
     */
    public void setPublicIPAddresses(String[] value) {
        _publicIPAddresses = value;
    }
    /**
     * Null clears the list; any other value becomes a one-element array.
     */
    public void setPublicIPAddress(String value) {
        if (value == null) {
            this.setPublicIPAddresses(null);
        }
        else {
            this.setPublicIPAddresses(new String[] { value });
        }
    }

    private int _tcpConnectTimeout;

    /**
     * Sets the time, in milliseconds, to wait for a TCP connection to be established.
     */
    public void setTcpConnectTimeout(int value) {
        _tcpConnectTimeout = value;
    }

    private ScheduledItem __logRTT = null;

    /**
     * Logs a warning and enables or disables output synchronization
     * on each stream that supports it.
     */
    public void setSynchronizeMediaStreams(boolean value) {
        __log.warn(StringTable.get(16905));

        for (Stream stream : getStreams()) {
            ISynchronizableStream synchronizableStream = Global.tryCast(stream, ISynchronizableStream.class);
            if (synchronizableStream != null) {
                synchronizableStream.setOutputSynchronizationDisabled(!value);
            }
        }
    }

    /**
     * Each connection passes its own newly created object to the base class.
     */
    public Connection(final Stream[] streams) {
        super(new Object());
        initialize(streams);
    }

    @Override
    public fm.icelink.Connection getInstance() {
        return this;
    }

    private ScheduledItem __establishConnectionTimeoutSI;

    /**
     * The base class runs first, and the branches below read the state it leaves. With a legacy
     * timeout the connect timer starts at Initializing; otherwise it starts at Connecting. The
     * same timeout therefore covers a longer span in legacy mode.
     */
    @Override
    public void processStateChange() {
        super.processStateChange();

        if (Global.equals(super.getState(), ConnectionState.Initializing)) {
            // The scheduler starts here because the timeout and round-trip items below rely on it
            // running.
            __scheduler.start();

            if (super.getLegacyTimeout()) {
                __establishConnectionTimeoutSI = new ScheduledItem(new IActionDelegate1<ScheduledItem>() {
                    @Override
                    public void invoke(ScheduledItem scheduledItem) {
                        establishConnectionTimeout(scheduledItem);
                    }

                    @Override
                    public String getId() {
                        return StringTable.get(30489);
                    }
                }, super.getTimeout(), ScheduledItem.getUnset(), ScheduledItem.getUnset(), 1);
                __scheduler.add(__establishConnectionTimeoutSI);
            }
        }
        else if (Global.equals(super.getState(), ConnectionState.Connecting)) {
            if (!super.getLegacyTimeout()) {
                __establishConnectionTimeoutSI = new ScheduledItem(new IActionDelegate1<ScheduledItem>() {
                    @Override
                    public void invoke(ScheduledItem scheduledItem) {
                        establishConnectionTimeout(scheduledItem);
                    }

                    @Override
                    public String getId() {
                        return StringTable.get(30328);
                    }
                }, super.getTimeout(), ScheduledItem.getUnset(), ScheduledItem.getUnset(), 1);
                __scheduler.add(__establishConnectionTimeoutSI);
            }
        }
        else if (Global.equals(super.getState(), ConnectionState.Connected) || Global.equals(super.getState(), ConnectionState.Closing) || Global.equals(super.getState(), ConnectionState.Failing)) {
            // Entering Connected, Closing or Failing applies each stream's current bandwidth
            // adaptation policy again.
            for (Stream stream : getStreams()) {
                processBandwidthAdaptationPolicyChanged(stream);
            }
        }
        else if (Global.equals(super.getState(), ConnectionState.Closed) || Global.equals(super.getState(), ConnectionState.Failed)) {
            for (Stream stream : getStreams()) {
                if (Global.equals(stream.getType(), StreamType.Audio)) {
                    ((AudioStream)stream).removeOnBandwidthAdaptationPolicyChange(new IActionDelegate1<Stream>() {
                        @Override
                        public void invoke(Stream stream) {
                            processBandwidthAdaptationPolicyChanged(stream);
                        }

                        @Override
                        public String getId() {
                            return StringTable.get(29880);
                        }
                    });
                }
                else if (Global.equals(stream.getType(), StreamType.Video)) {
                    ((VideoStream)stream).removeOnBandwidthAdaptationPolicyChange(new IActionDelegate1<Stream>() {
                        @Override
                        public void invoke(Stream stream) {
                            processBandwidthAdaptationPolicyChanged(stream);
                        }

                        @Override
                        public String getId() {
                            return StringTable.get(29877);
                        }
                    });
                }
            }
        }
    }

    /**
     * The candidate's media index is rewritten in place to the offerer's index before it is
     * raised. A result of -1 means no offerer stream matches, and then nothing is raised and an
     * exception is thrown.
     */
    @Override
    public void raiseLocalCandidate(fm.icelink.Candidate candidate) {
        int offererSdpMediaIndex = getSessionDescriptionManager().getOffererStreamIndexFor(candidate.getSdpMediaIndex());
        if (offererSdpMediaIndex > -1) {
            candidate.setSdpMediaIndex(offererSdpMediaIndex);
            super.raiseLocalCandidate(candidate);
        }
        else {
            throw new RuntimeException(new Exception(StringExtensions.format(StringTable.get(16902), IntegerExtensions.toString(candidate.getSdpMediaIndex()))));
        }
    }

    /**
     * The base class updates the candidate first, and the offerer mapping is then applied to that
     * updated index. Unlike local candidates, a -1 result is stored without a check.
     */
    @Override
    public void updateRemoteCandidateIndex(fm.icelink.Candidate candidate) {
        super.updateRemoteCandidateIndex(candidate);
        candidate.setSdpMediaIndex(getSessionDescriptionManager().getOffererStreamIndexFor(candidate.getSdpMediaIndex()));
    }

    /**
     * Every stream gets the policy before the mid policies are recalculated, so that recalculation
     * sees the new policy.
     */
    @Override
    public void updateBundlePolicy(BundlePolicy policy) {
        super.updateBundlePolicy(policy);
        for (Stream stream : getStreams()) {
            stream.setBundlePolicy(policy);
        }
        updateMidPolicies();
    }

    /**
     * Non-final states go straight to the base class. Connected adds the round-trip logging item,
     * and Failing or Closing removes it and the connect timeout so neither fires during teardown.
     */
    @Override
    public boolean setState(final ConnectionState state, final Error error) {
        Scheduler scheduler = __scheduler;
        if ((!Global.equals(state, ConnectionState.Closed) && !Global.equals(state, ConnectionState.Failed)) || scheduler == null) {
            if (Global.equals(state, ConnectionState.Connected)) {
                scheduler.add(__logRTT);
            }
            else if (Global.equals(state, ConnectionState.Failing) || Global.equals(state, ConnectionState.Closing)) {
                scheduler.remove(__establishConnectionTimeoutSI);
                scheduler.remove(__logRTT);
            }
            return super.setState(state, error);
        }

        // final state: stop the scheduler first, then finalise whether stopping succeeds or fails
        IAction1<Object> onResolved = new IAction1<Object>() {
            @Override
            public void invoke(Object arg) {
                finalise(state, error);
            }
        };
        IAction1<Exception> onRejected = new IAction1<Exception>() {
            @Override
            public void invoke(Exception arg) {
                finalise(state, error);
            }
        };
        scheduler.stop().then(onResolved).fail(onRejected);
        return true;
    }

    private StreamCollection __streams = new StreamCollection();

    @Override
    public Stream[] getStreams() {
        return __streams.getValues();
    }

    /**
     * The cast holds because only streams whose type is Application are collected. If there are
     * none, the result is an empty array, never null.
     */
    @Override
    public DataStream[] getDataStreams() {
        List<DataStream> dataStreams = new ArrayList<DataStream>();
        for (Stream stream : getStreams()) {
            if (Global.equals(stream.getType(), StreamType.Application)) {
                dataStreams.add((DataStream)stream);
            }
        }
        return dataStreams.toArray(new DataStream[0]);
    }

    /**
     * Only streams of type Audio are cast. If there are none, the result is an empty array.
     */
    @Override
    public AudioStream[] getAudioStreams() {
        List<AudioStream> audioStreams = new ArrayList<AudioStream>();
        for (Stream stream : getStreams()) {
            if (Global.equals(stream.getType(), StreamType.Audio)) {
                audioStreams.add((AudioStream)stream);
            }
        }
        return audioStreams.toArray(new AudioStream[0]);
    }

    /**
     * Only streams of type Video are cast. If there are none, the result is an empty array.
     */
    @Override
    public VideoStream[] getVideoStreams() {
        List<VideoStream> videoStreams = new ArrayList<VideoStream>();
        for (Stream stream : getStreams()) {
            if (Global.equals(stream.getType(), StreamType.Video)) {
                videoStreams.add((VideoStream)stream);
            }
        }
        return videoStreams.toArray(new VideoStream[0]);
    }

    /**
     * Sources are activated with the full sink list. Sinks are activated without sinks of their
     * own.
     */
    private void doSynchronize(ISynchronizer[] sources, ISynchronizer[] sinks) {
        for (ISynchronizer synchronizer : sources) {
            synchronizer.activate(true, sinks);
        }
        for (ISynchronizer synchronizer : sinks) {
            synchronizer.activate(false, null);
        }
    }

    private void processActiveCandidatePairChange(IceTransport transport, IceCandidatePair pair) {
    }

    private fm.icelink.Promise<SessionDescription> __promiseToBeResolved = null;
    private boolean __createOffer = false;
    private boolean __createAnswer = false;

    private VirtualAdapter __virtualAdapter;

    /**
     * Assign the {@link Connection} this virtual NIC for sending and receiving data.
     */
    public void virtualize(fm.icelink.VirtualAdapter virtualAdapter) {
        __virtualAdapter = virtualAdapter;

        setCreateDatagramSocket(new IFunctionDelegate1<DatagramSocketCreateArgs, DatagramSocket>() {
            @Override
            public DatagramSocket invoke(fm.icelink.DatagramSocketCreateArgs args) {
                return createVirtualDatagramSocket(args);
            }

            @Override
            public String getId() {
                return StringTable.get(24580);
            }
        });

        setCreateStreamSocket(new IFunctionDelegate1<StreamSocketCreateArgs, StreamSocket>() {
            @Override
            public StreamSocket invoke(fm.icelink.StreamSocketCreateArgs args) {
                return createVirtualStreamSocket(args);
            }

            @Override
            public String getId() {
                return StringTable.get(27207);
            }
        });

        setPrivateIPAddress(__virtualAdapter.getIPAddress());
    }
    
    /**
     * Verifies connectivity between local and remote peers.
    */
    public void verifyConnectivity() {
        for (IceTransport iceTransport : HashMapExtensions.getValues(__iceTransports)) {
            iceTransport.verifyConnectivity();
        }
    }

}
