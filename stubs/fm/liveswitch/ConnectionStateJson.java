package fm.liveswitch;

// Stand-in for fm.liveswitch.ConnectionStateJson from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class ConnectionStateJson {
    private String _clientId;
    private String _connectionId;

    public void addDiagnostic(String value) {
    }

    public void addStateTransition(StateTransition stateTransition) {
    }

    public void completeDiagnostics() {
    }

    public String getClientId() {
        return _clientId;
    }

    public String getConnectionId() {
        return _connectionId;
    }

    public String[] getDiagnostics() {
        return null;
    }

    public StateTransition[] getStateTransitions() {
        return null;
    }

    public void setClientId(String value) {
        _clientId = value;
    }

    public void setConnectionId(String value) {
        _connectionId = value;
    }
}
