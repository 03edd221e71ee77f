package fm.liveswitch;

// Stand-in for fm.liveswitch.ManagedConcurrentQueue from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public class ManagedConcurrentQueue<T> {
    public void enqueue(T t) {
    }

    public boolean tryDequeue(Holder<RequestPromisePair<WssChangeMediaParametersRequest>> holder) {
        return false;
    }
}
