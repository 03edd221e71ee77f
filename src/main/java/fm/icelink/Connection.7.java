package fm.icelink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import strings.StringTable;

/**
 * Concrete connection type. It fixes the stream, transport and channel types of ConnectionBase and
 * keeps the per-connection maps that link ICE transports, bundle transports and streams.
 */
public class Connection
    extends ConnectionBase<Connection, Stream, AudioStream, VideoStream, DataStream, DataChannel>
{
    private static ILog __log = Log.getLogger(Connection.class);

    private Scheduler __scheduler;
    private ScheduledItem __verifyGatherersDownScheduledItem;

    /**
     * Passed unchanged to IceTransport.start in startStreamCore. The field starts at -1.
     */
    private long __iceTieBreaker = -1;
    /**
     * Keyed by the bundle transport's own id. An entry is removed whenever that bundle transport
     * is stopped, here or in stopStreamCore.
     */
    private HashMap<String, BundleTransport> __bundleTransports = new HashMap<String, BundleTransport>();
    /**
     * Keyed by ICE transport id. startStreamCore refuses to start a transport with no entry or an
     * empty list. stopStreamCore drops the entry before stopping anything.
     */
    private HashMap<String, ArrayList<Stream>> __streamsForIceTransport = new HashMap<String, ArrayList<Stream>>();
    /**
     * Streams waiting to bundle onto an existing core transport.
     * startRtpTransportForCachedNewStreams drains the whole list on each call.
     */
    private ArrayList<Stream> __cachedNewStreams = new ArrayList<Stream>();

    /**
     * Stops every transport the streams own without waiting for each one to go down. Each state
     * handler is unsubscribed before its stop call, so the stop does not feed back into the normal
     * state-change processing.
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
                // The stream is disabled and destroyed before its RTP transport stops, so it no
                // longer acts on media while the transport shuts down.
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
                            // The listener hangs off the RTP transport. It is only reached, and
                            // stopped after the transport, when the transport exists.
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
                // Same order as audio: disable and destroy the stream, then stop the transport,
                // then its listener.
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

            // Shared by all stream types, including application streams. A null RTP core transport
            // skips this part entirely.
            CoreTransport coreTransportRtp = stream.getCoreTransportRtp();
            CoreTransport coreTransportRtcp = stream.getCoreTransportRtcp();

            if (coreTransportRtp != null)
            {
                CoreTransport[] transports;
                // The RTCP core transport is optional. Only non-null transports are walked.
                if (coreTransportRtcp == null)
                    transports = new CoreTransport[] { coreTransportRtp };
                else
                    transports = new CoreTransport[] { coreTransportRtp, coreTransportRtcp };

                for (CoreTransport transport : transports)
                {
                    // remove the bundle transport.
                    BundleTransport bundleTransport = transport.getBundleTransport();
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

            __scheduler.add(__verifyGatherersDownScheduledItem);
        }
    }

    /**
     * Wires received frames to the stream, applies SRTP keys and starts the listener and
     * transport. Both directions use the same protection profile with separate key and salt pairs.
     * Only video and audio streams are handled; other types do nothing.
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
            // A video stream must already have an RTP transport. Otherwise a RuntimeException
            // wrapping the stream id is thrown.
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
            // These registrations route received frames and control frames from the transport into
            // the stream.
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
            // The transport's input cap is taken from the stream's maximum output bitrate.
            rtpTransport.setMaxInputBitrate(videoStream.getMaxOutputBitrate());
            rtpTransport.setParameters(
                videoStream.getRtpParameters());
            // The same parameter pair goes to both the transport and the stream, so both use one
            // key set.
            rtpTransport.setProtectionParameters(
                localParameters,
                remoteParameters);
            videoStream.setProtectionParameters(
                localParameters,
                remoteParameters);

            // The listener is started before the transport it belongs to.
            rtpTransport.getListener().start();
            rtpTransport.start();
        }
        else if (Global.equals(stream.getType(), StreamType.Audio))
        {
            AudioStream audioStream = ((AudioStream)stream);
            RtpTransport<AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat, AudioFormatCollection> rtpTransport = audioStream.getRtpTransport();
            // Same precondition as video: no RTP transport means a RuntimeException.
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
     * Bundles each cached audio or video stream onto an existing core transport. It then starts
     * the stream's RTP transport with keys from that transport's DTLS session.
     */
    private void startRtpTransportForCachedNewStreams()
    {
        // A snapshot is taken and the cache cleared first. Streams cached while this runs wait for
        // the next call. An exception partway through leaves the remaining snapshot streams out of
        // the cache.
        Stream[] streams = __cachedNewStreams.toArray(new Stream[0]);
        __cachedNewStreams.clear();

        for (Stream stream : streams)
        {
            int protectionProfile;
            DataBuffer localKey, localSalt, remoteKey, remoteSalt;

            // Application streams cannot take this path. Any type other than audio or video also
            // throws.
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
                // Bundling needs a core transport that already exists. Without one, this throws.
                if (coreTransport == null)
                {
                    String s = StringTable.get(16863);
                    Exception e = new Exception(s);
                    throw new RuntimeException(e);
                }

                Error error;

                // build the media stream.
                error = buildMediaStream(stream, coreTransport, null, coreTransport);
                if (error != null)
                {
                    // A build failure shuts the connection down through shutdownOnFailure. The
                    // loop then continues with the next cached stream.
                    this.shutdownOnFailure(error, TransportType.Unset, null);
                }
                else
                {
                    // bundle complete.
                    stream.setBundled(true);

                    // set header extensions to the transport.
                    this.setRtpHeaderExtensionsToTransports(stream);

                    // Keys, salts and the SRTP profile all come from the bundled core transport's
                    // DTLS transport. The new stream shares that session rather than running its
                    // own handshake.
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
     * Starts ICE on a core transport under the connection lock. Failures are returned as an Error,
     * never thrown. A null return means ICE start was called without an exception.
     */
    private Error startStreamCore(CoreTransport coreTransport)
    {
        synchronized (super._connectionLock)
        {
            Error error = null;

            IceGatherer gatherer = coreTransport.getGatherer();
            IceTransport iceTransport = coreTransport.getIceTransport();
            DtlsTransport dtlsTransport = coreTransport.getDtlsTransport();

            // Both a gatherer and an ICE transport are required. DTLS is optional.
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
                // Only without DTLS, each non-bundled stream sets the connection's ICE role. When
                // several do, the last one wins. The check then fails if any stream on the
                // transport asks for DTLS.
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
                // All streams on one ICE transport share remote ICE parameters, so the first
                // stream's are used. The earlier check guarantees at least one stream.
                Stream firstStream = ArrayListExtensions.getItem(streams).get(0);
                remoteIceParameters = firstStream.getRemoteIceParameters();
            }

            if (remoteIceParameters == null)
            {
                String s = StringExtensions.format(StringTable.get(16866));
                error = new Error(ErrorCode.ConnectionInternalError, new Exception(s));
                return error;
            }

            // DTLS is initialised for this ICE transport before ICE is started.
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
     * Runs doStopGatherer under the connection lock and returns its result.
     */
    private boolean stopGatherer(IceGatherer gatherer)
    {
        synchronized (super._connectionLock)
        {
            return this.doStopGatherer(gatherer);
        }
    }

    /**
     * Tears down one core transport. Any exception, including one from a missing ICE transport, is
     * logged and turned into shutdownOnFailure with ConnectionInvalidArchitecture.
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
     * Closes the core transport only when no stream on its ICE transport still has a live SCTP
     * transport or RTP listener.
     */
    private void streamReadyToCloseTransport(CoreTransport coreTransport)
    {
        // Defaults to closing. This covers a null ICE transport or one with no stream entry.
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
                        // A missing SCTP transport, or one that is Closed or Failed, does not hold
                        // the transport open.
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
                        // A missing RTP transport or listener, or a Stopped or Failed listener,
                        // does not hold the transport open.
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
                        // The loop does not stop early. A stream of any other type throws even
                        // after another stream has already kept the transport open.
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
}
