package fm.liveswitch;

// Stand-in for fm.liveswitch.IDispatchQueue from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public interface IDispatchQueue<T> {
    void destroy();

    void enqueue(T t);

    long getQueueCount();
}
