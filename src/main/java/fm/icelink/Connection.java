package fm.icelink;

import java.util.ArrayList;
import java.util.HashMap;

import strings.StringTable;

/**
 * Represents a connection.
 */
public class Connection extends ConnectionBase<Connection, Stream, AudioStream, VideoStream, DataStream, DataChannel> {
	private static ILog __log = Log.getLogger(Connection.class);

	/**
	 * Static, so the default certificates are shared by every Connection instance.
	 */
	private static DtlsCertificate[] _defaultLocalDtlsCertificates;

	private DtlsCertificate[] __localDtlsCertificates;
	private DtlsFingerprint[] __localDtlsFingerprints;
	private Scheduler __scheduler;
	private VirtualAdapter __virtualAdapter;
	private ScheduledItem __verifyGatherersDownScheduledItem;
	private ScheduledItem __establishConnectionTimeoutSI;
	private SessionDescriptionManager __sessionDescriptionManager;
	private boolean __isOfferer;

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
	private int _turnAllocateRequestLimit;

	private boolean _verboseDebugMessages = false;

	/**
	 * Creates a connection with a stream.
	 */
	public Connection(Stream stream) {
		// Wraps the single stream in a one-element array for the array constructor.
		this(new Stream[] { stream });
	}

	/**
	 * Adds value to the list stored under key. A missing key gets a new list, and a value already
	 * in the list is not added twice. The list is written back so a newly created one is stored
	 * under the key.
	 */
	private <T> void addToDictionaryList(HashMap<String, ArrayList<T>> dictionary, String key, T value) {
		Holder<ArrayList<T>> listHolder = new Holder<ArrayList<T>>(null);
		boolean containsKey = HashMapExtensions.tryGetValue(dictionary, key, listHolder);
		ArrayList<T> list = listHolder.getValue();
		if (!containsKey) {
			list = new ArrayList<T>();
		}

		if (!list.contains(value)) {
			list.add(value);
		}

		HashMapExtensions.set(HashMapExtensions.getItem(dictionary), key, list);
	}

	// RTT
	private int __testRoundTripTime = -1;
	private ScheduledItem __logRTT = null;

	/**
	 * For testing purposes, blocks or replaces received RTP packet buffers.
	 */
	private IFunction1<DataBuffer, DataBuffer> _testReceivedRtpBuffer;

	/**
	 * For testing purposes, blocks or replaces sending RTP packet buffers.
	 */
	private IFunction1<DataBuffer, DataBuffer> _testSendingRtpBuffer;

	private IcePolicy __icePolicy = IcePolicy.Required;
	private int __keepAliveInterval = 1000;
	private long __iceTieBreaker = -1;
	private HashMap<String, IceTransport> __iceTransports = new HashMap<String, IceTransport>();
	private HashMap<String, BundleTransport> __bundleTransports = new HashMap<String, BundleTransport>();
	private IceConnectionState __iceConnectionState = IceConnectionState.New;
	private HashMap<String, DtlsTransport> __dtlsTransports = new HashMap<String, DtlsTransport>();
	private Object __dtlsCertificatesLock = new Object();
	private DtlsProtocolVersion __dtlsServerMinVersion = DtlsProtocolVersion.Dtls10;
	private DtlsProtocolVersion __dtlsServerMaxVersion = DtlsProtocolVersion.Dtls12;
	private DtlsProtocolVersion __dtlsClientVersion = DtlsProtocolVersion.Dtls12;
	private DtlsRole __preferredDtlsRole = DtlsRole.Auto;
	private DtlsCipherSuite[] __cipherSuites = new DtlsCipherSuite[] { DtlsCipherSuite.EcdheEcdsaAes128Sha, DtlsCipherSuite.EcdheEcdsaAes128GcmSha256, DtlsCipherSuite.EcdheEcdsaAes128CbcSha256, DtlsCipherSuite.EcdheRsaAes128Sha, DtlsCipherSuite.EcdheRsaAes128GcmSha256, DtlsCipherSuite.EcdheRsaAes128CbcSha256, DtlsCipherSuite.RsaAes128Sha, DtlsCipherSuite.RsaAes128GcmSha256, DtlsCipherSuite.RsaAes128CbcSha256 };
	private Object __localDtlsFingerprintLock = new Object();
	private IceParameters __localIceParameters = null;
	private ArrayList<CoreTransport> __primaryCoreTransports = new ArrayList<CoreTransport>();
	private ArrayList<CoreTransport> __secondaryCoreTransports = new ArrayList<CoreTransport>();
	private HashMap<String, ArrayList<CoreTransport>> __coreTransportsForGatherer = new HashMap<String, ArrayList<CoreTransport>>();
	private HashMap<String, CoreTransport> __coreTransportForIceTransport = new HashMap<String, CoreTransport>();
	private HashMap<String, CoreTransport> __coreTransportForDtlsTransport = new HashMap<String, CoreTransport>();
	private HashMap<String, ArrayList<Stream>> __streamsForDtlsTransport = new HashMap<String, ArrayList<Stream>>();
	private HashMap<String, ArrayList<Stream>> __streamsForIceTransport = new HashMap<String, ArrayList<Stream>>();
	private HashMap<String, DataStream> __streamForSctpTransport = new HashMap<String, DataStream>();
	private HashMap<String, DataStream> __streamForReliableDataTransport = new HashMap<String, DataStream>();
	private HashMap<String, AudioStream> __streamForAudioTransport = new HashMap<String, AudioStream>();
	private HashMap<String, VideoStream> __streamForVideoTransport = new HashMap<String, VideoStream>();
	private IceGatheringState __gatheringState = IceGatheringState.New;
	private HashMap<String, IceGatherer> __gatherers = new HashMap<String, IceGatherer>();
	private ArrayList<Candidate> __cachedLocalCandidates = new ArrayList<Candidate>();
	private StreamCollection __streams = new StreamCollection();
	private Promise<SessionDescription> __promiseToBeResolved = null;
	private boolean __createOffer = false;
	private boolean __createAnswer = false;
	private ArrayList<Stream> __cachedNewStreams = new ArrayList<Stream>();


	/**
	 * Takes the connection lock before assigning. Java monitors are reentrant, so callers that
	 * already hold _connectionLock (such as buildDataStream) may call this.
	 */
	private Error assignCoreTransportsToStream(Stream stream, CoreTransport dataTransport, CoreTransport audioTransport, CoreTransport videoTransport) {

		synchronized (this._connectionLock) {
			return this.doAssignCoreTransportsToStream(stream, dataTransport, audioTransport, videoTransport);
		}

	}

	private boolean beginConnectingToPeer() {

		synchronized (this._connectionLock) {

			// Only a connection still in Initializing may start connecting. Any other state
			// returns false without touching transports, so a repeated call does nothing.
			if(!Global.equals(super.getState(), ConnectionState.Initializing)) {
				return false;
			}

			super.setState(ConnectionState.Connecting);

			/* Connect to peer */
			ArrayList<CoreTransport> coreTransports = this.__primaryCoreTransports;

			// coreTransports is the primary list itself, not a copy. After this line
			// __primaryCoreTransports also holds every secondary transport, and later removals
			// from it see them too.
			ArrayListExtensions.addRange(coreTransports, this.__secondaryCoreTransports);

			for (CoreTransport coreTransport : coreTransports) {

				{
					Error error = this.startStreamCore(coreTransport);
					if (error != null) {
						// The first transport that fails to start ends the loop. The remaining
						// transports are never started, and the method returns false whether or
						// not the move to Failing was accepted. Log and Failed follow only when it
						// was.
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

			BundleTransport bundleTransport = dataTransport.getBundleTransport();
			SctpTransport sctpTransport = null;
			DataChannel[] dataChannels = null;

			BundleTransport otherBundleTransport = secondaryDataTransport.getBundleTransport();

			if (bundleTransport != null && otherBundleTransport != null) {

				{
					int portA = 65535;
					int portB = 65535;
					sctpTransport = new SctpTransport(this._connectionLock, this.__scheduler, bundleTransport, otherBundleTransport, portA, portB, 5000L);
				}

				dataStream.setSctpTransport(sctpTransport);

				dataChannels = dataStream.getChannels();
				// A missing or empty channel array is only recorded here. The SCTP transport is
				// still set on the stream and registered below, and the error is acted on after
				// this branch.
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

			// Any recorded error shuts the connection down as a reliable-data-transport failure
			// before returning. Nothing after this point runs, so the reliable transport is never
			// created.
			if (errorMessage != null) {
				Error error = new Error(errorCode, new Exception(((String)(errorMessage))));
				this.shutdownOnFailure(error, TransportType.ReliableDataTransport, null);
				return error;
			}

			// Index i in reliableChannels holds the inner channel of dataChannels[i]. Both arrays
			// keep the same length and order.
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

			// The reliable transport shares the connection lock and the SCTP transport built
			// above. It is registered under its own id so its state changes can be traced back to
			// this stream.
			boolean useLegacyChannelMatching = dataStream.getLegacyChannelMatching();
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

	private Error buildMediaStream(Stream stream, CoreTransport primaryCoreTransport, CoreTransport secondaryCoreTransportA, CoreTransport secondaryCoreTransportB) {

		synchronized (this._connectionLock) {

			Error assignError = this.assignCoreTransportsToStream(stream, primaryCoreTransport, secondaryCoreTransportA, secondaryCoreTransportB);

			// Falls back to the primary ICE transport when there is no secondary transport A. The
			// RTP transport then gets the same ICE transport in both positions.
			IceTransport iceTransportB = secondaryCoreTransportA == null ? primaryCoreTransport.getIceTransport() : secondaryCoreTransportA.getIceTransport();

			// The assignment error is checked only after iceTransportB is read, so
			// primaryCoreTransport must not be null even when assignment fails.
			if (assignError != null) {
				return assignError;
			}

			// Stays null unless the stream is a VideoStream or AudioStream.
			RtpListener rtpListener = null;

			if ((stream) instanceof VideoStream) {
				VideoStream videoStream = (VideoStream)(stream);

				videoStream.setRtpTransport(new RtpVideoTransport(this._connectionLock, videoStream.getNackConfig(), videoStream.getRedFecConfig(), videoStream.getJitterConfig(), videoStream.getDisableAutomaticReports(), primaryCoreTransport.getIceTransport(), iceTransportB, videoStream.getOutputMaxInputBitrate()));
				videoStream.getRtpTransport().setLegacyReceiver(videoStream.getLegacyReceiver());

				videoStream.getRtpTransport().setTestRoundTripTime(this.getTestRoundTripTime());
				videoStream.getRtpTransport().setTestReceivedRtpBuffer(this.getTestReceivedRtpBuffer());
				videoStream.getRtpTransport().setTestSendingRtpBuffer(this.getTestSendingRtpBuffer());

				videoStream.getRtpTransport().setGetInboundRtpTransportSystemTimestamp(this.getGetInboundRtpTransportSystemTimestamp());
				videoStream.getRtpTransport().setGetInboundRtcpTransportSystemTimestamp(this.getGetInboundRtcpTransportSystemTimestamp());
				videoStream.getRtpTransport().setGetOutboundRtcpTransportSystemTimestamp(this.getGetOutboundRtcpTransportSystemTimestamp());

				rtpListener = new RtpListener(this._connectionLock, ((RtpVideoTransport)(videoStream.getRtpTransport())));
				videoStream.getRtpTransport().setListener(rtpListener);

				// The stream is mapped under both the RTP transport id and its listener id. A
				// state change from either source can then be traced back to the stream.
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

			String mediaStreamId = stream.getMediaStreamIdentification();

			// The listener is registered on each bundle transport under the media stream id only
			// when the stream has one. Otherwise no bundle transport routes packets to it.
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

	private Error buildStreamTransports(BundleGroup[] bundleGroups) {

		synchronized (this._connectionLock) {
			return this.doBuildStreamTransports(bundleGroups);
		}

	}

	/**
	 * Removes every cached local candidate matching both the media index and the component id. The
	 * loop walks a snapshot array, so removing from the list while iterating does not disturb the
	 * iteration.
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
	 * Returns null once the gatherer has started. A missing gatherer yields an internal error, and
	 * an exception from start is wrapped as a transport start error.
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
	 * The offerer flag is set before the manager is asked, so the role is already answerer while
	 * the answer is produced.
	 */
	private void createAnswer(SessionDescriptionRequirements requirements, Promise<SessionDescription> promise) {
		this.__isOfferer = false;
		this.__sessionDescriptionManager.createAnswer(requirements, promise);
	}

	/**
	 * Builds gather options from the connection's current ICE settings, tagged with the given
	 * stream index. Settings changed later do not affect options already built.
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

	private void createOffer(SessionDescriptionRequirements requirements, Promise<SessionDescription> promise) {
		this.__isOfferer = true;
		this.__sessionDescriptionManager.createOffer(requirements, promise);
	}

	/**
	 * Virtual sockets run over __virtualAdapter rather than real network interfaces.
	 */
	private DatagramSocket createVirtualDatagramSocket(DatagramSocketCreateArgs args) {
		return new VirtualUdpSocket(this.__virtualAdapter, args.getIPv6());
	}

	private StreamSocket createVirtualStreamSocket(StreamSocketCreateArgs args) {
		return new VirtualTcpSocket(this.__virtualAdapter, args.getServer(), args.getIPv6(), args.getSecure());
	}

	/**
	 * The flags are set before anything stops, so closing these parts does not trigger a
	 * non-graceful shutdown of the whole connection.
	 */
	private void disableCoreTransport(CoreTransport coreTransport) {

		BundleTransport bundleTransport = coreTransport.getBundleTransport();

		DtlsTransport dtlsTransport = coreTransport.getDtlsTransport();
		IceTransport iceTransport = coreTransport.getIceTransport();
		IceGatherer gatherer = coreTransport.getGatherer();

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

		// Besides the bundle transport, only one part is stopped: the DTLS transport if present,
		// else the ICE transport, else the gatherer.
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
	 * An mLineIndex of -1 skips removing cached candidates. Otherwise the candidates for component
	 * 1 at that index are removed.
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
				// Assumes coreTransport has an ICE transport; its id is the key for the streams
				// carried over it.
				boolean containsKey = HashMapExtensions.tryGetValue(this.__streamsForIceTransport, coreTransport.getIceTransport().getId(), involvedStreamsHolder);
				ArrayList<Stream> involvedStreams = involvedStreamsHolder.getValue();

				if (containsKey) {
					int streamCount = ArrayListExtensions.getCount(involvedStreams);

					for (Stream stream : involvedStreams) {
						affectedStreamIds = StringExtensions.concat(affectedStreamIds, stream.getId(), StringTable.get(16756));
					}

					// The wording is chosen by count, one form for exactly one stream and another
					// for several.
					affectedStreamIds = streamCount == 1 ? StringExtensions.concat(StringTable.get(16757), affectedStreamIds, StringTable.get(16758)) : StringExtensions.concat(StringTable.get(16759), affectedStreamIds, StringTable.get(16760));

					// Streams are added under the secondary transport's ICE and DTLS ids, with
					// duplicates skipped. They are not removed from the entries of the transport
					// being disabled.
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

					// The transport leaves the primary list before it is stopped.
					this.__primaryCoreTransports.remove(coreTransport);
					this.disableCoreTransport(coreTransport);
				}

			}


		}

	}

}
