package fm.icelink;

import java.util.ArrayList;
import java.util.HashMap;

import strings.StringTable;

public class Connection extends ConnectionBase<Connection, Stream, AudioStream, VideoStream, DataStream, DataChannel>
{    
    private static ILog __log = Log.getLogger(Connection.class);
    
    private Scheduler __scheduler;
    /**
     * Holds only the latest scheduled gatherer-down check.
     */
    private ScheduledItem __verifyGatherersDownScheduledItem;
    private boolean _verboseDebugMessages = false;
    /**
     * Keyed by gatherer id. Several core transports can share one gatherer, hence the list.
     */
    private HashMap<String, ArrayList<CoreTransport>> __coreTransportsForGatherer = new HashMap<>();
    /**
     * Keyed by ICE transport id. An entry is required when that transport goes down, or the
     * connection shuts down.
     */
    private HashMap<String, CoreTransport> __coreTransportForIceTransport = new HashMap<>();
    /**
     * Keyed by ICE transport id. It lists the streams whose local candidates come from that
     * transport.
     */
    private HashMap<String, ArrayList<Stream>> __streamsForIceTransport = new HashMap<>();
    private HashMap<String, DataStream> __streamForReliableDataTransport = new HashMap<>();
    private HashMap<String, AudioStream> __streamForAudioTransport = new HashMap<>();
    private HashMap<String, VideoStream> __streamForVideoTransport = new HashMap<>();
    private HashMap<String, IceGatherer> __gatherers = new HashMap<>();
    /**
     * Local candidates that were gathered but not raised, because trickle ICE was off or the
     * connection was not yet connecting.
     */
    private ArrayList<Candidate> __cachedLocalCandidates = new ArrayList<>();
    
    //
    // PROCESSING
    //

    private void processGathererStateChange(final IceGatherer gatherer)
    {
        synchronized (_connectionLock)
        {   
            Enum state;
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
                // Gatherer loss counts as a connection failure only while the connection is not
                // already ending and the gatherer's flag does not exempt it. In that case a Failed
                // gatherer is only logged, while a Closing or Closed one shuts the connection down
                // with ConnectionTransportClosed.
                if (!Global.equals(super.getState(), ConnectionState.Closing) && !Global.equals(super.getState(), ConnectionState.Closed) && 
                    !Global.equals(super.getState(), ConnectionState.Failing) && !Global.equals(super.getState(), ConnectionState.Failed) && 
                    !gatherer.getClosingShouldNotTriggerGlobalNonGracefulShutdown())
                {   
                    if (Global.equals(state, IceGatheringState.Failed))
                    {
                        // If the gatherer has no error, a fixed text stands in for the
                        // description.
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
                    // Exempt gatherers are dropped from __gatherers and detached only once they
                    // are Closed or Failed. A Closing exempt gatherer stays registered until its
                    // next state change.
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
                        // The connection has already ended, so the gatherer's handlers are
                        // detached but its __gatherers entry is left in place.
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
                        // The connection is Closing or Failing here. Every gatherer that reaches
                        // Closed schedules a verifyGatherersDown check, and the field keeps only
                        // the most recent scheduled item.
                        if (Global.equals(state, IceGatheringState.Closed))
                        {
                            // Wait for all other gatherers to die down before shutting down.
                            __log.debug(StringExtensions.format(StringTable.get(16835), gatherer.getId()));
                            // The check runs through __scheduler rather than inline, so this
                            // handler returns before the remaining gatherers are verified.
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
                // A gatherer without a related RTCP gatherer starts nothing extra.
                if (relatedRtcpGatherer != null)
                {
                    relatedRtcpGatherer.start();
                }
            }
            
            // Recomputed after every gatherer change, whichever branch ran above.
            updateConnectionGatheringState();
        }
    }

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
            // An ICE transport without a core-transport entry is treated as an architecture error
            // and shuts the connection down.
            boolean removed = HashMapExtensions.tryGetValue(__coreTransportForIceTransport, iceTransport.getId(), coreTransportOut);
            CoreTransport coreTransport = coreTransportOut.getValue();
            
            if (removed)
            {                    
                HashMapExtensions.remove(__coreTransportForIceTransport, iceTransport.getId());
                
                // The entry may exist with a null value. In that case only the map entry is
                // removed and no gatherer is stopped.
                if (coreTransport != null)
                {
                    IceGatherer gatherer = coreTransport.getGatherer();
                    removeFromDictionaryList(__coreTransportsForGatherer, gatherer.getId(), coreTransport);
                    
                    // The core transport is removed from the gatherer's list before the gatherer
                    // is stopped.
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

    private void processIceTransportStateChange(IceTransport iceTransport)
    {
        synchronized (_connectionLock)
        {
            if (_verboseDebugMessages) __log.debug(StringExtensions.format(StringTable.get(16838), iceTransport.getId(), iceTransport.getState().toString()));
            
            Enum transportState = iceTransport.getState();
            
            // Update state.
            updateIceConnectionsState();
            
            // The aggregate ICE state was refreshed just above, so the per-state handlers below
            // see the combined state that includes this transport.
            if (transportState == IceTransportState.Connected)
            {
                // A dynamic value on the transport marks that the first connect has been handled.
                // Any later Connected for the same transport goes through the reconnect path.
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
                // A single failed ICE transport takes the whole connection down with that
                // transport's error.
                this.shutdownOnFailure(iceTransport.getError(), TransportType.IceTransport, iceTransport.getId());
            }            
        }
    }

    private void processMediaTransportDown(final IMediaTransport mediaTransport)
    {                           
        mediaTransport.removeOnStateChange(new IActionDelegate1<IMediaTransport>() { @Override public void invoke(IMediaTransport mediaTransport) { processMediaTransportStateChange(mediaTransport); } @Override public String getId() { return StringTable.get(28289); }});
        
        try
        {
            // Only RTP audio and video transports are handled. Other media transports just lose
            // their state-change handler.
            if (mediaTransport instanceof RtpAudioTransport)
            {
                if (__streamForAudioTransport.containsKey(mediaTransport.getId()))
                {
                    final AudioStream audioStream = (AudioStream)HashMapExtensions.getItem(__streamForAudioTransport).get(mediaTransport.getId());
                    MediaTransport audioTransport = audioStream.getRtpTransport();
                                                                                                                 
                    // The mapping is removed before the frame handlers are detached. If detaching
                    // throws, the catch block shuts the connection down.
                    HashMapExtensions.remove(__streamForAudioTransport, mediaTransport.getId());
                    // Frame handlers are detached only if the stream still holds a transport. The
                    // stream's RTP transport is then cleared.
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
                    // Same ordering as the audio case: the map entry goes first, then handlers are
                    // detached and the stream's transport is cleared.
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

    private void processMediaTransportStateChange(IMediaTransport mediaTransport)
    {
        this.doProcessMediaTransportStateChange(mediaTransport);
    }

    private void processNewLocalCandidate(IceGatherer gatherer, IceCandidate iceCandidate)
    {
        boolean shouldRaise = false;   
        ArrayList<Candidate> raiseCandidates = new ArrayList<Candidate>();
        
        synchronized (_connectionLock)
        {
            // New candidates are ignored entirely while the connection is New or is ending, and
            // they are neither cached nor raised.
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
                            // The ICE component number is 1 for the RTP transport and 2 for any
                            // other component.
                            int component = (Global.equals(coreTransport.getIceTransport().getComponent(), IceComponent.Rtp)) ? 1 : 2;

                            for (Stream stream : streams)
                            {
                                // Bundled streams are skipped. Each candidate goes only to streams
                                // whose RTP core transport is this one, so a candidate reaches as
                                // many streams as share that transport.
                                if (!stream.getBundled() && Global.equals(stream.getCoreTransportRtp().getId(), coreTransport.getId()))
                                {
                                    Candidate candidate = iceCandidate.toCandidate(component, stream.getIndex());                                
                                    // Marked as not yet dispatched whether it is raised now or
                                    // cached.
                                    candidate.setDispatched(false);

                                    raiseCandidates.add(candidate);
                                    stream.addLocalCandidate(candidate);
                                }
                            }
                        }
                    }
                }

                // Candidates go to __cachedLocalCandidates unless the connection is Connecting or
                // Connected with trickle ICE on. Only in that case are they raised one by one.
                if ((!Global.equals(super.getState(), ConnectionState.Connected) && !Global.equals(super.getState(), ConnectionState.Connecting)) || !super.getUseTrickleIce())
                {
                    ArrayListExtensions.addRange(__cachedLocalCandidates, raiseCandidates);
                }
                else
                {
                    shouldRaise = true;
                }                
            }
            
            // Candidates are raised while _connectionLock is still held, so handlers of
            // raiseLocalCandidate run under the lock.
            if (shouldRaise)
            {
                for (Candidate candidate : raiseCandidates)
                {
                    this.raiseLocalCandidate(candidate);
                }
            }
        }
    }
    
    private void processOnNewDataChannel(final DataChannel dataChannel)
    {
        synchronized (_connectionLock)
        {
            // The handler is detached before it is attached again, so repeated calls for the same
            // channel do not stack handlers, as far as removal matches this registration.
            dataChannel.removeOnStateChange(new IActionDelegate1<DataChannel>() { @Override public void invoke(DataChannel dataChannel) { processReliableDataChannelStateChange(dataChannel); } @Override public String getId() { return StringTable.get(28325); }});
            dataChannel.addOnStateChange(new IActionDelegate1<DataChannel>() { @Override public void invoke(DataChannel dataChannel) { processReliableDataChannelStateChange(dataChannel); } @Override public String getId() { return StringTable.get(30349); }});
        }
    }

    private void processReliableDataChannelStateChange(DataChannel dataChannel)
    {
        // A null channel is handled as Failed.
        Enum dataChannelState;                
        if (dataChannel == null)
        {
            dataChannelState = DataChannelState.Failed;
        }
        else
        {
            dataChannelState = dataChannel.getState();
        }
        
        // A connected reliable data channel counts as the top transport having connected.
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
     * Unregisters the transport, drops its stream mapping and stops the stream's SCTP transport.
     * Any exception shuts the connection down as an architecture error.
     */
    private void processReliableDataTransportDown(final ReliableTransport reliableTransport)
    {
        reliableTransport.removeOnStateChange(new IActionDelegate1<ReliableTransport>() { @Override public void invoke(ReliableTransport reliableTransport) { processReliableDataTransportStateChange(reliableTransport); } @Override public String getId() { return StringTable.get(30450); }});
        
        try
        {
            DataStream dataStream = (DataStream)HashMapExtensions.getItem(__streamForReliableDataTransport).get(reliableTransport.getId());
            HashMapExtensions.remove(__streamForReliableDataTransport, reliableTransport.getId());
            
            SctpTransport sctpTransport = dataStream.getSctpTransport();            
            // The stream may have no SCTP transport, and then nothing is stopped.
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

    private void processReliableDataTransportStateChange(final ReliableTransport reliableTransport)
    {
        // The transport state is read before taking the lock, so the branches below act on that
        // snapshot.
        Enum reliableTransportState = reliableTransport.getState();
        
        synchronized (_connectionLock)
        {
            // Only terminal reliable-transport states get past here, and only while the connection
            // is not Closed, Failing or Failed. New, Opening and Connected are ignored.
            if (!Global.equals(super.getState(), ConnectionState.Closed) && !Global.equals(super.getState(), ConnectionState.Failing) && !Global.equals(super.getState(), ConnectionState.Failed) && !Global.equals(reliableTransportState, ReliableTransportState.New) && !Global.equals(reliableTransportState, ReliableTransportState.Opening) && !Global.equals(reliableTransportState, ReliableTransportState.Connected))
            {
                if (Global.equals(reliableTransportState, ReliableTransportState.Failed) || Global.equals(reliableTransportState, ReliableTransportState.Closing) || Global.equals(reliableTransportState, ReliableTransportState.Closed))
                {
                    // Outside a local close, any terminal transport state shuts the connection
                    // down.
                    if (!Global.equals(super.getState(), ConnectionState.Closing) && !Global.equals(super.getState(), ConnectionState.Closed)) // Not a local teardown operation.
                    {
                        Error error;                        
                        if (Global.equals(reliableTransportState, ReliableTransportState.Failed))
                        {
                            // A Failed transport passes its own error on, and that error may be
                            // null. Only the log message depends on whether it is present.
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
                        this.processReliableDataTransportDown(reliableTransport);
                    }
                }
            }
        }
    }
}
