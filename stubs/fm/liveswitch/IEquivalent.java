package fm.liveswitch;

// Stand-in for fm.liveswitch.IEquivalent from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public interface IEquivalent<T> {
    boolean isEquivalent(T t);
}
