package fm.liveswitch;

// Stand-in for fm.liveswitch.ClientStateJson from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class ClientStateJson {
    private String _clientId;
    private String _externalId;

    public void addDiagnostic(String value) {
    }

    public void addStateTransition(ClientStateTransition clientStateTransition) {
    }

    public void completeDiagnostics() {
    }

    public String getClientId() {
        return _clientId;
    }

    public String[] getDiagnostics() {
        return null;
    }

    public String getExternalId() {
        return _externalId;
    }

    public ClientStateTransition[] getStateTransitions() {
        return null;
    }

    public void setClientId(String value) {
        _clientId = value;
    }

    public void setExternalId(String value) {
        _externalId = value;
    }
}
