/*
 * Keeps a time-ordered log of one connection's state changes and its signalling, ICE and DTLS
 * milestones, then renders that log as a JSON report with diagnostics. Each record method builds a
 * ConnectionStateRecord stamped with UTC wall time and a stopwatch millisecond timestamp, and
 * appends it to one shared list. A few setters store side values (local certificate, received ICE
 * application data, round-trip statistics, transport id) that are only read later. toString walks
 * the list in insertion order. Plain state records become transitions, and other records are
 * attached as events under the latest transition. It then chooses diagnostic messages from flags
 * gathered during that walk and serializes everything through nested serializer callbacks.
 */
package fm.liveswitch;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;

public class ConnectionStateLedger {
	/**
	 * Chooses the diagnostic branch in toString: clients check media intents, offer and answer
	 * only for WebRTC, while non-clients check offer and answer for any protocol.
	 */
	private boolean __client;
	private String __clientId;
	private String __connectionId;
	private String __connectionType;
	private String __localCertificate64 = null;
	private String __localCertificateAsn1 = null;
	/**
	 * Together with the two flags below, this makes each "first" milestone produce at most one
	 * record per ledger; nothing in this class clears them again.
	 */
	private volatile boolean __peerReflexiveRemoteCandidateDiscovered;
	private String __receivedIceApplicationData = null;
	private volatile boolean __remoteCandidateProcessed;
	private volatile boolean __remoteCandidateSignaled;
	/**
	 * Insertion order is report order, and elapsed times are differences between neighbouring
	 * entries' stopwatch timestamps, so entries are expected to be appended in time order.
	 */
	private ArrayList<ConnectionStateRecord> __states = new ArrayList<ConnectionStateRecord>();
	private MediaProtocol __protocol;
	private String _transportConnectionId;

	/**
	 * Stays null until updateRttMain is called; while it is null the report has no round-trip
	 * diagnostic.
	 */
	private CumulativeStatistics __cpRtt = null; 


	public ConnectionStateLedger(String connectionId, boolean client, String connectionType, String clientId, MediaProtocol protocol) {
		__connectionId = connectionId;
		__client = client;
		__connectionType = connectionType;
		__protocol = protocol;
		__clientId = clientId;

		// Seeds the list, so the first transition in every report is New, with incremental and
		// total time of 0.
		recordConnectionState(ConnectionState.New);
	}

	/**
	 * Returns whatever setTransportConnectionId last stored, or null; toString never uses it.
	 */
	public String getTransportConnectionId(){
		return _transportConnectionId;
	}

	/**
	 * Sets no connection state, so toString files this record as an event under the current
	 * transition and sets hasActiveCandidatePair.
	 */
	public void recordActiveCandidatePairSet()
	{
		ConnectionStateRecord state = new ConnectionStateRecord();
		state.setActiveCandidatePairSet(true);
		state.setDateTime(DateExtensions.getUtcNow());
		state.setTimeStamp(ManagedStopwatch.getTimestampMillis());
		__states.add(state);
	}

	/**
	 * In toString, this event is dropped when the preceding transition's trimmed state equals one
	 * specific string (see the check before events are added).
	 */
	public void recordActiveCandidatePairUnset()
	{
		ConnectionStateRecord state = new ConnectionStateRecord();
		state.setActiveCandidatePairUnset(true);
		state.setDateTime(DateExtensions.getUtcNow());
		state.setTimeStamp(ManagedStopwatch.getTimestampMillis());
		__states.add(state);
	}

	/**
	 * BFCP answers are discarded entirely, so they never satisfy hasAnswer. The state is stored,
	 * but the answer flag still makes the record an event rather than a transition.
	 */
	public void recordAnswer(ConnectionState state, boolean sent, boolean isBfcp)
	{
		if (!isBfcp)
		{
			ConnectionStateRecord record = new ConnectionStateRecord();
			record.setState(state);
			record.setAnswer(true);
			record.setSent(sent);
			record.setDateTime(DateExtensions.getUtcNow());
			record.setTimeStamp(ManagedStopwatch.getTimestampMillis());
			__states.add(record);
		}
	}

	/**
	 * Only records like this one, with no flag set and no error text, become state transitions in
	 * the report.
	 */
	public void recordConnectionState(ConnectionState state) {
		ConnectionStateRecord record = new ConnectionStateRecord();
		record.setState(state);
		record.setDateTime(DateExtensions.getUtcNow());
		record.setTimeStamp(ManagedStopwatch.getTimestampMillis());
		__states.add(record);
	}

	public void recordDtlsConnected()
	{
		ConnectionStateRecord record = new ConnectionStateRecord();
		record.setDtlsConnected(true);
		record.setDateTime(DateExtensions.getUtcNow());
		record.setTimeStamp(ManagedStopwatch.getTimestampMillis());
		__states.add(record);
	}

	public void recordDtlsConnecting()
	{
		ConnectionStateRecord record = new ConnectionStateRecord();
		record.setDtlsConnecting(true);
		record.setDateTime(DateExtensions.getUtcNow());
		record.setTimeStamp(ManagedStopwatch.getTimestampMillis());
		__states.add(record);
	}

	/**
	 * With a non-empty error the record becomes an event of the fallback type. With a null or
	 * empty error and no flags, toString treats it as a plain state transition.
	 */
	public void recordError(ConnectionState state, String error)
	{
		ConnectionStateRecord record = new ConnectionStateRecord();
		record.setState(state);
		record.setError(error);
		record.setDateTime(DateExtensions.getUtcNow());
		record.setTimeStamp(ManagedStopwatch.getTimestampMillis());
		__states.add(record);
	}

	/**
	 * Overwritten on each call; read only by the DTLS diagnostic in toString, and the ASN.1 form
	 * is shown only when the base64 form is also present.
	 */
	public void recordLocalCertificate(String localCertificate64, String localCertificateAsn1)
	{
		__localCertificate64 = localCertificate64;
		__localCertificateAsn1 = localCertificateAsn1;
	}

	/**
	 * sent picks which counter this record satisfies in toString: sent intents set
	 * hasSentMediaIntent, and others set hasReceivedMediaIntent.
	 */
	public void recordMediaIntent(ConnectionState state, boolean sent)
	{
		ConnectionStateRecord record = new ConnectionStateRecord();
		record.setState(state);
		record.setMediaIntent(true);
		record.setSent(sent);
		record.setDateTime(DateExtensions.getUtcNow());
		record.setTimeStamp(ManagedStopwatch.getTimestampMillis());
		__states.add(record);
	}

	/**
	 * Same filtering as recordAnswer: BFCP offers leave no trace and so never satisfy hasOffer.
	 */
	public void recordOffer(ConnectionState state, boolean sent, boolean isBfcp)
	{
		if (!isBfcp)
		{
			ConnectionStateRecord record = new ConnectionStateRecord();
			record.setState(state);
			record.setOffer(true);
			record.setSent(sent);
			record.setDateTime(DateExtensions.getUtcNow());
			record.setTimeStamp(ManagedStopwatch.getTimestampMillis());
			__states.add(record);
		}
	}

	/**
	 * Only the first call appends a record; later calls return without doing anything.
	 */
	public void recordPeerReflexiveRemoteCandidateDiscovered()
	{
		if (!__peerReflexiveRemoteCandidateDiscovered)
		{
			__peerReflexiveRemoteCandidateDiscovered = true;
			ConnectionStateRecord record = new ConnectionStateRecord();
			record.setFirstRemotePeerCandidateDiscovered(true);
			record.setDateTime(DateExtensions.getUtcNow());
			record.setTimeStamp(ManagedStopwatch.getTimestampMillis());
			__states.add(record);
		}
	}

	/**
	 * Only the first call records, so the state passed on later calls is ignored.
	 */
	public void recordProcessedRemoteCandidate(ConnectionState state)
	{
		if (!__remoteCandidateProcessed)
		{
			__remoteCandidateProcessed = true;
			ConnectionStateRecord record = new ConnectionStateRecord();
			record.setState(state);
			record.setFirstRemoteCandidateProcessed(true);
			record.setDateTime(DateExtensions.getUtcNow());
			record.setTimeStamp(ManagedStopwatch.getTimestampMillis());
			__states.add(record);
		}
	}

	/**
	 * The last value wins. It is reported as a diagnostic only when it is non-null and the
	 * platform is not TypeScript.
	 */
	public void recordReceivedIceApplicationData(String iceApplicationData)
	{
		__receivedIceApplicationData = iceApplicationData;
	}

	/**
	 * Only the first call records; it counts toward hasRemoteCandidate in toString.
	 */
	public void recordSignaledRemoteCandidate(ConnectionState state)
	{
		if (!__remoteCandidateSignaled)
		{
			__remoteCandidateSignaled = true;
			ConnectionStateRecord record = new ConnectionStateRecord();
			record.setState(state);
			record.setFirstRemoteCandidateSignaled(true);
			record.setDateTime(DateExtensions.getUtcNow());
			record.setTimeStamp(ManagedStopwatch.getTimestampMillis());
			__states.add(record);
		}
	}

	public void setTransportConnectionId(String id){
		_transportConnectionId = id;
	}

	@Override
	public String toString() {
		// The loop reads this array snapshot, not the live list.
		ConnectionStateRecord[] array = __states.toArray(new ConnectionStateRecord[0]);
		// An empty log yields a fixed string instead of JSON.
		if (ArrayExtensions.getLength(array) == 0)
			return StringDecoder.decode(5584);

		ConnectionStateJson report = new ConnectionStateJson();
		report.setConnectionId(__connectionId);
		report.setClientId(__clientId);

		long total = 0;

		StateTransition currentStateTransition = null;
		// Holds the state string of the latest transition; its only use is the suppression test
		// for candidate-pair-unset events.
		String previousState = StringDecoder.decode(5585);
		boolean hasAnswer = false;
		boolean hasConnected = false;
		boolean hasDtlsConnected = false;
		boolean hasOffer = false;
		boolean hasActiveCandidatePair = false;
		boolean hasReceivedMediaIntent = false;
		boolean hasRemoteCandidate = false;
		boolean hasSentMediaIntent = false;
		for (int x = 0; x < ArrayExtensions.getLength(array); x++) {
			long elapsed;
			ConnectionStateRecord state = array[x];
			// Example: timestamps 100, 130 and 180 give elapsed 0, 30 and 50, and totals 0, 30 and
			// 80.
			if (x > 0) {
				elapsed = state.getTimeStamp() - array[x - 1].getTimeStamp();
				total = total + elapsed;
			}
			else
				elapsed = 0;

			// These counters are updated before the transition check, so intents, offers and
			// answers count even when no transition exists to attach them to.
			if (state.getMediaIntent()) {
				if (state.getSent()) {
					hasSentMediaIntent = true;
				}
				else
					hasReceivedMediaIntent = true;
			}
			else if (state.getOffer())
				hasOffer = true;
			else if (state.getAnswer())
				hasAnswer = true;

			// A record counts as a plain state change only when every milestone flag is false and
			// its error is null or empty.
			if (!state.getMediaIntent() && !state.getOffer() && !state.getAnswer() && !state.getFirstRemoteCandidateSignaled() && !state.getFirstRemoteCandidateProcessed() && !state.getFirstRemotePeerCandidateDiscovered() && !state.getActiveCandidatePairSet() && !state.getActiveCandidatePairUnset() && !state.getDtlsConnecting() && !state.getDtlsConnected() && StringExtensions.isNullOrEmpty(state.getError())) {
				currentStateTransition = new StateTransition();
				currentStateTransition.setState(state.getConnectionStateString());
				currentStateTransition.setTimestamp(Iso8601Timestamp.dateTimeToIso8601(state.getDateTime()));
				currentStateTransition.setIncrementalTime(elapsed);
				currentStateTransition.setTotalElapsedTime(total);
				report.addStateTransition(currentStateTransition);

				previousState = state.getConnectionStateString();
				// Connected counts as success for the DTLS diagnostic even when no DTLS-connected
				// record exists.
				if (Global.equals(state.getState(), ConnectionState.Connected))
					hasConnected = true;
				continue;
			}
			else if (currentStateTransition != null) {
				String type = StringExtensions.empty;
				// direction is computed for every event but is used only in media intent, offer
				// and answer type names.
				String direction = state.getSent() ? StringDecoder.decode(5587) : StringDecoder.decode(5586);
				if (state.getMediaIntent())
					type = StringExtensions.concat(StringDecoder.decode(5588), direction);
				else if (state.getOffer())
					type = StringExtensions.concat(StringDecoder.decode(5589), direction);
				else if (state.getAnswer())
					type = StringExtensions.concat(StringDecoder.decode(5590), direction);
				else if (state.getFirstRemoteCandidateSignaled()) {
					type = StringDecoder.decode(5591);
					hasRemoteCandidate = true;
				}
				else if (state.getFirstRemoteCandidateProcessed()) {
					type = StringDecoder.decode(5592);
					hasRemoteCandidate = true;
				}
				else if (state.getFirstRemotePeerCandidateDiscovered()) {
					type = StringDecoder.decode(5593);
					hasRemoteCandidate = true;
				}
				else if (state.getActiveCandidatePairSet()) {
					type = StringDecoder.decode(5594);
					hasActiveCandidatePair = true;
				}
				else if (state.getActiveCandidatePairUnset()) {
					type = StringDecoder.decode(5595);
				}
				else if (state.getDtlsConnecting()) {
					type = StringDecoder.decode(5596);
				}
				else if (state.getDtlsConnected()) {
					type = StringDecoder.decode(5597);
					hasDtlsConnected = true;
				}
				else
					type = StringDecoder.decode(5598);

				// The event is kept unless it is a candidate-pair-unset record that follows the
				// one state string tested here.
				if (!Global.equals(previousState.trim(), StringDecoder.decode(5599)) || !state.getActiveCandidatePairUnset()) {
					StateTransitionEvent event = new StateTransitionEvent();
					event.setType(type);
					event.setTimestamp(Iso8601Timestamp.dateTimeToIso8601(state.getDateTime()));
					event.setIncrementalTime(elapsed);
					event.setTotalElapsedTime(total);

					currentStateTransition.addEvent(event);
				}
			}
		}

		// Set by any signalling diagnostic; when set, the ICE and DTLS checks below are skipped.
		boolean errors = false;
		if (__client) {
			if (Global.equals(__protocol, MediaProtocol.WebRTC)) {
				if (!hasSentMediaIntent) {
					errors = true;
					report.addDiagnostic(StringDecoder.decode(5600));
				}
				else if (!hasReceivedMediaIntent && !Global.equals(__connectionType, ConnectionType.getPeer())) {
					errors = true;
					report.addDiagnostic(StringDecoder.decode(5601));
				}
				else if (!hasOffer) {
					errors = true;
					if (Global.equals(__connectionType, ConnectionType.getPeer()))
						report.addDiagnostic(StringDecoder.decode(5602));
					else
						report.addDiagnostic(StringDecoder.decode(5603));
				}
				else if (!hasAnswer) {
					errors = true;
					if (Global.equals(__connectionType, ConnectionType.getPeer()))
						report.addDiagnostic(StringDecoder.decode(5604));
					else
						report.addDiagnostic(StringDecoder.decode(5605));
				}
			}
		}
		else {
			// Non-clients report only the first missing item, offer before answer.
			if (!hasOffer) {
				errors = true;
				report.addDiagnostic(StringDecoder.decode(5606));
			}
			else if (!hasAnswer) {
				errors = true;
				report.addDiagnostic(StringDecoder.decode(5607));
			}
		}

		// The whole block below is skipped when the platform's source language is TypeScript.
		if (!Global.equals(Platform.getInstance().getSourceLanguage(), SourceLanguage.TypeScript)) {
			// Reports the earliest missing step: no remote candidate and no pair, then no pair,
			// then neither DTLS connected nor Connected.
			if (Global.equals(__protocol, MediaProtocol.WebRTC) && !errors) {
				if (!hasRemoteCandidate && !hasActiveCandidatePair)
					report.addDiagnostic(StringDecoder.decode(5608));
				else if (!hasActiveCandidatePair)
					report.addDiagnostic(StringDecoder.decode(5609));
				else if (!hasDtlsConnected && !hasConnected) {
					String incoming;
					// Without a recorded base64 certificate, a fixed message replaces the
					// certificate text.
					if (__localCertificate64 != null) {
						String closing = StringDecoder.decode(5611);
						incoming = StringExtensions.concat(StringDecoder.decode(5610), __localCertificate64, closing);
						if (__localCertificateAsn1 != null)
							incoming = StringExtensions.concat(incoming, StringDecoder.decode(5612), __localCertificateAsn1, closing);
					}
					else
						incoming = StringDecoder.decode(5613);
					report.addDiagnostic(StringExtensions.concat(StringDecoder.decode(5614), incoming));
				}
			}

			// Adds a summary of the latest statistics (average, maximum and count). An average
			// above 500 appends an extra note, and the value is compared exactly as returned.
			if (__cpRtt != null) {
				String avg = StringExtensions.concat(StringDecoder.decode(5616), DoubleExtensions.toString(__cpRtt.getAverage()), StringDecoder.decode(5617), DoubleExtensions.toString(__cpRtt.getMaximum()), StringDecoder.decode(5618), IntegerExtensions.toString(__cpRtt.getCount()), StringDecoder.decode(5615));
				if (__cpRtt.getAverage() > 500) {
					avg = StringExtensions.concat(avg, StringDecoder.decode(5619));
				}

				report.addDiagnostic(avg);
			}

			if (__receivedIceApplicationData != null)
				report.addDiagnostic(StringExtensions.concat(StringDecoder.decode(5620), __receivedIceApplicationData));
		}

		// Called after the last addDiagnostic and before serialization reads getDiagnostics.
		report.completeDiagnostics();

		// The callback fills the property map for the top-level object; transitions and events are
		// serialized by nested callbacks of the same shape, and their JSON strings are inserted as
		// raw arrays.
		return JsonSerializer.serializeObject(report, new IAction2<ConnectionStateJson, HashMap<String, String>>() {
			@Override
			public void invoke(ConnectionStateJson report, HashMap<String, String> propertyInfos) {
				HashMapExtensions.set(HashMapExtensions.getItem(propertyInfos), StringDecoder.decode(37849), JsonSerializer.serializeString(report.getConnectionId()));
				HashMapExtensions.set(HashMapExtensions.getItem(propertyInfos), StringDecoder.decode(37850), JsonSerializer.serializeString(report.getClientId()));

				ArrayList<String> serializedStateTransitions = new ArrayList<String>();
				for (StateTransition stateTransition : report.getStateTransitions()) {
					serializedStateTransitions.add(JsonSerializer.serializeObject(stateTransition, new IAction2<StateTransition, HashMap<String, String>>() {
						@Override
						public void invoke(StateTransition report2, HashMap<String, String> propertyInfos2) {
							HashMapExtensions.set(HashMapExtensions.getItem(propertyInfos2), StringDecoder.decode(42717), JsonSerializer.serializeString(report2.getState()));
							HashMapExtensions.set(HashMapExtensions.getItem(propertyInfos2), StringDecoder.decode(42718), JsonSerializer.serializeString(report2.getTimestamp()));
							HashMapExtensions.set(HashMapExtensions.getItem(propertyInfos2), StringDecoder.decode(42719), JsonSerializer.serializeLong(new NullableLong(report2.getIncrementalTime())));
							HashMapExtensions.set(HashMapExtensions.getItem(propertyInfos2), StringDecoder.decode(42720), JsonSerializer.serializeLong(new NullableLong(report2.getTotalElapsedTime())));

							ArrayList<String> serializedEvents = new ArrayList<String>();
							for (StateTransitionEvent event : report2.getEvents()) {
								serializedEvents.add(JsonSerializer.serializeObject(event, new IAction2<StateTransitionEvent, HashMap<String, String>>() {
									@Override
									public void invoke(StateTransitionEvent event2, HashMap<String, String> propertyInfos3) {
										HashMapExtensions.set(HashMapExtensions.getItem(propertyInfos3), StringDecoder.decode(8588), JsonSerializer.serializeString(event2.getType()));
										HashMapExtensions.set(HashMapExtensions.getItem(propertyInfos3), StringDecoder.decode(8589), JsonSerializer.serializeString(event2.getTimestamp()));
										HashMapExtensions.set(HashMapExtensions.getItem(propertyInfos3), StringDecoder.decode(8590), JsonSerializer.serializeLong(new NullableLong(event2.getIncrementalTime())));
										HashMapExtensions.set(HashMapExtensions.getItem(propertyInfos3), StringDecoder.decode(8591), JsonSerializer.serializeLong(new NullableLong(event2.getTotalElapsedTime())));
									}
								}));
							}
							// The events key is omitted when a transition has no events;
							// transitions and diagnostics are handled the same way below.
							if (ArrayListExtensions.getCount(serializedEvents) > 0) {
								HashMapExtensions.set(HashMapExtensions.getItem(propertyInfos2), StringDecoder.decode(42721), JsonSerializer.serializeRawArray(serializedEvents.toArray(new String[0])));
							}
						}
					}));
				}
				if (ArrayListExtensions.getCount(serializedStateTransitions) > 0) {
					HashMapExtensions.set(HashMapExtensions.getItem(propertyInfos), StringDecoder.decode(37851), JsonSerializer.serializeRawArray(serializedStateTransitions.toArray(new String[0])));
				}

				if (report.getDiagnostics() != null && ArrayExtensions.getLength(report.getDiagnostics()) > 0) {
					HashMapExtensions.set(HashMapExtensions.getItem(propertyInfos), StringDecoder.decode(37852), JsonSerializer.serializeStringArray(report.getDiagnostics()));
				}
			}
		});
	}

	/**
	 * Keeps the reference passed in; toString reads its values when it runs, and a later call
	 * replaces it.
	 */
	public void updateRttMain(CumulativeStatistics rtt)
	{		
		__cpRtt = rtt;
	}
}
