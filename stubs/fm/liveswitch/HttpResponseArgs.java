package fm.liveswitch;

// Stand-in for fm.liveswitch.HttpResponseArgs from the LiveSwitch SDK, which no registry serves: an HTTP response: status code and text body (null when the request failed).
public class HttpResponseArgs {
    private final int statusCode;
    private final String textContent;

    public HttpResponseArgs(int statusCode, String textContent) {
        this.statusCode = statusCode;
        this.textContent = textContent;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getTextContent() {
        return textContent;
    }
}
