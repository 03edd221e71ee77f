/*
 * Holds one entry of the connection ledger: an optional connection state, a set of boolean event
 * flags, an optional error, a date and a stopwatch timestamp. The ledger's record methods set at
 * most one event flag per record, plus the sent direction for offer, answer and media intent. Its
 * report treats a record with no flags and an empty error as a state transition and anything else
 * as an event, and uses getConnectionStateString for the transition names.
 */
package fm.liveswitch;

import strings.StringDecoder;

import java.util.Date;

public class ConnectionStateRecord {
	private boolean _activeCandidatePairSet;
	private boolean _activeCandidatePairUnset;
	private boolean _answer;
	/**
	 * Defaults to construction time; the ledger overwrites it with a UTC value.
	 */
	private Date _dateTime = new Date();
	private boolean _dtlsConnected;
	private boolean _dtlsConnecting;
	private String _error;
	private boolean _firstRemoteCandidateProcessed;
	private boolean _firstRemoteCandidateSignaled;
	private boolean _firstRemotePeerCandidateDiscovered;
	private boolean _mediaIntent;
	private boolean _offer;
	/**
	 * Direction only matters for offer, answer and media intent; other records leave it false.
	 */
	private boolean _sent;
	/**
	 * Records built by the pure event methods never set a state, so it stays null for them.
	 */
	private ConnectionState _state;
	/**
	 * Defaults to 0 until set; the ledger subtracts consecutive values to get elapsed times.
	 */
	private long _timeStamp;

	public boolean getActiveCandidatePairSet() {
		return _activeCandidatePairSet;
	}
	public boolean getActiveCandidatePairUnset() {
		return _activeCandidatePairUnset;
	}
	public boolean getAnswer() {
		return _answer;
	}
	/**
	 * Compares against the eight listed states in order; any other value, including one never set,
	 * falls through to the final name.
	 */
	public String getConnectionStateString() {
		if (Global.equals(getState(), ConnectionState.New))
			return StringDecoder.decode(46626);
		else if (Global.equals(getState(), ConnectionState.Initializing))
			return StringDecoder.decode(46627);
		else if (Global.equals(getState(), ConnectionState.Connecting))
			return StringDecoder.decode(46628);
		else if (Global.equals(getState(), ConnectionState.Connected))
			return StringDecoder.decode(46629);
		else if (Global.equals(getState(), ConnectionState.Closing))
			return StringDecoder.decode(46630);
		else if (Global.equals(getState(), ConnectionState.Closed))
			return StringDecoder.decode(46631);
		else if (Global.equals(getState(), ConnectionState.Failing))
			return StringDecoder.decode(46632);
		else if (Global.equals(getState(), ConnectionState.Failed))
			return StringDecoder.decode(46633);
		else 
			return StringDecoder.decode(46634);
	}
	public Date getDateTime() {
		return _dateTime;
	}
	public boolean getDtlsConnected() {
		return _dtlsConnected;
	}
	public boolean getDtlsConnecting() {
		return _dtlsConnecting;
	}
	public String getError() {
		return _error;
	}
	public boolean getFirstRemoteCandidateProcessed() {
		return _firstRemoteCandidateProcessed;
	}
	public boolean getFirstRemoteCandidateSignaled() {
		return _firstRemoteCandidateSignaled;
	}
	public boolean getFirstRemotePeerCandidateDiscovered() {
		return _firstRemotePeerCandidateDiscovered;
	}
	public boolean getMediaIntent() {
		return _mediaIntent;
	}
	public boolean getOffer() {
		return _offer;
	}
	public boolean getSent() {
		return _sent;
	}
	public ConnectionState getState() {
		return _state;
	}
	public long getTimeStamp() {
		return _timeStamp;
	}
	public void setActiveCandidatePairSet(boolean value) {
		_activeCandidatePairSet = value;
	}
	public void setActiveCandidatePairUnset(boolean value) {		
		_activeCandidatePairUnset = value;
	}
	public void setAnswer(boolean value) {		
		_answer = value;
	}
	public void setDateTime(Date value) {		
		_dateTime = value;
	}
	public void setDtlsConnected(boolean value) {		
		_dtlsConnected = value;
	}
	public void setDtlsConnecting(boolean value) {		
		_dtlsConnecting = value;
	}
	public void setError(String value) {		
		_error = value;
	}
	public void setFirstRemoteCandidateProcessed(boolean value) {		
		_firstRemoteCandidateProcessed = value;
	}
	public void setFirstRemoteCandidateSignaled(boolean value) {		
		_firstRemoteCandidateSignaled = value;
	}
	public void setFirstRemotePeerCandidateDiscovered(boolean value) {		
		_firstRemotePeerCandidateDiscovered = value;
	}
	public void setMediaIntent(boolean value) {		
		_mediaIntent = value;
	}
	public void setOffer(boolean value) {		
		_offer = value;
	}
	public void setSent(boolean value) {		
		_sent = value;
	}
	public void setState(ConnectionState value) {		
		_state = value;
	}
	public void setTimeStamp(long value) {		
		_timeStamp = value;
	}
}
