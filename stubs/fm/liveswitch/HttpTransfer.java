package fm.liveswitch;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

// Stand-in for fm.liveswitch.HttpTransfer from the LiveSwitch SDK, which no registry serves: text requests over HttpURLConnection, on a background thread.
public class HttpTransfer {
    public static String addQueryToUrl(String url, String key, String value) {
        try {
            return url + (url.contains("?") ? "&" : "?") + URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends the request and hands the response to callback; a failed request gives status 0 and no text. */
    public void sendTextAsync(final HttpRequestArgs args, final IAction1<HttpResponseArgs> callback) {
        ManagedThread.dispatch(new IAction0() {
            public void invoke() {
                callback.invoke(send(args));
            }
        });
    }

    private static HttpResponseArgs send(HttpRequestArgs args) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(args.getUrl()).openConnection();
            c.setRequestMethod(args.getMethod().name().toUpperCase(Locale.ROOT));
            for (Map.Entry<String, String> h : args.getHeaders().entrySet()) {
                c.setRequestProperty(h.getKey(), h.getValue());
            }
            if (args.getTextContent() != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(args.getTextContent().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = c.getResponseCode();
            InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream i = in) {
                    byte[] chunk = new byte[4096];
                    for (int n; (n = i.read(chunk)) > 0; ) {
                        body.write(chunk, 0, n);
                    }
                }
            }
            return new HttpResponseArgs(status, body.toString("UTF-8"));
        } catch (java.io.IOException e) {
            return new HttpResponseArgs(0, null);
        }
    }
}
