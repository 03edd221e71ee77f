package fm.liveswitch;

// Stand-in for fm.liveswitch.RequestPromisePair from the LiveSwitch SDK, which no registry serves: a request and the promise fulfilled by its response.
public class RequestPromisePair<T> {
    private final T request;
    private final Promise<Object> fulfillmentPromise;

    public RequestPromisePair(T request, Promise<Object> fulfillmentPromise) {
        this.request = request;
        this.fulfillmentPromise = fulfillmentPromise;
    }

    public T getRequest() {
        return request;
    }

    public Promise<Object> getFulfillmentPromise() {
        return fulfillmentPromise;
    }
}
