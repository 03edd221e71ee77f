package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: a box for an out-parameter, as fm.liveswitch.Holder.
public class Holder<T> extends fm.liveswitch.Holder<T> {
    public Holder(T value) {
        super(value);
    }
}
