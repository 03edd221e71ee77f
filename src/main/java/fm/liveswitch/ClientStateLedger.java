/*
 * Keeps an ordered, timed history of one client's state changes and renders it as a JSON
 * diagnostic report. The constructor stores the client and external ids and records New right
 * away. Each later recordClientState call appends a record stamped with both UTC wall-clock time
 * and a stopwatch millisecond count. toString walks the records in insertion order and builds a
 * ClientStateJson with one transition per record. It adds a diagnostic when no Registered state
 * appears, then serializes the result through nested JsonSerializer callbacks.
 */
package fm.liveswitch;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;

public class ClientStateLedger {
    private String __clientId;
    private String __externalId;
    /**
     * Records are only appended, in call order, and toString relies on that order to compute
     * intervals.
     */
    private ArrayList<ClientStateRecord> __states = new ArrayList<ClientStateRecord>();

    public ClientStateLedger(String clientId, String externalId) {
        __clientId = clientId;
        __externalId = externalId;
        recordClientState(ClientState.New);
    }

    public void recordClientState(ClientState clientState) {
        ClientStateRecord state = new ClientStateRecord();
        state.setState(clientState);
        // Wall-clock time is used for the displayed timestamp; the stopwatch value is used for the
        // elapsed-time arithmetic.
        state.setDateTime(DateExtensions.getUtcNow());
        state.setTimeStamp(ManagedStopwatch.getTimestampMillis());

        __states.add(state);
    }

    @Override
    public String toString() {
        boolean registered = false;
        long totalElapsed = 0;
        long incrementalTime = 0;

        ClientStateRecord[] clientStates = __states.toArray(new ClientStateRecord[0]);

        // With no records a fixed string is returned instead of JSON.
        if (ArrayExtensions.getLength(clientStates) == 0) {
            return StringDecoder.decode(37854);
        }

        ClientStateJson clientStateJson = new ClientStateJson();
        clientStateJson.setClientId(__clientId);
        // A null external id is replaced with a fixed string so the JSON field is always present.
        clientStateJson.setExternalId(__externalId != null ? __externalId : StringDecoder.decode(37855));

        for (int i = 0; i < ArrayExtensions.getLength(clientStates); i++) {
            ClientStateRecord state = clientStates[i];

            // Intervals use stopwatch millis: for stamps 1000, 1250 and 1600 the incremental times
            // are 0, 250 and 350, and the running totals are 0, 250 and 600.
            if (i > 0) {
                incrementalTime = state.getTimeStamp() - clientStates[i - 1].getTimeStamp();
                totalElapsed += incrementalTime;
            } else {
                incrementalTime = 0;
            }

            // A Registered record at any position sets the flag.
            if (Global.equals(state.getState(), ClientState.Registered)) {
                registered = true;
            }

            ClientStateTransition clientStateTransition = new ClientStateTransition();
            clientStateTransition.setState(state.getClientStateString());
            clientStateTransition.setTimestamp(Iso8601Timestamp.dateTimeToIso8601(state.getDateTime()));
            clientStateTransition.setIncrementalTime(incrementalTime);
            clientStateTransition.setTotalElapsedTime(totalElapsed);

            clientStateJson.addStateTransition(clientStateTransition);
        }
        if (!registered) {
            clientStateJson.addDiagnostic(StringDecoder.decode(37856));
        }

        // Called after every diagnostic has been added and before serialization reads
        // getDiagnostics.
        clientStateJson.completeDiagnostics();

        return JsonSerializer.serializeObject(clientStateJson, new IAction2<ClientStateJson,HashMap<String,String>>() {
            @Override
            public void invoke(ClientStateJson item1, HashMap<String, String> item2) {
                HashMapExtensions.set((HashMapExtensions.getItem(item2)), StringDecoder.decode(19156), JsonSerializer.serializeString(item1.getClientId()));
                HashMapExtensions.set((HashMapExtensions.getItem(item2)), StringDecoder.decode(19157), JsonSerializer.serializeString(item1.getExternalId()));
                
                ArrayList<String> jsonStateTransitions = new ArrayList<String>();
                ClientStateTransition[] clientStateTransitions = item1.getStateTransitions();
                
                for(ClientStateTransition cst : clientStateTransitions) {
                	// Each transition is serialized to its own JSON object string, and the list is
                	// later emitted as a raw array of those strings.
                	jsonStateTransitions.add(JsonSerializer.serializeObject(cst, new IAction2<ClientStateTransition, HashMap<String,String>> () {
                		
                		@Override
                		public void invoke(ClientStateTransition obj1, HashMap<String, String> map1) {
                			HashMapExtensions.set((HashMapExtensions.getItem(map1)), StringDecoder.decode(32480), JsonSerializer.serializeString(obj1.getState()));
                			HashMapExtensions.set((HashMapExtensions.getItem(map1)), StringDecoder.decode(32481), JsonSerializer.serializeString(obj1.getTimestamp()));
                			// The primitive times are wrapped in NullableLong because
                			// serializeLong takes that type.
                			HashMapExtensions.set((HashMapExtensions.getItem(map1)), StringDecoder.decode(32482), JsonSerializer.serializeLong(new NullableLong(obj1.getIncrementalTime())));
                			HashMapExtensions.set((HashMapExtensions.getItem(map1)), StringDecoder.decode(32483), JsonSerializer.serializeLong(new NullableLong(obj1.getTotalElapsedTime())));
                		}
                	}));
                }
                
                // The transitions key is written only when there is at least one transition.
                if (ArrayListExtensions.getCount(jsonStateTransitions) > 0) {
                    HashMapExtensions.set((HashMapExtensions.getItem(item2)), StringDecoder.decode(19158), JsonSerializer.serializeRawArray(jsonStateTransitions.toArray(new String[0])));
                }
                // Diagnostics are written only when the array exists and has at least one entry.
                if ((item1.getDiagnostics() != null) && (ArrayExtensions.getLength(item1.getDiagnostics()) > 0)) {
                    HashMapExtensions.set((HashMapExtensions.getItem(item2)), StringDecoder.decode(19159), JsonSerializer.serializeStringArray(item1.getDiagnostics()));
                }
            }
        });
    }
}
