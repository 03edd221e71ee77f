package fm.icelink;

import java.util.ArrayList;
import java.util.HashMap;

import strings.StringTable;

/**
 * Represents a connection with a remote peer.
 */
public class Connection extends ConnectionBase<Connection, Stream, AudioStream, VideoStream, DataStream, DataChannel> {

    /**
     * The default local DTLS certificates.
     */
    private static DtlsCertificate[] _defaultLocalDtlsCertificates;

    private static ILog __log = Log.getLogger(Connection.class);

    private boolean __isOfferer;

    private SessionDescriptionManager __sessionDescriptionManager;

    private IceRole _iceRole;

    /**
     * Keyed by DTLS transport id. The list holds every stream over that transport, and a key is
     * dropped once its list is empty.
     */
    private HashMap<String, ArrayList<Stream>> __streamsForDtlsTransport = new HashMap<String, ArrayList<Stream>>();

    /**
     * Keyed by SCTP transport id; the entry is removed when that transport goes down.
     */
    private HashMap<String, DataStream> __streamForSctpTransport = new HashMap<String, DataStream>();

    /**
     * Keyed by RTP listener id; the entry is removed when that listener stops.
     */
    private HashMap<String, AudioStream> __streamForAudioTransport = new HashMap<String, AudioStream>();

    private HashMap<String, VideoStream> __streamForVideoTransport = new HashMap<String, VideoStream>();

    private StreamCollection __streams = new StreamCollection();

    /**
     * Streams registered as new, waiting for their RTP transports to start.
     */
    private ArrayList<Stream> __cachedNewStreams = new ArrayList<Stream>();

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

            // Video streams are looked up before audio. An id found in neither map leaves stream
            // null, so nothing is released. The entry is removed before its transports are closed,
            // so a repeated Stopped event for the same id finds nothing.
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
                // The RTP core transport may have no DTLS transport. Only when it has one is the
                // stream taken off that DTLS transport's list.
                if (dtlsTransport != null) {
                    removeFromDictionaryList(__streamsForDtlsTransport, dtlsTransport.getId(), stream);
                }

                streamReadyToCloseTransport(rtpTransport);

                // RTCP and bundle transports are closed only when their id differs from the RTP
                // transport's, so a shared transport is closed once.
                if (rtcpTransport != null && !Global.equals(rtcpTransport.getId(), rtpTransport.getId())) {
                    streamReadyToCloseTransport(rtcpTransport);
                }
                if (bundleTransport != null && !Global.equals(bundleTransport.getId(), rtpTransport.getId())) {
                    streamReadyToCloseTransport(bundleTransport);
                }

            }

        }
        catch (Exception ex) {
            // Any exception while releasing the stream fails the whole connection.
            String msg = StringExtensions.format(StringTable.get(16848));
            __log.error(msg, ex);
            shutdownOnFailure(new fm.icelink.Error(ErrorCode.ConnectionInvalidArchitecture, ex), TransportType.SctpTransport, rtpListener.getId());
        }

    }

    private void processRtpListenerStateChange(RtpListener rtpListener) {

        // A null listener maps to Failed, but the check below returns before that state is used.
        MediaTransportState state = (rtpListener == null) ? MediaTransportState.Failed : rtpListener.getState();

        synchronized (_connectionLock) {

            // Events that arrive after the connection is closed or failing are ignored. The state
            // is tested under the connection lock, while the listener state was read before taking
            // it.
            if (Global.equals(super.getState(), ConnectionState.Closed)
                || Global.equals(super.getState(), ConnectionState.Failing)
                || Global.equals(super.getState(), ConnectionState.Failed)
                || rtpListener == null) {
                return;
            }

        }

        // Started re-runs the readiness check for the whole connection. Stopped releases the
        // stream bound to this listener. Other states are ignored.
        if (state == MediaTransportState.Started) {

            processTopTransportConnected();

        }
        else if (state == MediaTransportState.Stopped) {

            processRtpListenerDown(rtpListener);

        }

    }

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

            // Expects the transport id to be registered. Any exception from the lookup or the
            // release below ends in the catch block and fails the connection.
            DataStream stream = HashMapExtensions.getItem(__streamForSctpTransport).get(sctpTransport.getId());
            HashMapExtensions.remove(__streamForSctpTransport, sctpTransport.getId());

            CoreTransport sctpTransportCore = stream.getCoreTransportRtp();
            CoreTransport bundleTransport = stream.getBundleCoreTransport();

            removeFromDictionaryList(__streamsForDtlsTransport, sctpTransportCore.getDtlsTransport().getId(), stream);

            streamReadyToCloseTransport(sctpTransportCore);
            // The bundle transport is closed separately only when it is not the same transport as
            // the SCTP core.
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

    private void processSctpTransportStateChange(SctpTransport sctpTransport) {

        SctpTransportState state = sctpTransport.getState();

        synchronized (_connectionLock) {

            if (Global.equals(super.getState(), ConnectionState.Closed)
                || Global.equals(super.getState(), ConnectionState.Failing)
                || Global.equals(super.getState(), ConnectionState.Failed)) {
                return;
            }

            // Once SCTP connects, the reliable data transport starts. Its first argument is true
            // when the local DTLS role is Server. Bundled streams read that role from the bundle
            // transport's DTLS; others read it from their own RTP core transport.
            if (Global.equals(state, SctpTransportState.Connected)) {

                try {

                    DataStream stream = HashMapExtensions.getItem(__streamForSctpTransport).get(sctpTransport.getId());
                    ReliableTransport reliableTransport = stream.getReliableDataTransport();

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

                // A Failed or Closed SCTP transport on a live connection fails the connection.
                // Failed passes on the transport's own error; Closed creates a
                // ConnectionTransportClosed error.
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
     * With SCTP as the top transport, only a Connected state triggers the readiness check; other
     * states are ignored here.
     */
    private void processSctpTransportStateTransitionsAsTopTransport(SctpTransport sctpTransport) {

        if (Global.equals(sctpTransport.getState(), SctpTransportState.Connected)) {
            processTopTransportConnected();
        }

    }

    /**
     * Each description goes to streamCreator. Null results are dropped, and a non-empty media
     * description id is copied onto the stream. A missing creator or updater is an error only when
     * there is work for it. The result holds only created streams, never the updated ones.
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
                // Each update object is passed through Global.tryCast to Stream before being
                // handed to the updater.
                streamUpdater.invoke(Global.tryCast(obj, Stream.class));
            }
        }
        else if (strmUpdates != null && ArrayExtensions.getLength(strmUpdates) > 0) {
            throw new RuntimeException(new Exception(badUpdaterErrorMsg));
        }

        return strms.toArray(new Stream[0]);

    }

    /**
     * Connection-level readiness check. Every enabled stream whose direction is not Inactive must
     * be ready. The first stream that is not ready returns false, but streams already passed in
     * this loop stay moved from Connecting to Connected. The connection itself moves to Connected
     * only when every stream passes. With no such streams it returns true at once.
     */
    private boolean processTopTransportConnected() {

        synchronized (_connectionLock)
        {

            for (final Stream stream : getStreams()) {

                if (Global.equals(stream.getType(), StreamType.Application) && !stream.getDisabled() && !Global.equals(stream.getDirection(), StreamDirection.Inactive)) {

                    final DataStream dataStream = (DataStream)stream;

                    DataChannel[] dataChannels = dataStream.getChannels();
                    // A data stream with no channels counts as ready once its SCTP transport is
                    // Connected. With channels, every channel must be Connected instead.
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

                    // Audio and video streams need both the RTP transport and its listener in
                    // Started state.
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

            // Only Connecting moves to Connected, so a repeated call after connection does nothing
            // to the connection state.
            if (Global.equals(super.getState(), ConnectionState.Connecting)) {
                super.setState(ConnectionState.Connected);
            }

            return true;

        }

    }

    private void registerStreams(Stream[] streams, boolean newStreams) {

        if (streams != null) {

            // Indexes continue from the current stream count. With 2 streams registered, adding 3
            // gives them 2, 3 and 4.
            int streamIndexCounter = __streams.getCount();
            int cnt = streams.length;
            for (int i = 0; i < cnt; i++) {

                Stream stream = streams[i];

                // Checks run per element inside the loop, so elements before a null or
                // already-owned stream are already stamped when the exception leaves. A stream
                // that carries a connection id belongs to a connection and is rejected.
                if (stream == null) {
                    throw new RuntimeException(new Exception(StringTable.get(16856)));
                }
                else if (stream.getConnectionId() != null) {
                    throw new RuntimeException(new Exception(StringExtensions.format(StringTable.get(16855), StringExtensions.toLower(stream.getType().toString()))));
                }

                stream.setIndex(streamIndexCounter++);
                stream.setLocalIceParameters(getLocalIceParameters());
                stream.setConnectionId(super.getId());
                // The stream shares the connection lock, so stream and connection state change
                // under one monitor.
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

                super.registerStreamWithSessionDescriptionManager(stream);

                if (newStreams) {
                    // Cached new streams get their RTP transports started on the next accepted
                    // description.
                    __cachedNewStreams.add(stream);
                }

            }

            // Streams join the collection only after every element has been set up.
            __streams.addMany(streams);

            String canonicalName = super.getConnectionWideCanonicalName();
            for (int i = 0, n = streams.length; i < n; i++) {
                StreamBase stream = streams[i];
                if (Global.equals(stream.getType(), StreamType.Application)) {
                    ((DataStream)stream).setCanonicalName(canonicalName);
                }
            }

            // MID policies are updated once the whole batch is registered.
            updateMidPolicies();

        }

    }

    // Removes the element from the list stored under the key; the key is dropped once its list is empty.
    private <T> void removeFromDictionaryList(HashMap<String, ArrayList<T>> dict, String key, T elem) {

        synchronized (_connectionLock)
        {

            Holder<ArrayList<T>> holder = new Holder<ArrayList<T>>(null);
            // A key that is missing is left alone. A key whose stored list is null is dropped as
            // well.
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
     * Null clears the defaults; a single certificate is stored as a one-element array.
     */
    public static void setDefaultLocalDtlsCertificate(DtlsCertificate value) {

        if (value == null) {
            setDefaultLocalDtlsCertificates(null);
        }
        else {
            setDefaultLocalDtlsCertificates(new DtlsCertificate[] { value });
        }

    }

    public static void setDefaultLocalDtlsCertificates(DtlsCertificate[] value) {
        // Static, so the value is shared by every connection.
        _defaultLocalDtlsCertificates = value;
    }

    private void setDescription(SessionDescription description, boolean isFullDescription) {

        // Nothing happens unless a manager exists and accepts the description. Header extension
        // settings are pushed to the transports before cached new streams start, and connecting to
        // the peer comes last.
        if (__sessionDescriptionManager != null && __sessionDescriptionManager.setDescription(description, isFullDescription)) {

            for (Stream stream : getStreams()) {
                setRtpHeaderExtensionsToTransports(stream);
            }

            startRtpTransportForCachedNewStreams();

            beginConnectingToPeer();

        }

    }

    private void setIceRole(fm.icelink.IceRole iceRole) {
        _iceRole = iceRole;
    }

    /**
     * Only audio and video streams carry RTP header extensions. Other stream types are skipped. A
     * missing RTP transport is logged, not thrown.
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

    private void shutdownOnFailure(fm.icelink.Error error, TransportType transportType, String managedTransportId) {

        synchronized (_connectionLock)
        {

            // Only the first failure takes effect: once the connection is terminating, or setState
            // refuses Failing, later errors from other transports are neither logged here nor
            // trigger a second shutdown.
            if (!super.getIsTerminatingOrTerminated() && setState(ConnectionState.Failing, error)) {

                __log.error(StringExtensions.format(StringTable.get(16859), error.getDescription(), transportType.toString()));
                simpleNonGracefulShutdown();

            }

        }

    }

}
