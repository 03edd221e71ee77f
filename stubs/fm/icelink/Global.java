package fm.icelink;

import java.util.List;
import java.util.Objects;

// Stand-in for the IceLink SDK, which no registry serves: the helpers of fm.liveswitch.Global, and the look-up of an id-carrying action.
public class Global extends fm.liveswitch.Global {
    /** The action in the list that is an IActionDelegate0 with this id, or null. */
    public static IAction0 findIActionDelegate0WithId(List<IAction0> actions, String id) {
        for (IAction0 action : actions) {
            if (action instanceof IActionDelegate0 && Objects.equals(((IActionDelegate0) action).getId(), id)) {
                return action;
            }
        }
        return null;
    }
}
