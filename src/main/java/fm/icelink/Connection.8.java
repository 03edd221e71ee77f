package fm.icelink;

import fm.icelink.sdp.MediaStreamIdAttribute;
import fm.icelink.sdp.ice.CandidateAttribute;

import java.util.ArrayList;
import java.util.HashMap;

import strings.StringTable;

/**
 * Represents a connection to a remote peer.
 */
public class Connection extends ConnectionBase<Connection, Stream, AudioStream, VideoStream, DataStream, DataChannel> {
	private static ILog __log = Log.getLogger(Connection.class);

	private HashMap<String, IceTransport> __iceTransports = new HashMap<String, IceTransport>();
	private ArrayList<CoreTransport> __primaryCoreTransports = new ArrayList<CoreTransport>();
	private ArrayList<CoreTransport> __secondaryCoreTransports = new ArrayList<CoreTransport>();
	/**
	 * Keyed by DTLS transport id. Entries are removed when a stream stops needing DTLS.
	 */
	private HashMap<String, ArrayList<Stream>> __streamsForDtlsTransport = new HashMap<String, ArrayList<Stream>>();
	private HashMap<String, AudioStream> __streamForAudioTransport = new HashMap<String, AudioStream>();
	private HashMap<String, VideoStream> __streamForVideoTransport = new HashMap<String, VideoStream>();
	private HashMap<String, IceGatherer> __gatherers = new HashMap<String, IceGatherer>();
	private StreamCollection __streams = new StreamCollection();

	/**
	 * A null entry in the array throws, and entries before it stay unregistered. Each stream is
	 * removed from the session description manager and the stream collection after its handlers
	 * are detached.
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
					// Each delegate here is a fresh instance, so its getId string is the only
					// thing it shares with the handler added earlier.
					audioStream.removeOnBandwidthAdaptationPolicyChange(new IActionDelegate1<Stream>(){ public void invoke(Stream parameter1) { processBandwidthAdaptationPolicyChanged((Stream)parameter1); } public String getId() { return StringTable.get(24667); } });
					// Audio streams are keyed under both their RTP transport id and their listener
					// id, so both keys are removed.
					HashMapExtensions.remove(__streamForAudioTransport, audioStream.getRtpTransport().getId());
					HashMapExtensions.remove(__streamForAudioTransport, audioStream.getRtpTransport().getListener().getId());
					RtpTransport rtpTransport = audioStream.getRtpTransport();
					if (rtpTransport != null) {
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
					HashMapExtensions.remove(__streamForVideoTransport, videoStream.getRtpTransport().getId());
					HashMapExtensions.remove(__streamForVideoTransport, videoStream.getRtpTransport().getListener().getId());
					RtpTransport rtpTransport = videoStream.getRtpTransport();
					if (rtpTransport != null) {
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
		// With no bundle groups, or no group naming this stream's mid, the given index is returned
		// and the stream's bundled flag is left untouched.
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
	 * With no gatherers the state is New. Closing, Closed and Failed count as dead but do not
	 * clear allComplete. So one Complete and one Failed gatherer give Complete. A mix of New and
	 * Complete matches no branch and leaves the state unchanged.
	 */
	private void updateConnectionGatheringState() {
		boolean allNew = true;
		boolean anyGathering = false;
		boolean allComplete = true;
		boolean allDead = true;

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
	 * With no transports the state is New. Closed clears only allNew, so Connected plus Closed
	 * transports give Connected. Precedence after that is Failed, then Checking, then
	 * Disconnected. New mixed with Connected leaves the state unchanged.
	 */
	private void updateIceConnectionsState() {
		boolean allNew = true;
		boolean allConnected = true;
		boolean allDone = true;

		boolean anyFailed = false;
		boolean anyChecking = false;
		boolean anyDisconnected = false;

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
		else if (allConnected) {
			setIceConnectionState(IceConnectionState.Connected);
		}
		else if (allDone) {
			setIceConnectionState(IceConnectionState.Closed);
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

	private void updateMidPolicies() {
		synchronized (_connectionLock) {
			// Only when bundling is enabled do audio and video streams negotiate the SDES mid
			// header extension. Data streams are never changed here.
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
	 * Runs in two passes: it first collects every DTLS transport from streams that no longer use
	 * DTLS, then tears them down. A stream's RTP and RTCP core transports are both checked, so one
	 * stream can give up two DTLS transports.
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

				// The flag is set and the state handler removed before stop(), so this deliberate
				// stop does not reach processDtlsTransportStateChange or count as a non-graceful
				// shutdown of the connection.
				dtlsTransport.setClosingShouldNotTriggerGlobalNonGracefulShutdown(true);
				dtlsTransport.removeOnStateChange(new IActionDelegate1<DtlsTransport>(){ public void invoke(DtlsTransport parameter1) { processDtlsTransportStateChange((DtlsTransport)parameter1); } public String getId() { return StringTable.get(24574); } });
				dtlsTransport.disableInnerTransport();

				dtlsTransport.stop();
			}
		}
	}

	/**
	 * While the connection is Failing, every gatherer counts as down whatever its state. Handlers
	 * are removed only from gatherers counted as down. With no gatherers at all, shutdown
	 * completes at once.
	 */
	private void verifyGatherersDown(ScheduledItem s) {
		synchronized (_connectionLock) {
			if (!Global.equals(super.getState(), ConnectionState.Failed) && !Global.equals(super.getState(), ConnectionState.Closed)) {
				boolean allGatherersDown = true;

				if (__gatherers != null) {
					for (String gathererId : HashMapExtensions.getKeys(__gatherers)) {
						IceGatherer gatherer = HashMapExtensions.getItem(__gatherers).get(gathererId);

						if (!Global.equals(gatherer.getState(), IceGatheringState.Closed) && !Global.equals(gatherer.getState(), IceGatheringState.Failed) && !Global.equals(super.getState(), ConnectionState.Failing)) {
							allGatherersDown = false;
						}
						else {
							gatherer.removeOnLocalCandidate(new IActionDelegate2<IceGatherer, IceCandidate>(){ public void invoke(IceGatherer parameter1, IceCandidate parameter2) { processNewLocalCandidate((IceGatherer)parameter1, (IceCandidate)parameter2); } public String getId() { return StringTable.get(24572); } });
							gatherer.removeOnStateChange(new IActionDelegate1<IceGatherer>(){ public void invoke(IceGatherer parameter1) { processGathererStateChange((IceGatherer)parameter1); } public String getId() { return StringTable.get(24590); } });
						}
					}
				}

				// Finishing a shutdown: Closing becomes Closed and Failing becomes Failed. Any
				// other state is left as it is, though streams are still closed.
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
		// Bundle use is judged only by whether the first m-section carries a mid attribute, so
		// both descriptions need at least one media description. Turning bundle on or off in a
		// renegotiation is rejected.
		int existingLen = ArrayExtensions.getLength(existingLocalDescription.getSdpMessage().getMediaDescriptions());
		int newLen = ArrayExtensions.getLength(newLocalDescription.getSdpMessage().getMediaDescriptions());

		boolean existingUsesBundle = existingLocalDescription.getSdpMessage().getMediaDescriptions()[0].getMediaStreamIdentifierAttribute() != null;
		boolean newUsesBundle = newLocalDescription.getSdpMessage().getMediaDescriptions()[0].getMediaStreamIdentifierAttribute() != null;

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

		if (existingLen == newLen) {
			String[] mstIds = new String[existingLen];
			String[] newMstIds = new String[existingLen];

			if (!existingUsesBundle && !newUsesBundle) {
				return true;
			}

			// As named here, newMstIds holds the existing tags and mstIds holds the new ones. With
			// bundle on, every existing m-section must carry a mid or the renegotiation is
			// rejected.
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

			// Each existing tag must appear somewhere among the new tags, in any order. For
			// example, existing "a","b" and new "b","a" pass. Existing "a","b" and new "a","c"
			// fall through to the bundle group check.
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
		// only when neither description has exactly one bundle group. The first group's tagged mid
		// must then match in both.
		if ((ArrayExtensions.getLength(newBundleGroups) != 1 && ArrayExtensions.getLength(existingBundleGroups) != 1)) {
			Log.error(StringTable.get(16880));
			return false;
		}

		String newTgt = newBundleGroups[0].getTaggedMSection().getMediaStreamIdentifierAttribute().getIdentificationTag();
		String oldTgt = existingBundleGroups[0].getTaggedMSection().getMediaStreamIdentifierAttribute().getIdentificationTag();

		if (!Global.equals(newTgt, oldTgt)) {
			Log.error(StringExtensions.format(StringTable.get(16881), newTgt, oldTgt));
			return false;
		}

		return true;
	}

	@Override
	public boolean close() {
		boolean validConnection;
		synchronized (_connectionLock) {
			if (Global.equals(super.getState(), ConnectionState.Closing) || Global.equals(super.getState(), ConnectionState.Closed) || Global.equals(super.getState(), ConnectionState.Failing) || Global.equals(super.getState(), ConnectionState.Failed)) {
				return false;
			}
			// A connection that never started goes straight through Closing to Closed. It still
			// returns false, as for a connection that was already closing or closed.
			if (Global.equals(super.getState(), ConnectionState.New)) {
				if (super.setState(ConnectionState.Closing)) {
					super.setState(ConnectionState.Closed);
				}
				return false;
			}

			// Only a close from Connected leaves the final move to Closed to other code. From any
			// other active state, Closed is set at the end of this method.
			validConnection = Global.equals(super.getState(), ConnectionState.Connected);

			if (!super.setState(ConnectionState.Closing)) {
				return false;
			}
		}

		// The streams' transports are stopped outside the connection lock.
		for (Stream stream : getStreams()) {
			if (Global.equals(stream.getType(), StreamType.Application)) {
				DataStream dataStream = (DataStream)stream;
				ReliableTransport reliableTransport = dataStream.getReliableDataTransport();

				if (reliableTransport != null) {
					reliableTransport.stop();
				}
				else {
					// A missing transport or listener reports an invalid-architecture failure but
					// does not stop the loop. The remaining streams are still stopped.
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

				// Audio and video streams are disabled and destroyed even when their transport was
				// missing.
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
		// Exceptions thrown while starting the connection reject the returned promise instead of
		// reaching the caller.
		Promise<Object> promise = new Promise<Object>();
		try {
			Connection.doConnectTo(promise, this, remoteConnection);
		}
		catch (Exception ex) {
			promise.reject(ex);
		}
		return promise;
	}

	@Override
	public void doAddRemoteCandidate(Promise<Candidate> promise, Candidate candidate) {
		// The SDP media index is used directly as a position in getStreams(), so stream order must
		// follow m-section order.
		int streamIndex = candidate.getSdpMediaIndex();
		CandidateAttribute dto = candidate.getSdpCandidateAttribute();

		if (streamIndex >= ArrayExtensions.getLength(getStreams())) { throw new RuntimeException(new Exception(StringTable.get(16888))); }

		Stream stream = getStreams()[streamIndex];
		CoreTransport coreTransport = null;

		// Component 1 selects the RTP transport. Any other component id selects the RTCP
		// transport.
		if (dto.getComponentId() == 1) {
			coreTransport = stream.getCoreTransportRtp();
		}
		else {
			coreTransport = stream.getCoreTransportRtcp();
		}

		boolean bundled;

		synchronized (_connectionLock) {
			bundled = stream.getBundled();
		}

		// Candidates for bundled streams, or for streams without that core transport, are accepted
		// without being added. The promise resolves with null rather than the candidate.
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
}
