package fm.icelink;

// Stand-in for the IceLink SDK, which no registry serves: a future; it settles as fm.liveswitch.PromiseBase does.
public class Future<T> extends fm.liveswitch.PromiseBase<T> {
}
