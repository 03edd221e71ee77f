package fm.liveswitch;

import java.util.HashMap;

// Stand-in for fm.liveswitch.HttpRequestArgs from the LiveSwitch SDK, which no registry serves: an HTTP request: method, URL, headers and text body.
public class HttpRequestArgs {
    private HttpMethod method = HttpMethod.Get;
    private String url;
    private String textContent;
    private final HashMap<String, String> headers = new HashMap<String, String>();

    public HttpMethod getMethod() {
        return method;
    }

    public void setMethod(HttpMethod value) {
        method = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        url = value;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String value) {
        textContent = value;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }
}
