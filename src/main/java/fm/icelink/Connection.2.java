package fm.icelink;

import java.util.ArrayList;
import java.util.HashMap;

import strings.StringTable;

public class Connection extends ConnectionBase<Connection,Stream,AudioStream,VideoStream,DataStream,DataChannel> {
	private static ILog __log = Log.getLogger(Connection.class);
	private Scheduler __scheduler;
	private HashMap<String,IceTransport> __iceTransports = new HashMap<>();
	private HashMap<String,BundleTransport> __bundleTransports = new HashMap<>();
	private HashMap<String,DtlsTransport> __dtlsTransports = new HashMap<>();
	/**
	 * With these defaults, the server side accepts DTLS 1.0 through 1.2, the client side offers
	 * 1.2, and the role is negotiated automatically. All of them are passed into every
	 * DtlsTransport built here.
	 */
	private DtlsProtocolVersion __dtlsServerMinVersion = DtlsProtocolVersion.Dtls10;
	private DtlsProtocolVersion __dtlsServerMaxVersion = DtlsProtocolVersion.Dtls12;
	private DtlsProtocolVersion __dtlsClientVersion = DtlsProtocolVersion.Dtls12;
	private DtlsRole __preferredDtlsRole = DtlsRole.Auto;
	private ArrayList<CoreTransport> __primaryCoreTransports = new ArrayList<>();
	private ArrayList<CoreTransport> __secondaryCoreTransports = new ArrayList<>();
	/**
	 * The maps below are keyed by gatherer, ICE or DTLS transport id. A list-valued map can hold
	 * the same stream under several ids.
	 */
	private HashMap<String,ArrayList<CoreTransport>> __coreTransportsForGatherer = new HashMap<>();
	private HashMap<String,CoreTransport> __coreTransportForIceTransport = new HashMap<>();
	private HashMap<String,CoreTransport> __coreTransportForDtlsTransport = new HashMap<>();
	private HashMap<String,ArrayList<Stream>> __streamsForDtlsTransport = new HashMap<>();
	private HashMap<String,ArrayList<Stream>> __streamsForIceTransport = new HashMap<>();
	private HashMap<String,IceGatherer> __gatherers = new HashMap<>();

	/**
	 * Collapses a stream onto a single component. Cached and advertised candidates for component 2
	 * are dropped, RTCP is sent over the RTP transport, and the separate RTCP core transport is
	 * detached and disabled. Any stream that is not audio is cast to VideoStream.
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
		
		// Without an RTP core transport, the ICE transport and gatherer keep their RTCP parts;
		// only the RTCP core transport below is torn down.
		if (coreTransportRtp != null) {
			IceTransport iceTransport = coreTransportRtp.getIceTransport();
			IceGatherer gatherer = coreTransportRtp.getGatherer();
			
			iceTransport.removeRtcpTransport();
			gatherer.removeRtcpGatherer();
		}
		
		if (coreTransportRtcp != null) {
			__log.debug(StringExtensions.format(StringTable.get(16765), 
				stream.getId(),
				Global.equals(stream.getType(), StreamType.Audio) ? StringTable.get(16762) : Global.equals(stream.getType(), StreamType.Video) ? StringTable.get(16763) : StringTable.get(16764)));				

			// The stream drops its RTCP transport and the secondary list forgets it before it is
			// disabled. After that, neither path still reaches the disabled transport.
			stream.setCoreTransportRtcp(null); 
            __secondaryCoreTransports.remove(coreTransportRtcp);

			disableCoreTransport(coreTransportRtcp);
		}
	}

	/**
	 * Attaches the given core transports to the stream and records the stream under each ICE (and,
	 * with DTLS, each DTLS) transport id. The RTP core transport is required; bundle and RTCP may
	 * be null. A null RTCP transport only changes the log text.
	 */
	private Error doAssignCoreTransportsToStream(Stream stream, CoreTransport rtpCoreTransport, CoreTransport rtcpCoreTransport, CoreTransport bundleCoreTransport) {
		try {
			stream.setBundleCoreTransport(bundleCoreTransport);
			stream.setCoreTransportRtp(rtpCoreTransport);
			
			String iceTransportId = rtpCoreTransport.getIceTransport().getId();
			addToDictionaryList(__streamsForIceTransport, iceTransportId, stream);	

			if (Global.equals(stream.getType(), StreamType.Audio) ||
				Global.equals(stream.getType(), StreamType.Video)) {
				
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

			if (bundleCoreTransport != null) {				
				bundleIceTransportId = bundleCoreTransport.getIceTransport().getId();

				// The bundle ICE transport is recorded only when its id differs from the RTP one,
				// so a stream is not listed twice under the same transport. The RTCP entries
				// further down have no such check.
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

			if (stream.getUseDtls()) {
				// With DTLS on, the RTP core transport must carry a DtlsTransport, because its id
				// is read before any null check. The same holds for the bundle and RTCP core
				// transports when they are present.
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

				stream.setCoreTransportRtcp(rtcpCoreTransport);
				// A stream can end up in up to three lists per map: under its RTP, bundle and RTCP
				// transport ids. Removing a stream has to look in all of them.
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
	 * Builds one primary core transport and possibly a secondary one. Each has a gatherer, an ICE
	 * transport, a bundle transport and optional DTLS. Every transport is registered by id and
	 * hooked to this connection's event handlers.
	 */
	private Error doBuildCoreTransport(IceGatherer gather, IceGatherer alternateGather, Holder<CoreTransport> primaryTransport, Holder<CoreTransport> secondaryTransport, boolean createGatherer, boolean hostProviderActive, int componentId) {
		try {
			// Both holders are reset first so a caller never sees values left from an earlier
			// call. They stay null if the build fails.
			primaryTransport.setValue(null); 
			secondaryTransport.setValue(null);

			if (gather == null) {
				// Build the primary (RTP) transport.
				IceGatherer gatherer = new IceGatherer(_connectionLock, __scheduler, createIceGatherOptions(componentId), getLocalIceParameters());

				IceGatherOptions gatherOptions = gatherer.getOptions();
				IceServer[] servers = gatherOptions.getServers();
				IceGatherPolicy policy = gatherOptions.getPolicy();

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

					// The server URLs feed only the debug log. One server takes the singular label
					// and several take the plural one; for example, two servers give the plural
					// label followed by both URLs joined by the separator. A server with no URL
					// shows a placeholder instead.
					serverLabel = StringExtensions.concat(ArrayExtensions.getLength(serverUrls) == 1 ? StringTable.get(16779) : StringTable.get(16780), StringExtensions.join(StringTable.get(16781), serverUrls));
				}		

				// The policy label covers All, NoHost, and a shared label for any other policy.
				String policyLabel = Global.equals(policy, IceGatherPolicy.All) ? StringTable.get(16783) : Global.equals(policy, IceGatherPolicy.NoHost) ? StringTable.get(16784) : StringTable.get(16785);

				__log.debug(StringExtensions.format(StringTable.get(16786),
					gatherer.getId(),
					policyLabel,
					serverLabel));


				IceTransport iceTransport = new IceTransport(_connectionLock, super.getId(), __scheduler, getIceTransportOptions());

				iceTransport.setIcePolicy(getIcePolicy());

				BundleTransport bundleTransport = new BundleTransport(iceTransport, null);
				HashMapExtensions.add(__bundleTransports, bundleTransport.getId(), bundleTransport);						

				// DTLS is created only when hostProviderActive is set. The DTLS registration below
				// depends on this same flag, so the two checks must stay in step.
				if (hostProviderActive) {
					DtlsTransport dtlsTransport = new DtlsTransport(_connectionLock, super.getId(), iceTransport, getLocalDtlsCertificates(), __cipherSuites, __dtlsServerMinVersion, __dtlsServerMaxVersion, __dtlsClientVersion, __preferredDtlsRole);	
					bundleTransport.setDtlsTransport(dtlsTransport);
					primaryTransport.setValue(new CoreTransport(_connectionLock, super.getId(), __scheduler, gatherer, iceTransport, dtlsTransport, bundleTransport));
				}
				else {
					primaryTransport.setValue(new CoreTransport(_connectionLock, super.getId(), __scheduler, gatherer, iceTransport, null, bundleTransport));
				}

				// The gatherer map is keyed by gatherer id; setting an id that is already there
				// replaces the entry.
				HashMapExtensions.set(HashMapExtensions.getItem(__gatherers), primaryTransport.getValue().getGatherer().getId(), primaryTransport.getValue().getGatherer());

				// For every event here, a remove runs before the matching add. Keep the pair in
				// this order.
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
				
				// A second, complementary core transport with its own gatherer is built only when
				// createGatherer is false. It gets DTLS settings only under the same
				// hostProviderActive flag.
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

			// Registration below dereferences the primary holder. It is only filled inside the
			// gather == null branch, so any other call ends in the catch block.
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
			// The primary goes onto the list only after all its registrations succeed. An
			// exception before this point leaves it off the list.
			__primaryCoreTransports.add(primaryTransport.getValue());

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
			primaryTransport.setValue(null);
			secondaryTransport.setValue(null);

			// The recovery clears every shared registry, so entries from earlier successful builds
			// for other streams are dropped as well, not only what this call added. Unlike the
			// stream assignment path, no shutdown is triggered here; the caller gets the error and
			// both holders set to null.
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
}
