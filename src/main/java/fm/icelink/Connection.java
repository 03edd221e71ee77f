/*
 * Runs one peer connection made of audio, video and data streams. Preparing transports builds core
 * transports according to the bundle and multiplex policies, each joining an ICE gatherer, an ICE
 * transport, a bundle transport and an optional DTLS transport. Gathering then starts, and setting
 * descriptions starts ICE, after which SRTP or SCTP and reliable data transports come up until
 * processTopTransportConnected reports Connected. Dictionaries keyed by transport id map each
 * transport back to its streams and core transport, and most handlers run under the shared
 * connection lock. Transport failures funnel into shutdownOnFailure, which tears everything down
 * once.
 */
package fm.icelink;

import fm.icelink.sdp.MediaStreamIdAttribute;
import fm.icelink.sdp.ice.CandidateAttribute;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import strings.StringTable;


/**
 * Represents a connection.
 */
public class Connection extends ConnectionBase<Connection, Stream, AudioStream, VideoStream, DataStream, DataChannel> {
	private static ILog __log = Log.getLogger(Connection.class);

	/**
	 * Process-wide default certificates, assigned to each connection's certificate field in
	 * initialize. When this is null, every new connection generates its own certificate on first
	 * use instead. Changing it affects only connections constructed afterwards.
	 */
	private static DtlsCertificate[] _defaultLocalDtlsCertificates;

	/**
	 * Null until it is set or first read. getLocalDtlsCertificates fills it lazily with one
	 * generated certificate and regenerates expiring auto-regenerating ones on each read. Every
	 * access goes through __dtlsCertificatesLock.
	 */
	private DtlsCertificate[] __localDtlsCertificates;
	/**
	 * Filled on the first call to getLocalDtlsFingerprints and returned unchanged afterwards, so
	 * it reflects the certificates present at that first call.
	 */
	private DtlsFingerprint[] __localDtlsFingerprints;
	/**
	 * Created in initialize around the connection lock, started when the state reaches
	 * Initializing, and stopped by setState before Closed or Failed is committed. It runs the
	 * establishment timeout, RTT logging, bandwidth statistics and gatherer shutdown checks.
	 */
	private Scheduler __scheduler;
	/**
	 * Set only by virtualize; the virtual socket factories read it whenever a gatherer asks for a
	 * socket.
	 */
	private VirtualAdapter __virtualAdapter;
	/**
	 * Holds the most recently created shutdown check; each new schedule overwrites the field, so
	 * earlier items stay in the scheduler but are no longer referenced here.
	 */
	private ScheduledItem __verifyGatherersDownScheduledItem;
	/**
	 * Establishment timeout item, added on Initializing when the legacy timeout is on and on
	 * Connecting otherwise, and removed from the scheduler on Failing or Closing.
	 */
	private ScheduledItem __establishConnectionTimeoutSI;
	/**
	 * Created lazily by getSessionDescriptionManager or injected by the setter. Offer, answer and
	 * description paths dereference it directly, so it must exist before those run.
	 */
	private SessionDescriptionManager __sessionDescriptionManager;
	/**
	 * Set to true by createOffer and false by createAnswer; passed to ReliableTransport.start when
	 * an SCTP transport connects.
	 */
	private boolean __isOfferer;

	/**
	 * Optional socket factories copied into each gatherer's options when the gatherer is built;
	 * virtualize replaces both with the virtual adapter versions.
	 */
	private IFunction1<DatagramSocketCreateArgs, DatagramSocket> _createDatagramSocket;
	private IFunction1<StreamSocketCreateArgs, StreamSocket> _createStreamSocket;
	/**
	 * Timestamp providers forwarded unchanged to every RTP transport when buildMediaStream creates
	 * it; later changes do not reach transports already built.
	 */
	private IFunction0<Long> _getInboundRtcpTransportSystemTimestamp;
	private IFunction0<Long> _getInboundRtpTransportSystemTimestamp;
	private IFunction0<Long> _getOutboundRtcpTransportSystemTimestamp;
	/**
	 * ICE gathering settings. initialize sets their defaults and createIceGatherOptions copies
	 * them into each gatherer's options, so a change applies only to gatherers built afterwards.
	 */
	private AddressType[] _iceAddressTypes;
	private IcePortRange _icePortRange;
	/**
	 * Controlling by default, switched to Controlled when a remote offer is set, and overwritten
	 * from stream roles in startStreamCore for a core transport without DTLS. It is read when each
	 * ICE transport starts.
	 */
	private IceRole _iceRole;
	/**
	 * Set to Required in initialize, which means no separate RTCP transports are built. MaxBundle
	 * forces it back to Required whenever transports are built.
	 */
	private MultiplexPolicy _multiplexPolicy;
	/**
	 * Stream factory and removal callback used by processStreamUpdate during renegotiation.
	 * Pending additions without the factory, or pending removals without the callback, make that
	 * method throw.
	 */
	private IFunction1<StreamDescription, Stream> _onRemoteAddStream;
	private IAction1<Stream> _onRemoteRemoveStream;
	/**
	 * Addresses copied into gatherer options; the singular getters return element 0 or null.
	 */
	private String[] _privateIPAddresses;
	private String[] _publicIPAddresses;
	/**
	 * Retry and timeout limits passed to IceGatherOptions; initialize sets STUN and TURN limits to
	 * 5, the STUN timeout to 2000 and the TCP timeout to 1000.
	 */
	private int _stunBindingRequestLimit;
	private int _stunRequestTimeout;
	private int _tcpConnectTimeout;
	private int _turnAllocateRequestLimit;

	/**
	 * When true, every ICE transport state change is logged with the transport id and its new
	 * state.
	 */
	private boolean _verboseDebugMessages = false;

	/**
	 * Creates a connection with a stream.
	 */
	public Connection(Stream stream) {
		// Wraps the single stream in a one-element array and defers to the array constructor.
		this(new Stream[] { stream });
	}

	/**
	 * Appends value to the list stored under key, creating the list when the key is absent and
	 * skipping a value already present, then stores the list back. Example: with a -> [s1], adding
	 * s1 under a leaves [s1], adding s2 gives [s1, s2], and adding s3 under b creates b -> [s3].
	 * Because of this check a stream is listed at most once under any one transport id.
	 */
	private <T> void addToDictionaryList(HashMap<String, ArrayList<T>> dictionary, String key, T value) {
		Holder<ArrayList<T>> listHolder = new Holder<ArrayList<T>>(null);
		// tryGetValue reports whether the key exists; the holder carries the list, which is null
		// when the key is missing.
		boolean containsKey = HashMapExtensions.tryGetValue(dictionary, key, listHolder);
		ArrayList<T> list = listHolder.getValue();
		if (!containsKey) {
			list = new ArrayList<T>();
		}

		if (!list.contains(value)) {
			list.add(value);
		}

		// The write-back is unconditional; it is what inserts a newly created list, and for an
		// existing key it stores the same list again.
		HashMapExtensions.set(HashMapExtensions.getItem(dictionary), key, list);
	}

	// RTT
	private int __testRoundTripTime = -1;
	/**
	 * Logs smoothed round trip times through logRTT with the arguments 0 and 60000. setState adds
	 * it to the scheduler when the state becomes Connected and removes it on Failing or Closing.
	 */
	private ScheduledItem __logRTT = null;

	/**
	 * For testing purposes, blocks or replaces received RTP packet buffers.
	 */
	private IFunction1<DataBuffer, DataBuffer> _testReceivedRtpBuffer;

	/**
	 * For testing purposes, blocks or replaces sending RTP packet buffers.
	 */
	private IFunction1<DataBuffer, DataBuffer> _testSendingRtpBuffer;

	/**
	 * Copied onto every ICE transport at build time by doBuildCoreTransport.
	 */
	private IcePolicy __icePolicy = IcePolicy.Required;
	/**
	 * Read into IceTransportOptions when each ICE transport is built; setKeepAliveInterval does
	 * not reach transports already built.
	 */
	private int __keepAliveInterval = 1000;
	/**
	 * Replaced in initialize by a random 64-bit value and passed to every ICE transport start,
	 * where ICE uses it to settle role conflicts between the peers.
	 */
	private long __iceTieBreaker = -1;
	/**
	 * Every ICE transport by id, RTP and RTCP alike. It drives the aggregate ICE state and
	 * verifyConnectivity; an entry is removed when its transport closes with the
	 * no-global-shutdown flag set.
	 */
	private HashMap<String, IceTransport> __iceTransports = new HashMap<String, IceTransport>();
	/**
	 * Bundle transports by id; entries are dropped when a core transport is stopped or torn down.
	 */
	private HashMap<String, BundleTransport> __bundleTransports = new HashMap<String, BundleTransport>();
	/**
	 * Aggregate ICE state recomputed by updateIceConnectionsState on every ICE transport state
	 * change.
	 */
	private IceConnectionState __iceConnectionState = IceConnectionState.New;
	/**
	 * DTLS transports by id, filled only when the core transports are built with DTLS.
	 */
	private HashMap<String, DtlsTransport> __dtlsTransports = new HashMap<String, DtlsTransport>();
	private Object __dtlsCertificatesLock = new Object();
	/**
	 * DTLS versions and preferred role passed to every DtlsTransport and complementary transport
	 * built after they are set.
	 */
	private DtlsProtocolVersion __dtlsServerMinVersion = DtlsProtocolVersion.Dtls10;
	private DtlsProtocolVersion __dtlsServerMaxVersion = DtlsProtocolVersion.Dtls12;
	private DtlsProtocolVersion __dtlsClientVersion = DtlsProtocolVersion.Dtls12;
	private DtlsRole __preferredDtlsRole = DtlsRole.Auto;
	/**
	 * Cipher suites offered by each DTLS transport in this order; setDtlsCipherSuites replaces the
	 * array reference for transports built later.
	 */
	private DtlsCipherSuite[] __cipherSuites = new DtlsCipherSuite[] { DtlsCipherSuite.EcdheEcdsaAes128Sha, DtlsCipherSuite.EcdheEcdsaAes128GcmSha256, DtlsCipherSuite.EcdheEcdsaAes128CbcSha256, DtlsCipherSuite.EcdheRsaAes128Sha, DtlsCipherSuite.EcdheRsaAes128GcmSha256, DtlsCipherSuite.EcdheRsaAes128CbcSha256, DtlsCipherSuite.RsaAes128Sha, DtlsCipherSuite.RsaAes128GcmSha256, DtlsCipherSuite.RsaAes128CbcSha256 };
	/**
	 * Guards the lazy fingerprint computation separately from the certificate lock, so fingerprint
	 * readers wait only for each other and for certificate generation.
	 */
	private Object __localDtlsFingerprintLock = new Object();
	/**
	 * Generated on first read and then shared by every registered stream and every gatherer of
	 * this connection.
	 */
	private IceParameters __localIceParameters = null;
	/**
	 * RTP-component core transports in build order. An empty list means transports have not been
	 * prepared yet, which doCreateOffer and doSetRemoteDescription both test.
	 */
	private ArrayList<CoreTransport> __primaryCoreTransports = new ArrayList<CoreTransport>();
	/**
	 * RTCP-component core transports, built only when multiplexing is off.
	 */
	private ArrayList<CoreTransport> __secondaryCoreTransports = new ArrayList<CoreTransport>();
	/**
	 * Core transports listed by their gatherer id. doStopGatherer stops a gatherer only after its
	 * list has been emptied or removed.
	 */
	private HashMap<String, ArrayList<CoreTransport>> __coreTransportsForGatherer = new HashMap<String, ArrayList<CoreTransport>>();
	/**
	 * Reverse lookups from ICE or DTLS transport id to the owning core transport, used when
	 * transport events arrive and must be traced back.
	 */
	private HashMap<String, CoreTransport> __coreTransportForIceTransport = new HashMap<String, CoreTransport>();
	private HashMap<String, CoreTransport> __coreTransportForDtlsTransport = new HashMap<String, CoreTransport>();
	/**
	 * Streams carried by each DTLS or ICE transport id. A stream appears under every transport it
	 * uses, including a distinct bundle transport and its RTCP transport.
	 */
	private HashMap<String, ArrayList<Stream>> __streamsForDtlsTransport = new HashMap<String, ArrayList<Stream>>();
	private HashMap<String, ArrayList<Stream>> __streamsForIceTransport = new HashMap<String, ArrayList<Stream>>();
	/**
	 * Owning stream of each SCTP, reliable data, audio and video transport id. Media entries are
	 * keyed twice, by the RTP transport id and by its listener id, so events from either side map
	 * back to the stream.
	 */
	private HashMap<String, DataStream> __streamForSctpTransport = new HashMap<String, DataStream>();
	private HashMap<String, DataStream> __streamForReliableDataTransport = new HashMap<String, DataStream>();
	private HashMap<String, AudioStream> __streamForAudioTransport = new HashMap<String, AudioStream>();
	private HashMap<String, VideoStream> __streamForVideoTransport = new HashMap<String, VideoStream>();
	/**
	 * Aggregate gathering state. setGatheringState resumes or rejects a deferred offer or answer
	 * when it changes.
	 */
	private IceGatheringState __gatheringState = IceGatheringState.New;
	/**
	 * Every live gatherer by id, RTCP gatherers included. It drives the aggregate gathering state
	 * and the shutdown check in verifyGatherersDown.
	 */
	private HashMap<String, IceGatherer> __gatherers = new HashMap<String, IceGatherer>();
	/**
	 * Local candidates held back because trickle ICE is off or the connection is not yet
	 * Connecting or Connected; doSendCachedLocalCandidates raises and clears them.
	 */
	private ArrayList<Candidate> __cachedLocalCandidates = new ArrayList<Candidate>();
	private StreamCollection __streams = new StreamCollection();
	/**
	 * Offer or answer promise deferred until gathering completes; __createOffer or __createAnswer
	 * records which description to create.
	 */
	private Promise<SessionDescription> __promiseToBeResolved = null;
	private boolean __createOffer = false;
	private boolean __createAnswer = false;
	/**
	 * Streams added during renegotiation. The next successful setDescription builds them on the
	 * existing bundle transport and starts them.
	 */
	private ArrayList<Stream> __cachedNewStreams = new ArrayList<Stream>();


	/**
	 * Locked wrapper around doAssignCoreTransportsToStream. It returns null on success, or the
	 * error after the connection has already been failed.
	 */
	private Error assignCoreTransportsToStream(Stream stream, CoreTransport dataTransport, CoreTransport audioTransport, CoreTransport videoTransport) {

		synchronized (this._connectionLock) {
			return this.doAssignCoreTransportsToStream(stream, dataTransport, audioTransport, videoTransport);
		}

	}

	/**
	 * Starts ICE on every core transport, but only once. Any state other than Initializing returns
	 * false with no side effects, so repeated description updates do not restart transports. The
	 * state moves to Connecting before any transport starts.
	 */
	private boolean beginConnectingToPeer() {

		synchronized (this._connectionLock) {

			if(!Global.equals(super.getState(), ConnectionState.Initializing)) {
				return false;
			}

			super.setState(ConnectionState.Connecting);

			/* Connect to peer */
			ArrayList<CoreTransport> coreTransports = this.__primaryCoreTransports;

			ArrayListExtensions.addRange(coreTransports, this.__secondaryCoreTransports);

			for (CoreTransport coreTransport : coreTransports) {

				{
					// The first start error moves the connection through Failing to Failed and
					// ends the loop, leaving later transports unstarted.
					Error error = this.startStreamCore(coreTransport);
					if (error != null) {
						// Only when the move to Failing is accepted is the error logged and Failed
						// committed; otherwise another path already owns the shutdown.
						if (this.setState(ConnectionState.Failing, error)) {
							__log.error(StringExtensions.format(StringTable.get(16751), error.getDescription()));
							super.setState(ConnectionState.Failed);
						}
						return false;
					}
				}

			}

			return true;
		}

	}

	/**
	 * Locked wrapper around doBuildCoreTransport. The fifth argument, when false, makes that
	 * method also build a complementary core transport, and the sixth decides whether DTLS
	 * transports are created.
	 */
	private Error buildCoreTransport(
			IceGatherer gatherer1,
			IceGatherer gatherer2,
			Holder<CoreTransport> audioTransportHolder,
			Holder<CoreTransport> videoTransportHolder,
			boolean setAsPrimaryAudioTransport,
			boolean setAsPrimaryVideoTransport,
			int transportIndex) {

		synchronized (this._connectionLock) {
			return this.doBuildCoreTransport(gatherer1, gatherer2, audioTransportHolder, videoTransportHolder, setAsPrimaryAudioTransport, setAsPrimaryVideoTransport, transportIndex);
		}

	}

	/**
	 * Wires a data stream. It registers the stream's core transports, builds an SCTP transport
	 * over the bundle transports of the two given core transports, then builds a ReliableTransport
	 * over the stream's channels, and subscribes this connection to the state of each. A missing
	 * bundle transport or a stream without channels fails the connection and returns the error.
	 */
	private Error buildDataStream(DataStream dataStream, CoreTransport dataTransport, CoreTransport secondaryDataTransport) {

		synchronized (this._connectionLock) {

			{
				Error error = this.assignCoreTransportsToStream(((DataStream)(dataStream)), dataTransport, null, secondaryDataTransport);
				if (error != null) {
					return error;
				}
			}

			ErrorCode errorCode = ErrorCode.ConnectionInternalError;
			String errorMessage = null;

			// For a stream that owns the shared transport, dataTransport and
			// secondaryDataTransport are the same core transport, so both bundle transports are
			// the same object.
			BundleTransport bundleTransport = dataTransport.getBundleTransport();
			SctpTransport sctpTransport = null;
			DataChannel[] dataChannels = null;

			BundleTransport otherBundleTransport = secondaryDataTransport.getBundleTransport();

			if (bundleTransport != null && otherBundleTransport != null) {

				{
					// Both SCTP port arguments are fixed at 65535 here rather than taken from
					// negotiation.
					int portA = 65535;
					int portB = 65535;
					sctpTransport = new SctpTransport(this._connectionLock, this.__scheduler, bundleTransport, otherBundleTransport, portA, portB, 5000L);
				}

				dataStream.setSctpTransport(sctpTransport);

				dataChannels = dataStream.getChannels();
				// A missing or empty channel array only records the error; the SCTP transport is
				// still registered below, and the failure happens after that.
				if (dataChannels == null || ArrayExtensions.getLength(((DataChannel[])(dataChannels))) == 0) {
					errorMessage = StringTable.get(16752);
				}

				HashMapExtensions.add(this.__streamForSctpTransport, sctpTransport.getId(), dataStream);

				sctpTransport.removeOnStateChange(new IActionDelegate1<SctpTransport>() {
					public void invoke(SctpTransport sctpTransport) { Connection.this.processSctpTransportStateChange(sctpTransport); }

					public String getId() { return StringTable.get(35961); }

				});

				sctpTransport.addOnStateChange(new IActionDelegate1<SctpTransport>() {
					public void invoke(SctpTransport sctpTransport) { Connection.this.processSctpTransportStateChange(sctpTransport); }

					public String getId() { return StringTable.get(35967); }

				});

			} else {
				errorMessage = StringTable.get(16753);
			}

			// shutdownOnFailure has already failed the connection when this error is returned, so
			// callers only propagate it.
			if (errorMessage != null) {
				Error error = new Error(errorCode, new Exception(((String)(errorMessage))));
				this.shutdownOnFailure(error, TransportType.ReliableDataTransport, null);
				return error;
			}

			// One inner channel per DataChannel, in the same order, so entry i of the reliable
			// transport corresponds to dataChannels[i].
			ReliableChannel[] reliableChannels = new ReliableChannel[ArrayExtensions.getLength(((DataChannel[])(dataChannels)))];

			for (int i = 0; i < ArrayExtensions.getLength(((ReliableChannel[])(reliableChannels))); i++) {
				reliableChannels[i] = dataChannels[i].getInnerDataChannel();

				dataChannels[i].removeOnStateChange(new IActionDelegate1<DataChannel>() {
					public void invoke(DataChannel channel) { Connection.this.processReliableDataChannelStateChange(channel); }

					public String getId() { return StringTable.get(35978); }

				});

				dataChannels[i].addOnStateChange(new IActionDelegate1<DataChannel>() {
					public void invoke(DataChannel channel) { Connection.this.processReliableDataChannelStateChange(channel); }

					public String getId() { return StringTable.get(36033); }

				});

			}

			boolean useLegacyChannelMatching = dataStream.getLegacyChannelMatching();
			// The reliable transport runs on the SCTP transport built above; its state changes
			// reach processReliableDataTransportStateChange.
			ReliableTransport reliableDataTransport = new ReliableTransport(this._connectionLock, sctpTransport, reliableChannels, useLegacyChannelMatching);
			dataStream.setReliableDataTransport(reliableDataTransport);

			HashMapExtensions.add(this.__streamForReliableDataTransport, reliableDataTransport.getId(), dataStream);

			reliableDataTransport.removeOnStateChange(new IActionDelegate1<ReliableTransport>() {
				public void invoke(ReliableTransport transport) { Connection.this.processReliableDataTransportStateChange(transport); }

				public String getId() { return StringTable.get(35890); }

			});

			reliableDataTransport.addOnStateChange(new IActionDelegate1<ReliableTransport>() {
				public void invoke(ReliableTransport transport) { Connection.this.processReliableDataTransportStateChange(transport); }

				public String getId() { return StringTable.get(35921); }

			});

			return null;

		}

	}

	/**
	 * Creates the RTP transport and listener for an audio or video stream and copies the
	 * connection's test hooks and timestamp providers into the transport. It then registers the
	 * stream under both the transport id and the listener id, so state events from either map back
	 * to it. The transport is built over the primary ICE transport plus a second one taken from
	 * secondaryCoreTransportA.
	 */
	private Error buildMediaStream(Stream stream, CoreTransport primaryCoreTransport, CoreTransport secondaryCoreTransportA, CoreTransport secondaryCoreTransportB) {

		synchronized (this._connectionLock) {

			Error assignError = this.assignCoreTransportsToStream(stream, primaryCoreTransport, secondaryCoreTransportA, secondaryCoreTransportB);

			// With no RTCP core transport, the primary ICE transport is used for both positions,
			// so RTP and RTCP share one ICE path.
			IceTransport iceTransportB = secondaryCoreTransportA == null ? primaryCoreTransport.getIceTransport() : secondaryCoreTransportA.getIceTransport();

			// An assignment error has already failed the connection; it is returned before any
			// transport is built.
			if (assignError != null) {
				return assignError;
			}

			RtpListener rtpListener = null;

			if ((stream) instanceof VideoStream) {
				VideoStream videoStream = (VideoStream)(stream);

				// Constructor arguments come from the stream's NACK, RED/FEC and jitter
				// configuration and its output bitrate limit; only the ICE transports come from
				// the connection.
				videoStream.setRtpTransport(new RtpVideoTransport(this._connectionLock, videoStream.getNackConfig(), videoStream.getRedFecConfig(), videoStream.getJitterConfig(), videoStream.getDisableAutomaticReports(), primaryCoreTransport.getIceTransport(), iceTransportB, videoStream.getOutputMaxInputBitrate()));
				videoStream.getRtpTransport().setLegacyReceiver(videoStream.getLegacyReceiver());

				videoStream.getRtpTransport().setTestRoundTripTime(this.getTestRoundTripTime());
				videoStream.getRtpTransport().setTestReceivedRtpBuffer(this.getTestReceivedRtpBuffer());
				videoStream.getRtpTransport().setTestSendingRtpBuffer(this.getTestSendingRtpBuffer());

				videoStream.getRtpTransport().setGetInboundRtpTransportSystemTimestamp(this.getGetInboundRtpTransportSystemTimestamp());
				videoStream.getRtpTransport().setGetInboundRtcpTransportSystemTimestamp(this.getGetInboundRtcpTransportSystemTimestamp());
				videoStream.getRtpTransport().setGetOutboundRtcpTransportSystemTimestamp(this.getGetOutboundRtcpTransportSystemTimestamp());

				// The listener wraps the transport just created; the transport's own listener
				// getter is used from here on.
				rtpListener = new RtpListener(this._connectionLock, ((RtpVideoTransport)(videoStream.getRtpTransport())));
				videoStream.getRtpTransport().setListener(rtpListener);

				// Two entries per stream: processMediaTransportDown removes the transport-id entry
				// and processRtpListenerDown removes the listener-id entry.
				HashMapExtensions.add(this.__streamForVideoTransport, videoStream.getRtpTransport().getId(), videoStream);

				HashMapExtensions.add(this.__streamForVideoTransport, videoStream.getRtpTransport().getListener().getId(), videoStream);

				videoStream.getRtpTransport().addOnStateChange(new IActionDelegate1<IMediaTransport>() {
					public void invoke(IMediaTransport transport) { Connection.this.processMediaTransportStateChange(transport); }

					public String getId() { return StringTable.get(35930); }

				});

				videoStream.getRtpTransport().getListener().addOnStateChange(new IActionDelegate1<RtpListener>() {
					public void invoke(RtpListener listener) { Connection.this.processRtpListenerStateChange(listener); }

					public String getId() { return StringTable.get(35941); }

				});

			}
			else if ((stream) instanceof AudioStream) {
				AudioStream audioStream = (AudioStream)(stream);

				audioStream.setRtpTransport(new RtpAudioTransport(this._connectionLock, audioStream.getNackConfig(), audioStream.getRedFecConfig(), audioStream.getJitterConfig(), audioStream.getDisableAutomaticReports(), primaryCoreTransport.getIceTransport(), iceTransportB, audioStream.getOutputMaxInputBitrate()));
				audioStream.getRtpTransport().setLegacyReceiver(audioStream.getLegacyReceiver());

				audioStream.getRtpTransport().setTestRoundTripTime(this.getTestRoundTripTime());
				audioStream.getRtpTransport().setTestReceivedRtpBuffer(this.getTestReceivedRtpBuffer());
				audioStream.getRtpTransport().setTestSendingRtpBuffer(this.getTestSendingRtpBuffer());

				audioStream.getRtpTransport().setGetInboundRtpTransportSystemTimestamp(this.getGetInboundRtpTransportSystemTimestamp());
				audioStream.getRtpTransport().setGetInboundRtcpTransportSystemTimestamp(this.getGetInboundRtcpTransportSystemTimestamp());
				audioStream.getRtpTransport().setGetOutboundRtcpTransportSystemTimestamp(this.getGetOutboundRtcpTransportSystemTimestamp());

				rtpListener = new RtpListener(this._connectionLock, ((RtpAudioTransport)(audioStream.getRtpTransport())));
				audioStream.getRtpTransport().setListener(rtpListener);

				HashMapExtensions.add(this.__streamForAudioTransport, audioStream.getRtpTransport().getId(), audioStream);

				HashMapExtensions.add(this.__streamForAudioTransport, audioStream.getRtpTransport().getListener().getId(), audioStream);

				audioStream.getRtpTransport().addOnStateChange(new IActionDelegate1<IMediaTransport>() {
					public void invoke(IMediaTransport transport) { Connection.this.processMediaTransportStateChange(transport); }

					public String getId() { return StringTable.get(33945); }

				});

				audioStream.getRtpTransport().getListener().addOnStateChange(new IActionDelegate1<RtpListener>() {
					public void invoke(RtpListener listener) { Connection.this.processRtpListenerStateChange(listener); }

					public String getId() { return StringTable.get(33535); }

				});

			}

			// With a media stream identifier, the listener is registered under that id on the
			// bundle transport of every core transport passed in. Without one, no bundle
			// registration happens.
			String mediaStreamId = stream.getMediaStreamIdentification();

			if (mediaStreamId != null) {
				primaryCoreTransport.getBundleTransport().addRtpListener(rtpListener, mediaStreamId);
				if (secondaryCoreTransportA != null) {
					secondaryCoreTransportA.getBundleTransport().addRtpListener(rtpListener, mediaStreamId);
				}

				if (secondaryCoreTransportB != null) {
					secondaryCoreTransportB.getBundleTransport().addRtpListener(rtpListener, mediaStreamId);
				}

			}

			return null;
		}

	}

	/**
	 * Locked wrapper around doBuildStreamTransports.
	 */
	private Error buildStreamTransports(BundleGroup[] bundleGroups) {

		synchronized (this._connectionLock) {
			return this.doBuildStreamTransports(bundleGroups);
		}

	}

	/**
	 * Removes cached local candidates whose media index and component both match, iterating over
	 * an array copy so removals cannot disturb the loop. Example: a cache of (0,1), (0,2), (1,1)
	 * cleared for (0,1) leaves (0,2) and (1,1). It takes no lock of its own.
	 */
	private void clearLocalCachedCandidates(int sdpMediaIndex, int componentId) {

		ArrayList<Candidate> cachedLocalCandidates = this.__cachedLocalCandidates;
		Candidate[] candidateArray = cachedLocalCandidates.toArray(new Candidate[0]);

		for (Candidate localCandidate : candidateArray) {
			if (localCandidate.getSdpMediaIndex() == sdpMediaIndex && localCandidate.getSdpCandidateAttribute().getComponentId() == componentId) {
				cachedLocalCandidates.remove(localCandidate);
			}
		}

	}

	/**
	 * Starts the gatherer of one core transport and returns null on success. A missing gatherer is
	 * an internal error, and an exception from start becomes a transport start error. RTCP
	 * gatherers are not started here; processGathererStateChange starts them once their RTP
	 * gatherer begins gathering.
	 */
	private Error commenceGathering(CoreTransport coreTransport) {

		synchronized (this._connectionLock) {

			IceGatherer gatherer = coreTransport.getGatherer();

			if (gatherer == null) {
				String errorMessage = StringTable.get(16754);
				return new Error(ErrorCode.ConnectionInternalError, new Exception(((String)(errorMessage))));
			}

			try {
				gatherer.start();
			}
			catch (Exception startException) {
				return new Error(ErrorCode.ConnectionTransportStartError, startException);
			}

		}

		return null;
	}

	/**
	 * Records that this side answered, which later selects the second argument of
	 * ReliableTransport.start, then delegates to the description manager.
	 */
	private void createAnswer(SessionDescriptionRequirements requirements, Promise<SessionDescription> promise) {
		this.__isOfferer = false;
		this.__sessionDescriptionManager.createAnswer(requirements, promise);
	}

	/**
	 * Snapshots the connection's current ICE settings into a new options object tagged with the
	 * given index. Setters called afterwards do not affect gatherers already built with it.
	 */
	private IceGatherOptions createIceGatherOptions(int streamIndex) {
		IceGatherOptions options = new IceGatherOptions(super.getIceGatherPolicy(), super.getIceServers(), this.getIcePortRange(), this.getIceAddressTypes(), this.getStunRequestTimeout(), this.getTcpConnectTimeout(), this.getTurnAllocateRequestLimit(), this.getStunBindingRequestLimit());

		options.setStreamIndex(streamIndex);
		options.setPublicIPAddresses(this.getPublicIPAddresses());
		options.setPrivateIPAddresses(this.getPrivateIPAddresses());

		options.setCreateDatagramSocket(this.getCreateDatagramSocket());
		options.setCreateStreamSocket(this.getCreateStreamSocket());

		return options;
	}

	/**
	 * Records that this side made the offer before the description manager creates it.
	 */
	private void createOffer(SessionDescriptionRequirements requirements, Promise<SessionDescription> promise) {
		this.__isOfferer = true;
		this.__sessionDescriptionManager.createOffer(requirements, promise);
	}

	/**
	 * Used only after virtualize, which installs it as the datagram socket factory; the socket
	 * runs on the virtual adapter.
	 */
	private DatagramSocket createVirtualDatagramSocket(DatagramSocketCreateArgs args) {
		return new VirtualUdpSocket(this.__virtualAdapter, args.getIPv6());
	}

	/**
	 * Stream socket counterpart, carrying the server, IPv6 and secure flags from the create
	 * arguments.
	 */
	private StreamSocket createVirtualStreamSocket(StreamSocketCreateArgs args) {
		return new VirtualTcpSocket(this.__virtualAdapter, args.getServer(), args.getIPv6(), args.getSecure());
	}

	/**
	 * Shuts down one core transport without failing the connection. The no-global-shutdown flag is
	 * set on DTLS, ICE and the gatherer first, so the Closed events their stop produces take the
	 * local-removal paths in the state handlers instead of shutdownOnFailure. Only the bundle
	 * transport and the top-most of DTLS, ICE and gatherer are stopped directly; the DTLS down
	 * handler then stops ICE, and the ICE down handler stops the gatherer.
	 */
	private void disableCoreTransport(CoreTransport coreTransport) {

		BundleTransport bundleTransport = coreTransport.getBundleTransport();

		DtlsTransport dtlsTransport = coreTransport.getDtlsTransport();
		IceTransport iceTransport = coreTransport.getIceTransport();
		IceGatherer gatherer = coreTransport.getGatherer();

		// The flags must be set before any stop call, because stopping can raise state events that
		// read them.
		if (dtlsTransport != null) {
			dtlsTransport.setClosingShouldNotTriggerGlobalNonGracefulShutdown(true);
		}

		if (iceTransport != null) {
			iceTransport.setClosingShouldNotTriggerGlobalNonGracefulShutdown(true);
		}

		if (gatherer != null) {
			gatherer.setClosingShouldNotTriggerGlobalNonGracefulShutdown(true);
		}

		if (bundleTransport != null) {
			bundleTransport.stop();
		}

		// Stopping the highest layer present starts a chain: DTLS closing leads to
		// processDtlsTransportDown, which stops ICE, whose closure leads to
		// processIceTransportDown, which stops the gatherer.
		if (dtlsTransport != null) {
			dtlsTransport.stop();
		}
		else if (iceTransport != null) {
			iceTransport.stop();
		}
		else if (gatherer != null) {
			gatherer.stop();
		}

	}

	/**
	 * Retires a primary core transport that the negotiated bundle no longer needs. It drops the
	 * cached component-1 candidates for the m-line, builds a list of affected stream ids for the
	 * log, registers those streams under the replacement transport's ICE and DTLS ids, then
	 * removes the old transport from the primary list and disables it. An m-line index of -1 skips
	 * candidate removal, and a null core transport does nothing further.
	 */
	private void disablePrimaryComponent(CoreTransport coreTransport, CoreTransport secondaryCoreTransport, int mLineIndex) {

		/* Remove candidates */
		if (mLineIndex != -1) {
			this.clearLocalCachedCandidates(mLineIndex, 1);
		}

		if (coreTransport != null) {
			/* Reassign streams */
			{
				String affectedStreamIds = StringTable.get(16755);
				Holder<ArrayList<Stream>> involvedStreamsHolder = new Holder<ArrayList<Stream>>(null);
				// The streams are looked up by the old transport's ICE id; their entry under that
				// id stays until processIceTransportDown removes it when the disabled transport
				// closes.
				boolean containsKey = HashMapExtensions.tryGetValue(this.__streamsForIceTransport, coreTransport.getIceTransport().getId(), involvedStreamsHolder);
				ArrayList<Stream> involvedStreams = involvedStreamsHolder.getValue();

				if (containsKey) {
					int streamCount = ArrayListExtensions.getCount(involvedStreams);

					for (Stream stream : involvedStreams) {
						affectedStreamIds = StringExtensions.concat(affectedStreamIds, stream.getId(), StringTable.get(16756));
					}

					// Wraps the comma-built stream list in a singular or plural phrase depending
					// on whether exactly one stream was affected.
					affectedStreamIds = streamCount == 1 ? StringExtensions.concat(StringTable.get(16757), affectedStreamIds, StringTable.get(16758)) : StringExtensions.concat(StringTable.get(16759), affectedStreamIds, StringTable.get(16760));

					// Without a replacement transport, streams are not re-registered; the
					// transport is still disabled below.
					if (secondaryCoreTransport != null) {
						for (Stream stream : involvedStreams) {
							DtlsTransport newDtlsTransport = secondaryCoreTransport.getDtlsTransport();
							IceTransport newIceTransport = secondaryCoreTransport.getIceTransport();

							if (newIceTransport != null) {
								String newDictionaryKey = newIceTransport.getId();
								this.addToDictionaryList(this.__streamsForIceTransport, newDictionaryKey, stream);
							}

							if (newDtlsTransport != null) {
								String newDictionaryKey = newDtlsTransport.getId();
								this.addToDictionaryList(this.__streamsForDtlsTransport, newDictionaryKey, stream);
							}

						}

					}

				}

				/* Dispose transport */
				{
					__log.debug(StringExtensions.format(StringTable.get(16761), coreTransport.getId(), affectedStreamIds));

					// Removed from the primary list before disabling, so later passes over
					// __primaryCoreTransports no longer see it.
					this.__primaryCoreTransports.remove(coreTransport);
					this.disableCoreTransport(coreTransport);
				}

			}


		}

	}

	/**
	 * Drops a stream's separate RTCP component when the description manager reports it disabled.
	 * Cached and stream-held component-2 candidates are erased, the RTP transport becomes the RTCP
	 * path, and the RTP ICE transport and gatherer release their RTCP partners. The RTCP core
	 * transport is then removed from the secondary list and disabled without failing the
	 * connection.
	 */
	private void disableSecondaryComponent(Stream stream, int componentId) {						
		// component 2 is the secondary (RTCP) component
		clearLocalCachedCandidates(componentId, 2);
		stream.eraseLocalCandidatesForComponent(2);

		CoreTransport coreTransportRtcp = stream.getCoreTransportRtcp();
		CoreTransport coreTransportRtp = stream.getCoreTransportRtp();

		// route RTCP over the RTP transport of this stream.
		if (Global.equals(stream.getType(), StreamType.Audio)) {
			AudioStream audioStream = (AudioStream)stream;
			RtpTransport<AudioFrame,AudioBuffer,AudioBufferCollection,AudioFormat,AudioFormatCollection> rtpTransport = audioStream.getRtpTransport();
			if (rtpTransport != null) {
				// Setting the RTCP transport to the RTP transport sends RTCP over the same path as
				// RTP from now on.
				rtpTransport.setRtcpTransport(rtpTransport.getRtpTransport());
			}
		}
		else {
			VideoStream videoStream = (VideoStream)stream;
			RtpTransport<VideoFrame,VideoBuffer,VideoBufferCollection,VideoFormat,VideoFormatCollection> rtpTransport = videoStream.getRtpTransport();
			if (rtpTransport != null) {
				rtpTransport.setRtcpTransport(rtpTransport.getRtpTransport());
			}
		}
		
		if (coreTransportRtp != null) {
			IceTransport iceTransport = coreTransportRtp.getIceTransport();
			IceGatherer gatherer = coreTransportRtp.getGatherer();
			
			// The RTP core transport is expected to carry both an ICE transport and a gatherer
			// here.
			iceTransport.removeRtcpTransport();
			gatherer.removeRtcpGatherer();
		}
		
		if (coreTransportRtcp != null) {
			__log.debug(StringExtensions.format(StringTable.get(16765), 
				stream.getId(),
				Global.equals(stream.getType(), StreamType.Audio) ? StringTable.get(16762) : Global.equals(stream.getType(), StreamType.Video) ? StringTable.get(16763) : StringTable.get(16764)));				

			// Cleared before disabling, so lookups through the stream stop seeing the RTCP
			// transport before its close events arrive.
			stream.setCoreTransportRtcp(null); 
            __secondaryCoreTransports.remove(coreTransportRtcp);

			disableCoreTransport(coreTransportRtcp);
		}
	}

	/**
	 * Records which transports a stream uses. It stores the bundle and RTP core transports on the
	 * stream, then lists the stream under the RTP ICE id, under the bundle ICE id when that
	 * differs, and, for DTLS streams, under the matching DTLS ids with the stream's encryption
	 * modes applied. An RTCP transport adds one more ICE entry and, with DTLS, one more DTLS
	 * entry. Any exception fails the whole connection and is returned.
	 */
	private Error doAssignCoreTransportsToStream(Stream stream, CoreTransport rtpCoreTransport, CoreTransport rtcpCoreTransport, CoreTransport bundleCoreTransport) {
		try {
			stream.setBundleCoreTransport(bundleCoreTransport);
			stream.setCoreTransportRtp(rtpCoreTransport);
			
			String iceTransportId = rtpCoreTransport.getIceTransport().getId();
			// The stream's own RTP ICE id is always registered first, so every assigned stream can
			// be found from its RTP ICE transport.
			addToDictionaryList(__streamsForIceTransport, iceTransportId, stream);	

			if (Global.equals(stream.getType(), StreamType.Audio) ||
				Global.equals(stream.getType(), StreamType.Video)) {
				
				// The log message distinguishes audio from video and says whether a separate RTCP
				// transport is attached.
				__log.debug(StringExtensions.format(StringTable.get(16772),
					iceTransportId,
					Global.equals(stream.getType(), StreamType.Audio) ? StringTable.get(16768) : StringTable.get(16769),
					stream.getId(),
					rtcpCoreTransport == null ? StringTable.get(16766) : StringTable.get(16771)));
                				
			}
			else if (Global.equals(stream.getType(), StreamType.Application)) {				
				__log.debug(StringExtensions.format(StringTable.get(16770),
					iceTransportId,
					StringTable.get(16767),
					stream.getId()));				
			}

			String bundleIceTransportId = null;

			// The bundle transport adds a second entry only when its ICE id differs. For the
			// stream that owns the bundle transport both ids match, so the list holds that stream
			// once.
			if (bundleCoreTransport != null) {				
				bundleIceTransportId = bundleCoreTransport.getIceTransport().getId();

				if (bundleIceTransportId != null &&
					!Global.equals(iceTransportId, bundleIceTransportId)) {

					addToDictionaryList(__streamsForIceTransport, bundleIceTransportId, stream);
			
					if (Global.equals(stream.getType(), StreamType.Audio) ||
						Global.equals(stream.getType(), StreamType.Video)) {
				
						__log.debug(StringExtensions.format(StringTable.get(16775),
							bundleIceTransportId,
							Global.equals(stream.getType(), StreamType.Audio) ? StringTable.get(16768) : StringTable.get(16769),
							stream.getId(),
							rtcpCoreTransport == null ? StringTable.get(16766) : StringTable.get(16774)));
                				
					}
					else if (Global.equals(stream.getType(), StreamType.Application)) {				
						__log.debug(StringExtensions.format(StringTable.get(16773),
							iceTransportId,
							StringTable.get(16767),
							stream.getId()));				
					}
				}
			}

			// DTLS bookkeeping happens only for streams that use DTLS; the rtp core transport must
			// then carry a DTLS transport.
			if (stream.getUseDtls()) {
				DtlsTransport dtlsTransport = rtpCoreTransport.getDtlsTransport();
				String dtlsTransportId = dtlsTransport.getId();
				addToDictionaryList(__streamsForDtlsTransport, dtlsTransportId, stream);

				String bundleDtlsTransportId = null;

				if (bundleCoreTransport != null) {
					bundleDtlsTransportId = bundleCoreTransport.getDtlsTransport().getId();

					if (bundleDtlsTransportId != null &&
						!Global.equals(rtpCoreTransport.getDtlsTransport().getId(), bundleDtlsTransportId)) {

						addToDictionaryList(__streamsForDtlsTransport, bundleDtlsTransportId, stream);
					}					
				}

				// Encryption modes go to the RTP and RTCP DTLS transports only; a distinct bundle
				// DTLS transport keeps what its owning stream set.
				DtlsTransport current = rtpCoreTransport.getDtlsTransport();
				if (current != null) {
					current.setEncryptionModes(stream.getEncryptionModes());
				}
			}

			if (rtcpCoreTransport != null) {
				String rtcpIceTransportId = rtcpCoreTransport.getIceTransport().getId();

				if (Global.equals(stream.getType(), StreamType.Audio) ||
					Global.equals(stream.getType(), StreamType.Video)) {
				
					__log.debug(StringExtensions.format(StringTable.get(16776),
						rtcpIceTransportId,
						Global.equals(stream.getType(), StreamType.Audio) ? StringTable.get(16768) : StringTable.get(16769),
						stream.getId()));				
                				
				}

				// The RTCP transport is stored on the stream only after logging, and is listed
				// under its own ICE id so RTCP ICE events find the stream.
				stream.setCoreTransportRtcp(rtcpCoreTransport);
				addToDictionaryList(__streamsForIceTransport, rtcpIceTransportId, stream);

				if (stream.getUseDtls()) {
					addToDictionaryList(__streamsForDtlsTransport, rtcpCoreTransport.getDtlsTransport().getId(), stream);	
					DtlsTransport current = rtcpCoreTransport.getDtlsTransport();
					if (current != null) {
						current.setEncryptionModes(stream.getEncryptionModes());
					}
				}
			}

			return null;
		}
		catch (Exception exception) {
			String message = StringExtensions.format(StringTable.get(16777), stream.getId());
			__log.error(message, exception);
			Error error = new Error(ErrorCode.ConnectionInternalError, exception);
			error.setException(exception);
			shutdownOnFailure(error, TransportType.Unset, null);
			return error;
		}
	}

	/**
	 * Builds one core transport and optionally a complementary one. The primary gets a gatherer
	 * built from the current ICE settings, an ICE transport, a bundle transport and, when DTLS is
	 * wanted, a DTLS transport; the primary and complementary transports are then registered in
	 * the lookup maps and subscribed to. The primary joins __primaryCoreTransports and the
	 * complementary one joins __secondaryCoreTransports. On any exception both holders are nulled
	 * and every core-transport registry is cleared, discarding earlier transports too.
	 */
	private Error doBuildCoreTransport(IceGatherer gather, IceGatherer alternateGather, Holder<CoreTransport> primaryTransport, Holder<CoreTransport> secondaryTransport, boolean createGatherer, boolean hostProviderActive, int componentId) {
		try {
			// Holders are cleared first, so a failure never leaves a value from a previous call
			// for the caller to read.
			primaryTransport.setValue(null); 
			secondaryTransport.setValue(null);

			if (gather == null) {
				// Build the primary (RTP) transport.
				IceGatherer gatherer = new IceGatherer(_connectionLock, __scheduler, createIceGatherOptions(componentId), getLocalIceParameters());

				IceGatherOptions gatherOptions = gatherer.getOptions();
				IceServer[] servers = gatherOptions.getServers();
				IceGatherPolicy policy = gatherOptions.getPolicy();

				// Builds the server part of the debug line. Null URLs get a placeholder, and the
				// prefix depends on whether there is one server or several.
				String serverLabel = StringTable.get(16782);

				if (servers != null &&
					ArrayExtensions.getLength(servers) != 0) {

					String[] serverUrls = new String[ArrayExtensions.getLength(servers)];

					for (int i = 0; i < ArrayExtensions.getLength(servers); i++) {
						IceServer server = servers[i];
						String url = server.getUrl();
						if (url == null) {
							url = StringTable.get(16778);
						}						
						serverUrls[i] = url;
					}

					serverLabel = StringExtensions.concat(ArrayExtensions.getLength(serverUrls) == 1 ? StringTable.get(16779) : StringTable.get(16780), StringExtensions.join(StringTable.get(16781), serverUrls));
				}		

				// Picks a label for All, NoHost, or any other gather policy.
				String policyLabel = Global.equals(policy, IceGatherPolicy.All) ? StringTable.get(16783) : Global.equals(policy, IceGatherPolicy.NoHost) ? StringTable.get(16784) : StringTable.get(16785);

				__log.debug(StringExtensions.format(StringTable.get(16786),
					gatherer.getId(),
					policyLabel,
					serverLabel));


				IceTransport iceTransport = new IceTransport(_connectionLock, super.getId(), __scheduler, getIceTransportOptions());

				iceTransport.setIcePolicy(getIcePolicy());

				// The bundle transport starts without DTLS and receives the DTLS transport only in
				// the DTLS branch below.
				BundleTransport bundleTransport = new BundleTransport(iceTransport, null);
				HashMapExtensions.add(__bundleTransports, bundleTransport.getId(), bundleTransport);						

				if (hostProviderActive) {
					DtlsTransport dtlsTransport = new DtlsTransport(_connectionLock, super.getId(), iceTransport, getLocalDtlsCertificates(), __cipherSuites, __dtlsServerMinVersion, __dtlsServerMaxVersion, __dtlsClientVersion, __preferredDtlsRole);	
					bundleTransport.setDtlsTransport(dtlsTransport);
					primaryTransport.setValue(new CoreTransport(_connectionLock, super.getId(), __scheduler, gatherer, iceTransport, dtlsTransport, bundleTransport));
				}
				else {
					primaryTransport.setValue(new CoreTransport(_connectionLock, super.getId(), __scheduler, gatherer, iceTransport, null, bundleTransport));
				}

				// Registered in __gatherers, so the aggregate gathering state includes this
				// gatherer from now on.
				HashMapExtensions.set(HashMapExtensions.getItem(__gatherers), primaryTransport.getValue().getGatherer().getId(), primaryTransport.getValue().getGatherer());

				primaryTransport.getValue().getGatherer().removeOnStateChange(new IActionDelegate1<IceGatherer>() {
					public String getId() { return StringTable.get(33530); }
					public void invoke(IceGatherer gatherer) {
						Connection.this.processGathererStateChange(gatherer);
					}
				});
				primaryTransport.getValue().getGatherer().addOnStateChange(new IActionDelegate1<IceGatherer>() {
					public String getId() { return StringTable.get(33569); }
					public void invoke(IceGatherer gatherer) {
						Connection.this.processGathererStateChange(gatherer);
					}
				});
				primaryTransport.getValue().getGatherer().removeOnLocalCandidate(new IActionDelegate2<IceGatherer,IceCandidate>() {
					public String getId() { return StringTable.get(33553); }
					public void invoke(IceGatherer gatherer, IceCandidate candidate) {
						Connection.this.processNewLocalCandidate(gatherer, candidate);
					}
				});
				primaryTransport.getValue().getGatherer().addOnLocalCandidate(new IActionDelegate2<IceGatherer,IceCandidate>() {
					public String getId() { return StringTable.get(33601); }
					public void invoke(IceGatherer gatherer, IceCandidate candidate) {
						Connection.this.processNewLocalCandidate(gatherer, candidate);
					}
				});
				
				// When createGatherer is false, a complementary core transport is derived from the
				// primary, with DTLS only when hostProviderActive is true. Its gatherer is
				// registered and subscribed in the same way.
				if (!createGatherer) {
					if (hostProviderActive) {
						secondaryTransport.setValue(primaryTransport.getValue().createComplementaryCoreTransport(getLocalDtlsCertificates(), __cipherSuites, __dtlsServerMinVersion, __dtlsServerMaxVersion, __dtlsClientVersion, __preferredDtlsRole));
					}
					else {
						secondaryTransport.setValue(primaryTransport.getValue().createComplementaryCoreTransport());
					}

					HashMapExtensions.set(HashMapExtensions.getItem(__gatherers), secondaryTransport.getValue().getGatherer().getId(), secondaryTransport.getValue().getGatherer());

					secondaryTransport.getValue().getGatherer().removeOnStateChange(new IActionDelegate1<IceGatherer>() {
						public String getId() { return StringTable.get(33581); }
						public void invoke(IceGatherer gatherer) {
							Connection.this.processGathererStateChange(gatherer);
						}
					});
					secondaryTransport.getValue().getGatherer().addOnStateChange(new IActionDelegate1<IceGatherer>() {
						public String getId() { return StringTable.get(33628); }
						public void invoke(IceGatherer gatherer) {
							Connection.this.processGathererStateChange(gatherer);
						}
					});
					secondaryTransport.getValue().getGatherer().removeOnLocalCandidate(new IActionDelegate2<IceGatherer,IceCandidate>() {
						public String getId() { return StringTable.get(33617); }
						public void invoke(IceGatherer gatherer, IceCandidate candidate) {
							Connection.this.processNewLocalCandidate(gatherer, candidate);
						}
					});
					secondaryTransport.getValue().getGatherer().addOnLocalCandidate(new IActionDelegate2<IceGatherer,IceCandidate>() {
						public String getId() { return StringTable.get(33056); }
						public void invoke(IceGatherer gatherer, IceCandidate candidate) {
							Connection.this.processNewLocalCandidate(gatherer, candidate);
						}
					});
				}
			}

			// The primary is registered under its gatherer, ICE id and, with DTLS, its DTLS id, so
			// later events from any of those can be traced back to it.
			addToDictionaryList(__coreTransportsForGatherer, primaryTransport.getValue().getGatherer().getId(), primaryTransport.getValue());	
			HashMapExtensions.set(HashMapExtensions.getItem(__iceTransports), primaryTransport.getValue().getIceTransport().getId(), primaryTransport.getValue().getIceTransport());						
			HashMapExtensions.set(HashMapExtensions.getItem(__coreTransportForIceTransport), primaryTransport.getValue().getIceTransport().getId(), primaryTransport.getValue());						
			primaryTransport.getValue().getIceTransport().removeOnStateChange(new IActionDelegate1<IceTransport>() {
				public String getId() { return StringTable.get(33033); }
				public void invoke(IceTransport iceTransport) {
					processIceTransportStateChange(iceTransport);
				}
			});

			primaryTransport.getValue().getIceTransport().addOnStateChange(new IActionDelegate1<IceTransport>() {
				public String getId() { return StringTable.get(32838); }
				public void invoke(IceTransport iceTransport) {
					processIceTransportStateChange(iceTransport);
				}
			});
			primaryTransport.getValue().getIceTransport().removeOnActiveCandidatePairChange(new IActionDelegate2<IceTransport,IceCandidatePair>() {
				public String getId() { return StringTable.get(32820); }
				public void invoke(IceTransport iceTransport, IceCandidatePair candidate) {
					processActiveCandidatePairChange(iceTransport, candidate);
				}
			});
			primaryTransport.getValue().getIceTransport().addOnActiveCandidatePairChange(new IActionDelegate2<IceTransport,IceCandidatePair>() {
				public String getId() { return StringTable.get(32891); }
				public void invoke(IceTransport iceTransport, IceCandidatePair candidate) {
					processActiveCandidatePairChange(iceTransport, candidate);
				}
			});
			
			// DTLS lookups exist only when DTLS was built; without it, __dtlsTransports and
			// __coreTransportForDtlsTransport stay untouched.
			if (hostProviderActive) {
				HashMapExtensions.set(HashMapExtensions.getItem(__dtlsTransports), primaryTransport.getValue().getDtlsTransport().getId(), primaryTransport.getValue().getDtlsTransport());										
				HashMapExtensions.set(HashMapExtensions.getItem(__coreTransportForDtlsTransport), primaryTransport.getValue().getDtlsTransport().getId(), primaryTransport.getValue());	
				primaryTransport.getValue().getDtlsTransport().removeOnStateChange(new IActionDelegate1<DtlsTransport>() {
					public String getId() { return StringTable.get(32882); }
					public void invoke(DtlsTransport dtlsTransport) {
						processDtlsTransportStateChange(dtlsTransport);
					}
				});
				primaryTransport.getValue().getDtlsTransport().addOnStateChange(new IActionDelegate1<DtlsTransport>() {
					public String getId() { return StringTable.get(32913); }
					public void invoke(DtlsTransport dtlsTransport) {
						processDtlsTransportStateChange(dtlsTransport);
					}
				});


			}
			// Appended after all registration succeeded, so the primary list holds only fully
			// wired transports.
			__primaryCoreTransports.add(primaryTransport.getValue());

			// The complementary transport gets the same ICE and DTLS registration and
			// subscriptions as the primary.
			if (secondaryTransport.getValue() != null) {						
				addToDictionaryList(__coreTransportsForGatherer, secondaryTransport.getValue().getGatherer().getId(), secondaryTransport.getValue());	
				HashMapExtensions.set(HashMapExtensions.getItem(__iceTransports), secondaryTransport.getValue().getIceTransport().getId(), secondaryTransport.getValue().getIceTransport());						
				HashMapExtensions.set(HashMapExtensions.getItem(__coreTransportForIceTransport), secondaryTransport.getValue().getIceTransport().getId(), secondaryTransport.getValue());						
				secondaryTransport.getValue().getIceTransport().removeOnStateChange(new IActionDelegate1<IceTransport>() {
					public String getId() { return StringTable.get(32909); }
					public void invoke(IceTransport iceTransport) {
						processIceTransportStateChange(iceTransport);
					}
				});

				secondaryTransport.getValue().getIceTransport().addOnStateChange(new IActionDelegate1<IceTransport>() {
					public String getId() { return StringTable.get(32966); }
					public void invoke(IceTransport iceTransport) {
						processIceTransportStateChange(iceTransport);
					}
				});
				secondaryTransport.getValue().getIceTransport().removeOnActiveCandidatePairChange(new IActionDelegate2<IceTransport,IceCandidatePair>() {
					public String getId() { return StringTable.get(32929); }
					public void invoke(IceTransport iceTransport, IceCandidatePair candidate) {
						processActiveCandidatePairChange(iceTransport, candidate);
					}
				});
				secondaryTransport.getValue().getIceTransport().addOnActiveCandidatePairChange(new IActionDelegate2<IceTransport,IceCandidatePair>() {
					public String getId() { return StringTable.get(32995); }
					public void invoke(IceTransport iceTransport, IceCandidatePair candidate) {
						processActiveCandidatePairChange(iceTransport, candidate);
					}
				});
				
				if (hostProviderActive) {
					HashMapExtensions.set(HashMapExtensions.getItem(__dtlsTransports), secondaryTransport.getValue().getDtlsTransport().getId(), secondaryTransport.getValue().getDtlsTransport());	
					HashMapExtensions.set(HashMapExtensions.getItem(__coreTransportForDtlsTransport), secondaryTransport.getValue().getDtlsTransport().getId(), secondaryTransport.getValue());	
					secondaryTransport.getValue().getDtlsTransport().removeOnStateChange(new IActionDelegate1<DtlsTransport>() {
						public String getId() { return StringTable.get(32983); }
						public void invoke(DtlsTransport dtlsTransport) {
							processDtlsTransportStateChange(dtlsTransport);
						}
					});
					secondaryTransport.getValue().getDtlsTransport().addOnStateChange(new IActionDelegate1<DtlsTransport>() {
						public String getId() { return StringTable.get(28729); }
						public void invoke(DtlsTransport dtlsTransport) {
							processDtlsTransportStateChange(dtlsTransport);
						}
					});
				}

				__secondaryCoreTransports.add(secondaryTransport.getValue());
			}

			return null;
		}
		catch (Exception exception) {
			// The cleanup clears all registries, not only the entries of this call, so transports
			// built earlier by the same loop are forgotten as well.
			primaryTransport.setValue(null);
			secondaryTransport.setValue(null);

			__gatherers.clear();

			__primaryCoreTransports.clear();
			__secondaryCoreTransports.clear();

			__coreTransportForIceTransport.clear();
			__coreTransportForDtlsTransport.clear();

			__dtlsTransports.clear();
			__iceTransports.clear();

			String message = StringExtensions.format(StringTable.get(16787), super.getId());
			__log.error(message, exception);
			Error error = new Error(ErrorCode.ConnectionInternalError, exception);
			error.setException(exception);
			return error;
		}
	}
    public static DtlsCertificate[] getDefaultLocalDtlsCertificates() { return _defaultLocalDtlsCertificates; }
    /**
     * Returns element 0 of the default array, or null when that array is null or empty.
     */
    public static DtlsCertificate getDefaultLocalDtlsCertificate() { return (getDefaultLocalDtlsCertificates() != null && ArrayExtensions.getLength(getDefaultLocalDtlsCertificates()) > 0) ? (getDefaultLocalDtlsCertificates()[0]) : (null); }

    /**
     * Decides how many core transports to build from the bundle policy, builds them, then gives
     * each stream its RTP transport, an optional RTCP transport and a bundle transport. Balanced
     * is rejected. MaxBundle builds one transport and forces multiplexing. Otherwise each stream
     * gets its own transport, unless bundle groups are supplied and bundling is not Disabled; then
     * one transport per group is built and multiplexing is implied. Exceptions become an
     * invalid-architecture error.
     */
    private Error doBuildStreamTransports(BundleGroup[] bundleGroups) {
        try {
            AudioStream[] audioStreams = getStreamsByType(StreamType.Audio).toArray(new AudioStream[0]);
            VideoStream[] videoStreams = getStreamsByType(StreamType.Video).toArray(new VideoStream[0]);
            DataStream[] dataStreams = getStreamsByType(StreamType.Application).toArray(new DataStream[0]);

            boolean connectionMultiplexed;
            int coreTransportCount;
            if (Global.equals(super.getBundlePolicy(), BundlePolicy.Balanced)) {
                throw new RuntimeException(new Exception(StringTable.get(16788)));
            }
            else if (Global.equals(super.getBundlePolicy(), BundlePolicy.MaxBundle)) {
                setMultiplexPolicy(MultiplexPolicy.Required);
                connectionMultiplexed = true;

                coreTransportCount = 1;
            }
            else {
                // Example: 2 audio, 1 video and 1 data stream with no bundle groups give 4 core
                // transports; with 2 bundle groups and a policy other than Disabled, 2 core
                // transports are built instead.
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
            // Example: with multiplexing off, 2 audio and 1 video stream give 3 RTCP slots, so
            // complementary transports are built next to RTP transports 0, 1 and 2 only; index 3
            // and above get none.
            CoreTransport[] rtpCoreTransports = new CoreTransport[coreTransportCount];
            CoreTransport[] rtcpCoreTransports = new CoreTransport[rtcpCoreTransportCount];

            // Create core transports.
            boolean coreTransportsUseDtls = false;
            // DTLS is all or nothing across core transports: a single DTLS stream makes every core
            // transport carry a DTLS transport.
            for (Stream stream : getStreams()) {
                if (coreTransportsUseDtls || stream.getUseDtls()) {
                    coreTransportsUseDtls = true;
                }
            }
            CoreTransport rtpCoreTransport = null;
            CoreTransport rtcpCoreTransport = null;
            Error coreTransportError = null;
            for (int i = 0; i < ArrayExtensions.getLength(rtpCoreTransports); i++) {
                // skipRtcpTransport is passed in the createGatherer position, so false there makes
                // doBuildCoreTransport also build the complementary RTCP transport. Example: with
                // 3 RTCP slots it is false for i = 0, 1, 2 and true from i = 3.
                boolean skipRtcpTransport = (i > ArrayExtensions.getLength(rtcpCoreTransports) - 1);
                // The holders start with the previous iteration's values, but doBuildCoreTransport
                // clears them before building.
                Holder<CoreTransport> rtpCoreTransportHolder = new Holder<CoreTransport>(rtpCoreTransport);
                Holder<CoreTransport> rtcpCoreTransportHolder = new Holder<CoreTransport>(rtcpCoreTransport);
                coreTransportError = buildCoreTransport(null, null, rtpCoreTransportHolder, rtcpCoreTransportHolder, skipRtcpTransport, coreTransportsUseDtls, i);

                rtpCoreTransport = rtpCoreTransportHolder.getValue();
                rtcpCoreTransport = rtcpCoreTransportHolder.getValue();
                if (coreTransportError != null) {
                    return coreTransportError;
                }
                rtpCoreTransports[i] = rtpCoreTransport;
                if (!skipRtcpTransport) {
                    rtcpCoreTransports[i] = rtcpCoreTransport;
                }
            }
            // currentlyUsedCoreTransportIndex selects the bundle transport handed to each stream
            // and rtpCoreTransportIndex selects its own RTP transport. Under MaxBundle the latter
            // stays 0.
            int currentlyUsedCoreTransportIndex = -1;
            int rtpCoreTransportIndex = 0;

            // Assign core transports to streams.
            for (int i = 0; i < ArrayExtensions.getLength(getStreams()); i++) {
                Stream stream = getStreams()[i];

                // Each stream i uses transport i both as its RTP transport and as its bundle
                // transport.
                if (Global.equals(super.getBundlePolicy(), BundlePolicy.Disabled) || Global.equals(super.getBundlePolicy(), BundlePolicy.Balanced)) {
                    // Every stream has a transport of its own.
                    currentlyUsedCoreTransportIndex = i;
                    rtpCoreTransportIndex = currentlyUsedCoreTransportIndex;
                }
                else if (Global.equals(super.getBundlePolicy(), BundlePolicy.MaxCompatibility)) {
                    // Only the first bundle group is consulted. Streams whose mid differs from
                    // that group's first mid are marked bundled, and every stream uses transport 0
                    // for both roles.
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
                        // Without bundle groups, stream i keeps transport i for RTP but is handed
                        // transport 0 as its bundle transport.
                        rtpCoreTransportIndex = i;
                        currentlyUsedCoreTransportIndex = 0;
                    }
                }
                else if (Global.equals(super.getBundlePolicy(), BundlePolicy.MaxBundle)) {
                    // With groups, streams other than the first mid are marked bundled. All
                    // streams use transport 0, the only one built.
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
                // Streams whose index is past the RTCP slots get no RTCP transport.
                rtcpCoreTransport = rtpCoreTransportIndex < ArrayExtensions.getLength(rtcpCoreTransports) ? rtcpCoreTransports[rtpCoreTransportIndex] : null;

                // Media and data streams are built differently; any other stream type gets no
                // transport here.
                if (Global.equals(stream.getType(), StreamType.Audio) || Global.equals(stream.getType(), StreamType.Video)) {
                    coreTransportError = buildMediaStream(stream, rtpCoreTransport, rtcpCoreTransport, rtpCoreTransports[currentlyUsedCoreTransportIndex]);
                }
                else if (Global.equals(stream.getType(), StreamType.Application)) {
                    coreTransportError = buildDataStream((DataStream)stream, rtpCoreTransport, rtpCoreTransports[currentlyUsedCoreTransportIndex]);
                }

                // Local DTLS parameters are set for every stream whose encryption policy is not
                // Disabled, before the build error is checked. The role Auto and the preferred
                // DTLS role are both passed.
                if (!Global.equals(stream.getEncryptionPolicy(), EncryptionPolicy.Disabled)) {
                    stream.setLocalDtlsParameters(new DtlsParameters(DtlsRole.Auto, this.getLocalDtlsFingerprints(), this.getPreferredDtlsRole()));
                }

                // The first build error ends the assignment loop; later streams stay unassigned.
                if (coreTransportError != null) {
                    return coreTransportError;
                }

                stream.assignLocalParametersToCoreTransports();
            }

            return null;
        }
        catch (Exception ex) {
            return new Error(ErrorCode.ConnectionInvalidArchitecture, ex);
        }
    }

    /**
     * Runs a full offer/answer exchange between two connections. The steps are: create the offer,
     * set it locally, set it remotely on the other side, create the answer, set it locally there,
     * and set it remotely here. Each step starts only after the previous promise resolves, and the
     * first rejection rejects promise with that exception, skipping the rest. Each callback
     * receives the description resolved by the step before it, whatever its parameter is called.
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
                                                        // Resolved with null only after the offering side
                                                        // accepted the answer, the sixth and last step.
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

    /**
     * A closed ICE transport is expected while the connection terminates or when the transport was
     * flagged for local removal; it is then processed as down. Flagged transports also leave
     * __iceTransports so they stop counting toward the aggregate ICE state. Any other closure
     * fails the connection.
     */
    private void doProcessIceTransportClosed(IceTransport iceTransport) {
        if (super.getIsTerminatingOrTerminated() || iceTransport.getClosingShouldNotTriggerGlobalNonGracefulShutdown()) {
            if (iceTransport.getClosingShouldNotTriggerGlobalNonGracefulShutdown()) {
                HashMapExtensions.remove(__iceTransports, iceTransport.getId());
            }

            processIceTransportDown(iceTransport);
        }
        else {
            shutdownOnFailure(new Error(ErrorCode.ConnectionTransportClosed, new Exception(StringTable.get(16789))), TransportType.IceTransport, iceTransport.getId());
        }
    }

    /**
     * Runs on the first Connected state of an ICE transport. With a DTLS transport on top, DTLS is
     * started and SRTP waits for its Connected event. Without DTLS, each media stream on the
     * transport starts its RTP transport straight away, using the keys and salts held on the
     * stream, or profile 0 and no keys when the stream's encryption mode is Null. Data streams or
     * other types on such a transport fail the connection.
     */
    private void doProcessIceTransportConnected(IceTransport iceTransport) {
        TransportType exceptionSource = TransportType.Unset; // Used to indicate where the exception came from.
        ErrorCode exceptionErrorCode = ErrorCode.ConnectionInternalError;
        String transportStartExceptionMessage = null; // Reported once the transport has been processed.

        // Get core transport from this ICE transport.
        Holder<CoreTransport> coreTransportHolder = new Holder<CoreTransport>(null);
        // Missing or null mappings both leave dtlsTransport null, which selects the non-DTLS path.
        boolean coreTransportRetrieved = HashMapExtensions.tryGetValue(__coreTransportForIceTransport, iceTransport.getId(), coreTransportHolder);
        CoreTransport coreTransport = coreTransportHolder.getValue();
        DtlsTransport dtlsTransport;
        if (coreTransportRetrieved && coreTransport != null) {
            dtlsTransport = coreTransport.getDtlsTransport();
        }
        else {
            dtlsTransport = null;
        }

        if (dtlsTransport != null) {
            // Start the existing DTLS transport.
            try {
                dtlsTransport.start();
            }
            catch (Exception ex) {
                exceptionErrorCode = ErrorCode.ConnectionTransportStartError;
                // A DTLS start exception is only recorded here; the connection is failed at the
                // end of the method.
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
                    // Only audio and video can run on an ICE transport without DTLS. The first
                    // other stream fails the connection and stops processing of the remaining
                    // streams.
                    if (!Global.equals(stream.getType(), StreamType.Audio) && !Global.equals(stream.getType(), StreamType.Video)) {
                        if (Global.equals(stream.getType(), StreamType.Application)) {
                            shutdownOnFailure(new Error(ErrorCode.ConnectionInvalidArchitecture, new Exception(StringExtensions.format(StringTable.get(16791), stream.getType().toString()))), TransportType.DtlsTransport, StringExtensions.empty);
                        }
                        else {
                            shutdownOnFailure(new Error(ErrorCode.ConnectionInvalidArchitecture, new Exception(StringExtensions.format(StringTable.get(16792), stream.getType().toString()))), TransportType.DtlsTransport, StringExtensions.empty);
                        }
                        return;
                    }

                    // A stream with a separate RTCP transport waits until both its RTP and RTCP
                    // ICE transports are Connected or Disconnected, so the later of the two
                    // Connected events starts it. Example: RTP Connected with RTCP Checking skips
                    // the stream; RTCP reaching Connected then starts it.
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

                    // All four key parts must be present. Otherwise a non-Null encryption mode is
                    // a configuration error, whose message distinguishes missing local parts,
                    // missing remote parts, or both.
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

                        // With encryption mode Null the stream starts with profile 0 and no keys.
                        startRtpTransport(stream, 0, null, null, null, null);
                    }
                    else {
                        EncryptionMode[] enabledModes = stream.getEncryptionModes();
                        int protectionProfileCode;
                        // Only the first enabled encryption mode picks the SRTP profile; with no
                        // modes, Null's profile code is used.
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
            // The DTLS transport id is reported only when the error came from DTLS; otherwise the
            // id is empty.
            shutdownOnFailure(new Error(exceptionErrorCode, new Exception(transportStartExceptionMessage)), exceptionSource, !Global.equals(exceptionSource, TransportType.Unset) && dtlsTransport != null ? dtlsTransport.getId() : StringExtensions.empty);
        }
    }

    /**
     * A disconnected ICE transport only produces a debug line here; reconnection is handled when
     * it reports Connected again.
     */
    private void doProcessIceTransportDisconnected(IceTransport iceTransport) {
        if (!super.getIsTerminatingOrTerminated()) {
            __log.debug(StringExtensions.format(StringTable.get(16797), super.getId()));
        }
    }

    /**
     * On a second or later Connected event, every audio and video receiver of the transport's
     * streams is asked to flush its buffer. Data streams are left alone.
     */
    private void doProcessIceTransportReconnected(IceTransport iceTransport) {
        Holder<ArrayList<Stream>> streamsHolder = new Holder<ArrayList<Stream>>(null);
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

    /**
     * Returns false and does nothing once the connection is Closed, Failing or Failed. Otherwise
     * Started re-checks whether every stream is up, Stopped releases the transport's bookkeeping,
     * and Failed fails the connection. Only the state check holds the lock.
     */
    private boolean doProcessMediaTransportStateChange(IMediaTransport mediaTransport) {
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

        return true;
    }

    /**
     * Stops a gatherer only when no core transport is still listed under it. It returns false
     * while the gatherer is still in use, and true when it was stopped or when stopping threw; an
     * exception also fails the connection.
     */
    private boolean doStopGatherer(IceGatherer gatherer) {
        try {
            Holder<ArrayList<CoreTransport>> coreTransportsHolder = new Holder<ArrayList<CoreTransport>>(null);
            boolean coreTransportGathererRetrievalSuccess = HashMapExtensions.tryGetValue(__coreTransportsForGatherer, gatherer.getId(), coreTransportsHolder);
            ArrayList<CoreTransport> coreTransports = coreTransportsHolder.getValue();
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
            shutdownOnFailure(new Error(ErrorCode.ConnectionInvalidArchitecture, ex), TransportType.Gatherer, gatherer.getId());
        }
        return true;
    }

    /**
     * Links a master stream's synchronizers to its slaves' synchronizers, then registers a
     * callback that hands the master's synchronize context to every slave once the master reports
     * it ready. A master without synchronizers only logs a warning; the context hookup and the
     * synchronize calls still run. Slaves are switched with false before the master is switched
     * with true.
     */
    private void doSynchronize(ISynchronizableStream masterStream, final ISynchronizableStream[] slaveStreams) {
        ISynchronizer[] masterSynchronizers = masterStream.getSynchronizers();
        if (masterSynchronizers == null) {
            __log.warn(StringExtensions.format(StringTable.get(16802), masterStream.getType().toString(), masterStream.getId()));
        }
        else {
            ISynchronizer[] slaveSynchronizers = getSlaveSynchronizers(slaveStreams);
            doSynchronize(masterSynchronizers, slaveSynchronizers);
        }

        masterStream.addOnMasterSynchronizeContextReady(new IAction1<SynchronizeContext>() {
            public void invoke(SynchronizeContext ready) {
                for (ISynchronizableStream slaveStream : slaveStreams) {
                    slaveStream.setSynchronizeContext(ready);
                }
            }
        });

        for (ISynchronizableStream slaveStream : slaveStreams) {
            slaveStream.synchronize(false);
        }
        masterStream.synchronize(true);
    }

    /**
     * Scheduled action for the connection establishment timeout. It fails the connection only if
     * it is still Initializing or Connecting, so a connection that already connected, closed or
     * failed ignores it.
     */
    private void establishConnectionTimeout(final ScheduledItem scheduledItem) {
        synchronized(_connectionLock) {
            if (Global.equals(super.getState(), ConnectionState.Connecting) || Global.equals(super.getState(), ConnectionState.Initializing)) {
                shutdownOnFailure(new Error(ErrorCode.ConnectionNotEstablished, new Exception(StringTable.get(16803))), TransportType.Unset, StringTable.get(16804));
            }
        }
    }

    /**
     * Commits Closed or Failed once the scheduler has stopped; setState routes final states here
     * whether stopping succeeded or not.
     */
    private void finalise(ConnectionState state, Error error) {
        super.setState(state, error);
    }

    /**
     * Finds which bundle group lists the given mid and whether it is bundled, meaning not the
     * first mid of its group. Example: groups [[a, b], [c]] give (0, true) for b, (1, false) for c
     * and null for x.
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
     * Returns the RTP core transport of the first unbundled stream, which renegotiated streams
     * then share. It returns null when every stream is bundled or no stream is registered.
     */
    private CoreTransport findExistingCoreTransportForBundling() {
        for (Stream stream : __streams.getValues()) {
            if (!stream.getBundled()) {
                return stream.getCoreTransportRtp();
            }
        }

        return null;
    }

    /**
     * The username fragment is the first 8 characters of one generated id, and the password is a
     * whole second generated id.
     */
    private IceParameters generateIceParameters() {
        String iceUsernameFragment = StringExtensions.substring(Utility.generateId(), 0, 8);
        String icePassword = Utility.generateId();
        return new IceParameters(iceUsernameFragment, icePassword);
    }

    /**
     * Keep-alive policy All, with the base class's dead stream timeout and this connection's
     * keep-alive interval.
     */
    private IceTransportOptions getIceTransportOptions() {
        return new IceTransportOptions(IceKeepAlivePolicy.All, super.getDeadStreamTimeout(), getKeepAliveInterval());
    }

    /**
     * Collects synchronizers from every slave stream that has outputs. Output-less slaves are
     * skipped silently, and slaves without synchronizers are logged as warnings.
     */
    private ISynchronizer[] getSlaveSynchronizers(ISynchronizableStream[] slaveStreams) {
        ArrayList<ISynchronizer> slaveSynchronizers = new ArrayList<ISynchronizer>();
        for (ISynchronizableStream slaveStream : slaveStreams) {
            if (hasNullOutputs(Global.tryCast(slaveStream, Stream.class))) {
                continue;
            }

            ISynchronizer[] synchronizers = slaveStream.getSynchronizers();

            if (synchronizers == null || ArrayExtensions.getLength(synchronizers) == 0) {
                __log.warn(StringExtensions.format(StringTable.get(16805), slaveStream.getType().toString(), slaveStream.getId()));
            }
            else {
                ArrayListExtensions.addRange(slaveSynchronizers, synchronizers);
            }
        }
        return slaveSynchronizers.toArray(new ISynchronizer[0]);
    }

    /**
     * True when an audio or video stream's output array is null or empty; any other stream type
     * throws.
     */
    private boolean hasNullOutputs(Stream stream)
    {
        if (Global.equals(stream.getType(), StreamType.Audio))
        {
            return ((AudioStream)Global.tryCast(stream, AudioStream.class)).getOutputs() == null
                || ArrayExtensions.getLength(((AudioStream)Global.tryCast(stream, AudioStream.class)).getOutputs()) == 0;
        }
        else if (Global.equals(stream.getType(), StreamType.Video))
        {
            return ((VideoStream)Global.tryCast(stream, VideoStream.class)).getOutputs() == null
                || ArrayExtensions.getLength(((VideoStream)Global.tryCast(stream, VideoStream.class)).getOutputs()) == 0;
        }
        else
        {
            throw new RuntimeException(new Exception(StringTable.get(16806)));
        }
    }

    /**
     * Prepares the DTLS transport over an ICE transport before ICE starts. Remote DTLS parameters
     * come from the first stream on that ICE transport, and when the local role is Server, DTLS is
     * started immediately. Missing parameters, a transport with no streams, or a start exception
     * fail the connection. Without a DTLS transport nothing happens.
     */
    private void initialiseDtls(final IceTransport transport)
    {
        String errorMessage = null;
        ErrorCode errorCode = ErrorCode.ConnectionInternalError;
        TransportType errorType = TransportType.Unset;
        DtlsParameters remoteDtlsParameters = null;

        CoreTransport coreTransport = null;
        Holder<CoreTransport> tempCopiedCoreTransport0 = new Holder<CoreTransport>(null);
        boolean tempCopiedCoreTransport0Result = HashMapExtensions.tryGetValue(__coreTransportForIceTransport, transport.getId(), tempCopiedCoreTransport0);
        coreTransport = tempCopiedCoreTransport0.getValue();
        if (tempCopiedCoreTransport0Result &&
            coreTransport != null)
        {
        }
        else
        {
            coreTransport = null;
        }

        DtlsTransport dtlsTransport = null;
        if (coreTransport != null)
        {
            dtlsTransport = coreTransport.getDtlsTransport();
        }

        if (dtlsTransport != null)
        {
            ArrayList<Stream> streamsForTransport = null;
            Holder<ArrayList<Stream>> tempCopiedStreamsForTransport1 = new Holder<ArrayList<Stream>>(null);
            boolean tempCopiedStreamsForTransport1Result = HashMapExtensions.tryGetValue(__streamsForIceTransport, transport.getId(), tempCopiedStreamsForTransport1);
            streamsForTransport = tempCopiedStreamsForTransport1.getValue();
            if (tempCopiedStreamsForTransport1Result &&
                ArrayListExtensions.getCount(streamsForTransport) >= 1)
            {
                // Only the first stream's remote parameters are read for the whole transport, so
                // every stream sharing it is expected to carry the same parameters.
                remoteDtlsParameters = ArrayListExtensions.getItem(streamsForTransport).get(0).getRemoteDtlsParameters();
                if (remoteDtlsParameters == null)
                {
                    errorMessage = StringExtensions.format(StringTable.get(16807), super.getId());
                    errorType = TransportType.DtlsTransport;
                }
            }
            else
            {
                // This error keeps type Unset, so the shutdown below reports an empty transport
                // id.
                errorMessage = StringExtensions.format(StringTable.get(16808), coreTransport.getId());
                remoteDtlsParameters = null;
            }

            if (errorMessage == null)
            {
                try
                {
                    dtlsTransport.setRemoteParameters(remoteDtlsParameters);
                    // Client and Auto roles are not started here; doProcessIceTransportConnected
                    // starts DTLS once ICE connects.
                    if (Global.equals(dtlsTransport.getLocalParameters().getRole(), DtlsRole.Server))
                    {
                        dtlsTransport.start();
                    }
                }
                catch (Exception ex)
                {
                    errorMessage = ((Exception)ex).getMessage();
                    errorCode = ErrorCode.ConnectionTransportStartError;
                    errorType = TransportType.DtlsTransport;
                }
            }
        }

        if (errorMessage != null)
        {
            String dtlsTransportId = null;
            if (!Global.equals(errorType, TransportType.Unset) &&
                dtlsTransport != null)
            {
                dtlsTransportId = dtlsTransport.getId();
            }
            else
            {
                dtlsTransportId = StringExtensions.empty;
            }
            shutdownOnFailure(new Error(errorCode, new Exception(errorMessage)), errorType, dtlsTransportId);
        }
    }

    /**
     * Builds all stream transports, then starts gathering on every primary core transport. Any
     * error returns false; it fails the connection unless the connection is already Closing or
     * Closed, in which case it is only returned.
     */
    private boolean initialiseInternalTransports (
        BundleGroup[] hints)
    {
        Error newError = null;
        synchronized (_connectionLock)
        {
            newError = buildStreamTransports(hints);
            if (newError != null &&
                !Global.equals(super.getState(), ConnectionState.Closed) &&
                !Global.equals(super.getState(), ConnectionState.Closing))
            {
                if (setState(ConnectionState.Failing, newError))
                {
                    __log.error(StringExtensions.format(StringTable.get(16809), ((Error)newError).getDescription()));
                    super.setState(ConnectionState.Failed);
                }
                return false;
            }
            if (newError != null)
            {
                return false;
            }

            // Primary transports only; each secondary gatherer is started by
            // processGathererStateChange when its primary reports Gathering.
            for (CoreTransport coreTransport : __primaryCoreTransports)
            {
                newError = commenceGathering(coreTransport);
                if (newError != null &&
                    !Global.equals(super.getState(), ConnectionState.Closed) &&
                    !Global.equals(super.getState(), ConnectionState.Closing))
                {
                    if (setState(ConnectionState.Failing, newError))
                    {
                        __log.error(StringExtensions.format(StringTable.get(16810), ((Error)newError).getDescription()));
                        super.setState(ConnectionState.Failed);
                    }
                    return false;
                }
                if (newError != null)
                {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Sets the defaults every connection starts with, creates the RTT logger and the scheduler,
     * and registers the initial streams. The license check runs before anything else.
     */
    private void initialize(Stream[] streams)
    {
        License.checkKey();

        __logRTT = new ScheduledItem(
            new IActionDelegate1<ScheduledItem>()
            {
                @Override
                public void invoke(ScheduledItem arg1)
                {
                    Connection.this.logRTT(arg1);
                }

                @Override
                public String getId()
                {
                    return StringTable.get(28772);
                }
            },
            0,
            60000,
            ScheduledItem.getUnset(),
            ScheduledItem.getUnset());

        // A null default leaves certificate generation to the first getLocalDtlsCertificates call.
        __localDtlsCertificates = getDefaultLocalDtlsCertificates();

        // The scheduler shares the connection lock, so scheduled items run under the same lock as
        // the event handlers.
        __scheduler = new Scheduler(_connectionLock);

        // Defaults: multiplexing Required, IPv4 and IPv6 gathering, a TCP connect timeout of 1000,
        // TURN and STUN request limits of 5, a STUN timeout of 2000, and the Controlling ICE role.
        setMultiplexPolicy(MultiplexPolicy.Required);
        setIcePortRange(new IcePortRange());
        setIceAddressTypes(new AddressType[]
            { AddressType.IPv4, AddressType.IPv6 });
        setTcpConnectTimeout(1000);
        setTurnAllocateRequestLimit(5);
        setStunBindingRequestLimit(5);
        setStunRequestTimeout(2000);
        setIceRole(IceRole.Controlling);

        // Eight random bytes become the 64-bit ICE tie-breaker passed to every ICE transport
        // start.
        byte[] bytes = new byte[8];
        LockedRandomizer.nextBytes(bytes);
        __iceTieBreaker = Binary.fromBytes64(bytes, 0, false);

        // Streams are registered last, so they pick up the local ICE parameters and the bundle
        // policy already in place.
        registerStreams(streams, false);
    }

    /**
     * Logs the smoothed round trip time of one ICE transport, labelled with its stream type and
     * whether it carries RTP or RTCP. A value of -1 means no RTT is known yet, and the relay
     * server RTT is logged only when the transport RTT was available.
     */
    private void logIceTransportRtt(IceTransport iceTransport, StreamType streamType, boolean transportIsRtp)
    {
        if (iceTransport != null)
        {
            int rtt = iceTransport.getSmoothedRoundTripTime();
            String localAddresses = iceTransport.getId();
            String transportType;
            if (transportIsRtp)
            {
                transportType = StringTable.get(16811);
            }
            else
            {
                transportType = StringTable.get(16812);
            }

            String streamTypeStr;
            if (Global.equals(streamType, StreamType.Audio))
            {
                streamTypeStr = StringTable.get(16813);
            }
            else if (Global.equals(streamType, StreamType.Application))
            {
                streamTypeStr = StringTable.get(16814);
            }
            else if (Global.equals(streamType, StreamType.Video))
            {
                streamTypeStr = StringTable.get(16815);
            }
            else
            {
                streamTypeStr = StringTable.get(16816);
            }

            if (rtt != -1)
            {
                __log.debug(StringExtensions.format(StringTable.get(16817), new Object[] { localAddresses, IntegerExtensions.toString(rtt), streamTypeStr, transportType }));
                int serverRtt = iceTransport.getSmoothedRelayServerRoundTripTime();
                if (serverRtt != -1)
                {
                    __log.debug(StringExtensions.format(StringTable.get(16818), new Object[] { localAddresses, IntegerExtensions.toString(serverRtt), streamTypeStr, transportType }));
                }
            }
        }
    }

    /**
     * Bundled streams are skipped, so each shared transport is logged once, through the stream
     * that owns it.
     */
    private void logRTT(ScheduledItem scheduledItem)
    {
        //Log smoothed Round Trip Time.
        for (Stream stream : __streams.getValues())
        {
            if (stream.getBundled() == false)
            {
                CoreTransport coreTransport = stream.getCoreTransportRtp();
                if (coreTransport != null)
                {
                    logIceTransportRtt(coreTransport.getIceTransport(), stream.getType(), true);
                }

                coreTransport = stream.getCoreTransportRtcp();
                if (coreTransport != null)
                {
                    logIceTransportRtt(coreTransport.getIceTransport(), stream.getType(), false);
                }
            }
        }
    }

    /**
     * Thin alias kept so offer and remote-description paths prepare transports the same way.
     */
    private boolean prepareTransports(BundleGroup[] hints)
    {
        return initialiseInternalTransports(hints);
    }

    /**
     * Processing errors fail the connection and are rethrown, so the caller's promise is rejected.
     * On success the signalling state becomes HaveLocalOffer for a local offer, HaveRemoteOffer
     * for a remote offer and Stable for any answer, and the promise resolves with the same
     * description.
     */
    private void processAndSetDescription(SessionDescription description, boolean local, Promise<SessionDescription> promise)
    {
        Error error = null;
        error = super.processDescription(description, local);
        if (error != null)
        {
            shutdownOnFailure(error, TransportType.Unset, null);
            if (error.getException() != null)
            {
                throw new RuntimeException(error.getException());
            }
            else
            {
                throw new RuntimeException(new Exception(error.toString()));
            }
        }

        // Runs after processing and before setDescription can start transports, so streams that no
        // longer use DTLS lose their DTLS transports first.
        verifyDtlsStillNeeded();

        if (local)
        {
            setDescription(description, true);
            if (description.getIsOffer())
            {
                super.setSignallingState(SignallingState.HaveLocalOffer);
            }
            else
            {
                super.setSignallingState(SignallingState.Stable);
            }
        }
        else
        {
            setDescription(description, false);
            if (description.getIsOffer())
            {
                super.setSignallingState(SignallingState.HaveRemoteOffer);
            }
            else
            {
                super.setSignallingState(SignallingState.Stable);
            }
        }

        promise.resolve(description);
    }

    /**
     * Adds or removes a media stream's bandwidth-adaptation scheduled items. They are added only
     * while Connected with the stream's policy Enabled, and removed when the policy is off or the
     * connection is Closing or Failing. Other states, such as Connecting, are ignored, and
     * processStateChange calls this again when the connection becomes Connected.
     */
    private void processBandwidthAdaptationPolicyChanged(Stream stream)
    {
        synchronized (_connectionLock)
        {
            boolean shuttingDown = false;
            if (Global.equals(super.getState(), ConnectionState.Closing) ||
                Global.equals(super.getState(), ConnectionState.Failing))
            {
                shuttingDown = true;
            }

            if (!Global.equals(super.getState(), ConnectionState.Connected) &&
                !shuttingDown)
            {
                return;
            }
            if (Global.equals(stream.getType(), StreamType.Video))
            {
                VideoStream videoStream = (VideoStream)stream;
                RtpTransport rtpTransport = videoStream.getRtpTransport();

                // Shutting down always counts as disabled, so Closing or Failing takes the removal
                // branch.
                boolean bandwidthAdaptationEnabled = Global.equals(videoStream.getBandwidthAdaptationPolicy(), BandwidthAdaptationPolicy.Enabled) && shuttingDown != true;

                if (rtpTransport != null && bandwidthAdaptationEnabled)
                {
                    // Video adds the REMB dispatch item only when REMB is enabled; removal covers
                    // all three items regardless.
                    if (videoStream.getRembEnabled())
                    {
                        __scheduler.add(rtpTransport._dispatchRembSI);
                    }
                    __scheduler.add(rtpTransport._processBandwidthStatsSI);
                    __scheduler.add(rtpTransport._startCollectingBWStatsSI);
                }
                else if (rtpTransport != null)
                {
                    __scheduler.remove(rtpTransport._dispatchRembSI);
                    __scheduler.remove(rtpTransport._processBandwidthStatsSI);
                    __scheduler.remove(rtpTransport._startCollectingBWStatsSI);
                }
            }
            else if (Global.equals(stream.getType(), StreamType.Audio))
            {
                AudioStream audioStream = (AudioStream)stream;
                RtpTransport rtpTransport = audioStream.getRtpTransport();

                boolean bandwidthAdaptationEnabled = Global.equals(audioStream.getBandwidthAdaptationPolicy(), BandwidthAdaptationPolicy.Enabled) && shuttingDown != true;

                if (rtpTransport != null && bandwidthAdaptationEnabled)
                {
                    __scheduler.add(rtpTransport._processBandwidthStatsSI);
                    __scheduler.add(rtpTransport._startCollectingBWStatsSI);
                }
                else if (rtpTransport != null)
                {
                    __scheduler.remove(rtpTransport._processBandwidthStatsSI);
                    __scheduler.remove(rtpTransport._startCollectingBWStatsSI);
                }
            }
        }
    }

    /**
     * Releases a DTLS transport. It unsubscribes, forgets the transport's stream list and core
     * transport mapping, then stops the ICE transport beneath it, whose Closed event continues the
     * teardown downward. Exceptions fail the connection.
     */
    private void processDtlsTransportDown(DtlsTransport dtlsTransport)
    {
        //Remove event handler.
        dtlsTransport.removeOnStateChange(
            new IActionDelegate1<DtlsTransport>()
            {
                @Override
                public void invoke(DtlsTransport arg1)
                {
                    Connection.this.processDtlsTransportStateChange(arg1);
                }

                @Override
                public String getId()
                {
                    return StringTable.get(28746);
                }
            });

        HashMapExtensions.remove(__streamsForDtlsTransport, dtlsTransport.getId());

        //Shutdown IceTransport
        try
        {
            IceTransport iceTransport = null;
            CoreTransport coreTransport = null;

            Holder<CoreTransport> tempCopiedCoreTransport0 = new Holder<CoreTransport>(null);
            boolean tempCopiedCoreTransport0Result = HashMapExtensions.tryGetValue(__coreTransportForDtlsTransport, dtlsTransport.getId(), tempCopiedCoreTransport0);
            coreTransport = tempCopiedCoreTransport0.getValue();
            // The mapping is removed only when found, and only a found core transport yields the
            // ICE transport to stop.
            if (tempCopiedCoreTransport0Result)
            {
                HashMapExtensions.remove(__coreTransportForDtlsTransport, dtlsTransport.getId());
                iceTransport = null;
                if (coreTransport != null)
                {
                    iceTransport = coreTransport.getIceTransport();
                }
            }

            if (iceTransport != null)
            {
                __log.debug(StringExtensions.format(StringTable.get(16819), iceTransport.getId(), super.getId()));
                iceTransport.stop();
            }
        }
        catch (Exception ex)
        {
            String errorReason = StringExtensions.format(StringTable.get(16820), new Object[0]);
            __log.debug(errorReason, ex);
            shutdownOnFailure(new Error(ErrorCode.ConnectionInvalidArchitecture, ex), TransportType.DtlsTransport, dtlsTransport.getId());
        }
    }

    /**
     * Connected starts what runs on top of DTLS: SCTP for data streams and SRTP-protected RTP for
     * media streams. Failed or Closed during termination continues the teardown or just
     * unsubscribes. Outside termination, a transport marked to keep the connection alive only
     * logs, a transport flagged for local removal is released, and anything else fails the
     * connection.
     */
    private void processDtlsTransportStateChange(DtlsTransport dtlsTransport)
    {
        synchronized (_connectionLock)
        {
            DtlsTransportState transportState = dtlsTransport.getState();
            if (Global.equals(transportState, DtlsTransportState.Connected))
            {
                // A transport connecting during termination is ignored.
                if (super.getIsTerminatingOrTerminated())
                {
                }
                else
                {
                    ArrayList<Stream> streams = null;
                    Holder<ArrayList<Stream>> tempCopiedStreams0 = new Holder<ArrayList<Stream>>(null);
                    boolean tempCopiedStreams0Result = HashMapExtensions.tryGetValue(__streamsForDtlsTransport, dtlsTransport.getId(), tempCopiedStreams0);
                    streams = tempCopiedStreams0.getValue();
                    if (tempCopiedStreams0Result)
                    {
                        __log.debug(StringExtensions.format(StringTable.get(16821), dtlsTransport.getId()));
                        for (Stream stream : streams)
                        {
                            // Data streams start their SCTP transport; a missing SCTP transport
                            // fails the connection.
                            if (Global.equals(stream.getType(), StreamType.Application))
                            {
                                DataStream ds = (DataStream)stream;
                                SctpTransport sctpTransport = ds.getSctpTransport();
                                if (sctpTransport == null)
                                {
                                    shutdownOnFailure(new Error(ErrorCode.ConnectionInvalidArchitecture, new Exception(StringTable.get(16822))), TransportType.DtlsTransport, dtlsTransport.getId());
                                }
                                else
                                {
                                    sctpTransport.start();
                                }
                            }
                            else if (Global.equals(stream.getType(), StreamType.Audio) ||
                                     Global.equals(stream.getType(), StreamType.Video))
                            {
                                CoreTransport coreTransport = stream.getCoreTransportRtcp();
                                CoreTransport coreTransport2 = stream.getCoreTransportRtp();

                                DtlsTransport dtlsTransport2 = null;
                                DtlsTransport dtlsTransport3 = null;

                                if (coreTransport2 != null)
                                {
                                    dtlsTransport2 = coreTransport2.getDtlsTransport();
                                }

                                if (coreTransport != null)
                                {
                                    dtlsTransport3 = coreTransport.getDtlsTransport();
                                }

                                // Without an RTCP transport only the RTP DTLS transport matters;
                                // with one, both DTLS transports must be Connected, so the second
                                // to connect starts the stream.
                                if (stream.getCoreTransportRtcp() == null ||
                                    (dtlsTransport2 != null &&
                                     Global.equals(dtlsTransport2.getState(), DtlsTransportState.Connected) &&
                                     dtlsTransport3 != null &&
                                     Global.equals(dtlsTransport3.getState(), DtlsTransportState.Connected)))
                                {
                                    int protectionProfile = dtlsTransport2.getSelectedSrtpProtectionProfile();
                                    // A selected protection profile of 0 fails the connection, so
                                    // startRtpTransport is reached only with a nonzero profile and
                                    // keys derived by the RTP DTLS transport.
                                    if (protectionProfile == 0)
                                    {
                                        shutdownOnFailure(new Error(ErrorCode.ConnectionTransportClosed, new Exception(StringExtensions.format(StringTable.get(16824), stream.getType().toString()))), TransportType.DtlsTransport, dtlsTransport.getId());
                                    }
                                    else
                                    {
                                        // success, start the stream...
                                        DataBuffer derivedLocalRtpKey = dtlsTransport2.getLocalKey();
                                        DataBuffer derivedLocalRtpSalt = dtlsTransport2.getLocalSalt();
                                        DataBuffer derivedRemoteRtpKey = dtlsTransport2.getRemoteKey();
                                        DataBuffer derivedRemoteRtpSalt = dtlsTransport2.getRemoteSalt();
                                        startRtpTransport(stream, protectionProfile, derivedLocalRtpKey, derivedLocalRtpSalt, derivedRemoteRtpKey, derivedRemoteRtpSalt);
                                    }
                                }
                            }
                            else
                            {
                                shutdownOnFailure(new Error(ErrorCode.ConnectionInvalidArchitecture, new Exception(StringExtensions.format(StringTable.get(16823), stream.getType().toString()))), TransportType.DtlsTransport, dtlsTransport.getId());
                            }
                        }
                    }
                }
            }
            else if (Global.equals(transportState, DtlsTransportState.Failed) ||
                     Global.equals(transportState, DtlsTransportState.Closed))
            {
                if (super.getIsTerminatingOrTerminated())
                {
                    // While Closing or Failing, a closed or failed DTLS transport continues the
                    // downward teardown through processDtlsTransportDown.
                    if (Global.equals(super.getState(), ConnectionState.Closing) ||
                        Global.equals(super.getState(), ConnectionState.Failing))
                    {
                        if (Global.equals(transportState, DtlsTransportState.Closed) ||
                            Global.equals(transportState, DtlsTransportState.Failed))
                        {
                            processDtlsTransportDown(dtlsTransport);
                        }
                    }
                    else if (Global.equals(super.getState(), ConnectionState.Closed) ||
                        Global.equals(super.getState(), ConnectionState.Failed))
                    {
                        // Once Closed or Failed, late events only unsubscribe this handler.
                        __log.debug(StringExtensions.format(StringTable.get(16829), super.getId(), transportState.toString()));
                        dtlsTransport.removeOnStateChange(
                            new IActionDelegate1<DtlsTransport>()
                            {
                                @Override
                                public void invoke(DtlsTransport arg1)
                                {
                                    Connection.this.processDtlsTransportStateChange(arg1);
                                }

                                @Override
                                public String getId()
                                {
                                    return StringTable.get(28826);
                                }
                            });
                    }
                }
                else
                {
                    // A transport marked to keep the connection alive on close only logs each
                    // affected stream.
                    if (dtlsTransport.getConnectionShouldStayAliveWhenClosed())
                    {
                        ArrayList<Stream> streams = null;
                        Holder<ArrayList<Stream>> tempCopiedStreams1 = new Holder<ArrayList<Stream>>(null);
                        boolean tempCopiedStreams1Result = HashMapExtensions.tryGetValue(__streamsForDtlsTransport, dtlsTransport.getId(), tempCopiedStreams1);
                        streams = tempCopiedStreams1.getValue();
                        if (tempCopiedStreams1Result)
                        {
                            for (Stream stream : streams)
                            {
                                __log.debug(StringExtensions.format(StringTable.get(16825), dtlsTransport.getId(), stream.getType().toString(), stream.getId()));
                            }
                        }
                    }
                    else if (dtlsTransport.getClosingShouldNotTriggerGlobalNonGracefulShutdown())
                    {
                        // Flagged transports are removed from __dtlsTransports and released
                        // without failing the connection.
                        __log.debug(StringExtensions.format(StringTable.get(16826), dtlsTransport.getId()));
                        HashMapExtensions.remove(__dtlsTransports, dtlsTransport.getId());
                        processDtlsTransportDown(dtlsTransport);
                    }
                    else
                    {
                        // Failed reports the transport's own error; Closed builds a
                        // transport-closed error, because an unexpected closure still ends the
                        // connection.
                        Error error = null;
                        String message = null;
                        if (Global.equals(transportState, DtlsTransportState.Failed))
                        {
                            error = dtlsTransport.getError();
                            __log.error(StringExtensions.format(StringTable.get(16827), ((Error)error).getDescription(), super.getId()));
                        }
                        else
                        {
                            message = StringTable.get(16828);
                            error = new Error(ErrorCode.ConnectionTransportClosed, new Exception(message));
                        }

                        shutdownOnFailure(error, TransportType.DtlsTransport, dtlsTransport.getId());
                    }
                }
            }
        }
    }
    
    //
    // PROCESSING
    //

    private void processGathererStateChange(final IceGatherer gatherer)
    {
        // Handles gatherer state changes under the lock. Dead states during normal operation
        // either log or fail the connection, dead flagged gatherers are removed from __gatherers,
        // and during Closing or Failing each closed gatherer schedules verifyGatherersDown. A
        // gatherer entering Gathering starts its related RTCP gatherer. The aggregate gathering
        // state is recomputed after every event.
        synchronized (_connectionLock)
        {   
            Enum state;
            // A null gatherer is treated as Failed.
            if (gatherer != null) 
            {
                state = gatherer.getState();
            }
            else 
            {
                state = IceGatheringState.Failed;
            }
            
            if (Global.equals(state, IceGatheringState.Failed) || Global.equals(state, IceGatheringState.Closing) || Global.equals(state, IceGatheringState.Closed))
            {
                if (!Global.equals(super.getState(), ConnectionState.Closing) && !Global.equals(super.getState(), ConnectionState.Closed) && 
                    !Global.equals(super.getState(), ConnectionState.Failing) && !Global.equals(super.getState(), ConnectionState.Failed) && 
                    !gatherer.getClosingShouldNotTriggerGlobalNonGracefulShutdown())
                {   
                    // While the connection runs, a failed gatherer is only logged, whereas Closing
                    // or Closed fails the connection.
                    if (Global.equals(state, IceGatheringState.Failed))
                    {
                        String errorMessage = StringExtensions.format(StringTable.get(16830), super.getId(), gatherer.getId(), (gatherer.getError() != null) ? gatherer.getError().getDescription() : StringTable.get(16831));
                        __log.error(errorMessage);
                    }
                    else
                    {
                        String errorMessage = StringExtensions.format(StringTable.get(16832), super.getId(), gatherer.getId());
                        this.shutdownOnFailure(new Error(ErrorCode.ConnectionTransportClosed, new Exception(errorMessage)), TransportType.Gatherer, gatherer.getId());
                    }
                }
                else
                {
                    // Flagged gatherers are dropped from __gatherers once Closed or Failed, so
                    // they stop counting toward the aggregate gathering state and the shutdown
                    // check.
                    if (gatherer.getClosingShouldNotTriggerGlobalNonGracefulShutdown())
                    {
                        if (state == IceGatheringState.Closed || state == IceGatheringState.Failed)
                        {
                            // Remove the dead gatherer.
                            HashMapExtensions.remove(__gatherers, gatherer.getId());
                            gatherer.removeOnStateChange(new IActionDelegate1<IceGatherer>() { @Override public void invoke(IceGatherer gatherer) { processGathererStateChange(gatherer); } @Override public String getId() { return StringTable.get(28806); }});
                            gatherer.removeOnLocalCandidate(new IActionDelegate2<IceGatherer, IceCandidate>() { @Override public void invoke(IceGatherer g, IceCandidate candidate) { processNewLocalCandidate(g, candidate); } @Override public String getId() { return StringTable.get(28854); }});
                            __log.debug(StringExtensions.format(StringTable.get(16833), gatherer.getId()));
                        }
                    }
                    else if (!Global.equals(super.getState(), ConnectionState.Closing) && !Global.equals(super.getState(), ConnectionState.Failing))
                    {
                        // The connection is already Closed or Failed here, so late gatherer events
                        // only unsubscribe.
                        if (Global.equals(super.getState(), ConnectionState.Closed) || Global.equals(super.getState(), ConnectionState.Failed))
                        {
                            __log.debug(StringExtensions.format(StringTable.get(16834), super.getId(), state.toString()));
                            // Remove the dead gatherer.
                            gatherer.removeOnStateChange(new IActionDelegate1<IceGatherer>() { @Override public void invoke(IceGatherer gatherer) { processGathererStateChange(gatherer); } @Override public String getId() { return StringTable.get(27928); }});
                            gatherer.removeOnLocalCandidate(new IActionDelegate2<IceGatherer, IceCandidate>() { @Override public void invoke(IceGatherer g, IceCandidate candidate) { processNewLocalCandidate(g, candidate); } @Override public String getId() { return StringTable.get(27913); }});
                        }
                    }
                    else // We are closing down, so we need to pause and wait for the teardown of all gatherers to finish.
                    {
                        // While Closing or Failing, each gatherer reaching Closed schedules
                        // verifyGatherersDown, which finishes the shutdown once no gatherer is
                        // left running.
                        if (Global.equals(state, IceGatheringState.Closed))
                        {
                            // Wait for all other gatherers to die down before shutting down.
                            __log.debug(StringExtensions.format(StringTable.get(16835), gatherer.getId()));
                            __verifyGatherersDownScheduledItem = new ScheduledItem(new IActionDelegate1<ScheduledItem>() { @Override public void invoke(ScheduledItem scheduledItem) { verifyGatherersDown(scheduledItem); } @Override public String getId() { return StringTable.get(28852); }}, 1, ScheduledItem.getUnset(), ScheduledItem.getUnset(), 1);
                            __scheduler.add(__verifyGatherersDownScheduledItem);
                        }
                    }
                }
            }
            else if (Global.equals(state, IceGatheringState.Gathering))
            {
                // Start the related RTCP gatherer along with this one.
                IceGatherer relatedRtcpGatherer = gatherer.getRelatedRtcpGatherer();
                // The RTCP gatherer is started together with its RTP gatherer, because
                // initialiseInternalTransports starts primary gatherers only.
                if (relatedRtcpGatherer != null)
                {
                    relatedRtcpGatherer.start();
                }
            }
            
            // Recomputed after every event, including those that took no action above.
            updateConnectionGatheringState();
        }
    }

    /**
     * Releases an ICE transport. It unsubscribes, drops the transport's stream list and core
     * transport mapping, removes the core transport from its gatherer's list, and then tries to
     * stop the gatherer. A transport with no core transport mapping fails the connection, as does
     * any exception.
     */
    private void processIceTransportDown(IceTransport iceTransport)
    {
        String messageText = StringTable.get(16836);
        
        __log.debug(StringExtensions.format(StringTable.get(16837), iceTransport.getId()));
        
        // Remove all handlers.
        iceTransport.removeOnStateChange(new IActionDelegate1<IceTransport>() { @Override public void invoke(IceTransport iceTransport) { processIceTransportStateChange(iceTransport); } @Override public String getId() { return StringTable.get(28255); }});
        iceTransport.removeOnActiveCandidatePairChange(new IActionDelegate2<IceTransport, IceCandidatePair>() { @Override public void invoke(IceTransport t, IceCandidatePair candidatePair) { processActiveCandidatePairChange(t, candidatePair); } @Override public String getId() { return StringTable.get(27945); }});                                
        
        try 
        {   
            HashMapExtensions.remove(__streamsForIceTransport, iceTransport.getId());
            
            Holder<CoreTransport> coreTransportOut = new Holder<CoreTransport>(null);
            boolean removed = HashMapExtensions.tryGetValue(__coreTransportForIceTransport, iceTransport.getId(), coreTransportOut);
            CoreTransport coreTransport = coreTransportOut.getValue();
            
            if (removed)
            {                    
                HashMapExtensions.remove(__coreTransportForIceTransport, iceTransport.getId());
                
                if (coreTransport != null)
                {
                    IceGatherer gatherer = coreTransport.getGatherer();
                    removeFromDictionaryList(__coreTransportsForGatherer, gatherer.getId(), coreTransport);
                    
                    // stopGatherer leaves the gatherer running while another core transport is
                    // still listed under it.
                    this.stopGatherer(gatherer);
                }
            }
            else
            {
                Error error = new Error(ErrorCode.ConnectionInvalidArchitecture, new Exception(messageText));                        
                this.shutdownOnFailure(error, TransportType.IceTransport, iceTransport.getId());
            }
        }
        catch (Exception exception)
        {
            String message = StringExtensions.format(messageText);                    
            __log.debug(message, exception);
            
            Error error = new Error(ErrorCode.ConnectionInvalidArchitecture, exception);                    
            this.shutdownOnFailure(error, TransportType.IceTransport, iceTransport.getId());
        }
    }

    /**
     * Dispatches ICE transport state changes under the lock: Connected goes to the first-connect
     * or reconnect path, Disconnected only logs, Closed goes to the closure handling, and Failed
     * fails the connection with the transport's own error.
     */
    private void processIceTransportStateChange(IceTransport iceTransport)
    {
        synchronized (_connectionLock)
        {
            if (_verboseDebugMessages) __log.debug(StringExtensions.format(StringTable.get(16838), iceTransport.getId(), iceTransport.getState().toString()));
            
            Enum transportState = iceTransport.getState();
            
            // Update state.
            updateIceConnectionsState();
            
            if (transportState == IceTransportState.Connected)
            {
                // When the dynamic value looked up under one table key is null, a marker object is
                // stored under another key and the first-connect path runs; otherwise the event
                // counts as a reconnect.
                if (iceTransport.getDynamicValue(StringTable.get(16839)) == null)
                {                
                    iceTransport.setDynamicValue(StringTable.get(16840), new Object());

                    this.doProcessIceTransportConnected(iceTransport);
                }
                else
                {
                    __log.debug(StringExtensions.format(StringTable.get(16841), super.getId()));                            
                    this.doProcessIceTransportReconnected(iceTransport);
                }
            }
            else if (transportState == IceTransportState.Disconnected)
            {
                this.doProcessIceTransportDisconnected(iceTransport);
            }
            else if (transportState == IceTransportState.Closed)
            {                
                this.doProcessIceTransportClosed(iceTransport);
            }
            else if (transportState == IceTransportState.Failed)
            {
                this.shutdownOnFailure(iceTransport.getError(), TransportType.IceTransport, iceTransport.getId());
            }            
        }
    }

    /**
     * Releases a stopped RTP transport. It unsubscribes, drops the transport-id entry, unhooks the
     * stream's frame and control frame handlers and clears the stream's RTP transport reference.
     * The listener-id entry is left for processRtpListenerDown. Exceptions fail the connection.
     */
    private void processMediaTransportDown(final IMediaTransport mediaTransport)
    {                           
        mediaTransport.removeOnStateChange(new IActionDelegate1<IMediaTransport>() { @Override public void invoke(IMediaTransport mediaTransport) { processMediaTransportStateChange(mediaTransport); } @Override public String getId() { return StringTable.get(28289); }});
        
        try
        {
            if (mediaTransport instanceof RtpAudioTransport)
            {
                // A transport id with no entry, such as one already released, is ignored.
                if (__streamForAudioTransport.containsKey(mediaTransport.getId()))
                {
                    final AudioStream audioStream = (AudioStream)HashMapExtensions.getItem(__streamForAudioTransport).get(mediaTransport.getId());
                    MediaTransport audioTransport = audioStream.getRtpTransport();
                                                                                                                 
                    HashMapExtensions.remove(__streamForAudioTransport, mediaTransport.getId());
                    if (audioTransport != null)
                    {
                        audioTransport.removeOnReceiveControlFrames(new IActionDelegate1<MediaControlFrame[]>() { @Override public void invoke(MediaControlFrame[] mediaControlFrames) { audioStream.receiveControlFrames(mediaControlFrames); } @Override public String getId() { return StringTable.get(28286); }});
                        audioTransport.removeOnReceiveFrame(new IActionDelegate1<AudioFrame>() { @Override public void invoke(AudioFrame audioFrame) { audioStream.receiveFrame(audioFrame); } @Override public String getId() { return StringTable.get(28305); }});
                        
                        if (mediaTransport instanceof RtpAudioTransport)
                        {
                            audioStream.setRtpTransport(null);
                        }
                    }
                }
            }
            else if (mediaTransport instanceof RtpVideoTransport)
            {
                if (__streamForVideoTransport.containsKey(mediaTransport.getId()))
                {                            
                    final VideoStream videoStream = (VideoStream)HashMapExtensions.getItem(__streamForVideoTransport).get(mediaTransport.getId());
                    MediaTransport videoTransport = videoStream.getRtpTransport();
                    
                    HashMapExtensions.remove(__streamForVideoTransport, mediaTransport.getId());
                    if (videoTransport != null)
                    {
                        videoTransport.removeOnReceiveControlFrames(new IActionDelegate1<MediaControlFrame[]>() { @Override public void invoke(MediaControlFrame[] mediaControlFrames) { videoStream.receiveControlFrames(mediaControlFrames); } @Override public String getId() { return StringTable.get(28291); }});
                        videoTransport.removeOnReceiveFrame(new IActionDelegate1<VideoFrame>() { @Override public void invoke(VideoFrame videoFrame) { videoStream.receiveFrame(videoFrame); } @Override public String getId() { return StringTable.get(28342); }});
                        
                        if (mediaTransport instanceof RtpVideoTransport)
                        {
                            videoStream.setRtpTransport(null);
                        }
                    }
                }
            }
        }
        catch (Exception exception)
        {
            String message = StringExtensions.format(StringTable.get(16842));
            __log.error(message, exception);
            
            Error error = new Error(ErrorCode.ConnectionInvalidArchitecture, exception);                    
            this.shutdownOnFailure(error, TransportType.SctpTransport, mediaTransport.getId());                                   
        }                            
    }

    /**
     * Entry point for media transport state subscriptions; the boolean result of the worker is not
     * used here.
     */
    private void processMediaTransportStateChange(IMediaTransport mediaTransport)
    {
        this.doProcessMediaTransportStateChange(mediaTransport);
    }

    /**
     * Turns a gatherer's new candidate into SDP candidates, one per unbundled stream whose RTP
     * core transport is a core transport listed under that gatherer, and adds each candidate to
     * its stream. The candidates are raised at once only while Connecting or Connected with
     * trickle ICE on; otherwise they are cached. New, Closing, Closed, Failing and Failed
     * connections drop the candidate.
     */
    private void processNewLocalCandidate(IceGatherer gatherer, IceCandidate iceCandidate)
    {
        boolean shouldRaise = false;   
        ArrayList<Candidate> raiseCandidates = new ArrayList<Candidate>();
        
        synchronized (_connectionLock)
        {
            if (!Global.equals(super.getState(), ConnectionState.Closed) && !Global.equals(super.getState(), ConnectionState.Closing) && !Global.equals(super.getState(), ConnectionState.Failing) && !Global.equals(super.getState(), ConnectionState.Failed) && !Global.equals(super.getState(), ConnectionState.New))
            {
                Holder<ArrayList<CoreTransport>> coreTransportsOut = new Holder<ArrayList<CoreTransport>>(null);
                boolean tryGetValue = HashMapExtensions.tryGetValue(__coreTransportsForGatherer, gatherer.getId(), coreTransportsOut);
                ArrayList<CoreTransport> coreTransports = coreTransportsOut.getValue();
                
                if (tryGetValue)
                {
                    for (CoreTransport coreTransport : coreTransports)
                    {
                        IceTransport iceTransport = coreTransport.getIceTransport();

                        Holder<ArrayList<Stream>> streamsOut = new Holder<ArrayList<Stream>>(null);
                        boolean tryGetStreams = HashMapExtensions.tryGetValue(__streamsForIceTransport, iceTransport.getId(), streamsOut);
                        ArrayList<Stream> streams = streamsOut.getValue();

                        if (tryGetStreams)
                        {                                                                
                            // Component 1 for an RTP ICE transport and 2 for any other component,
                            // matching the component ids of SDP candidate attributes.
                            int component = (Global.equals(coreTransport.getIceTransport().getComponent(), IceComponent.Rtp)) ? 1 : 2;

                            for (Stream stream : streams)
                            {
                                // Bundled streams get no candidates of their own, and a stream is
                                // matched only through its RTP core transport.
                                if (!stream.getBundled() && Global.equals(stream.getCoreTransportRtp().getId(), coreTransport.getId()))
                                {
                                    Candidate candidate = iceCandidate.toCandidate(component, stream.getIndex());                                
                                    candidate.setDispatched(false);

                                    raiseCandidates.add(candidate);
                                    stream.addLocalCandidate(candidate);
                                }
                            }
                        }
                    }
                }

                // Example: without trickle ICE, every candidate is cached even while Connected;
                // with trickle ICE, candidates found while still Initializing are cached until
                // doSendCachedLocalCandidates runs.
                if ((!Global.equals(super.getState(), ConnectionState.Connected) && !Global.equals(super.getState(), ConnectionState.Connecting)) || !super.getUseTrickleIce())
                {
                    ArrayListExtensions.addRange(__cachedLocalCandidates, raiseCandidates);
                }
                else
                {
                    shouldRaise = true;
                }                
            }
            
            // Raised while still holding the lock, after the candidates were added to their
            // streams.
            if (shouldRaise)
            {
                for (Candidate candidate : raiseCandidates)
                {
                    this.raiseLocalCandidate(candidate);
                }
            }
        }
    }
    
    /**
     * Subscribes to a data channel created after setup, so its state feeds into
     * processTopTransportConnected like the original channels.
     */
    private void processOnNewDataChannel(final DataChannel dataChannel)
    {
        synchronized (_connectionLock)
        {
            dataChannel.removeOnStateChange(new IActionDelegate1<DataChannel>() { @Override public void invoke(DataChannel dataChannel) { processReliableDataChannelStateChange(dataChannel); } @Override public String getId() { return StringTable.get(28325); }});
            dataChannel.addOnStateChange(new IActionDelegate1<DataChannel>() { @Override public void invoke(DataChannel dataChannel) { processReliableDataChannelStateChange(dataChannel); } @Override public String getId() { return StringTable.get(30349); }});
        }
    }

    /**
     * Connected re-checks whether every stream is up; Closing, Closed and Failed unsubscribe this
     * handler. A null channel is treated as Failed.
     */
    private void processReliableDataChannelStateChange(DataChannel dataChannel)
    {
        Enum dataChannelState;                
        if (dataChannel == null)
        {
            dataChannelState = DataChannelState.Failed;
        }
        else
        {
            dataChannelState = dataChannel.getState();
        }
        
        if (dataChannelState == DataChannelState.Connected)
        {
            this.processTopTransportConnected();
        }
        else if (dataChannelState == DataChannelState.Closing)
        {
            dataChannel.removeOnStateChange(new IActionDelegate1<DataChannel>() { @Override public void invoke(DataChannel dataChannel) { processReliableDataChannelStateChange(dataChannel); } @Override public String getId() { return StringTable.get(30342); }});
        }
        else if (dataChannelState == DataChannelState.Closed)
        {
            dataChannel.removeOnStateChange(new IActionDelegate1<DataChannel>() { @Override public void invoke(DataChannel dataChannel) { processReliableDataChannelStateChange(dataChannel); } @Override public String getId() { return StringTable.get(30423); }});
        }
        else if (dataChannelState == DataChannelState.Failed)
        {
            dataChannel.removeOnStateChange(new IActionDelegate1<DataChannel>() { @Override public void invoke(DataChannel dataChannel) { processReliableDataChannelStateChange(dataChannel); } @Override public String getId() { return StringTable.get(30370); }});
        }
    }

    /**
     * Releases a closed reliable transport. It unsubscribes, drops the mapping to its data stream
     * and stops the stream's SCTP transport, whose own events continue the teardown. Exceptions
     * fail the connection.
     */
    private void processReliableDataTransportDown(final ReliableTransport reliableTransport)
    {
        reliableTransport.removeOnStateChange(new IActionDelegate1<ReliableTransport>() { @Override public void invoke(ReliableTransport reliableTransport) { processReliableDataTransportStateChange(reliableTransport); } @Override public String getId() { return StringTable.get(30450); }});
        
        try
        {
            DataStream dataStream = (DataStream)HashMapExtensions.getItem(__streamForReliableDataTransport).get(reliableTransport.getId());
            HashMapExtensions.remove(__streamForReliableDataTransport, reliableTransport.getId());
            
            SctpTransport sctpTransport = dataStream.getSctpTransport();            
            if (sctpTransport != null)
            {
                sctpTransport.stop();
            }
        }
        catch (Exception exception)
        {
            String message = StringExtensions.format(StringTable.get(16843));
            __log.debug(message, exception);
            
            Error error = new Error(ErrorCode.ConnectionInvalidArchitecture, exception);
            this.shutdownOnFailure(error, TransportType.ReliableDataTransport, reliableTransport.getId());
        }                            
    }

    /**
     * Acts only on Failed, Closing or Closed reliable transports while the connection is not
     * Closed, Failing or Failed. Outside a local Closing, any of them fails the connection. During
     * Closing, a Closed reliable transport is released through processReliableDataTransportDown.
     */
    private void processReliableDataTransportStateChange(final ReliableTransport reliableTransport)
    {
        // The transport state is read before taking the lock.
        Enum reliableTransportState = reliableTransport.getState();
        
        synchronized (_connectionLock)
        {
            if (!Global.equals(super.getState(), ConnectionState.Closed) && !Global.equals(super.getState(), ConnectionState.Failing) && !Global.equals(super.getState(), ConnectionState.Failed) && !Global.equals(reliableTransportState, ReliableTransportState.New) && !Global.equals(reliableTransportState, ReliableTransportState.Opening) && !Global.equals(reliableTransportState, ReliableTransportState.Connected))
            {
                if (Global.equals(reliableTransportState, ReliableTransportState.Failed) || Global.equals(reliableTransportState, ReliableTransportState.Closing) || Global.equals(reliableTransportState, ReliableTransportState.Closed))
                {
                    // The connection is neither Closed nor Closing here, so the closure was not
                    // started locally and ends the connection.
                    if (!Global.equals(super.getState(), ConnectionState.Closing) && !Global.equals(super.getState(), ConnectionState.Closed)) // Not a local teardown operation.
                    {
                        Error error;                        
                        if (Global.equals(reliableTransportState, ReliableTransportState.Failed))
                        {
                            error = reliableTransport.getError();
                            if (error != null)
                            {
                                __log.error(StringExtensions.format(StringTable.get(16844), error.getDescription(), super.getId()));
                            }
                            else
                            {
                                __log.error(StringExtensions.format(StringTable.get(16845), super.getId()));
                            }
                        }
                        else
                        {
                            String errorMessage = StringTable.get(16846);
                            error = new Error(ErrorCode.ConnectionTransportClosed, new Exception(errorMessage));
                        }
                        this.shutdownOnFailure(error, TransportType.ReliableDataTransport, reliableTransport.getId());
                    }
                    else if (!Global.equals(super.getState(), ConnectionState.Closing) && !Global.equals(super.getState(), ConnectionState.Failing))
                    {
                        if (Global.equals(super.getState(), ConnectionState.Closed) || Global.equals(super.getState(), ConnectionState.Failed))
                        {
                            // Remove the dead transport.
                            __log.debug(StringExtensions.format(StringTable.get(16847), super.getId(), reliableTransportState.toString()));
                            reliableTransport.removeOnStateChange(new IActionDelegate1<ReliableTransport>() { @Override public void invoke(ReliableTransport reliableTransport) { processReliableDataTransportStateChange(reliableTransport); } @Override public String getId() { return StringTable.get(30435); }});
                        }
                    }
                    else if (Global.equals(reliableTransportState, ReliableTransportState.Closed))
                    {
                        // Only Closed triggers the release, so Failed and Closing reliable
                        // transports wait for a later Closed event during a local close.
                        this.processReliableDataTransportDown(reliableTransport);
                    }
                }
            }
        }
    }

    /**
     * Runs when a media stream's RTP listener stops. It finds the stream through the listener-id
     * entry, removes the stream from its RTP DTLS transport's list, and offers each distinct core
     * transport it used (RTP, then RTCP and bundle when they differ) for closing. A transport
     * still carrying other live streams stays open. Exceptions fail the connection.
     */
    private void processRtpListenerDown(final RtpListener rtpListener) {

        rtpListener.removeOnStateChange(new IActionDelegate1<RtpListener>() {
            @Override
            public void invoke(final RtpListener el) {
                processRtpListenerStateChange(el);
            }

            @Override
            public String getId() {
                return StringTable.get(30473);
            }
        });

        Stream stream = null;

        try {

            // Video is checked before audio, and the entry is removed as it is found, so a second
            // Stopped event finds nothing.
            if (__streamForVideoTransport.containsKey(rtpListener.getId())) {
                stream = HashMapExtensions.getItem(__streamForVideoTransport).get(rtpListener.getId());
                HashMapExtensions.remove(__streamForVideoTransport, rtpListener.getId());
            }
            else if (__streamForAudioTransport.containsKey(rtpListener.getId())) {
                stream = HashMapExtensions.getItem(__streamForAudioTransport).get(rtpListener.getId());
                HashMapExtensions.remove(__streamForAudioTransport, rtpListener.getId());
            }

            if (stream != null) {

                CoreTransport rtpTransport = stream.getCoreTransportRtp();
                CoreTransport rtcpTransport = stream.getCoreTransportRtcp();
                CoreTransport bundleTransport = stream.getBundleCoreTransport();

                DtlsTransport dtlsTransport = rtpTransport.getDtlsTransport();
                if (dtlsTransport != null) {
                    removeFromDictionaryList(__streamsForDtlsTransport, dtlsTransport.getId(), stream);
                }

                streamReadyToCloseTransport(rtpTransport);

                if (rtcpTransport != null && !Global.equals(rtcpTransport.getId(), rtpTransport.getId())) {
                    streamReadyToCloseTransport(rtcpTransport);
                }
                if (bundleTransport != null && !Global.equals(bundleTransport.getId(), rtpTransport.getId())) {
                    streamReadyToCloseTransport(bundleTransport);
                }

            }

        }
        catch (Exception ex) {
            String msg = StringExtensions.format(StringTable.get(16848));
            __log.error(msg, ex);
            shutdownOnFailure(new fm.icelink.Error(ErrorCode.ConnectionInvalidArchitecture, ex), TransportType.SctpTransport, rtpListener.getId());
        }

    }

    /**
     * Started re-checks overall readiness and Stopped releases the listener's bookkeeping. Events
     * are ignored once the connection is Closed, Failing or Failed, and for a null listener.
     */
    private void processRtpListenerStateChange(RtpListener rtpListener) {

        // The state is read before taking the lock; a null listener maps to Failed and is then
        // ignored.
        MediaTransportState state = (rtpListener == null) ? MediaTransportState.Failed : rtpListener.getState();

        synchronized (_connectionLock) {

            if (Global.equals(super.getState(), ConnectionState.Closed)
                || Global.equals(super.getState(), ConnectionState.Failing)
                || Global.equals(super.getState(), ConnectionState.Failed)
                || rtpListener == null) {
                return;
            }

        }

        if (state == MediaTransportState.Started) {

            processTopTransportConnected();

        }
        else if (state == MediaTransportState.Stopped) {

            processRtpListenerDown(rtpListener);

        }

    }

    /**
     * Releases an SCTP transport during teardown. It unsubscribes, drops the mapping to its data
     * stream, removes the stream from its RTP DTLS transport's list, and offers the stream's RTP
     * core transport and a distinct bundle transport for closing. Exceptions fail the connection.
     */
    private void processSctpTransportDown(final SctpTransport sctpTransport) {

        sctpTransport.removeOnStateChange(new IActionDelegate1<SctpTransport>() {
            @Override
            public void invoke(final SctpTransport el) {
                processSctpTransportStateChange(el);
            }

            @Override
            public String getId() {
                return StringTable.get(30466);
            }
        });

        try {

            DataStream stream = HashMapExtensions.getItem(__streamForSctpTransport).get(sctpTransport.getId());
            HashMapExtensions.remove(__streamForSctpTransport, sctpTransport.getId());

            CoreTransport sctpTransportCore = stream.getCoreTransportRtp();
            CoreTransport bundleTransport = stream.getBundleCoreTransport();

            removeFromDictionaryList(__streamsForDtlsTransport, sctpTransportCore.getDtlsTransport().getId(), stream);

            streamReadyToCloseTransport(sctpTransportCore);
            if (bundleTransport != null && !Global.equals(sctpTransportCore.getId(), bundleTransport.getId())) {
                streamReadyToCloseTransport(bundleTransport);
            }

        }
        catch (Exception ex) {
            String msg = StringExtensions.format(StringTable.get(16849));
            __log.error(msg, ex);
            shutdownOnFailure(new fm.icelink.Error(ErrorCode.ConnectionInvalidArchitecture, ex), TransportType.SctpTransport, sctpTransport.getId());
        }

    }

    /**
     * Connected starts the reliable transport on top of SCTP. Failed or Closed fails the
     * connection unless it is terminating; during a local Closing, the transport is released
     * instead. Events are ignored once the connection is Closed, Failing or Failed.
     */
    private void processSctpTransportStateChange(SctpTransport sctpTransport) {

        SctpTransportState state = sctpTransport.getState();

        synchronized (_connectionLock) {

            if (Global.equals(super.getState(), ConnectionState.Closed)
                || Global.equals(super.getState(), ConnectionState.Failing)
                || Global.equals(super.getState(), ConnectionState.Failed)) {
                return;
            }

            if (Global.equals(state, SctpTransportState.Connected)) {

                try {

                    DataStream stream = HashMapExtensions.getItem(__streamForSctpTransport).get(sctpTransport.getId());
                    ReliableTransport reliableTransport = stream.getReliableDataTransport();

                    // A bundled data stream takes its DTLS role from the bundle core transport, an
                    // unbundled one from its own RTP core transport. Being the DTLS server and
                    // having made the offer are the two start arguments.
                    if (stream.getBundled()) {
                        reliableTransport.start(
                            Global.equals(
                                stream.getBundleCoreTransport().getDtlsTransport().getLocalParameters().getRole(),
                                DtlsRole.Server
                            ),
                            __isOfferer
                        );
                    }
                    else {
                        reliableTransport.start(
                            Global.equals(
                                stream.getCoreTransportRtp().getDtlsTransport().getLocalParameters().getRole(),
                                DtlsRole.Server
                            ),
                            __isOfferer
                        );
                    }

                }
                catch (Exception ex) {
                    String msg = StringExtensions.format(StringTable.get(16850), super.getId());
                    __log.error(msg, ex);
                    shutdownOnFailure(new fm.icelink.Error(ErrorCode.ConnectionInvalidArchitecture, ex), TransportType.SctpTransport, sctpTransport.getId());
                }

            }
            else if (Global.equals(state, SctpTransportState.Failed) || Global.equals(state, SctpTransportState.Closed)) {

                // Outside termination, Failed reports the transport's own error and Closed builds
                // a transport-closed error.
                if (!super.getIsTerminatingOrTerminated()) {

                    Error err = null;
                    if (Global.equals(state, SctpTransportState.Failed)) {
                        err = sctpTransport.getError();
                        __log.error(StringExtensions.format(StringTable.get(16851), err.getDescription(), super.getId()));
                    }
                    else {
                        err = new fm.icelink.Error(ErrorCode.ConnectionTransportClosed, new Exception(StringTable.get(16852)));
                    }

                    shutdownOnFailure(err, TransportType.SctpTransport, sctpTransport.getId());
                }
                else if (!Global.equals(super.getState(), ConnectionState.Closing) && !Global.equals(super.getState(), ConnectionState.Failing)) {

                    // Only Closing reaches this point among the terminating states, so this inner
                    // branch does not run for it.
                    if (Global.equals(super.getState(), ConnectionState.Closed) || Global.equals(super.getState(), ConnectionState.Failed)) {
                        __log.debug(StringExtensions.format(StringTable.get(16853), super.getId(), state.toString()));
                        sctpTransport.removeOnStateChange(new IActionDelegate1<SctpTransport>() {
                            @Override
                            public void invoke(final SctpTransport el) {
                                processSctpTransportStateChange(el);
                            }

                            @Override
                            public String getId() {
                                return StringTable.get(30490);
                            }
                        });
                    }

                }
                else {

                    // The connection is closing or failing: release the transport.
                    processSctpTransportDown(sctpTransport);

                }

            }

        }

    }

    /**
     * Re-checks overall readiness when an SCTP transport reports Connected; other states are
     * ignored.
     */
    private void processSctpTransportStateTransitionsAsTopTransport(SctpTransport sctpTransport) {

        if (Global.equals(sctpTransport.getState(), SctpTransportState.Connected)) {
            processTopTransportConnected();
        }

    }

    /**
     * Applies a renegotiation's stream changes. Each new stream description goes to streamCreator,
     * and non-null results get the description's mid when it is not empty and are returned for
     * registration. Each removed entry goes to streamUpdater. Pending additions without a creator,
     * or pending removals without an updater, throw the same error; no descriptions and a null
     * creator is fine.
     */
    public static Stream[] processStreamUpdate(Pair<StreamDescription[], Object[]> update, IFunction1<StreamDescription, Stream> streamCreator, IAction1<Stream> streamUpdater) {

        StreamDescription[] descs = update.getItem1();

        ArrayList<Stream> strms = new ArrayList<Stream>();

        String badUpdaterErrorMsg = StringTable.get(16854);

        if (streamCreator != null) {
            for (StreamDescription streamDescription : descs) {
                String msid = streamDescription.getMediaDescriptionIdentifier();
                Stream stream = streamCreator.invoke(streamDescription);
                if (stream != null) {
                    if (!StringExtensions.isNullOrEmpty(msid)) {
                        stream.setMediaStreamIdentification(msid);
                    }
                    strms.add(stream);
                }
            }
        }
        else if (descs != null && ArrayExtensions.getLength(descs) > 0) {
            throw new RuntimeException(new Exception(badUpdaterErrorMsg));
        }

        Object[] strmUpdates = update.getItem2();

        if (streamUpdater != null) {
            for (Object obj : strmUpdates) {
                streamUpdater.invoke(Global.tryCast(obj, Stream.class));
            }
        }
        else if (strmUpdates != null && ArrayExtensions.getLength(strmUpdates) > 0) {
            throw new RuntimeException(new Exception(badUpdaterErrorMsg));
        }

        return strms.toArray(new Stream[0]);

    }

    /**
     * Checks under the lock whether every enabled, non-inactive stream is fully up. For data
     * streams that means all channels Connected, or SCTP Connected when there are no channels; for
     * media streams, RTP transport and listener both Started. Ready streams move from Connecting
     * to Connected, and when all are ready a Connecting connection becomes Connected. The first
     * stream not ready returns false, after earlier streams may already have been marked
     * Connected.
     */
    private boolean processTopTransportConnected() {

        synchronized (_connectionLock)
        {

            for (final Stream stream : getStreams()) {

                // Disabled and inactive streams do not hold the connection back.
                if (Global.equals(stream.getType(), StreamType.Application) && !stream.getDisabled() && !Global.equals(stream.getDirection(), StreamDirection.Inactive)) {

                    final DataStream dataStream = (DataStream)stream;

                    DataChannel[] dataChannels = dataStream.getChannels();
                    if (dataChannels == null || ArrayExtensions.getLength(dataChannels) == 0) {

                        SctpTransport sctpTransport = dataStream.getSctpTransport();
                        if (sctpTransport == null) return false;
                        if (!Global.equals(sctpTransport.getState(), SctpTransportState.Connected)) return false;

                    }
                    else {

                        for (DataChannel dataChannel : dataStream.getChannels()) {
                            if (!Global.equals(dataChannel.getState(), DataChannelState.Connected)) {
                                return false;
                            }
                        }

                    }

                    if (Global.equals(dataStream.getState(), StreamState.Connecting)) {
                        dataStream.setState(StreamState.Connected);
                    }

                }
                else if (Global.equals(stream.getType(), StreamType.Audio) && !stream.getDisabled() && !Global.equals(stream.getDirection(), StreamDirection.Inactive)) {

                    final AudioStream audioStream = (AudioStream)stream;

                    RtpTransport<AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat, AudioFormatCollection> rtpTransport = audioStream.getRtpTransport();
                    if (rtpTransport == null) return false;
                    if (!Global.equals(rtpTransport.getState(), MediaTransportState.Started)) return false;

                    RtpListener rtpListener = rtpTransport.getListener();
                    if (rtpListener == null) return false;
                    if (!Global.equals(rtpListener.getState(), MediaTransportState.Started)) return false;

                    if (Global.equals(audioStream.getState(), StreamState.Connecting)) {
                        audioStream.setState(StreamState.Connected);
                    }

                }
                else if (Global.equals(stream.getType(), StreamType.Video) && !stream.getDisabled() && !Global.equals(stream.getDirection(), StreamDirection.Inactive)) {

                    final VideoStream videoStream = (VideoStream)stream;

                    RtpTransport<VideoFrame, VideoBuffer, VideoBufferCollection, VideoFormat, VideoFormatCollection> rtpTransport = videoStream.getRtpTransport();
                    if (rtpTransport == null) return false;
                    if (!Global.equals(rtpTransport.getState(), MediaTransportState.Started)) return false;

                    RtpListener rtpListener = rtpTransport.getListener();
                    if (rtpListener == null) return false;
                    if (!Global.equals(rtpListener.getState(), MediaTransportState.Started)) return false;

                    if (Global.equals(videoStream.getState(), StreamState.Connecting)) {
                        videoStream.setState(StreamState.Connected);
                    }

                }

            }

            // Only Connecting moves on, so a renegotiation while Connected leaves the connection
            // state alone and returns true.
            if (Global.equals(super.getState(), ConnectionState.Connecting)) {
                super.setState(ConnectionState.Connected);
            }

            return true;

        }

    }

    /**
     * Registers streams with this connection. Each stream gets the next index, the local ICE
     * parameters, the connection id, the connection lock as its state lock and the current bundle
     * policy, and media streams are subscribed to bandwidth policy changes. Streams added by
     * renegotiation are also queued for startRtpTransportForCachedNewStreams.
     */
    private void registerStreams(Stream[] streams, boolean newStreams) {

        if (streams != null) {

            // Indices continue after the registered streams. Example: with 3 registered, two new
            // streams get indices 3 and 4.
            int streamIndexCounter = __streams.getCount();
            int cnt = streams.length;
            for (int i = 0; i < cnt; i++) {

                Stream stream = streams[i];

                // A null stream or one already bound to a connection id throws and stops
                // registration at that point.
                if (stream == null) {
                    throw new RuntimeException(new Exception(StringTable.get(16856)));
                }
                else if (stream.getConnectionId() != null) {
                    throw new RuntimeException(new Exception(StringExtensions.format(StringTable.get(16855), StringExtensions.toLower(stream.getType().toString()))));
                }

                stream.setIndex(streamIndexCounter++);
                stream.setLocalIceParameters(getLocalIceParameters());
                stream.setConnectionId(super.getId());
                stream.setStateLock(_connectionLock);

                if (Global.equals(stream.getType(), StreamType.Audio)) {

                    final AudioStream audioStream = (AudioStream)stream;
                    audioStream.removeOnBandwidthAdaptationPolicyChange(new IActionDelegate1<Stream>() {
                        @Override
                        public void invoke(final Stream el) {
                            processBandwidthAdaptationPolicyChanged(el);
                        }

                        @Override
                        public String getId() {
                            return StringTable.get(29741);
                        }
                    });
                    audioStream.addOnBandwidthAdaptationPolicyChange(new IActionDelegate1<Stream>() {
                        @Override
                        public void invoke(final Stream el) {
                            processBandwidthAdaptationPolicyChanged(el);
                        }

                        @Override
                        public String getId() {
                            return StringTable.get(29883);
                        }
                    });

                }
                else if (Global.equals(stream.getType(), StreamType.Video)) {

                    final VideoStream videoStream = (VideoStream)stream;
                    videoStream.removeOnBandwidthAdaptationPolicyChange(new IActionDelegate1<Stream>() {
                        @Override
                        public void invoke(final Stream el) {
                            processBandwidthAdaptationPolicyChanged(el);
                        }

                        @Override
                        public String getId() {
                            return StringTable.get(29881);
                        }
                    });
                    videoStream.addOnBandwidthAdaptationPolicyChange(new IActionDelegate1<Stream>() {
                        @Override
                        public void invoke(final Stream el) {
                            processBandwidthAdaptationPolicyChanged(el);
                        }

                        @Override
                        public String getId() {
                            return StringTable.get(29888);
                        }
                    });

                }

                stream.setBundlePolicy(super.getBundlePolicy());

                // The description manager learns about each stream here, before its transports
                // exist.
                super.registerStreamWithSessionDescriptionManager(stream);

                if (newStreams) {
                    __cachedNewStreams.add(stream);
                }

            }

            // Streams join the collection only after every one of them passed the checks above.
            __streams.addMany(streams);

            // Data streams share the connection-wide canonical name.
            String canonicalName = super.getConnectionWideCanonicalName();
            for (int i = 0, n = streams.length; i < n; i++) {
                StreamBase stream = streams[i];
                if (Global.equals(stream.getType(), StreamType.Application)) {
                    ((DataStream)stream).setCanonicalName(canonicalName);
                }
            }

            // MID header extension policies are refreshed for all streams, old and new.
            updateMidPolicies();

        }

    }

    // Removes the element from the list stored under the key; the key is dropped once its list is empty.
    private <T> void removeFromDictionaryList(HashMap<String, ArrayList<T>> dict, String key, T elem) {

        // Takes the connection lock itself; Java monitors are re-entrant, so callers already
        // holding it are fine. A key whose list is null or becomes empty is removed.
        synchronized (_connectionLock)
        {

            Holder<ArrayList<T>> holder = new Holder<ArrayList<T>>(null);
            boolean found = HashMapExtensions.tryGetValue(dict, key, holder);
            ArrayList<T> items = holder.getValue();
            if (found) {
                if (items != null) {
                    items.remove(elem);
                }

                if (items == null || ArrayListExtensions.getCount(items) == 0) {
                    HashMapExtensions.remove(dict, key);
                }

            }

        }

    }

    /**
     * Wraps a single certificate in an array; null clears the default.
     */
    public static void setDefaultLocalDtlsCertificate(DtlsCertificate value) {

        if (value == null) {
            setDefaultLocalDtlsCertificates(null);
        }
        else {
            setDefaultLocalDtlsCertificates(new DtlsCertificate[] { value });
        }

    }

    /**
     * Affects only connections constructed afterwards, since initialize reads the default once.
     */
    public static void setDefaultLocalDtlsCertificates(DtlsCertificate[] value) {
        _defaultLocalDtlsCertificates = value;
    }

    /**
     * When the description manager reports the description set, header extensions are pushed to
     * every media transport, renegotiated streams are started on the bundle transport, and ICE is
     * started on all core transports. The last step does nothing unless the connection is still
     * Initializing.
     */
    private void setDescription(SessionDescription description, boolean isFullDescription) {

        if (__sessionDescriptionManager != null && __sessionDescriptionManager.setDescription(description, isFullDescription)) {

            for (Stream stream : getStreams()) {
                setRtpHeaderExtensionsToTransports(stream);
            }

            startRtpTransportForCachedNewStreams();

            beginConnectingToPeer();

        }

    }

    /**
     * Only changes what later ICE transport starts receive.
     */
    private void setIceRole(fm.icelink.IceRole iceRole) {
        _iceRole = iceRole;
    }

    /**
     * Copies the stream's header extension registry and the directions of absolute send time, MID,
     * RTP stream id and repaired RTP stream id onto its RTP transport. A missing transport is
     * logged as an error, and data streams are ignored.
     */
    private void setRtpHeaderExtensionsToTransports(Stream stream) {

        synchronized (_connectionLock)
        {

            if (Global.equals(stream.getType(), StreamType.Audio)) {
                final AudioStream audioStream = (AudioStream)stream;
                MediaTransport transport = audioStream.getRtpTransport();
                if (transport != null) {
                    transport.getExtensionParameters().setRtpHeaderExtensionRegistry(audioStream.getRtpHeaderExtensionRegistry());
                    transport.getExtensionParameters().setAbsoluteSenderTimeDirection(audioStream.getAbsoluteSenderTimeDirection());
                    transport.getExtensionParameters().setSdesMidDirection(audioStream.getSdesMidDirection());
                    transport.getExtensionParameters().setSdesRtpStreamIdDirection(audioStream.getSdesRtpStreamIdDirection());
                    transport.getExtensionParameters().setSdesRepairedRtpStreamIdDirection(audioStream.getSdesRepairedRtpStreamIdDirection());
                }
                else {
                    Log.error(StringTable.get(16857));
                }
            }
            else if (Global.equals(stream.getType(), StreamType.Video)) {
                final VideoStream videoStream = (VideoStream)stream;
                MediaTransport transport = videoStream.getRtpTransport();
                if (transport != null) {
                    transport.getExtensionParameters().setRtpHeaderExtensionRegistry(videoStream.getRtpHeaderExtensionRegistry());
                    transport.getExtensionParameters().setAbsoluteSenderTimeDirection(videoStream.getAbsoluteSenderTimeDirection());
                    transport.getExtensionParameters().setSdesMidDirection(videoStream.getSdesMidDirection());
                    transport.getExtensionParameters().setSdesRtpStreamIdDirection(videoStream.getSdesRtpStreamIdDirection());
                    transport.getExtensionParameters().setSdesRepairedRtpStreamIdDirection(videoStream.getSdesRepairedRtpStreamIdDirection());
                }
                else {
                    Log.error(StringTable.get(16858));
                }
            }

        }

    }

    /**
     * Fails the connection at most once. Only the first call that finds the connection not
     * terminating and whose move to Failing is accepted logs the error and tears everything down;
     * later calls do nothing.
     */
    private void shutdownOnFailure(fm.icelink.Error error, TransportType transportType, String managedTransportId) {

        synchronized (_connectionLock)
        {

            if (!super.getIsTerminatingOrTerminated() && setState(ConnectionState.Failing, error)) {

                __log.error(StringExtensions.format(StringTable.get(16859), error.getDescription(), transportType.toString()));
                simpleNonGracefulShutdown();

            }

        }

    }

    /**
     * Tears everything down after a failure, without waiting for graceful closes. For each stream
     * it stops the data or media transports after unsubscribing from them, disables and destroys
     * media streams, and then stops the bundle, DTLS, ICE transports and gatherer of its RTP and
     * RTCP core transports. A delayed verifyGatherersDown check then commits Failed.
     */
    private void simpleNonGracefulShutdown()
    {
        for (Stream stream : this.getStreams())
        {
            if (Global.equals(stream.getType(), StreamType.Application))
            {
                DataStream dataStream = ((DataStream)stream);

                // stop the reliable transport.
                {
                    // Handlers are removed before each stop, so the Closed events raised by
                    // stopping do not re-enter the connection's handlers.
                    ReliableTransport reliableDataTransport = dataStream.getReliableDataTransport();
                    if (reliableDataTransport != null)
                    {
                        reliableDataTransport.removeOnStateChange(new IActionDelegate1<ReliableTransport>()
                        {
                            public void invoke(ReliableTransport transport)
                            {
                                Connection.this.processReliableDataTransportStateChange(transport);
                            }
                            public String getId() {
                                return StringTable.get(29889);
                            }
                        });

                        reliableDataTransport.stop();
                    }
                }

                // stop the sctp transport.
                {
                    SctpTransport sctpTransport = dataStream.getSctpTransport();
                    if (sctpTransport != null)
                    {
                        sctpTransport.removeOnStateChange(new IActionDelegate1<SctpTransport>()
                        {
                            public void invoke(SctpTransport transport)
                            {
                                Connection.this.processSctpTransportStateChange(transport);
                            }
                            public String getId() {
                                return StringTable.get(29690);
                            }
                        });

                        sctpTransport.stop();
                    }
                }
            }
            else if (Global.equals(stream.getType(), StreamType.Audio))
            {
                AudioStream audioStream = ((AudioStream)stream);

                // stop the audio stream.
                audioStream.setDisabled(true);
                // Media streams are disabled and destroyed before their transports stop.
                audioStream.destroy();

                // stop the audio rtp transport.
                {
                    RtpTransport<AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat, AudioFormatCollection> rtpTransport = audioStream.getRtpTransport();
                    if (rtpTransport != null)
                    {
                        rtpTransport.removeOnStateChange(new IActionDelegate1<IMediaTransport>()
                        {
                            public void invoke(IMediaTransport transport)
                            {
                                Connection.this.processMediaTransportStateChange(transport);
                            }
                            public String getId() {
                                return StringTable.get(29738);
                            }
                        });

                        rtpTransport.stop();

                        // stop the audio rtp listener.
                        {
                            RtpListener listener = rtpTransport.getListener();
                            if (listener != null)
                            {
                                listener.removeOnStateChange(new IActionDelegate1<RtpListener>()
                                {
                                    public void invoke(RtpListener listener)
                                    {
                                        Connection.this.processRtpListenerStateChange(listener);
                                    }
                                    public String getId() {
                                        return StringTable.get(29717);
                                    }
                                });

                                listener.stop();
                            }
                        }
                    }
                }
            }
            else if (Global.equals(stream.getType(), StreamType.Video))
            {
                VideoStream videoStream = ((VideoStream)stream);

                // stop the video stream.
                videoStream.setDisabled(true);
                videoStream.destroy();

                // stop the video rtp transport.
                {
                    RtpTransport<VideoFrame, VideoBuffer, VideoBufferCollection, VideoFormat, VideoFormatCollection> rtpTransport = videoStream.getRtpTransport();
                    if (rtpTransport != null)
                    {
                        rtpTransport.removeOnStateChange(new IActionDelegate1<IMediaTransport>()
                        {
                            public void invoke(IMediaTransport transport)
                            {
                                Connection.this.processMediaTransportStateChange(transport);
                            }
                            public String getId() {
                                return StringTable.get(29696);
                            }
                        });

                        rtpTransport.stop();

                        // stop the video rtp listener.
                        {
                            RtpListener listener = rtpTransport.getListener();
                            if (listener != null)
                            {
                                listener.removeOnStateChange(new IActionDelegate1<RtpListener>()
                                {
                                    public void invoke(RtpListener listener)
                                    {
                                        Connection.this.processRtpListenerStateChange(listener);
                                    }
                                    public String getId() {
                                        return StringTable.get(25571);
                                    }
                                });

                                listener.stop();
                            }
                        }
                    }
                }
            }

            // A stream without an RTP core transport skips the core teardown; a stream without
            // RTCP tears down only its RTP core transport.
            CoreTransport coreTransportRtp = stream.getCoreTransportRtp();
            CoreTransport coreTransportRtcp = stream.getCoreTransportRtcp();

            if (coreTransportRtp != null)
            {
                CoreTransport[] transports;
                if (coreTransportRtcp == null)
                    transports = new CoreTransport[] { coreTransportRtp };
                else
                    transports = new CoreTransport[] { coreTransportRtp, coreTransportRtcp };

                for (CoreTransport transport : transports)
                {
                    // remove the bundle transport.
                    BundleTransport bundleTransport = transport.getBundleTransport();
                    // Bundle transports leave __bundleTransports as they stop.
                    if (bundleTransport != null)
                    {
                        bundleTransport.stop();
                        HashMapExtensions.remove(__bundleTransports, bundleTransport.getId());
                    }

                    // stop the dtls transport.
                    DtlsTransport dtlsTransport = transport.getDtlsTransport();
                    if (dtlsTransport != null)
                    {
                        dtlsTransport.removeOnStateChange(new IActionDelegate1<DtlsTransport>()
                        {
                            public void invoke(DtlsTransport transport)
                            {
                                Connection.this.processDtlsTransportStateChange(transport);
                            }
                            public String getId() {
                                return StringTable.get(25566);
                            }
                        });

                        dtlsTransport.stop();
                    }

                    // stop the ice transport.
                    IceTransport iceTransport = transport.getIceTransport();
                    if (iceTransport != null)
                    {
                        iceTransport.removeOnStateChange(new IActionDelegate1<IceTransport>()
                        {
                            public void invoke(IceTransport transport)
                            {
                                Connection.this.processIceTransportStateChange(transport);
                            }
                            public String getId() {
                                return StringTable.get(25597);
                            }
                        });
                        iceTransport.removeOnActiveCandidatePairChange(new IActionDelegate2<IceTransport, IceCandidatePair>()
                        {
                            public void invoke(IceTransport transport, IceCandidatePair pair)
                            {
                                Connection.this.processActiveCandidatePairChange(transport, pair);
                            }
                            public String getId() {
                                return StringTable.get(25576);
                            }
                        });

                        iceTransport.stop();
                    }

                    // stop the gatherer.
                    IceGatherer gatherer = transport.getGatherer();
                    // Only the candidate subscription is removed before stopping, so the
                    // gatherer's Closed state still reaches processGathererStateChange.
                    if (gatherer != null)
                    {
                        gatherer.removeOnLocalCandidate(new IActionDelegate2<IceGatherer, IceCandidate>()
                        {
                            public void invoke(IceGatherer gatherer, IceCandidate candidate)
                            {
                                Connection.this.processNewLocalCandidate(gatherer, candidate);
                            }
                            public String getId() {
                                return StringTable.get(25605);
                            }
                        });

                        gatherer.stop();
                    }
                }
            }

            // schedule a check that the gatherers have actually stopped.
            __verifyGatherersDownScheduledItem = new ScheduledItem(new IActionDelegate1<ScheduledItem>()
            {
                public void invoke(ScheduledItem scheduledItem)
                {
                    Connection.this.verifyGatherersDown(scheduledItem);
                }
                public String getId() {
                    return StringTable.get(25603);
                }
            }, 5 * 1000, ScheduledItem.getUnset(), ScheduledItem.getUnset(), 1);

            // The check is created and added once per stream, each time replacing the field, so a
            // connection with three streams schedules three checks.
            __scheduler.add(__verifyGatherersDownScheduledItem);
        }
    }

    /**
     * Hands SRTP parameters to a media stream's RTP transport and to the stream, attaches handlers
     * that forward received frames and control frames to the stream, and starts the listener
     * before the transport. Local and remote parameters share one profile but carry their own key
     * and salt. It throws when the stream has no RTP transport, and data streams are ignored.
     */
    private void startRtpTransport(Stream stream, int protectionProfile, DataBuffer localKey, DataBuffer localSalt, DataBuffer remoteKey, DataBuffer remoteSalt)
    {
        // create protection params.
        SrtpProtectionParameters localParameters = new SrtpProtectionParameters(protectionProfile, localKey, localSalt);
        SrtpProtectionParameters remoteParameters = new SrtpProtectionParameters(protectionProfile, remoteKey, remoteSalt);

        if (Global.equals(stream.getType(), StreamType.Video))
        {
            VideoStream videoStream = ((VideoStream)stream);
            RtpTransport<VideoFrame, VideoBuffer, VideoBufferCollection, VideoFormat, VideoFormatCollection> rtpTransport = videoStream.getRtpTransport();
            // The RTP transport must already exist from buildMediaStream.
            if (rtpTransport == null)
            {
                String id = stream.getId();
                String s = StringExtensions.format(StringTable.get(16860), id);
                Exception e = new Exception(s);
                throw new RuntimeException(e);
            }
            rtpTransport.setConnectionId(super.getId());
            rtpTransport.setStreamId(stream.getId());
            rtpTransport.setMediaStreamType(stream.getType());
            // A removal built the same way precedes each handler subscription.
            rtpTransport.removeOnReceiveFrame(new IActionDelegate1<VideoFrame>() {
                public void invoke(VideoFrame frame) {
                    videoStream.receiveFrame(frame);
                }
                public String getId() {
                    return StringTable.get(25476);
                }
            });
            rtpTransport.removeOnReceiveControlFrames(new IActionDelegate1<MediaControlFrame[]>() {
                public void invoke(MediaControlFrame[] frames) {
                    videoStream.receiveControlFrames(frames);
                }
                public String getId() {
                    return StringTable.get(25490);
                }
            });
            rtpTransport.addOnReceiveFrame(new IActionDelegate1<VideoFrame>() {
                public void invoke(VideoFrame frame) {
                    videoStream.receiveFrame(frame);
                }
                public String getId() {
                    return StringTable.get(25488);
                }
            });
            rtpTransport.addOnReceiveControlFrames(new IActionDelegate1<MediaControlFrame[]>() {
                public void invoke(MediaControlFrame[] frames) {
                    videoStream.receiveControlFrames(frames);
                }
                public String getId() {
                    return StringTable.get(25565);
                }
            });
            // The stream's maximum output bitrate becomes the transport's maximum input bitrate.
            rtpTransport.setMaxInputBitrate(videoStream.getMaxOutputBitrate());
            rtpTransport.setParameters(
                videoStream.getRtpParameters());
            rtpTransport.setProtectionParameters(
                localParameters,
                remoteParameters);
            videoStream.setProtectionParameters(
                localParameters,
                remoteParameters);

            // The listener starts before the transport; their Started events reach
            // processTopTransportConnected.
            rtpTransport.getListener().start();
            rtpTransport.start();
        }
        else if (Global.equals(stream.getType(), StreamType.Audio))
        {
            AudioStream audioStream = ((AudioStream)stream);
            RtpTransport<AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat, AudioFormatCollection> rtpTransport = audioStream.getRtpTransport();
            if (rtpTransport == null)
            {
                String id = stream.getId();
                String s = StringExtensions.format(StringTable.get(16861), id);
                Exception e = new Exception(s);
                throw new RuntimeException(e);
            }
            rtpTransport.setConnectionId(super.getId());
            rtpTransport.setStreamId(stream.getId());
            rtpTransport.setMediaStreamType(stream.getType());
            rtpTransport.removeOnReceiveFrame(new IActionDelegate1<AudioFrame>() {
                public void invoke(AudioFrame frame) {
                    audioStream.receiveFrame(frame);
                }
                public String getId() {
                    return StringTable.get(25513);
                }
            });
            rtpTransport.removeOnReceiveControlFrames(new IActionDelegate1<MediaControlFrame[]>() {
                public void invoke(MediaControlFrame[] frames) {
                    audioStream.receiveControlFrames(frames);
                }
                public String getId() {
                    return StringTable.get(25491);
                }
            });
            rtpTransport.addOnReceiveFrame(new IActionDelegate1<AudioFrame>() {
                public void invoke(AudioFrame frame) {
                    audioStream.receiveFrame(frame);
                }
                public String getId() {
                    return StringTable.get(24630);
                }
            });
            rtpTransport.addOnReceiveControlFrames(new IActionDelegate1<MediaControlFrame[]>() {
                public void invoke(MediaControlFrame[] frames) {
                    audioStream.receiveControlFrames(frames);
                }
                public String getId() {
                    return StringTable.get(24628);
                }
            });
            rtpTransport.setMaxInputBitrate(audioStream.getMaxOutputBitrate());
            rtpTransport.setParameters(
                audioStream.getRtpParameters());
            rtpTransport.setProtectionParameters(
                localParameters,
                remoteParameters);
            audioStream.setProtectionParameters(
                localParameters,
                remoteParameters);

            rtpTransport.getListener().start();
            rtpTransport.start();
        }
    }

    /**
     * Starts streams added by renegotiation. The queue is cleared first; then each audio or video
     * stream is built on the RTP core transport of the first unbundled stream, marked bundled,
     * given its header extensions, and started with that transport's DTLS profile, keys and salts.
     * Data streams, other types, or having no unbundled stream throw.
     */
    private void startRtpTransportForCachedNewStreams()
    {
        // Copy then clear, so a stream is taken from the queue even when its start throws.
        Stream[] streams = __cachedNewStreams.toArray(new Stream[0]);
        __cachedNewStreams.clear();

        for (Stream stream : streams)
        {
            int protectionProfile;
            DataBuffer localKey, localSalt, remoteKey, remoteSalt;

            if (Global.equals(stream.getType(), StreamType.Application))
            {
                String s = StringTable.get(16864);
                Exception e = new Exception(s);
                throw new RuntimeException(e);
            }

            else if (!Global.equals(stream.getType(), StreamType.Audio) && !Global.equals(stream.getType(), StreamType.Video))
            {
                String s = stream.getType().toString();
                String s1 = StringExtensions.format(StringTable.get(16862), s);
                Exception e = new Exception(s1);
                throw new RuntimeException(e);
            }
            else
            {
                // find an existing core transport to bundle with.
                CoreTransport coreTransport = this.findExistingCoreTransportForBundling();
                if (coreTransport == null)
                {
                    String s = StringTable.get(16863);
                    Exception e = new Exception(s);
                    throw new RuntimeException(e);
                }

                Error error;

                // build the media stream.
                error = buildMediaStream(stream, coreTransport, null, coreTransport);
                // A build error fails the connection, and the stream is neither marked bundled nor
                // started.
                if (error != null)
                {
                    this.shutdownOnFailure(error, TransportType.Unset, null);
                }
                else
                {
                    // bundle complete.
                    stream.setBundled(true);

                    // set header extensions to the transport.
                    this.setRtpHeaderExtensionsToTransports(stream);

                    // The shared core transport's DTLS transport has already finished its
                    // handshake and supplies the keys reused by the new stream.
                    DtlsTransport dtlsTransport = coreTransport.getDtlsTransport();
                    protectionProfile     =  dtlsTransport.getSelectedSrtpProtectionProfile();
                    localKey = dtlsTransport.getLocalKey();
                    remoteKey = dtlsTransport.getRemoteKey();
                    localSalt = dtlsTransport.getLocalSalt();
                    remoteSalt = dtlsTransport.getRemoteSalt();

                    // stream is bundling the existing core transport - start the rtp transport.
                    this.startRtpTransport(stream, protectionProfile, localKey, localSalt, remoteKey, remoteSalt);
                }
            }
        }
    }

    /**
     * Starts ICE on one core transport after checking its prerequisites: the gatherer and ICE
     * transport exist, at least one stream is listed under the ICE transport, no stream needs DTLS
     * when there is no DTLS transport, and the first stream has remote ICE parameters. Each failed
     * check returns an internal error. DTLS is prepared before ICE starts, and a start exception
     * becomes a transport start error.
     */
    private Error startStreamCore(CoreTransport coreTransport)
    {
        synchronized (super._connectionLock)
        {
            Error error = null;

            IceGatherer gatherer = coreTransport.getGatherer();
            IceTransport iceTransport = coreTransport.getIceTransport();
            DtlsTransport dtlsTransport = coreTransport.getDtlsTransport();

            if (gatherer == null || iceTransport == null)
            {
                String s = StringTable.get(16868);
                error = new Error(ErrorCode.ConnectionInternalError, new Exception(s));
                return error;
            }

            // Check that the transport has at least 1 stream associated with it.
            Holder<ArrayList<Stream>> h = new Holder<ArrayList<Stream>>(null);
            boolean gotStreams = HashMapExtensions.tryGetValue(__streamsForIceTransport, iceTransport.getId(), h);
            ArrayList<Stream> streams = h.getValue();
            if (!gotStreams || ArrayListExtensions.getCount(streams) < 1)
            {
                String s = StringExtensions.format(StringTable.get(16867), coreTransport.getId());
                error = new Error(ErrorCode.ConnectionInternalError, new Exception(s));
                return error;
            }

            // without a dtls transport, no stream may require dtls.
            if (dtlsTransport == null)
            {
                // Without DTLS, the ICE role comes from the last unbundled stream in the list,
                // since each one overwrites it.
                boolean wantsDtls = false;
                for (Stream stream : streams)
                {
                    if (!stream.getBundled())
                    {
                        this.setIceRole(stream.getIceRole());
                    }
                    if (stream.getUseDtls())
                    {
                        wantsDtls = true;
                    }
                }
                if (wantsDtls)
                {
                    String s = StringTable.get(16865);
                    error = new Error(ErrorCode.ConnectionInternalError, new Exception(s));
                    return error;
                }
            }

            // get remote ice parameters.
            IceParameters remoteIceParameters;
            {
                // Remote ICE parameters are read from the first stream only and used for the whole
                // ICE transport.
                Stream firstStream = ArrayListExtensions.getItem(streams).get(0);
                remoteIceParameters = firstStream.getRemoteIceParameters();
            }

            if (remoteIceParameters == null)
            {
                String s = StringExtensions.format(StringTable.get(16866));
                error = new Error(ErrorCode.ConnectionInternalError, new Exception(s));
                return error;
            }

            // DTLS is prepared before ICE starts, so a DTLS server is already started when the
            // first ICE packets flow.
            this.initialiseDtls(coreTransport.getIceTransport());

            try
            {
                coreTransport.getIceTransport().start(
                    gatherer,
                    remoteIceParameters,
                    this.getIceRole(),
                    __iceTieBreaker);
            }
            catch (Exception exception)
            {
                error = new Error(ErrorCode.ConnectionTransportStartError, exception);
                return error;
            }

            return null;
        }
    }

    /**
     * Locked wrapper around doStopGatherer.
     */
    private boolean stopGatherer(IceGatherer gatherer)
    {
        synchronized (super._connectionLock)
        {
            return this.doStopGatherer(gatherer);
        }
    }

    /**
     * Stops one core transport. It drops the ICE transport's stream list and stops the bundle
     * transport, then stops DTLS, or ICE when there is no DTLS. When that stop returns false, the
     * down handler is called directly here. Exceptions fail the connection.
     */
    private void stopStreamCore(CoreTransport coreTransport)
    {
        try
        {
            BundleTransport bundleTransport = coreTransport.getBundleTransport();
            IceTransport iceTransport = coreTransport.getIceTransport();
            DtlsTransport dtlsTransport = coreTransport.getDtlsTransport();

            // remove stream association.
            HashMapExtensions.remove(__streamsForIceTransport, iceTransport.getId());

            // stop the bundle transport.
            if (bundleTransport != null)
            {
                bundleTransport.stop();
                HashMapExtensions.remove(__bundleTransports, bundleTransport.getId());
            }

            // stop the dtls/ice transports.
            if (dtlsTransport != null)
            {
                if (!dtlsTransport.stop())
                    this.processDtlsTransportDown(dtlsTransport);
            }
            else
            {
                if (!iceTransport.stop())
                    this.processIceTransportDown(iceTransport);
            }
        }
        catch (Exception exception)
        {
            String s = StringExtensions.format(StringTable.get(16869));
            __log.error(s, exception);

            this.shutdownOnFailure(
                new Error(ErrorCode.ConnectionInvalidArchitecture, exception),
                TransportType.Unset,
                null);
        }
    }

    /**
     * Closes a core transport only when no stream listed under its ICE transport still has a live
     * top transport: an SCTP transport not Closed or Failed, or an RTP listener not Stopped or
     * Failed. An ICE transport without a stream list counts as free. Any other stream type throws.
     */
    private void streamReadyToCloseTransport(CoreTransport coreTransport)
    {
        boolean closeTransport = true;

        IceTransport iceTransport = coreTransport.getIceTransport();
        if (iceTransport != null)
        {
            Holder<ArrayList<Stream>> h = new Holder<ArrayList<Stream>>(null);
            boolean gotStreams = HashMapExtensions.tryGetValue(__streamsForIceTransport, iceTransport.getId(), h);
            ArrayList<Stream> streams = h.getValue();
            if (gotStreams)
            {
                for (StreamBase iStream : streams)
                {
                    Stream stream = ((Stream)iStream);

                    if (Global.equals(stream.getType(), StreamType.Application))
                    {
                        DataStream dataStream = ((DataStream)stream);
                        SctpTransport sctpTransport = dataStream.getSctpTransport();
                        // Example: a data stream whose SCTP is Closed and an audio stream whose
                        // listener is Started keep the transport open, because of the audio
                        // stream.
                        if (sctpTransport == null || Global.equals(sctpTransport.getState(), SctpTransportState.Closed) || Global.equals(sctpTransport.getState(), SctpTransportState.Failed))
                            continue;
                        else
                        {
                            closeTransport = false;
                        }
                    }
                    else if (Global.equals(stream.getType(), StreamType.Video))
                    {
                        VideoStream videoStream = ((VideoStream)stream);
                        RtpTransport<VideoFrame, VideoBuffer, VideoBufferCollection, VideoFormat, VideoFormatCollection> rtpTransport = videoStream.getRtpTransport();
                        RtpListener listener = (rtpTransport == null) ? null : rtpTransport.getListener();
                        if (listener == null || Global.equals(listener.getState(), MediaTransportState.Stopped) || Global.equals(listener.getState(), MediaTransportState.Failed))
                            continue;
                        else
                        {
                            closeTransport = false;
                        }
                    }
                    else if (Global.equals(stream.getType(), StreamType.Audio))
                    {
                        AudioStream audioStream = ((AudioStream)stream);
                        RtpTransport<AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat, AudioFormatCollection> rtpTransport = audioStream.getRtpTransport();
                        RtpListener listener = (rtpTransport == null) ? null : rtpTransport.getListener();
                        if (listener == null || Global.equals(listener.getState(), MediaTransportState.Stopped) || Global.equals(listener.getState(), MediaTransportState.Failed))
                            continue;
                        else
                        {
                            closeTransport = false;
                        }
                    }
                    else
                    {
                        String s = stream.getType().toString();
                        String s1 = StringExtensions.format(StringTable.get(16870), s);
                        Exception exception = new Exception(s1);
                        throw new RuntimeException(exception);
                    }
                }
            }
        }

        if (closeTransport)
            this.stopStreamCore(coreTransport);
    }

	/**
	 * Unregisters removed streams. It unsubscribes from their bandwidth policy changes, drops the
	 * transport-id and listener-id entries of their RTP transports, unsubscribes from those
	 * transports and listeners, and removes the stream from the description manager and the
	 * collection. Transports themselves are not stopped here, and a null entry throws.
	 */
	private void unregisterStreams(Object[] streams) {
		if (streams != null) {
			Stream stream;
			for (Object objStream : streams) {
				stream = (Stream)objStream;
				if (stream == null) {
					throw new RuntimeException(new Exception(StringTable.get(16871)));
				}

				if (Global.equals(stream.getType(), StreamType.Audio)) {
					AudioStream audioStream = (AudioStream)stream;
					audioStream.removeOnBandwidthAdaptationPolicyChange(new IActionDelegate1<Stream>(){ public void invoke(Stream parameter1) { processBandwidthAdaptationPolicyChanged((Stream)parameter1); } public String getId() { return StringTable.get(24667); } });
					RtpTransport rtpTransport = audioStream.getRtpTransport();
					if (rtpTransport != null) {
						// Both map entries of the media stream are removed, so later events from
						// its transport or listener are no longer traced back to it.
						HashMapExtensions.remove(__streamForAudioTransport, rtpTransport.getId());
						HashMapExtensions.remove(__streamForAudioTransport, rtpTransport.getListener().getId());
						rtpTransport.removeOnStateChange(new IActionDelegate1<IMediaTransport>(){ public void invoke(IMediaTransport parameter1) { processMediaTransportStateChange((IMediaTransport)parameter1); } public String getId() { return StringTable.get(24661); } });
						RtpListener listener = rtpTransport.getListener();
						if (listener != null) {
							listener.removeOnStateChange(new IActionDelegate1<RtpListener>(){ public void invoke(RtpListener parameter1) { processRtpListenerStateChange((RtpListener)parameter1); } public String getId() { return StringTable.get(24469); } });
						}
					}
				}
				else if (Global.equals(stream.getType(), StreamType.Video)) {
					VideoStream videoStream = (VideoStream)stream;
					videoStream.removeOnBandwidthAdaptationPolicyChange(new IActionDelegate1<Stream>(){ public void invoke(Stream parameter1) { processBandwidthAdaptationPolicyChanged((Stream)parameter1); } public String getId() { return StringTable.get(24571); } });
					RtpTransport rtpTransport = videoStream.getRtpTransport();
					if (rtpTransport != null) {
						HashMapExtensions.remove(__streamForVideoTransport, rtpTransport.getId());
						HashMapExtensions.remove(__streamForVideoTransport, rtpTransport.getListener().getId());
						rtpTransport.removeOnStateChange(new IActionDelegate1<IMediaTransport>(){ public void invoke(IMediaTransport parameter1) { processMediaTransportStateChange((IMediaTransport)parameter1); } public String getId() { return StringTable.get(24550); } });
						RtpListener listener = rtpTransport.getListener();
						if (listener != null) {
							listener.removeOnStateChange(new IActionDelegate1<RtpListener>(){ public void invoke(RtpListener parameter1) { processRtpListenerStateChange((RtpListener)parameter1); } public String getId() { return StringTable.get(24579); } });
						}
					}
				}
				super.unregisterStreamWithSessionDescriptionManager(stream);
				__streams.remove(stream);
			}
		}
	}

	/**
	 * Updates the stream's bundled state and returns the index of the stream's core transport.
	 * @param bundleGroups The bundle groups.
	 * @param coreTransportIndex The core transport index.
	 * @param stream The stream.
	 */
	public static int updateBundledStateAndGetCoreTransportIndex(BundleGroup[] bundleGroups, int coreTransportIndex, Stream stream) {
		// Example: groups [[a, b]] and a stream whose mid is b mark it bundled and return 0. A mid
		// found in no group, or null groups, leaves the stream untouched and returns the passed
		// index.
		if (bundleGroups != null) {
			String streamId = stream.getMediaStreamIdentification();
			Pair<Integer, Boolean> result = findCoreTransportIndex(bundleGroups, streamId);
			if (result == null) { return coreTransportIndex; }
			stream.setBundled(result.getItem2());
			return result.getItem1();
		}
		return coreTransportIndex;
	}

	/**
	 * Folds the gatherer states into one connection state. All New, or no gatherers, gives New;
	 * any Gathering gives Gathering; otherwise all finished with at least one Complete gives
	 * Complete, and all Closing, Closed or Failed gives Closed. Example: Complete and Closed give
	 * Complete; Closed and Failed give Closed; New and Complete match no case and leave the state
	 * unchanged.
	 */
	private void updateConnectionGatheringState() {
		boolean allNew = true;
		boolean anyGathering = false;
		boolean allComplete = true;
		boolean allDead = true;

		// Closing, Closed and Failed clear only allNew, so they neither block Complete nor make
		// it.
		for (IceGatherer gatherer : HashMapExtensions.getValues(__gatherers)) {
			if (Global.equals(gatherer.getState(), IceGatheringState.New)) {
				allComplete = false;
				allDead = false;
			}
			else if (Global.equals(gatherer.getState(), IceGatheringState.Gathering)) {
				anyGathering = true;
				allNew = false;
				allComplete = false;
				allDead = false;
			}
			else if (Global.equals(gatherer.getState(), IceGatheringState.Complete)) {
				allNew = false;
				allDead = false;
			}
			else if (Global.equals(gatherer.getState(), IceGatheringState.Closing) ||
					 Global.equals(gatherer.getState(), IceGatheringState.Closed) ||
					 Global.equals(gatherer.getState(), IceGatheringState.Failed)) {
				allNew = false;
			}
		}

		if (allNew) {
			setGatheringState(IceGatheringState.New);
		}
		else if (anyGathering) {
			setGatheringState(IceGatheringState.Gathering);
		}
		else if (allComplete && !allDead) {
			setGatheringState(IceGatheringState.Complete);
		}
		else if (allDead) {
			setGatheringState(IceGatheringState.Closed);
		}
	}

	/**
	 * Folds the ICE transport states into one connection state. The checks run in the order New,
	 * Closed, Connected, Failed, Checking, Disconnected, and the first match wins. Example:
	 * Connected and Closed give Connected, Checking and Failed give Failed, and all Closed gives
	 * Closed; no transports at all gives New.
	 */
	private void updateIceConnectionsState() {
		boolean allNew = true;
		boolean allConnected = true;
		boolean allDone = true;

		boolean anyFailed = false;
		boolean anyChecking = false;
		boolean anyDisconnected = false;

		// Closed clears only allNew, so closed transports neither block Connected nor count toward
		// Failed.
		for (IceTransport iceTransport : HashMapExtensions.getValues(__iceTransports)) {
			if (Global.equals(iceTransport.getState(), IceTransportState.New)) {
				allConnected = false;
				allDone = false;
			}
			else if (Global.equals(iceTransport.getState(), IceTransportState.Checking)) {
				allNew = false;
				allConnected = false;
				allDone = false;
				anyChecking = true;
			}
			else if (Global.equals(iceTransport.getState(), IceTransportState.Connected)) {
				allNew = false;
				allDone = false;
			}
			else if (Global.equals(iceTransport.getState(), IceTransportState.Disconnected)) {
				allNew = false;
				allConnected = false;
				allDone = false;
				anyDisconnected = true;
			}
			else if (Global.equals(iceTransport.getState(), IceTransportState.Failed)) {
				allNew = false;
				allConnected = false;
				allDone = false;
				anyFailed = true;
			}
			else if (Global.equals(iceTransport.getState(), IceTransportState.Closed)) {
				allNew = false;
			}
		}

		if (allNew) {
			setIceConnectionState(IceConnectionState.New);
		}
		else if (allDone) {
			setIceConnectionState(IceConnectionState.Closed);
		}
		else if (allConnected) {
			setIceConnectionState(IceConnectionState.Connected);
		}
		else if (anyFailed) {
			setIceConnectionState(IceConnectionState.Failed);
		}
		else if (anyChecking) {
			setIceConnectionState(IceConnectionState.Checking);
		}
		else if (anyDisconnected) {
			setIceConnectionState(IceConnectionState.Disconnected);
		}
	}

	/**
	 * Any bundling policy other than Disabled needs MID header extensions negotiated on audio and
	 * video streams; with Disabled the current policies are left alone.
	 */
	private void updateMidPolicies() {
		synchronized (_connectionLock) {
			if (!Global.equals(super.getBundlePolicy(), BundlePolicy.Disabled)) {
				for (Stream stream : getStreams()) {
					if (Global.equals(stream.getType(), StreamType.Audio)) {
						AudioStream audioStream = (AudioStream)stream;
						audioStream.setSdesMidPolicy(MediaHeaderExtensionPolicy.Negotiated);
					}
					else if (Global.equals(stream.getType(), StreamType.Video)) {
						VideoStream videoStream = (VideoStream)stream;
						videoStream.setSdesMidPolicy(MediaHeaderExtensionPolicy.Negotiated);
					}
				}
			}
		}
	}

	/**
	 * Removes DTLS from streams that no longer use it. Each such stream's RTP and RTCP core
	 * transports drop their DTLS transport, and every removed DTLS transport is forgotten, flagged
	 * for local removal, unsubscribed, has its inner transport disabled and is stopped, so its
	 * close cannot fail the connection.
	 */
	private void verifyDtlsStillNeeded() {
		synchronized (_connectionLock) {
			ArrayList<DtlsTransport> dtlsTransportsToRemove = new ArrayList<DtlsTransport>();

			for (Stream stream : getStreams()) {
				if (!stream.getUseDtls()) {
					__log.debug(StringExtensions.format(StringTable.get(16872), Global.equals(stream.getType(), StreamType.Audio) ? StringTable.get(16873) : Global.equals(stream.getType(), StreamType.Video) ? StringTable.get(16874) : StringTable.get(16875), stream.getId()));

					CoreTransport rtpTransport = stream.getCoreTransportRtp();
					CoreTransport rtcpTransport = stream.getCoreTransportRtcp();

					if (rtpTransport != null) {
						DtlsTransport dtlsTransport = rtpTransport.getDtlsTransport();
						if (dtlsTransport != null) {
							dtlsTransportsToRemove.add(dtlsTransport);
						}
						rtpTransport.removeDtlsTransport();
					}
					if (rtcpTransport != null) {
						DtlsTransport dtlsTransport = rtcpTransport.getDtlsTransport();
						if (dtlsTransport != null) {
							dtlsTransportsToRemove.add(dtlsTransport);
						}
						rtcpTransport.removeDtlsTransport();
					}
				}
			}

			for (DtlsTransport dtlsTransport : dtlsTransportsToRemove) {
				HashMapExtensions.remove(__streamsForDtlsTransport, dtlsTransport.getId());

				// The flag is set before stop, so the stop does not trigger a connection-wide
				// failure.
				dtlsTransport.setClosingShouldNotTriggerGlobalNonGracefulShutdown(true);
				dtlsTransport.removeOnStateChange(new IActionDelegate1<DtlsTransport>(){ public void invoke(DtlsTransport parameter1) { processDtlsTransportStateChange((DtlsTransport)parameter1); } public String getId() { return StringTable.get(24574); } });
				dtlsTransport.disableInnerTransport();

				dtlsTransport.stop();
			}
		}
	}

	/**
	 * Finishes a shutdown once every gatherer is down. While Failing, every gatherer counts as
	 * down; otherwise one still running makes the check wait for a later call. When done it clears
	 * both core transport lists, closes all streams and moves Closing to Closed or Failing to
	 * Failed. Already Closed or Failed connections are left alone.
	 */
	private void verifyGatherersDown(ScheduledItem s) {
		synchronized (_connectionLock) {
			if (!Global.equals(super.getState(), ConnectionState.Failed) && !Global.equals(super.getState(), ConnectionState.Closed)) {
				boolean allGatherersDown = true;

				if (__gatherers != null) {
					for (String gathererId : HashMapExtensions.getKeys(__gatherers)) {
						IceGatherer gatherer = HashMapExtensions.getItem(__gatherers).get(gathererId);

						// Down gatherers are unsubscribed as they are checked, even when another
						// gatherer keeps the shutdown waiting.
						if (!Global.equals(gatherer.getState(), IceGatheringState.Closed) && !Global.equals(gatherer.getState(), IceGatheringState.Failed) && !Global.equals(super.getState(), ConnectionState.Failing)) {
							allGatherersDown = false;
						}
						else {
							gatherer.removeOnLocalCandidate(new IActionDelegate2<IceGatherer, IceCandidate>(){ public void invoke(IceGatherer parameter1, IceCandidate parameter2) { processNewLocalCandidate((IceGatherer)parameter1, (IceCandidate)parameter2); } public String getId() { return StringTable.get(24572); } });
							gatherer.removeOnStateChange(new IActionDelegate1<IceGatherer>(){ public void invoke(IceGatherer parameter1) { processGathererStateChange((IceGatherer)parameter1); } public String getId() { return StringTable.get(24590); } });
						}
					}
				}

				if (allGatherersDown) {
					__primaryCoreTransports.clear();
					__secondaryCoreTransports.clear();

					for (Stream stream : __streams.getValues()) {
						stream.close();
					}

					if (Global.equals(super.getState(), ConnectionState.Closing)) {
						super.setState(ConnectionState.Closed);
					}
					else if (Global.equals(super.getState(), ConnectionState.Failing)) {
						super.setState(ConnectionState.Failed);
					}

					__log.debug(StringTable.get(16876));
				}
			}
		}
	}

	/**
	 * Verifies the renegotiation is valid.
	 * @param existingLocalDescription The current local description.
	 * @param newLocalDescription The new local description.
	 */
	public static boolean verifyRenegotiationIsValid(SessionDescription existingLocalDescription, SessionDescription newLocalDescription) {
		// Reads element 0 of both media description arrays, so each description needs at least one
		// m-line, and whether that first m-line has a mid decides whether the description counts
		// as bundled.
		int existingLen = ArrayExtensions.getLength(existingLocalDescription.getSdpMessage().getMediaDescriptions());
		int newLen = ArrayExtensions.getLength(newLocalDescription.getSdpMessage().getMediaDescriptions());

		boolean existingUsesBundle = existingLocalDescription.getSdpMessage().getMediaDescriptions()[0].getMediaStreamIdentifierAttribute() != null;
		boolean newUsesBundle = newLocalDescription.getSdpMessage().getMediaDescriptions()[0].getMediaStreamIdentifierAttribute() != null;

		// Switching between a bundled and an unbundled description is rejected in either
		// direction, with a direction-specific log message.
		if ((existingUsesBundle && !newUsesBundle) || (!existingUsesBundle && newUsesBundle)) {
			if (existingUsesBundle) {
				Log.error(StringTable.get(16877));
				return false;
			}
			else {
				Log.error(StringTable.get(16878));
				return false;
			}
		}

		// Same m-line count: two unbundled descriptions pass at once, and bundled ones must keep
		// every existing mid.
		if (existingLen == newLen) {
			String[] mstIds = new String[existingLen];
			String[] newMstIds = new String[existingLen];

			if (!existingUsesBundle && !newUsesBundle) {
				return true;
			}

			// When the old description bundles, every old m-line must have a mid; an index without
			// one is rejected. Old tags are collected in newMstIds and new tags in mstIds.
			for (int i = 0; i < existingLen; i++) {
				MediaStreamIdAttribute oldMid = existingLocalDescription.getSdpMessage().getMediaDescriptions()[i].getMediaStreamIdentifierAttribute();

				if (oldMid != null) {
					if (existingUsesBundle) {
						newMstIds[i] = oldMid.getIdentificationTag();
					}
					else {
						Log.error(StringTable.get(16879));
						return false;
					}
				}
				else if (existingUsesBundle) {
					Log.error(StringTable.get(16879));
					return false;
				}

				MediaStreamIdAttribute newMid = newLocalDescription.getSdpMessage().getMediaDescriptions()[i].getMediaStreamIdentifierAttribute();

				if (newMid != null) {
					mstIds[i] = newMid.getIdentificationTag();
				}
			}

			boolean foundAllMstIds = true;

			// Every old tag must appear at some index of the new description, in any order.
			// Example: old [a, b] and new [b, a] pass; old [a, b] and new [a, c] fall through to
			// the bundle group check.
			for (int i = 0; i < existingLen; i++) {
				String tag = newMstIds[i];
				boolean foundMid = false;

				for (int j = 0; j < existingLen; j++) {
					if (Global.equals(mstIds[j], tag)) {
						foundMid = true;
					}
				}

				foundAllMstIds &= foundMid;
			}

			if (foundAllMstIds) {
				return true;
			}
		}

		fm.icelink.sdp.BundleGroup[] newBundleGroups = newLocalDescription.getSdpMessage().getBundleGroups();
		fm.icelink.sdp.BundleGroup[] existingBundleGroups = existingLocalDescription.getSdpMessage().getBundleGroups();

		// Reached when the m-section counts differ or an existing mid went missing. This rejects
		// unless both descriptions have exactly one bundle group. The first group's tagged mid
		// must then match in both.
		if ((ArrayExtensions.getLength(newBundleGroups) != 1 || ArrayExtensions.getLength(existingBundleGroups) != 1)) {
			Log.error(StringTable.get(16880));
			return false;
		}

		// Example: both descriptions with one group whose tagged section has mid a pass; new a
		// against old c is rejected with both tags logged.
		String newTgt = newBundleGroups[0].getTaggedMSection().getMediaStreamIdentifierAttribute().getIdentificationTag();
		String oldTgt = existingBundleGroups[0].getTaggedMSection().getMediaStreamIdentifierAttribute().getIdentificationTag();

		if (!Global.equals(newTgt, oldTgt)) {
			Log.error(StringExtensions.format(StringTable.get(16881), newTgt, oldTgt));
			return false;
		}

		return true;
	}

	/**
	 * Closes the connection gracefully. Already terminating connections return false, and a New
	 * one goes straight through Closing to Closed and also returns false. Otherwise the state
	 * moves to Closing under the lock, every stream's top transports are stopped outside it, and
	 * media streams are disabled and destroyed. A connection that was not Connected is set Closed
	 * at the end; a Connected one reaches Closed through its transport teardown events.
	 */
	@Override
	public boolean close() {
		boolean validConnection;
		synchronized (_connectionLock) {
			if (Global.equals(super.getState(), ConnectionState.Closing) || Global.equals(super.getState(), ConnectionState.Closed) || Global.equals(super.getState(), ConnectionState.Failing) || Global.equals(super.getState(), ConnectionState.Failed)) {
				return false;
			}
			if (Global.equals(super.getState(), ConnectionState.New)) {
				if (super.setState(ConnectionState.Closing)) {
					super.setState(ConnectionState.Closed);
				}
				return false;
			}

			// Recorded before Closing replaces the state, because it decides who commits Closed at
			// the end.
			validConnection = Global.equals(super.getState(), ConnectionState.Connected);

			if (!super.setState(ConnectionState.Closing)) {
				return false;
			}
		}

		// The streams' transports are stopped outside the connection lock.
		for (Stream stream : getStreams()) {
			// A missing reliable transport, RTP transport or listener is reported through
			// shutdownOnFailure while the other streams are still stopped.
			if (Global.equals(stream.getType(), StreamType.Application)) {
				DataStream dataStream = (DataStream)stream;
				ReliableTransport reliableTransport = dataStream.getReliableDataTransport();

				if (reliableTransport != null) {
					reliableTransport.stop();
				}
				else {
					shutdownOnFailure(new Error(ErrorCode.ConnectionInvalidArchitecture, new Exception(StringExtensions.format(StringTable.get(16882), stream.getId()))), TransportType.Unset, StringExtensions.empty);
				}
			}
			else if (Global.equals(stream.getType(), StreamType.Audio)) {
				AudioStream audioStream = (AudioStream)stream;
				RtpTransport<AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat, AudioFormatCollection> rtpTransport = audioStream.getRtpTransport();

				if (rtpTransport != null) {
					rtpTransport.stop();

					RtpListener listener = rtpTransport.getListener();
					if (listener != null) {
						listener.stop();
					}
					else {
						shutdownOnFailure(new Error(ErrorCode.ConnectionInvalidArchitecture, new Exception(StringExtensions.format(StringTable.get(16883), stream.getId()))), TransportType.Unset, StringExtensions.empty);
					}
				}
				else {
					shutdownOnFailure(new Error(ErrorCode.ConnectionInvalidArchitecture, new Exception(StringExtensions.format(StringTable.get(16884), stream.getId()))), TransportType.Unset, StringExtensions.empty);
				}

				audioStream.setDisabled(true);
				audioStream.destroy();
			}
			else if (Global.equals(stream.getType(), StreamType.Video)) {
				VideoStream videoStream = (VideoStream)stream;
				RtpTransport<VideoFrame, VideoBuffer, VideoBufferCollection, VideoFormat, VideoFormatCollection> rtpTransport = videoStream.getRtpTransport();

				if (rtpTransport != null) {
					rtpTransport.stop();

					RtpListener listener = rtpTransport.getListener();
					if (listener != null) {
						listener.stop();
					}
					else {
						shutdownOnFailure(new Error(ErrorCode.ConnectionInvalidArchitecture, new Exception(StringExtensions.format(StringTable.get(16885), stream.getId()))), TransportType.Unset, StringExtensions.empty);
					}
				}
				else {
					shutdownOnFailure(new Error(ErrorCode.ConnectionInvalidArchitecture, new Exception(StringExtensions.format(StringTable.get(16886), stream.getId()))), TransportType.Unset, StringExtensions.empty);
				}

				videoStream.setDisabled(true);
				videoStream.destroy();
			}
		}

		// Back under the lock to commit Closed for connections that never reached Connected.
		synchronized (_connectionLock) {
			if (!validConnection) {
				super.setState(ConnectionState.Closed);
			}
		}

		return true;
	}

	/**
	 * Connects to another connection.
	 * @param remoteConnection The other connection.
	 */
	public Future<Object> connectTo(Connection remoteConnection) {
		// Runs doConnectTo with this connection as the offerer. The returned future resolves with
		// null once both sides hold both descriptions, and a synchronous exception from the chain
		// rejects it immediately.
		Promise<Object> promise = new Promise<Object>();
		try {
			Connection.doConnectTo(promise, this, remoteConnection);
		}
		catch (Exception ex) {
			promise.reject(ex);
		}
		return promise;
	}

	/**
	 * Adds one remote candidate to the ICE transport of the stream at its media index, using the
	 * RTP core transport for component 1 and the RTCP one otherwise. A bundled stream, or one
	 * without that core transport, resolves with null and adds nothing. An index past the stream
	 * count, or a core transport without an ICE transport, throws.
	 */
	@Override
	public void doAddRemoteCandidate(Promise<Candidate> promise, Candidate candidate) {
		int streamIndex = candidate.getSdpMediaIndex();
		CandidateAttribute dto = candidate.getSdpCandidateAttribute();

		if (streamIndex >= ArrayExtensions.getLength(getStreams())) { throw new RuntimeException(new Exception(StringTable.get(16888))); }

		Stream stream = getStreams()[streamIndex];
		CoreTransport coreTransport = null;

		if (dto.getComponentId() == 1) {
			coreTransport = stream.getCoreTransportRtp();
		}
		else {
			coreTransport = stream.getCoreTransportRtcp();
		}

		boolean bundled;

		synchronized (_connectionLock) {
			// Only the bundled flag is read under the lock; the candidate is added outside it.
			bundled = stream.getBundled();
		}

		if (coreTransport == null || bundled) {
			promise.resolve(null);
			return;
		}

		IceCandidate iceCandidate = IceCandidate.fromSdpCandidateAttribute(_connectionLock, dto);

		IceTransport iceTransport = coreTransport.getIceTransport();
		if (iceTransport == null) { throw new RuntimeException(new Exception(StringExtensions.format(StringTable.get(16887), dto.toString(), stream.getType().toString(), IntegerExtensions.toString(dto.getComponentId())))); }

		iceTransport.addRemoteCandidate(iceCandidate);
		promise.resolve(candidate);
	}
    /** 
     \endcond
     */

    @Override
    public void doCreateAnswer(Promise<SessionDescription> promise) {
        // Creates the answer now when trickle ICE is on or gathering is Complete; otherwise the
        // promise waits in __promiseToBeResolved until setGatheringState sees Complete.
        synchronized (_connectionLock) {
            if (super.getUseTrickleIce() || Global.equals(getGatheringState(), IceGatheringState.Complete)) {
                createAnswer(new SessionDescriptionRequirements(super.getTieBreaker(), super.getTrickleIcePolicy(), getMultiplexPolicy(), super.getBundlePolicy()), promise);
            } else {
                __promiseToBeResolved = promise;
                __createAnswer = true;
            }
        }
    }

    /**
     * Creates an offer. A New connection moves to Initializing, and only Initializing or Connected
     * ones may offer; other states reject and return false. Transports are prepared on the first
     * offer, and a preparation failure rejects the promise with the connection's error while still
     * returning true. Without trickle ICE, the offer is deferred until gathering completes.
     */
    @Override
    public boolean doCreateOffer(Promise<SessionDescription> promise) {
        synchronized (_connectionLock) {
            // STEP 1: manage connection state.
            if (Global.equals(super.getState(), ConnectionState.New)) {
                super.setState(ConnectionState.Initializing);
            } else if (!Global.equals(super.getState(), ConnectionState.Connected)) {
                promise.reject(new Exception(StringTable.getString(16889)));
                return false;
            }

            // Media stream identifications are assigned before transports are built, because
            // buildMediaStream registers listeners by mid.
            __sessionDescriptionManager.setMediaStreamIdentifications(getAudioStreams(), getVideoStreams(), getDataStreams());

            // If transports have not yet been prepared, prepare them now.
            if (ArrayListExtensions.getCount(__primaryCoreTransports) == 0) {
                // Passing no hints builds transports from the bundle policy alone.
                if (!prepareTransports(null)) {
                    promise.reject(super.getError().getException());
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
                // Clears any earlier deferral, so a deferred offer or answer is replaced by this
                // immediate one.
                __promiseToBeResolved = null;
                __createOffer = false;
                __createAnswer = false;
                createOffer(new SessionDescriptionRequirements(super.getTieBreaker(), super.getTrickleIcePolicy(), getMultiplexPolicy(), super.getBundlePolicy()), promise);
            } else {
                // setGatheringState later calls createOffer with fresh requirements, or rejects
                // this promise if gathering fails or closes.
                __promiseToBeResolved = promise;
                __createOffer = true;
            }

            return true;
        }
    }

    /**
     * Processes a local or remote description. It clears the manager's cached state, enforces one
     * bundle group under MaxBundle, lets the base class parse the description, then adds the
     * remote candidates found and disables RTCP components the manager reports. For answers and
     * local descriptions, bundled streams are moved onto their bundle transports and unused
     * primaries are retired. An initial remote description also sets up output synchronization
     * between streams that share a remote media id.
     */
    @Override
    public Error doProcessDescription(SessionDescription description, boolean isLocal) {
        // Reset cached state.
        __sessionDescriptionManager.clear();

        // If bundle-policy is "max-bundle", validate this description to ensure there
        // is only one bundle group.
        if (Global.equals(super.getBundlePolicy(), BundlePolicy.MaxBundle)) {
            // Under MaxBundle a description with zero or several bundle groups throws, with a
            // message that says whether the local or remote description was at fault.
            fm.icelink.sdp.BundleGroup[] bundleGroups = description.getSdpMessage().getBundleGroups();
            if (bundleGroups == null || ArrayExtensions.getLength(bundleGroups) != 1) {
                String bundleMessage;
                if (isLocal) {
                    bundleMessage = StringTable.getString(16890);
                } else {
                    bundleMessage = StringTable.getString(16891);
                }

                bundleMessage = StringExtensions.concat(StringTable.getString(16892), bundleMessage, StringTable.getString(16893));
                throw new RuntimeException(new Exception(bundleMessage));
            }
        }

        // Continue parsing by allowing the Connection to parse the description and retrieve
        // available candidates.
        Error error = super.doProcessDescription(description, isLocal);
        if (error != null) {
            return error;
        }

        // If available candidates were found, add them.
        Candidate[] candidates = __sessionDescriptionManager.getRemoteCandidates();
        // Candidates carried inside the description are added as if they had trickled in.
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

            // Remote offers are skipped, because bundling is settled only by an answer or by this
            // side's own description.
            Pair<Triple<CoreTransport, CoreTransport, IntegerHolder>[], Stream[]> bundleUpdates = BundleDescriptionManager.reassignTransportsAndUpdateProperties(description, getStreams(), isLocal);

            // Disable primary components that are no longer used.
            for (Triple<CoreTransport, CoreTransport, IntegerHolder> triple : bundleUpdates.getItem1()) {
                // Each triple names an old primary core transport, its replacement and the m-line
                // whose candidates are dropped.
                disablePrimaryComponent(triple.getItem1(), triple.getItem2(), triple.getItem3().getValue());
            }

            for (Stream stream : bundleUpdates.getItem2()) {
                CoreTransport bundleCoreTransport = stream.getBundleCoreTransport();
                CoreTransport bundleCoreTransportRtp = stream.getCoreTransportRtp();

                // When a stream's bundle transport differs from its RTP transport, the stream is
                // removed from the bundle transport's ICE and DTLS stream lists; every updated
                // stream then has its bundle reference cleared.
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
                    boolean dtlsFound = dtlsTransport != null && HashMapExtensions.tryGetValue(__streamsForDtlsTransport, dtlsTransport.getId(), dtlsHolder);
                    ArrayList<Stream> dtlsStreams = dtlsHolder.getValue();
                    if (dtlsFound) {
                        dtlsStreams.remove(stream);
                    }
                }

                stream.setBundleCoreTransport(null);
            }
        }

        // If processing an initial remote description, configure output sync.
        if (!description.getRenegotiation() && !isLocal) {

            // Group streams declared within the SDP by the name of the media stream in which they reside.
            HashMap<String, ArrayList<ISynchronizableStream>> synchronizableStreams = new HashMap<String, ArrayList<ISynchronizableStream>>();
            for (StreamBase streamBase : getStreams()) {
                ISynchronizableStream synchronizableStream = Global.tryCast(streamBase, ISynchronizableStream.class);
                // Streams with output synchronization disabled, or with no remote media id, are
                // not grouped.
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
                // Example: three streams sharing one remote media id make the first the master and
                // the other two its slaves, provided the master has outputs.
                if (ArrayListExtensions.getCount(list) > 1) {
                    ISynchronizableStream sourceStream = ArrayListExtensions.getItem(list).get(0);
                    if (!hasNullOutputs(Global.tryCast(sourceStream, Stream.class))) {
                        ISynchronizableStream[] slaveStreams = ArrayListExtensions.getRange(list, 1, ArrayListExtensions.getCount(list) - 1).toArray(new ISynchronizableStream[0]);
                        doSynchronize(sourceStream, slaveStreams);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Copies then clears the cache, so each cached candidate is raised once; raiseLocalCandidate
     * remaps its media index to the offerer's.
     */
    @Override
    public void doSendCachedLocalCandidates() {
        Candidate[] candidates = __cachedLocalCandidates.toArray(new Candidate[0]);
        __cachedLocalCandidates.clear();
        for (Candidate candidate : candidates) {
            raiseLocalCandidate(candidate);
        }
    }

    /**
     * Rejects a local offer while a remote offer is pending. Everything else, answers included,
     * goes to processAndSetDescription under the lock, and any exception rejects the promise.
     */
    @Override
    public void doSetLocalDescription(fm.icelink.Promise<fm.icelink.SessionDescription> promise, fm.icelink.SessionDescription description) {
        try {
            synchronized (_connectionLock) {
                if (description.getIsOffer()) {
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
     * Applies a remote description. It marks renegotiation once the first exchange has completed
     * and, for a renegotiation, validates it and adds or removes streams. It then requires bundle
     * groups under MaxBundle, checks the connection state, and for an offer switches to the
     * Controlled role and prepares transports from the offer's bundle groups. Finally the
     * description is processed and set.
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
                    if (!verifyRenegotiationIsValid(getRemoteDescription(), description)) {
                        // verifyRenegotiationIsValid logs the specific reason; only this generic
                        // message reaches the promise.
                        throw new RuntimeException(new Exception("The renegotiation description is not valid."));
                    }

                    // Create / remove streams.
                    Stream[] addedStreams = processStreamUpdate(msidUpdateData, getOnRemoteAddStream(), getOnRemoteRemoveStream());
                    // New streams are registered as cached new streams, so they start on the
                    // bundle transport after the description is set.
                    registerStreams(addedStreams, true);
                    unregisterStreams(msidUpdateData.getItem2());
                }

                // Extract BUNDLE groups and determine if BUNDLE is used
                BundleGroup[] groups = BundleDescriptionManager.extractBundleGroups(description, getStreams());
                // MaxBundle requires at least one bundle group in the remote description; no
                // groups throws.
                if ((groups == null || ArrayExtensions.getLength(groups) == 0) && Global.equals(super.getBundlePolicy(), BundlePolicy.MaxBundle)) {
                    throw new RuntimeException(new Exception(StringTable.getString(16897)));
                }

                // Validate the connection state.
                if (Global.equals(super.getState(), ConnectionState.New)) {
                    // New moves to Initializing. Otherwise a Connected connection, or an
                    // Initializing one without a remote description yet, may proceed; every other
                    // state rejects.
                    super.setState(ConnectionState.Initializing);
                } else if (!Global.equals(super.getState(), ConnectionState.Connected) &&
                    (!Global.equals(super.getState(), ConnectionState.Initializing) || (__sessionDescriptionManager.getRemoteDescription() != null))) {

                    promise.reject(new Exception(StringTable.getString(16895)));
                    return;
                }

                // An initial, non-renegotiation description may be applied only once.
                if (!description.getRenegotiation() && getRemoteDescription() != null) {
                    throw new RuntimeException(new Exception(StringTable.getString(16896)));
                }

                // The side receiving an offer takes the Controlled ICE role, and builds its
                // transports here when it has not offered before.
                if (description.getIsOffer()) {
                    setIceRole(IceRole.Controlled);

                    // If we don't provision transports at local description creation, do so now.
                    if (ArrayListExtensions.getCount(__primaryCoreTransports) == 0) {
                        if (!prepareTransports(groups)) {
                            // A preparation failure without a recorded error rejects with null.
                            promise.reject((super.getError() == null) ? null : super.getError().getException());
                            return;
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
        if (__sessionDescriptionManager != null) return __sessionDescriptionManager.getLocalDescription();
        return null;
    }

    /** 
     The certificate used by the DTLS layer.
     */
    public DtlsCertificate getLocalDtlsCertificate() {
        // Triggers certificate generation through getLocalDtlsCertificates when none exist yet;
        // returns element 0 or null for an empty array.
        DtlsCertificate[] certs = getLocalDtlsCertificates();
        if (ArrayExtensions.getLength(certs) == 0) return null;
        return certs[0];
    }

    /** 
     The certificates used by the DTLS layer.
     */
    public DtlsCertificate[] getLocalDtlsCertificates() {
        // Generates one certificate on first use, logging the key type and how long generation
        // took when info logging is on. Every call also regenerates expiring certificates that
        // allow it. The lock keeps two threads from generating at once.
        synchronized (__dtlsCertificatesLock) {
            if (__localDtlsCertificates == null) {
                if (__log.getIsInfoEnabled()) {
                    __log.info(StringExtensions.format(StringTable.getString(16898), StringExtensions.toUpper(DtlsCertificate.getDefaultKeyType().toString()), super.getId()));
                }
                long startTime = ManagedStopwatch.getTimestamp();
                __localDtlsCertificates = new DtlsCertificate[] { DtlsCertificate.generateCertificate() };
                if (__log.getIsInfoEnabled()) {
                    // Elapsed ticks divided by ticks per millisecond. Example: if the tick rate
                    // were 10,000 per millisecond, 2,500,000 ticks would log 250.
                    int duration = (int)((ManagedStopwatch.getTimestamp() - startTime) / Constants.getTicksPerMillisecond());
                    __log.info(StringExtensions.format(StringTable.getString(16899), StringExtensions.toUpper(DtlsCertificate.getDefaultKeyType().toString()), IntegerExtensions.toString(duration), super.getId()));
                }
            }

            for (int i = 0; i < ArrayExtensions.getLength(__localDtlsCertificates); i++) {
                // Only certificates that are expiring and allow auto-regeneration are renewed, in
                // place and without replacing the array.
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
        // Computed once with SHA-256 from the certificates present at the first call, one
        // fingerprint per certificate in the same order. An empty certificate array leaves the
        // field null, so the next call tries again.
        synchronized (__localDtlsFingerprintLock) {
            if (__localDtlsFingerprints == null) {
                DtlsCertificate[] certs = getLocalDtlsCertificates();
                String algorithm = Fingerprint.getSha256Algorithm();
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
        // Lazily generated under the connection lock, so concurrent first reads share one set of
        // parameters.
        synchronized (_connectionLock) {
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
        // First private address, or null when the array is null or empty.
        String[] ipAddresses = getPrivateIPAddresses();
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
        // First public address, or null when the array is null or empty.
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
        // Created on first access, so every later caller shares one manager.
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
        // Built synchronously and returned as an already settled future. Audio and video stats are
        // collected in stream order, while each data stream overwrites the data stream entry, so
        // only the last one is kept. Any exception rejects the whole future.
        Promise<ConnectionStats> promise = new Promise<ConnectionStats>();

        try {
            ConnectionStats connectionStats = new ConnectionStats();
            connectionStats.setId(super.getId());
            connectionStats.setExternalId(super.getExternalId());
            connectionStats.setState(super.getState());
            connectionStats.setTimestamp(DateExtensions.getUtcNow());

            ArrayList<MediaStreamStats> mediaStreamStats = new ArrayList<MediaStreamStats>();
            for (StreamBase streamBase : getStreams()) {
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
        // Delegates to the stream collection's type lookup.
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
        // Logs a warning on every call, then reports true as soon as one synchronizable stream has
        // synchronization enabled.
        __log.warn(StringTable.getString(16901));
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

    /**
     * Maximum number of TURN allocate requests copied into gatherer options.
     */
    public int getTurnAllocateRequestLimit() {
        return _turnAllocateRequestLimit;
    }

    /**
     * Sets the number of STUN binding requests to make.
     *
     * @param value   The STUN binding request limit.
     */
    public void setStunBindingRequestLimit(int value) {
        _stunBindingRequestLimit = value;
    }

    /**
     * Sets the time, in milliseconds, to wait for a STUN request to be answered.
     *
     * @param value   The STUN request timeout.
     */
    public void setStunRequestTimeout(int value) {
        _stunRequestTimeout = value;
    }

    /**
     * Sets the number of TURN allocate requests to make.
     *
     * @param value   The TURN allocate request limit.
     */
    public void setTurnAllocateRequestLimit(int value) {
        _turnAllocateRequestLimit = value;
    }

    /**
     * For testing only. Sets the round trip time for this {@link Connection}.
     */
    public void setTestRoundTripTime(int value) {
        __testRoundTripTime = value;
    }

    /**
     * For testing only. Registers a delegate applied to each received RTP buffer.
     */
    public void setTestReceivedRtpBuffer(IFunction1<DataBuffer, DataBuffer> value) {
        _testReceivedRtpBuffer = value;
    }

    /**
     * For testing only. Registers a delegate applied to each RTP buffer being sent.
     */
    public void setTestSendingRtpBuffer(IFunction1<DataBuffer, DataBuffer> value) {
        _testSendingRtpBuffer = value;
    }

    /**
     * Registers a delegate that returns the
     * inbound RTP transport system timestamp.
     */
    public void setGetInboundRtpTransportSystemTimestamp(IFunction0<Long> value) {
        _getInboundRtpTransportSystemTimestamp = value;
    }

    /**
     * Registers a delegate that returns the
     * inbound RTCP transport system timestamp.
     */
    public void setGetInboundRtcpTransportSystemTimestamp(IFunction0<Long> value) {
        _getInboundRtcpTransportSystemTimestamp = value;
    }

    /**
     * Registers a delegate that returns the
     * outbound RTCP transport system timestamp.
     */
    public void setGetOutboundRtcpTransportSystemTimestamp(IFunction0<Long> value) {
        _getOutboundRtcpTransportSystemTimestamp = value;
    }

    /**
     * Casts to the concrete manager type, so a manager of another subclass fails here.
     */
    @Override
    public void setSessionDescriptionManager(SessionDescriptionManagerBase<Stream, AudioStream, VideoStream, DataStream, DataChannel> value) {
        __sessionDescriptionManager = (SessionDescriptionManager)value;
    }

    /**
     * Raises the gathering event under the lock only on an actual change, then outside the lock
     * settles a deferred offer or answer: Complete creates it, while Failed, Closing or Closed
     * reject it. Example: doCreateOffer without trickle ICE stores its promise; when the last
     * gatherer completes, this method calls createOffer with fresh requirements. The deferral
     * flags are cleared on any change.
     */
    @Override
    public void setGatheringState(IceGatheringState value) {
        // The old value is read before the lock and compared afterwards, so the deferred work runs
        // only when this call changed the state.
        IceGatheringState _oldValue = __gatheringState;
        synchronized (_connectionLock) {
            if (!Global.equals(__gatheringState, value)) {
                __gatheringState = value;
                super.raiseGatheringStateChange(this);
            }
        }

        IceGatheringState _newValue = value;
        if (!Global.equals(_oldValue, _newValue)) {
            if (Global.equals(_newValue, IceGatheringState.Complete)) {
                if (__promiseToBeResolved != null) {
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

    /**
     * Raises the ICE connection event only when the value actually changes.
     */
    @Override
    public void setIceConnectionState(IceConnectionState value) {
        if (!Global.equals(value, __iceConnectionState)) {
            __iceConnectionState = value;
            super.raiseIceConnectionStateChange(this);
        }
    }

    /**
     * Sets the ICE port range.
     */
    public void setIcePortRange(IcePortRange value) {
        _icePortRange = value;
    }

    /**
     * Sets the address types used for ICE.
     */
    public void setIceAddressTypes(AddressType[] value) {
        _iceAddressTypes = value;
    }

    /**
     * Sets the multiplexing policy.
     */
    public void setMultiplexPolicy(MultiplexPolicy value) {
        _multiplexPolicy = value;
    }

    /**
     * Sets the keep-alive interval.
     */
    public void setKeepAliveInterval(int value) {
        __keepAliveInterval = value;
    }

    /**
     * Sets the local DTLS certificates.
     */
    public void setLocalDtlsCertificates(fm.icelink.DtlsCertificate[] value) {
      // Guarded by the same lock as lazy generation, so a set cannot interleave with it.
      // Fingerprints already computed are not recomputed.
      synchronized (__dtlsCertificatesLock) {
            __localDtlsCertificates = value;
        }
    }

    /**
     * Wraps one certificate in an array; null clears the certificates, so the next read generates
     * a new one.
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
     * Sets the minimum DTLS version used in the server role.
     */
    public void setDtlsServerMinVersion(fm.icelink.DtlsProtocolVersion value) {
        __dtlsServerMinVersion = value;
    }
    /**
     * Sets the maximum DTLS version used in the server role.
     */
    public void setDtlsServerMaxVersion(fm.icelink.DtlsProtocolVersion value) {
        __dtlsServerMaxVersion = value;
    }
    /**
     * Sets the DTLS version used in the client role.
     */
    public void setDtlsClientVersion(fm.icelink.DtlsProtocolVersion value) {
        __dtlsClientVersion = value;
    }

    /**
     * Replaces the array reference used for DTLS transports built afterwards.
     */
    public void setDtlsCipherSuites(fm.icelink.DtlsCipherSuite[] value) {
        __cipherSuites = value;
    }

    /**
     * Registers a delegate that creates a {@link DatagramSocket}.
    */
    public void setCreateDatagramSocket(IFunction1<fm.icelink.DatagramSocketCreateArgs, fm.icelink.DatagramSocket> value) {
        _createDatagramSocket = value;
    }

    /**
     * Registers a delegate that creates a {@link StreamSocket}.
     */
    public void setCreateStreamSocket(IFunction1<fm.icelink.StreamSocketCreateArgs, fm.icelink.StreamSocket> value) {
        _createStreamSocket = value;
    }
    /**
    * Sets the preferred role for the local DTLS implementation.
    */
    public void setPreferredDtlsRole(fm.icelink.DtlsRole value) {
        __preferredDtlsRole = value;
    }

    /**
     * Sets the {@link IcePolicy}.
     */
    public void setIcePolicy(IcePolicy value) {
        __icePolicy = value;
    }

    /**
     * Sets the private IP address(es) of the gathering device.
     */
    public void setPrivateIPAddresses(String[] value) {
        _privateIPAddresses = value;
    }
    /**
     * Wraps one address in an array; null clears the list.
     */
    public void setPrivateIPAddress(String value) {
        if (value == null) {
            this.setPrivateIPAddresses(null);
        }
        else {
            this.setPrivateIPAddresses(new String[] { value });
        }
    }

    /**
     * Registers a delegate that will be called when the remote description
     * requests the addition of a stream.
     */
    public void setOnRemoteAddStream(IFunction1<StreamDescription, Stream> value) {
        _onRemoteAddStream = value;
    }

    /**
     * Registers a delegate that will be called when the remote description
     * requests the removal of a stream.
     */
    public void setOnRemoteRemoveStream(IAction1<Stream> value) {
        _onRemoteRemoveStream = value;
    }

    /**
     * Sets the public IP address(es) of the gathering device.
     */
    public void setPublicIPAddresses(String[] value) {
        _publicIPAddresses = value;
    }
    /**
     * Wraps one address in an array; null clears the list.
     */
    public void setPublicIPAddress(String value) {
        if (value == null) {
            this.setPublicIPAddresses(null);
        }
        else {
            this.setPublicIPAddresses(new String[] { value });
        }
    }

    /**
     * Sets the time, in milliseconds, to wait for a TCP connection to be established.
     */
    public void setTcpConnectTimeout(int value) {
        _tcpConnectTimeout = value;
    }

    /**
     * Logs a warning and enables or disables output synchronization
     * on each stream that supports it.
     */
    public void setSynchronizeMediaStreams(boolean value) {
        // Sets the disabled flag on every synchronizable stream to the opposite of value;
        // synchronization itself is configured when the initial remote description is processed.
        __log.warn(StringTable.get(16905));

        for (Stream stream : getStreams()) {
            ISynchronizableStream synchronizableStream = Global.tryCast(stream, ISynchronizableStream.class);
            if (synchronizableStream != null) {
                synchronizableStream.setOutputSynchronizationDisabled(!value);
            }
        }
    }

    public Connection(final Stream[] streams) {
        // The base class receives a fresh Object; initialize then sets the defaults and registers
        // the streams.
        super(new Object());
        initialize(streams);
    }

    @Override
    public fm.icelink.Connection getInstance() {
        return this;
    }

    /**
     * Hooks scheduler work onto state changes. Initializing starts the scheduler and arms the
     * establishment timeout in legacy mode; Connecting arms it otherwise. Connected, Closing and
     * Failing re-evaluate every stream's bandwidth adaptation items, and Closed and Failed
     * unsubscribe from bandwidth policy changes.
     */
    @Override
    public void processStateChange() {
        super.processStateChange();

        if (Global.equals(super.getState(), ConnectionState.Initializing)) {
            __scheduler.start();

            // The legacy timeout counts from Initializing, covering gathering and signalling; the
            // other mode counts from Connecting only.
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
            // This is where bandwidth items get added on Connected and removed on Closing or
            // Failing.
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
     * Rewrites the candidate's media index to the offerer's index before raising it. An index with
     * no offerer mapping throws.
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
     * Maps the base class's index onto the offerer's stream index, mirroring raiseLocalCandidate.
     */
    @Override
    public void updateRemoteCandidateIndex(fm.icelink.Candidate candidate) {
        super.updateRemoteCandidateIndex(candidate);
        candidate.setSdpMediaIndex(getSessionDescriptionManager().getOffererStreamIndexFor(candidate.getSdpMediaIndex()));
    }

    /**
     * Pushes the new policy to every stream and refreshes the MID policies, so bundling rules stay
     * consistent across streams.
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
     * Non-final states go straight to the base class, adding RTT logging on Connected and removing
     * the timeout and RTT items on Failing or Closing. For Closed or Failed with a scheduler, the
     * scheduler is stopped first and the state is committed in the stop callbacks, whether
     * stopping succeeds or fails; the method then returns true before the state changes.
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
        // Both callbacks commit the same final state, so a failed scheduler stop cannot leave the
        // connection stuck.
        scheduler.stop().then(onResolved).fail(onRejected);
        return true;
    }

    /**
     * Returns the collection's current stream array.
     */
    @Override
    public Stream[] getStreams() {
        return __streams.getValues();
    }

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
     * Each source synchronizer is activated with all sinks; each sink is activated without sinks
     * of its own.
     */
    private void doSynchronize(ISynchronizer[] sources, ISynchronizer[] sinks) {
        for (ISynchronizer synchronizer : sources) {
            synchronizer.activate(true, sinks);
        }
        for (ISynchronizer synchronizer : sinks) {
            synchronizer.activate(false, null);
        }
    }

    /**
     * Subscribed on every ICE transport, but candidate pair changes take no action.
     */
    private void processActiveCandidatePairChange(IceTransport transport, IceCandidatePair pair) {
    }

    /**
     * Assign the {@link Connection} this virtual NIC for sending and receiving data.
     */
    public void virtualize(fm.icelink.VirtualAdapter virtualAdapter) {
        // Must run before transports are built, because socket factories and the private address
        // are copied into gatherer options at build time.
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

        // The virtual adapter's address becomes the single private IP address.
        setPrivateIPAddress(__virtualAdapter.getIPAddress());
    }
    
    /**
     * Verifies connectivity between local and remote peers.
    */
    public void verifyConnectivity() {
        // Asks every registered ICE transport, RTP and RTCP alike, to verify connectivity.
        for (IceTransport iceTransport : HashMapExtensions.getValues(__iceTransports)) {
            iceTransport.verifyConnectivity();
        }
    }

}
