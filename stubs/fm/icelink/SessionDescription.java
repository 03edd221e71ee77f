package fm.icelink;

// Stand-in for fm.icelink.SessionDescription from the IceLink SDK, which no registry serves: only the members this tree calls.
public class SessionDescription {
    private boolean _renegotiation;

    public boolean getIsOffer() {
        return false;
    }

    public boolean getRenegotiation() {
        return _renegotiation;
    }

    public Object getSdpMessage() {
        return null;
    }

    public void setRenegotiation(boolean value) {
        _renegotiation = value;
    }
}
