package fm.icelink;

import java.util.ArrayList;
import java.util.HashMap;

import strings.StringTable;

/**
 * Represents a connection and contains all of the streams
 * sent through that connection.
 */
public class Connection extends ConnectionBase<Connection, Stream, AudioStream, VideoStream, DataStream, DataChannel>
{
    private static ILog __log = Log.getLogger(Connection.class);

    private ScheduledItem __logRTT = null;
    private Scheduler __scheduler;
    private long __iceTieBreaker = -1;
    private DtlsCertificate[] __localDtlsCertificates;
    private HashMap<String, DtlsTransport> __dtlsTransports = new HashMap<String, DtlsTransport>();
    private ArrayList<CoreTransport> __primaryCoreTransports = new ArrayList<CoreTransport>();
    private HashMap<String, CoreTransport> __coreTransportForIceTransport = new HashMap<String, CoreTransport>();
    private HashMap<String, CoreTransport> __coreTransportForDtlsTransport = new HashMap<String, CoreTransport>();
    private HashMap<String, ArrayList<Stream>> __streamsForDtlsTransport = new HashMap<String, ArrayList<Stream>>();
    private HashMap<String, ArrayList<Stream>> __streamsForIceTransport = new HashMap<String, ArrayList<Stream>>();
    private StreamCollection __streams = new StreamCollection();

    /**
     * Returns true when an audio or video stream has a null or zero-length outputs array. Any
     * other stream type throws.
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
     * Looks up the core transport for this ICE transport, applies the remote DTLS parameters and
     * starts DTLS when acting as server. Every failure is collected into one message and ends in a
     * single shutdownOnFailure call.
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
            // A mapping that exists but holds null is treated the same as no mapping.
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
                // Only the first stream mapped to this ICE transport supplies the remote DTLS
                // parameters used for the shared DTLS transport.
                remoteDtlsParameters = ArrayListExtensions.getItem(streamsForTransport).get(0).getRemoteDtlsParameters();
                if (remoteDtlsParameters == null)
                {
                    errorMessage = StringExtensions.format(StringTable.get(16807), super.getId());
                    errorType = TransportType.DtlsTransport;
                }
            }
            else
            {
                // Having no streams for the ICE transport is an error. The error type stays Unset,
                // so the shutdown below reports an empty DTLS transport id.
                errorMessage = StringExtensions.format(StringTable.get(16808), coreTransport.getId());
                remoteDtlsParameters = null;
            }

            if (errorMessage == null)
            {
                try
                {
                    dtlsTransport.setRemoteParameters(remoteDtlsParameters);
                    // Only the Server role starts the DTLS transport here. A Client-role transport
                    // is left unstarted by this method.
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
            // The DTLS transport id is reported only when the error is attributed to a transport
            // type. Otherwise an empty string is passed.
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
     * Builds the stream transports, then starts gathering on each primary core transport, all
     * under the connection lock. Returns false on the first error, and any remaining transports do
     * not start gathering.
     */
    private boolean initialiseInternalTransports (
        BundleGroup[] hints)
    {
        Error newError = null;
        synchronized (_connectionLock)
        {
            newError = buildStreamTransports(hints);
            // An error moves the connection to Failing and then Failed, unless it is already
            // Closing or Closed. In that case it just returns false without changing state.
            if (newError != null &&
                !Global.equals(super.getState(), ConnectionState.Closed) &&
                !Global.equals(super.getState(), ConnectionState.Closing))
            {
                // Failed is set and the error is logged only when the transition to Failing
                // succeeds.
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
     * Order matters: defaults and the tie-breaker are set before streams are registered, so
     * registration sees them.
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

        __localDtlsCertificates = getDefaultLocalDtlsCertificates();

        // The scheduler is built with the connection lock, the same lock that guards state changes
        // in this class.
        __scheduler = new Scheduler(_connectionLock);

        setMultiplexPolicy(MultiplexPolicy.Required);
        setIcePortRange(new IcePortRange());
        setIceAddressTypes(new AddressType[]
            { AddressType.IPv4, AddressType.IPv6 });
        setTcpConnectTimeout(1000);
        setTurnAllocateRequestLimit(5);
        setStunBindingRequestLimit(5);
        setStunRequestTimeout(2000);
        setIceRole(IceRole.Controlling);

        // Eight random bytes give the 64-bit ICE tie-breaker. It stays -1 until this runs.
        byte[] bytes = new byte[8];
        LockedRandomizer.nextBytes(bytes);
        __iceTieBreaker = Binary.fromBytes64(bytes, 0, false);

        registerStreams(streams, false);
    }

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

            // An RTT of -1 means no sample yet. The relay-server RTT is logged only when a direct
            // RTT exists and the relay value is not -1.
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

    private void logRTT(ScheduledItem scheduledItem)
    {
        //Log smoothed Round Trip Time.
        for (Stream stream : __streams.getValues())
        {
            // Bundled streams are skipped, so only unbundled streams have their RTP and RTCP
            // transport RTT logged.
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

    private boolean prepareTransports(BundleGroup[] hints)
    {
        return initialiseInternalTransports(hints);
    }

    /**
     * A processing error shuts the connection down and then throws, so the promise is never
     * resolved on that path.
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
                // The original exception is wrapped when one exists. Otherwise the error's text
                // becomes the message.
                throw new RuntimeException(error.getException());
            }
            else
            {
                throw new RuntimeException(new Exception(error.toString()));
            }
        }

        // Runs after the description is processed but before it is stored and the signalling state
        // changes.
        verifyDtlsStillNeeded();

        // An offer moves signalling to HaveLocalOffer or HaveRemoteOffer. An answer in either
        // direction returns it to Stable.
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

            // Only a Connected or shutting-down connection changes scheduled items. In any other
            // state the policy change is ignored here.
            if (!Global.equals(super.getState(), ConnectionState.Connected) &&
                !shuttingDown)
            {
                return;
            }
            if (Global.equals(stream.getType(), StreamType.Video))
            {
                VideoStream videoStream = (VideoStream)stream;
                RtpTransport rtpTransport = videoStream.getRtpTransport();

                // Bandwidth adaptation counts as disabled while shutting down, so Closing or
                // Failing always takes the removal branch below.
                boolean bandwidthAdaptationEnabled = Global.equals(videoStream.getBandwidthAdaptationPolicy(), BandwidthAdaptationPolicy.Enabled) && shuttingDown != true;

                if (rtpTransport != null && bandwidthAdaptationEnabled)
                {
                    // The REMB dispatch item is added only when REMB is enabled, but the removal
                    // branch removes it unconditionally.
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
     * Tears down one DTLS transport: unhooks its state handler, forgets its stream list and
     * core-transport mapping, then stops the underlying ICE transport.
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

        // The stream mapping is dropped before the ICE stop, so a failing stop cannot leave it
        // behind.
        HashMapExtensions.remove(__streamsForDtlsTransport, dtlsTransport.getId());

        //Shutdown IceTransport
        try
        {
            IceTransport iceTransport = null;
            CoreTransport coreTransport = null;

            Holder<CoreTransport> tempCopiedCoreTransport0 = new Holder<CoreTransport>(null);
            boolean tempCopiedCoreTransport0Result = HashMapExtensions.tryGetValue(__coreTransportForDtlsTransport, dtlsTransport.getId(), tempCopiedCoreTransport0);
            coreTransport = tempCopiedCoreTransport0.getValue();
            // The core-transport mapping is removed only if present, and ICE is stopped only when
            // that core transport has an ICE transport.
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
            // A failure while stopping ICE escalates to shutting down the whole connection.
            shutdownOnFailure(new Error(ErrorCode.ConnectionInvalidArchitecture, ex), TransportType.DtlsTransport, dtlsTransport.getId());
        }
    }

    /**
     * Runs under the connection lock. Connected starts the media or SCTP transports of every
     * stream mapped to this DTLS transport, and Failed or Closed either tears down, ignores or
     * fails the connection depending on flags and state.
     */
    private void processDtlsTransportStateChange(DtlsTransport dtlsTransport)
    {
        synchronized (_connectionLock)
        {
            DtlsTransportState transportState = dtlsTransport.getState();
            if (Global.equals(transportState, DtlsTransportState.Connected))
            {
                // A connection that is terminating or terminated starts nothing on a late DTLS
                // connect.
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
                            if (Global.equals(stream.getType(), StreamType.Application))
                            {
                                DataStream ds = (DataStream)stream;
                                SctpTransport sctpTransport = ds.getSctpTransport();
                                // An application stream without an SCTP transport cannot carry
                                // data, so the connection is shut down.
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

                                // RTP is started only when the stream has no separate RTCP
                                // transport, or when both its RTP and RTCP DTLS transports report
                                // Connected. With separate transports, whichever connects last
                                // triggers the start.
                                if (stream.getCoreTransportRtcp() == null ||
                                    (dtlsTransport2 != null &&
                                     Global.equals(dtlsTransport2.getState(), DtlsTransportState.Connected) &&
                                     dtlsTransport3 != null &&
                                     Global.equals(dtlsTransport3.getState(), DtlsTransportState.Connected)))
                                {
                                    int protectionProfile = dtlsTransport2.getSelectedSrtpProtectionProfile();
                                    // A selected SRTP protection profile of 0 means none was
                                    // negotiated, so no SRTP keys exist. The connection is shut
                                    // down instead of starting unprotected media.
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
                                // Only application, audio and video streams are valid on a DTLS
                                // transport. Any other type shuts the connection down.
                                shutdownOnFailure(new Error(ErrorCode.ConnectionInvalidArchitecture, new Exception(StringExtensions.format(StringTable.get(16823), stream.getType().toString()))), TransportType.DtlsTransport, dtlsTransport.getId());
                            }
                        }
                    }
                }
            }
            else if (Global.equals(transportState, DtlsTransportState.Failed) ||
                     Global.equals(transportState, DtlsTransportState.Closed))
            {
                // During shutdown, Closing or Failing still tears the transport down. Once the
                // connection is Closed or Failed, only the state-change handler is removed.
                if (super.getIsTerminatingOrTerminated())
                {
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
                    // A transport flagged to keep the connection alive on close only logs the
                    // streams it carried. Its maps, handler and ICE transport are left untouched.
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
                        // This transport is dropped from the DTLS map and torn down alone, without
                        // failing the whole connection.
                        __log.debug(StringExtensions.format(StringTable.get(16826), dtlsTransport.getId()));
                        HashMapExtensions.remove(__dtlsTransports, dtlsTransport.getId());
                        processDtlsTransportDown(dtlsTransport);
                    }
                    else
                    {
                        Error error = null;
                        String message = null;
                        // A Failed transport passes on its own error. A plain Closed one gets a
                        // ConnectionTransportClosed error, because closing outside a shutdown is
                        // still treated as fatal here.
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
}
