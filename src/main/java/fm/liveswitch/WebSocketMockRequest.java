/*
 * Stands in for a WebSocket HTTP request as a URLConnection that never connects: it carries a
 * method string, a mutable header map and a URL that setRequestUri can replace.
 */
package fm.liveswitch;

import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

public class WebSocketMockRequest extends URLConnection
{
    private String _method;
    private HashMap<String, String> _headers = new HashMap<String, String>();
    
    public HashMap<String, String> getHeaders()
    {
    	return _headers;
    }

    public String getMethod()
    {
		return _method;
    }
    public void setMethod(String value)
    {
		_method = value;
    }

    public WebSocketMockRequest()
    {
    	this(null);
    }
   
    public WebSocketMockRequest(URL url)
    {
        super(url);
    }

	@Override
	public void connect() {}
	
	/**
	 * Conversion failures are swallowed, so the previous URL stays in place.
	 */
	public void setRequestUri(URI resource)
	{
		try {
			this.url = resource.toURL();
		} catch (Exception e) {}
	}
}
